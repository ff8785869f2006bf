/*
 * Checks that once the in-JVM backend is stopped, a card-binding request fails through its
 * callback with a toast and leaves the page open.
 */
package com.garmevan.network;

import android.widget.EditText;

import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.filmpeople.AddCardRollActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ServerDownTest extends AppTestBase {

    @Test
    public void aRequestToAServerThatIsDownReachesTheCallersOnFail() throws Exception {
        // The user is stored first because login posts to the backend, which must still be running
        // at that point.
        login("13900003001");
        backend.stop();
        backend = null; // the next test starts it again
        AddCardRollActivity activity = Robolectric.buildActivity(AddCardRollActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_card_num)).setText("6200880000000002");
        ((EditText) activity.findViewById(R.id.et_card_password)).setText("654321");
        activity.findViewById(R.id.tv_save_card).performClick();

        // AddCardRollActivity's onFail shows the message it is given
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("网络请求失败"));
        // isFinishing stays false because a failed request does not close the page.
        assertFalse(activity.isFinishing());
    }
}
