/*
 * Exercises the viewer list and picker: adding a viewer through the form, filtering the ID field,
 * deleting after a confirm dialog, and capping picks at the seat count when seat selection opens
 * the picker. Data is seeded by posting papersBind for the logged-in member, and openViewers waits
 * for the list adapter to hold the expected number of rows before any tap. The "type" extra
 * selects the mode, with 0 giving the plain list and 1 plus "maxNum" giving a picker whose title
 * counts picks against the maximum. The last test reuses SelectSeatTest's helpers to go from the
 * seat map through the picker to the order screen.
 */
package com.garmevan.yyplayer.filmpeople;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garmevan.yyplayer.AppTestBase;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.dialog.SelectSeatConfirmDialog;
import com.garmevan.yyplayer.dialog.SelectSeatTipsDialog;
import com.garmevan.yyplayer.dialog.XmlTipPromptDialog;
import com.garmevan.yyplayer.order.OrderConfirmActivity;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.view.SelectSeatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static com.garmevan.yyplayer.view.SelectSeatTest.openSeats;
import static com.garmevan.yyplayer.view.SelectSeatTest.sessionIntent;
import static com.garmevan.yyplayer.view.SelectSeatTest.tapSeat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Film viewers (issue 12, J25/J26 and the picker of J17) against the backend stand-in's ID papers.
 */
public class FilmPeopleTest extends AppTestBase {

    /**
     * Seeds one ID paper for the member through the papersBind call, bypassing the form, so a list
     * opened afterwards starts with that row.
     */
    private static void addPaper(UserInfoBean user, String name, String idNo) throws IOException {
        post("papersBind", "memberId", user.getMemberId(), "name", name, "idNo", idNo, "idType", "1");
    }

    /**
     * Builds the activity and waits until the adapter exists and holds exactly rows items; callers
     * pass the count they seeded, so later taps never hit an empty or stale list.
     */
    private static SelectFilmPeopleActivity openViewers(Intent intent, int rows) {
        SelectFilmPeopleActivity activity = Robolectric.buildActivity(SelectFilmPeopleActivity.class, intent).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return activity;
    }

