/*
 * Checks that the package's launch intent resolves to MainActivity and that tapping the three
 * bottom tabs changes which fragment is visible. After each tap, visibleTab scans the support
 * fragment manager, and the test compares the class it returns with the expected tab, starting
 * from home right after setup.
 */
package com.garmevan.yyplayer;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.garmevan.yyplayer.view.cinema.CinemaFragment;
import com.garmevan.yyplayer.view.home.HomeFragment;
import com.garmevan.yyplayer.view.me.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTestBase {

    /**
     * Returns the class of the one visible fragment, or null if none is visible; a second visible
     * fragment fails the assertion, so every call also checks that tabs are exclusive.
     */
    private static Class<?> visibleTab(MainActivity activity) {
        Class<?> shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals("one tab at a time", null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void launcherOpensMainActivityAndTabsSwitch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garmevan.yyplayer");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Building with the launch intent rather than a bare one starts the activity the way the
        // launcher would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(HomeFragment.class, visibleTab(activity));

        // Going to cinema, then me, then back to home checks that an earlier tab can be shown
        // again, not only new ones.
        activity.findViewById(R.id.tab_cinema).performClick();
        assertEquals(CinemaFragment.class, visibleTab(activity));
        activity.findViewById(R.id.tab_me).performClick();
        assertEquals(MeFragment.class, visibleTab(activity));
        activity.findViewById(R.id.tab_home).performClick();
        assertEquals(HomeFragment.class, visibleTab(activity));
    }
}
