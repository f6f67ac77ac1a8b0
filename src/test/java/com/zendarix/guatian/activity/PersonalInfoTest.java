/*
 * Tests the own profile screen against the stub server. setUp signs in and fills the stub user's
 * mobile and signature, which open() then waits to see loaded. The tests cover display, renaming
 * through ModifyActivity, sign-out, avatar upload with an expired token, and nickname checks. tap
 * clicks and then runs the main looper's pending tasks, so toasts and dialogs exist before
 * assertions. tapInDialog finds a view in the latest dialog by its exact text.
 */
package com.zendarix.guatian.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own profile (from the Mine tab): show, nickname, avatar, sign out; ModifyActivity's checks. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends ServerTest {
    /**
     * This is the stub server's record, and tests read and change its fields directly.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server, "观天者");
        // The fields are set after sign-in but before any screen opens, so the profile fetched by
        // open() includes them.
        user.mobile = "13912345678";
        user.signature = "喜欢看云";
    }

    private PersonalInfoActivity open() throws Exception {
        PersonalInfoActivity a = AppHost.launch(PersonalInfoActivity.class, new Intent());
        // The nickname showing is the sign that the profile has loaded.
        AppHost.waitUntil(() -> user.nickname.equals(text(a, R.id.personal_info_nameTextView)));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(View v) {
        v.performClick();
        // Idling runs whatever the click posted to the main looper, such as dialogs, toasts and
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the latest dialog that shows this text. */
    static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // If no view has the text, find returns null and the tap throws.
        tap(find(d.getWindow().getDecorView(), text));
    }

    private static View find(View v, String text) {
        // The match is on the full text, and the root itself may match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Only a ViewGroup enters the loop. The search is depth-first in child order, and the
        // first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showRenameAndSignOut() throws Exception {
        PersonalInfoActivity a = open();
        assertEquals("个人资料", text(a, R.id.title_name_tv));
        // The masked mobile keeps the first 3 and last 3 digits: 13912345678 becomes 139*****678.
        assertEquals("139*****678", text(a, R.id.secret_mobile));
        assertEquals(user.signature, text(a, R.id.activity_personinfo_signatureTextView));

        tap(a.findViewById(R.id.personal_info_nameContainer));
        ModifyActivity modify = AppHost.follow(a, ModifyActivity.class);
        assertEquals("修改资料", text(modify, R.id.title_name_tv));
        ((TextView) modify.findViewById(R.id.modify_nameEditText)).setText("云中漫步者");
        tap(modify.findViewById(R.id.title_right_tv));
        AppHost.waitUntil(modify::isFinishing);
        // The stub record changes first, and the app's cached account then follows asynchronously.
        assertEquals("云中漫步者", user.nickname);
        AppHost.waitUntil(() -> "云中漫步者".equals(AccountCenter.getInstance().getUserDetailInfo().getNickname()));

        tap(a.findViewById(R.id.sign_out_rl));
        tapInDialog(a.getString(R.string.utils_dialog_ok));
        AppHost.waitUntil(a::isFinishing);
        // After logout, the device's account id belongs to an anonymous stub user.
        Store.User device = server.store.user(AccountCenter.getInstance().getUserId());
        assertTrue(device.anonymous);
        assertFalse(DataCenter.getInstance().isLogin());
        assertTrue(server.log.contains("POST /rest/user/logout"));
    }

    @Test
    public void pickAndUploadAvatar() throws Exception {
        // A 40×30 PNG in the cache directory serves as the photo the gallery returns.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalInfoActivity a = open();
        tap(a.findViewById(R.id.personal_info_avatarImageView));
        tapInDialog(a.getString(R.string.utils_choose_album));
        // The intent from the avatar dialog is run as ChooseImageActivityV2, so the chooser's own
        // gallery request can be answered.
        ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
        ChooseImageActivityV2 chooser = AppHost.launch(ChooseImageActivityV2.class, choose.intent);
        // The system gallery hands back the picked photo.
        ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The token has expired meanwhile: the upload refreshes it and is sent again.
        AppHost.quiet(server);
        // The token expires before the result reaches the profile screen, so the upload's first
        // attempt meets it expired.
        server.auth.expireToken(AccountCenter.getInstance().getAccessToken());
        // The chooser's result code and intent go back to the profile screen under its original
        // request.
        shadowOf(a).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        AppHost.waitUntil(() -> user.avatar.contains("/files/avatar_"));
        // The file name is taken after the last '/', for example ".../files/avatar_1.png" gives
        // "avatar_1.png".
        String name = user.avatar.substring(user.avatar.lastIndexOf('/') + 1);
        assertTrue(server.uploads.files.get(name).bytes.length > 0);
    }

    @Test
    public void nicknameChecks() throws Exception {
        Store.User other = server.store.newUser("已被占用");
        PersonalInfoActivity a = open();
        tap(a.findViewById(R.id.personal_info_nameContainer));
        ModifyActivity m = AppHost.follow(a, ModifyActivity.class);
        TextView name = m.findViewById(R.id.modify_nameEditText);
        assertEquals(user.nickname, name.getText().toString());
        // Each row pairs an index into inputs with the toast the app must show for it.
        int[][] refused = {{0, R.string.nickname_non_null}, {1, R.string.nickname_too_short}, {2, R.string.nickname_too_long}};
        // The inputs are a blank name, a two-character name and an eleven-character name.
        String[] inputs = {"  ", "ab", "十一个汉字的昵称太长了"};
        for (int[] c : refused) {
            name.setText(inputs[c[0]]);
            tap(m.findViewById(R.id.title_right_tv));
            // These three are refused on the device, which the single updateUser entry in the log
            // below confirms.
            assertEquals(m.getString(c[1]), ShadowToast.getTextOfLatestToast());
        }
        // A name that another user has: the server refuses it and the screen stays for another try.
        name.setText(other.nickname);
        tap(m.findViewById(R.id.title_right_tv));
        AppHost.waitUntil(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
        // The name unchanged: the screen closes without asking the server.
        name.setText(" " + user.nickname + " ");
        tap(m.findViewById(R.id.title_right_tv));
        assertTrue(m.isFinishing());
        // Only the duplicate name reached the server.
        assertEquals(1, server.log.stream().filter(r -> r.equals("POST /rest/user/updateUser")).count());
        // The duplicate was refused, so the stub nickname stays as signed in.
        assertEquals("观天者", user.nickname);
    }
}