    /**
     * Tests pass 0 for the managed list and 1 for picking; the picker tests add maxNum on top.
     */
    private static Intent viewers(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), SelectFilmPeopleActivity.class).putExtra("type", type);
    }

    @Test
    public void addAViewerAndSeeItInTheList() throws IOException {
        login("13900001201");
        // A fresh member has no papers, so the list is expected to load with zero rows.
        SelectFilmPeopleActivity list = openViewers(viewers(0), 0);
        assertEquals("观影人", text(list.getWindow().getDecorView(), R.id.tv_name_title));
        click(list.findViewById(R.id.cv_add_fp));
        // The intent that started the form is kept so the form's result can be delivered to the
        // list against it.
        Intent add = started(list, AddFilmPeopleActivity.class);

        AddFilmPeopleActivity form = Robolectric.buildActivity(AddFilmPeopleActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_fp_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_card_id)).setText("11010519900307123X");
        click(form.findViewById(R.id.tv_save_card));
        // Saving waits for the server's answer before the form finishes, so the result code is
        // read only after finishing.
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // The list and form are built separately here, so the form's RESULT_OK is handed to the
        // list by hand; the wait below then expects the new row.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("张三", text(row(rv, 0), R.id.tv_fp_name));
        assertEquals("11010519900307123X", text(row(rv, 0), R.id.tv_fp_nub));
        assertEquals("身份证", text(row(rv, 0), R.id.tv_fp_type));
    }

    @Test
    public void theIdFieldKeepsOnlyLettersAndDigits() {
        AddFilmPeopleActivity form = Robolectric.buildActivity(AddFilmPeopleActivity.class).setup().get();
        EditText id = form.findViewById(R.id.et_card_id);
        // Separators and spaces are dropped as the text is set and letters and digits stay:
        // "1101-05 19X" becomes "11010519X".
        id.setText("1101-05 19X");
        assertEquals("11010519X", id.getText().toString());
    }

    @Test
    public void deleteAViewerAfterConfirming() throws IOException {
        UserInfoBean user = login("13900001202");
        addPaper(user, "李四", "110105198502023456");
        SelectFilmPeopleActivity list = openViewers(viewers(0), 1);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        click(row(rv, 0).findViewById(R.id.iv_user_del));
        // The delete icon only opens a confirm dialog; its OK button sends the delete, after which
        // both the list and the member's papers on the server must be empty.
        XmlTipPromptDialog dialog = (XmlTipPromptDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_tip_ok));
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(backend.member("13900001202").getJSONArray("papers").isEmpty());
    }

    @Test
    public void deletingAPickedViewerDropsItFromThePick() throws IOException {
        UserInfoBean user = login("13900001204");
        addPaper(user, "孙七", "110105198001015678");
        addPaper(user, "周八", "110105198102026789");
        SelectFilmPeopleActivity picker = openViewers(viewers(1).putExtra("maxNum", 2), 2);
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        // Tapping a row's card adds it to the pick, and the title shows picked over maximum, here
        // 1/2.
        click(row(rv, 0).findViewById(R.id.cv_fp));
        assertEquals("选择观影人(1/2)", text(picker.getWindow().getDecorView(), R.id.tv_name_title));
        // Deleting a picked viewer must also drop it from the pick: the title falls to 0/2 and the
        // list returned on confirm is empty.
        click(row(rv, 0).findViewById(R.id.iv_user_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_ok));
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("选择观影人(0/2)", text(picker.getWindow().getDecorView(), R.id.tv_name_title));
        click(picker.findViewById(R.id.tv_title_right));
        assertTrue(((List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("filmPeopleMos")).isEmpty());
    }

    @Test
    public void thePickerTakesNoMoreViewersThanSeatsAndHandsThemBack() throws IOException {
        UserInfoBean user = login("13900001203");
        addPaper(user, "王五", "110105197003034567");
        addPaper(user, "赵六", "110105197504045678");
        // C2 sells by real name (isName 1); F1 plays in hall C there: row 1 "OOO_OOO".
        SelectSeatActivity seats = openSeats(sessionIntent("C2", "F1", "西单大悦影城"));
        // The seat screen leaves the cinema's real-name flag in MMKVKey; with it at "1", saving
        // one seat goes through a tips dialog to the viewer picker.
        assertEquals("1", MMKVKey.getIsName());
        tapSeat(seats, 1, 1);
        click(seats.findViewById(R.id.tv_save));
        click(((SelectSeatTipsDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_tip_ok));
        Intent pick = started(seats, SelectFilmPeopleActivity.class);
        // One seat was chosen, so the picker is capped at one viewer.
        assertEquals(1, pick.getIntExtra("maxNum", 0));

        SelectFilmPeopleActivity picker = openViewers(pick, 2);
        RecyclerView rv = picker.findViewById(R.id.recyclerView);
        click(row(rv, 0).findViewById(R.id.cv_fp));
        // The second tap is refused with a toast and the title stays 1/1, so the cap is enforced
        // on each tap rather than at confirm.
        click(row(rv, 1).findViewById(R.id.cv_fp));
        assertEquals("最多选择1个人", ShadowToast.getTextOfLatestToast());
        assertEquals("选择观影人(1/1)", text(picker.getWindow().getDecorView(), R.id.tv_name_title));
        click(picker.findViewById(R.id.tv_title_right));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's result is delivered to the seat screen by hand; the seat confirm dialog
        // then appears and its OK places the order and finishes the seat screen.
        shadowOf(seats).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        SelectSeatConfirmDialog confirm = (SelectSeatConfirmDialog) ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_tip_ok));
        waitUntil(seats::isFinishing);
        // The server takes a real-name order only with one viewer per seat.
        started(seats, OrderConfirmActivity.class);
    }
}
