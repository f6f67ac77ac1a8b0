/*
 * Robolectric tests of the Mine tab and the screens its rows open, run against the stub server,
 * whose store the tests fill directly. Most tests start with mine(), which signs a user in, keeps
 * it in me, opens the tab and waits until the header shows that user. tap() clears the click guard
 * before each click, and open() taps a row and follows to the expected screen. shown() and find()
 * locate a pageable fragment, including one nested in child managers, and wait until its list
 * contains every expected text. Data is added after mine() but before a screen opens, so the
 * screen's first fetch sees it.
 */
package com.zendarix.guatian.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.AboutActivity;
import com.zendarix.guatian.activity.ArticleActivity;
import com.zendarix.guatian.activity.FeedbackActivity;
import com.zendarix.guatian.activity.MainActivity2;
import com.zendarix.guatian.activity.MineConnectionActivity;
import com.zendarix.guatian.activity.MineMessageActivity;
import com.zendarix.guatian.activity.MineMyBonusPointsActivity;
import com.zendarix.guatian.activity.ObserveMoreActivity;
import com.zendarix.guatian.activity.QuestionActivity;
import com.zendarix.guatian.activity.ShareWebActivity;
import com.zendarix.guatian.activity.login.MineSettingActivity;
import com.zendarix.guatian.activity.login.MobileLoginActivity;
import com.zendarix.guatian.adapter.MineMyBonusPointsAdapter;
import com.zendarix.guatian.data.preference.center.AccountCenter;
import com.zendarix.guatian.data.preference.center.DataCenter;
import com.zendarix.guatian.utils.NoFastClickUtils;
import com.umeng.socialize.ShareAction;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import zenvavik.bean.Question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends ServerTest {
    /**
     * The signed-in user of the current test, set by mine() or by AppHost.signIn. The wait lambdas
     * read it when they run, so it must be set first.
     */
    private Store.User me;

    /** The rows that only open a screen: each opens its own, showing what it was handed. */
    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // A professional user, since the settings row and some others are hidden from everyone
        // else.
        MainActivity2 main = mine(true);
        AboutActivity about = open(main, R.id.about_rl, AboutActivity.class);
        // The expected text is the app's own version resource formatted with "1.0", so it follows
        // whatever that resource's format is.
        assertEquals(about.getString(R.string.about_version, "1.0"), text(about, R.id.about_version));
        for (int row : new int[]{R.id.knowlege_rl, R.id.fragment_small_knowledge_rl}) {
            // Both knowledge rows open ArticleActivity, and each one's web view must have loaded
            // the articles URL.
            assertEquals(ArticleActivity.getArticlesUrl(), loadedUrl(open(main, row, ArticleActivity.class)));
        }
        // This row opens no screen; its only effect is a toast.
        tap(main, R.id.fragment_my_huo_dong_rl);
        assertEquals("暂无活动", ShadowToast.getTextOfLatestToast());
        open(main, R.id.fragment_mine_setting, MineSettingActivity.class);
        FeedbackActivity feedback = open(main, R.id.fragment_mine_about_suggest_rl, FeedbackActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.title_name_tv));
    }

    /** Drill records: only the user's own, shown with their time, each opening its page with the record's id. */
    @Test
    public void drillRecordsListOwnRecords() throws Exception {
        MainActivity2 main = mine(true);
        // Two drills: the current user has a record only for the weather drill, while another
        // user's record is for the cloud drill.
        long cloud = server.courses.addDrill(0, "云状识别练习", "看图识别云状", "/manage/mobile/obtemplate/cloud/index.html");
        long weather = server.courses.addDrill(1, "天气现象视频练习", "看视频", "/manage/mobile/obtemplate/weather/index.html");
        long record = server.courses.addRecord(me, weather);
        server.courses.addRecord(server.store.newUser("ann"), cloud);
        ObserveMoreActivity records = open(main, R.id.fragment_Rehearsal_records_rl, ObserveMoreActivity.class);
        assertEquals("演练记录", text(records, R.id.title_name_tv));
        RecyclerView list = shown(records, ObserveDrillFragment.class, "天气现象视频练习");
        // The list must show neither the other user's drill title nor the drill's description
        // text.
        assertFalse(texts(list).contains("云状识别练习") || texts(list).contains("看视频"));
        list.getChildAt(1).performClick(); // after the list's empty header
        Intent page = shadowOf(records).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the server host, then the drill's path, then ?id= with the record's id
        // (not the drill's id).
        assertEquals(server.host() + "/manage/mobile/obtemplate/weather/index.html?id=" + record, page.getStringExtra(ShareWebActivity.TAG_URL));
    }

    /** Bonus points: the balance and each change of the user's log. */
    @Test
    public void bonusPointsShowBalanceAndLog() throws Exception {
        MainActivity2 main = mine(true);
        // Two log entries, adding 5 and 3 points.
        server.store.addPoints(me, 5, "签到");
        server.store.addPoints(me, 3, "发布提问");
        MineMyBonusPointsActivity points = open(main, R.id.fragment_my_bonus_points_rl, MineMyBonusPointsActivity.class);
        shown(points, MineMyBonusPointsActivity.BonusPointsFragment.class, "签到", "+5", "发布提问", "+3");
        // The total is compared with me.points in the store, so it matches whatever balance the
        // store holds after both additions. It is awaited because it loads separately from the
        // list.
        AppHost.waitUntil(() -> String.valueOf(me.points).equals(text(points, R.id.bonus_points_total)));
    }

    /** My follows: the followed users (unfollow through the row's button) and the collected questions. */
    @Test
    public void followsAndCollections() throws Exception {
        MainActivity2 main = mine(false);
        Store.User ann = server.store.newUser("ann");
        Store.User bob = server.store.newUser("bob");
        // Follows are keyed by the follower's id; put replaces any list already stored for that
        // user.
        server.store.follows.put(me.id, new ArrayList<>(Arrays.asList(ann.id, bob.id)));
        long q1 = server.community.addQuestion(ann.id, "鱼鳞天会下雨吗", "北京", null, null);
        long q2 = server.community.addQuestion(bob.id, "朝霞不出门？", "上海", null, null);
        // Collections are stored as strings made of "1:" followed by the question id.
        server.store.collects.put(me.id, new ArrayList<>(Arrays.asList("1:" + q1, "1:" + q2)));
        MineConnectionActivity follows = open(main, R.id.fragment_mine_connection_rl, MineConnectionActivity.class);
        // The follow list shows the followed users' names.
        RecyclerView list = shown(follows, ConcernFragment.class, "ann", "bob");
        // The collection list shows the names of the users who asked the questions.
        shown(follows, CollectionFragment.class, "ann", "bob");
        // Only rows that are laid out are searched; the button is clicked on bob's row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("bob")) {
                list.getChildAt(i).findViewById(R.id.mutual_concern).performClick();
            }
        }
        // The change in the store shows the request reached the server. ann stays followed, so
        // only the tapped row was affected.
        AppHost.waitUntil(() -> !server.store.isFollowing(me.id, bob.id));
        assertTrue(server.store.isFollowing(me.id, ann.id));
    }

    /** Messages: notices (marked read once shown) and likes, each from the server's messages. */
    @Test
    public void messagesShowNoticesAndLikes() throws Exception {
        MainActivity2 main = mine(false);
        Store.User ann = server.store.newUser("ann");
        server.store.notify(me.id, "system", null, "维护通知正文", "系统维护", null, null, null);
        server.store.notify(me.id, "vote", ann, "赞了你的回答", "卷积云", null, 1L, null);
        server.store.notify(me.id, "vote", ann, "赞了你的提问", "积雨云", null, 2L, null);
        MineMessageActivity messages = open(main, R.id.fragment_my_message_rl, MineMessageActivity.class);
        // Besides the seeded notice, the list must show 欢迎加入卦天, which this test does not add.
        shown(messages, NoticeFragment.class, "系统维护", "欢迎加入卦天");
        // Passes only when every system message of this user is marked viewed; messages of other
        // kinds or users are ignored.
        AppHost.waitUntil(() -> {
            for (Map<String, Object> m : server.store.messages) {
                if (m.get("userId").equals(me.id) && "system".equals(m.get("kind")) && !Boolean.TRUE.equals(m.get("viewed"))) {
                    return false;
                }
            }
            return true;
        });
        shown(messages, LikeFragment.class, "卷积云", "积雨云");
    }

    /** My questions: the user's own questions, not others'. */
    @Test
    public void myQuestionsListOwnQuestions() throws Exception {
        MainActivity2 main = mine(false);
        server.community.addQuestion(me.id, "这是什么云", "北京", null, null);
        server.community.addQuestion(me.id, "今天会有雷阵雨吗", "北京", null, null);
        server.community.addQuestion(server.store.newUser("ann").id, "别人的问题", "上海", null, null);
        QuestionActivity questions = open(main, R.id.fragment_my_question_rl, QuestionActivity.class);
        // Waiting for the nickname means the fragment's rows have been bound.
        shown(questions, PersonalQuestionFragment.class, me.nickname);
        HashSet<String> listed = new HashSet<>();
        // Compares the fragment's data by description, as a set so order does not matter; the
        // other user's question must be absent.
        for (Question q : find(questions.getSupportFragmentManager(), PersonalQuestionFragment.class).getDataList()) {
            listed.add(q.getDescription());
        }
        assertEquals(new HashSet<>(Arrays.asList("这是什么云", "今天会有雷阵雨吗")), listed);
    }

    /** Share the app: the panel's platform hands the app's text to the share SDK. */
    @Test
    public void shareApp() throws Exception {
        MainActivity2 main = mine(false);
        // Counting from the size before the tap keeps entries that were already in SHARED from
        // affecting the check.
        int before = ShareAction.SHARED.size();
        tap(main, R.id.fragment_mine_about_share_rl);
        Dialog panel = ShadowDialog.getLatestDialog();
        // Takes the first child of the panel's content view, then the first item of that child's
        // first row, which is the first platform in the panel.
        ViewGroup menu = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(before + 1, ShareAction.SHARED.size());
        // The new share is the entry at index before.
        assertEquals(main.getString(R.string.share_app), ShareAction.SHARED.get(before).text);
    }

    /** Sign out: confirm, the server ends the session, the app logs in again as the device. */
    @Test
    public void signOut() throws Exception {
        MainActivity2 main = mine(false);
        tap(main, R.id.sign_out_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive).performClick();
        // Three conditions: the logout request appears in the server log, AccountCenter holds a
        // different user id, and the header is back to its logged-out text.
        AppHost.waitUntil(() -> server.log.contains("POST /rest/user/logout")
                && AccountCenter.getInstance().getUserId() != me.id
                && "点击登录".equals(text(main, R.id.personal_name)));
        assertFalse(DataCenter.getInstance().isLogin());
        // The new session belongs to an anonymous user in the store.
        assertTrue(server.store.user(AccountCenter.getInstance().getUserId()).anonymous);
        assertEquals(View.GONE, main.findViewById(R.id.sign_out_rl).getVisibility());
        assertNull(MiPushClient.getAccount()); // the push account goes with the user, the device gets none
    }

    /** Signed out, then in again while the details fail to load: a second sign-out still ends the session. */
    @Test
    public void signOutWithoutDetails() throws Exception {
        // Every user info request fails with 500 in this test, so the header never receives the
        // user's details.
        server.override("GET", "/rest/user/info", r -> new StubServer.Status(500, StubServer.fail(500, "down")));
        // Runs twice with different names, so the second sign-out comes after a first one has
        // already completed.
        for (String name : new String[]{"云友", "雨友"}) {
            me = AppHost.signIn(server, name);
            MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
            main.findViewById(R.id.tv_me).performClick();
            // Only a short settle, because the header never fills and mine()'s wait would never
            // pass.
            AppHost.settle(100);
            tap(main, R.id.sign_out_rl);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_positive).performClick();
            AppHost.waitUntil(() -> AccountCenter.getInstance().getUserId() != me.id && !DataCenter.getInstance().isLogin());
            AppHost.quiet(server);
        }
    }

    /** Leaving the tab while the user's details load: their late answer fills no view. */
    @Test
    public void leaveWhileDetailsLoad() throws Exception {
        // Delays the info reply by 500 ms so it arrives after the activity has been destroyed.
        server.override("GET", "/rest/user/info", r -> {
            Thread.sleep(500);
            return StubServer.ok(server.store.detail(server.store.require(r), null));
        });
        me = AppHost.signIn(server, "云友");
        // Built with a controller so the test can drive pause, stop and destroy itself.
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class, new Intent()).setup();
        controller.get().findViewById(R.id.tv_me).performClick();
        // Runs the main looper's queued work so the tab's request is sent before the teardown.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        // The request is logged, and the late reply is then allowed to finish with no views left
        // to fill.
        AppHost.waitUntil(() -> server.log.contains("GET /rest/user/info"));
        AppHost.quiet(server);
    }

    /** Rehearsal records, bonus points and settings show only to a logged-in professional. */
    @Test
    public void professionalRows() throws Exception {
        MainActivity2 main = mine(false);
        int[] rows = {R.id.fragment_Rehearsal_records_rl, R.id.fragment_my_bonus_points_rl, R.id.fragment_mine_setting};
        for (int row : rows) {
            assertEquals(View.GONE, main.findViewById(row).getVisibility());
        }
        AppHost.quiet(server);
        // Changes the store's user in place; the app only sees the change after the broadcast
        // makes the tab load the user again.
        me.professional = true;
        main.sendBroadcast(new Intent("MobileLoginActivity.ACTION_UPDATE_USERINFO"));
        AppHost.waitUntil(() -> Arrays.stream(rows).allMatch(r -> main.findViewById(r).getVisibility() == View.VISIBLE));
    }

    /** Logged out, rows that need an account open the login screen instead. */
    @Test
    public void loggedOutRowsAskForLogin() throws Exception {
        // No sign-in here, so the tab shows the logged-out header.
        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        main.findViewById(R.id.tv_me).performClick();
        AppHost.waitUntil(() -> "点击登录".equals(text(main, R.id.personal_name)));
        open(main, R.id.fragment_my_message_rl, MobileLoginActivity.class);
        open(main, R.id.fragment_my_question_rl, MobileLoginActivity.class);
    }

    /** The points adapter binds nothing when it has no list (it used to throw). */
    @Test
    public void bonusAdapterWithoutList() {
        // A null list gives zero items, and binding position 0 anyway must not throw.
        MineMyBonusPointsAdapter adapter = new MineMyBonusPointsAdapter(null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(0, adapter.getItemCount());
    }

    // ---- helpers ----

    /** The Mine tab of the main screen, showing a signed-in user of the given kind in its header. */
    private MainActivity2 mine(boolean professional) throws Exception {
        me = AppHost.signIn(server, "云友");
        me.professional = professional;
        // The signature is set on the store user so the header has a known value to wait for.
        me.signature = "每天看云";
        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        main.findViewById(R.id.tv_me).performClick();
        // Waits for both header texts, so the user info reply has been applied before the test
        // goes on.
        AppHost.waitUntil(() -> me.nickname.equals(text(main, R.id.personal_name))
                && me.signature.equals(text(main, R.id.fragment_mine_sign)));
        return main;
    }

    /** Clicks a row as a user would (not within a second of the last click). */
    private static void tap(Activity activity, int row) throws Exception {
        // Resets NoFastClickUtils' private static lastClickTime through reflection; otherwise a
        // click within a second of the previous one is dropped.
        Field last = NoFastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The target is null because the field is static.
        last.setLong(null, 0);
        activity.findViewById(row).performClick();
    }

    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) throws Exception {
        tap(from, row);
        return AppHost.follow(from, screen);
    }

    /** Waits until the list of the given fragment shows every text; returns the list. */
    private static RecyclerView shown(FragmentActivity activity, Class<? extends BasePageableFragment> type,
                                      String... expected) throws Exception {
        // A one-element array so the lambda can record the last text it saw, for the error
        // message.
        String[] shown = {null};
        try {
            AppHost.waitUntil(() -> {
                BasePageableFragment<?> f = find(activity.getSupportFragmentManager(), type);
                // Stays null while the fragment or its list does not exist yet.
                shown[0] = f == null || f.getHFRecyclerView() == null ? null : texts(f.getHFRecyclerView());
                // Every expected string must occur somewhere in the joined texts, in any order.
                return shown[0] != null && Arrays.stream(expected).allMatch(shown[0]::contains);
            });
        } catch (AssertionError e) {
            // Replaces the timeout error with the fragment's name and the last text it showed.
            throw new AssertionError(type.getSimpleName() + " shows: " + shown[0]);
        }
        return find(activity.getSupportFragmentManager(), type).getHFRecyclerView();
    }

    /**
     * Depth-first over the manager's fragments, going into child managers only of added fragments.
     * The first match in list order wins, and null is returned if there is none.
     */
    private static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            F found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View v) {
        // Each TextView contributes its text plus a newline, and children follow depth-first;
        // other views add nothing of their own.
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Unlike MapFragment2Test.text, returns null for a missing view instead of throwing.
     */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : String.valueOf(v.getText());
    }

    private static String loadedUrl(Activity web) {
        // The last URL loaded into the first WebView found in the window.
        return shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Depth-first search that stops at the first WebView found; returns null if there is none.
     */
    private static WebView webView(View v) {
        WebView found = v instanceof WebView ? (WebView) v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = webView(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }
}
