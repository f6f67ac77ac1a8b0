/*
 * Drives the course home and observe tabs of MainActivity2, and the training page, against the
 * stub server in a Robolectric window at w360dp-h1600dp. Each test seeds courses, drills or
 * failures on the server and launches a screen. It waits for text to appear, clicks rows or links,
 * and checks the Intent each click queued for the next activity. The static helpers `find`,
 * `shown`, `row` and `next` are shared by every test. Paging tests rely on a page size of 20, so
 * they seed 21 courses and expect the 21st to arrive only after scrolling.
 */
package com.zendarix.guatian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.ErrorQuestionOverviewActivityTwo;
import com.zendarix.guatian.activity.EvaluationDetailsActivity;
import com.zendarix.guatian.activity.MainActivity2;
import com.zendarix.guatian.activity.NewObserverBottomMoreActivity;
import com.zendarix.guatian.activity.PlayerActivity;
import com.zendarix.guatian.activity.ShareWebActivity;
import com.zendarix.guatian.activity.WebTwoActivity;
import com.zendarix.guatian.activity.ZxExamActivity;
import com.zendarix.guatian.activity.login.ZongheExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubserver.ExamApi;
import stubserver.Store;
import stubserver.StubServer;
import zenvavik.bean.CourseInfo;
import zenvavik.bean.ViewPagerSwipeBean;
import zenvavik.network.BusinessConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The observation tabs of MainActivity2: the course home (瓜田) and the observe tab (围观). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ObserveTabsTest extends ServerTest {
    /** The first shown view under root with this text, or null. */
    public static View find(View root, String text) {
        // A match must be a TextView whose text equals `text` exactly and which is shown; a hidden
        // view with the same text is passed over.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        // Children are searched depth-first in index order, so the first match in layout order
        // wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Polls the whole decor view until the text appears, and returns that view; the polling limit
     * is whatever AppHost.waitUntil applies.
     */
    public static View shown(Activity a, String text) throws Exception {
        // A one-element array lets the lambda store the view it found, since a lambda may not
        // assign a captured local.
        View[] v = new View[1];
        AppHost.waitUntil(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null);
        return v[0];
    }

    /** The row of a RecyclerView that holds v. */
    public static View row(View v) {
        // Climbs parent by parent until the parent is a RecyclerView, so v must lie inside a row
        // of one.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Robolectric's shadow hands back the queued start intents in order, removing each one it
     * returns, so successive calls read successive clicks.
     */
    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void courseHomeListsTextCoursesAndOpensThem() throws Exception {
        // The "云" category gets a text course and a video course, and "能见度" gets one text course;
        // the course type numbers 1 and 2 tell them apart.
        int cat = server.courses.addCategory("云");
        long first = server.courses.addCourse(cat, 1, "十大云属入门", "认识三族云");
        long second = server.courses.addCourse(server.courses.addCategory("能见度"), 1, "能见度目测", "目标物的选择");
        server.courses.addCourse(cat, 2, "云的延时摄影", "视频");
        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        main.findViewById(R.id.tv_guatian).performClick();

        row(shown(main, "能见度目测")).performClick();
        // The type-2 course is in the same category as a listed type-1 course, yet it must not
        // appear anywhere on the home tab.
        assertNull("a video course is not a row", find(main.getWindow().getDecorView(), "云的延时摄影"));
        Intent course = next(main);
        assertEquals(WebTwoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(second, ((CourseInfo) course.getSerializableExtra(WebTwoActivity.TAG_TRAIN_COURSE)).getId());
        // The URL must end with the detail page and the clicked course's id, so the id is checked
        // in both the extra and the URL.
        assertTrue(course.getStringExtra(WebTwoActivity.TAG_URL).endsWith("subject_detail.html?id=" + second));
        row(shown(main, "十大云属入门")).performClick();
        // next() has already consumed the first click's intent, so this reads the intent from the
        // second click.
        assertEquals(first, ((CourseInfo) next(main).getSerializableExtra(WebTwoActivity.TAG_TRAIN_COURSE)).getId());

        main.findViewById(R.id.fragment_new_observer_two_top_cloud_ly).performClick();
        Intent tile = next(main);
        assertEquals(ShareWebActivity.class.getName(), tile.getComponent().getClassName());
        assertEquals(BusinessConstants.HOST + "/manage/mobile/obtemplate/cloud/index.html", tile.getStringExtra(ShareWebActivity.TAG_URL));
        // These two arrays are paired by index: each link id must open the screen class at the
        // same position.
        int[] links = {R.id.fragment_new_observer_two_middle_zhcp_ly, R.id.fragment_new_observer_two_middle_zxcp_ly,
                R.id.fragment_new_observer_two_middle_ctb_ly, R.id.fragment_new_observer_two_bottom_more};
        Class<?>[] screens = {ZongheExamActivity.class, ZxExamActivity.class, ErrorQuestionOverviewActivityTwo.class,
                NewObserverBottomMoreActivity.class};
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }
    }

    @Test
    public void trainingCategoriesShowTheirCoursesAndPlayVideos() throws Exception {
        int clouds = server.courses.addCategory("云");
        long text = server.courses.addCourse(clouds, 1, "积雨云与强对流", "判断雷暴");
        long video = server.courses.addCourse(clouds, 2, "云的生消", "一段视频");
        server.courses.addCourse(server.courses.addCategory("能见度"), 1, "雾与霾", "成因");
        NewObserverBottomMoreActivity more = AppHost.launch(NewObserverBottomMoreActivity.class, new Intent());

        // The training page lists the "云" category's courses first, so the text course is
        // reachable without choosing a tab.
        row(shown(more, "积雨云与强对流")).performClick();
        assertEquals(text, ((CourseInfo) next(more).getSerializableExtra(WebTwoActivity.TAG_TRAIN_COURSE)).getId());
        // The first shown "▶" is clicked, and the assertions below check that it opened the video
        // course by id.
        shown(more, "▶").performClick();
        PlayerActivity player = AppHost.follow(more, PlayerActivity.class);
        ViewPagerSwipeBean bean = (ViewPagerSwipeBean) player.getIntent().getSerializableExtra("swipeBean");
        assertEquals(video, bean.getId());
        // The player must be given the server host plus "/static/course_<id>.mp4" for the video
        // course's id.
        assertEquals(server.host() + "/static/course_" + video + ".mp4",
                shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());

        // Choosing the "能见度" tab must bring in that category's course, which waits on its own list
        // loading.
        shown(more, "能见度").performClick();
        shown(more, "雾与霾");
    }

    @Test
    public void observeTabListsDrillsAndEvaluations() throws Exception {
        AppHost.signIn(server, "观测员");
        // Two drills are added with different positions and paths; the first one's path is checked
        // as the ShareWebActivity URL after its row is clicked.
        server.courses.addDrill(0, "云状识别练习", "看图识别云状", "/manage/mobile/obtemplate/cloud/index.html");
        server.courses.addDrill(1, "天气现象视频练习", "看视频", "/manage/mobile/obtemplate/weather/index.html");
        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        main.findViewById(R.id.tv_observe).performClick();

        shown(main, "天气现象视频练习");
        row(shown(main, "云状识别练习")).performClick();
        Intent drill = next(main);
        assertEquals(ShareWebActivity.class.getName(), drill.getComponent().getClassName());
        assertEquals(BusinessConstants.HOST + "/manage/mobile/obtemplate/cloud/index.html", drill.getStringExtra(ShareWebActivity.TAG_URL));

        shown(main, "测评").performClick();
        // Iterates over every paper the stub exam API holds. Each paper must appear as a card with
        // its cover container visible, and must open EvaluationDetailsActivity with its id.
        for (ExamApi.Paper p : server.exams.papers.values()) {
            View card = row(shown(main, p.title));
            assertEquals("a paper with a cover shows it", View.VISIBLE, card.findViewById(R.id.rl_container).getVisibility());
            card.performClick();
            Intent paper = next(main);
            assertEquals(EvaluationDetailsActivity.class.getName(), paper.getComponent().getClassName());
            assertEquals(p.id, paper.getLongExtra("id", 0));
        }
    }

    /** Scrolls a list to its end and waits for the next page of 20 to come in. */
    private static void scrollForMore(BasePageableFragment<?> list) throws Exception {
        // Precondition: exactly one first page of 20 is loaded; the 21-course seed below leaves a
        // one-item second page.
        assertEquals(20, list.getDataList().size());
        // Scrolling by far more than the list's height reaches its end and triggers the load of
        // the next page.
        list.getHFRecyclerView().scrollBy(0, 100000);
        AppHost.waitUntil(() -> list.getDataList().size() == 21);
    }

    @Test
    public void courseListsLoadTheNextPageAtTheEnd() throws Exception {
        int clouds = server.courses.addCategory("云");
        // With 21 courses in one category, the first page holds 20 and the second holds the last
        // course.
        for (int i = 1; i <= 21; i++) {
            server.courses.addCourse(clouds, 1, "课程" + i, "第" + i + "课");
        }
        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        main.findViewById(R.id.tv_guatian).performClick();
        shown(main, "课程1");
        scrollForMore((BasePageableFragment<?>) main.getSupportFragmentManager()
                .findFragmentById(R.id.new_observer_fragment_two_frame));

        NewObserverBottomMoreActivity more = AppHost.launch(NewObserverBottomMoreActivity.class, new Intent());
        shown(more, "课程1");
        ViewPager pager = more.findViewById(R.id.observer_bottom_fragment_vp_observe);
        // The training page's first tab fragment is taken from the pager's adapter and put through
        // the same paging check.
        scrollForMore((BasePageableFragment<?>) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0));
    }

    /** A course list that fails shows its error; a page left before its tabs arrive builds none. */
    @Test
    public void trainingPageFailureAndLeaving() throws Exception {
        // Category lookups are delayed and course lists fail with HTTP 500, so one page shows its
        // error and a second can be torn down before its tabs come.
        server.override("GET", "/rest/coursesCategory/findList", r -> {
            Thread.sleep(500); // long enough for the second page to be left before the tabs come
            return StubServer.ok(Collections.singletonList(Store.map("id", 1, "name", "云")));
        });
        server.override("GET", "/rest/courses/list", r -> new StubServer.Status(500, StubServer.fail(500, "服务不可用")));
        NewObserverBottomMoreActivity more = AppHost.launch(NewObserverBottomMoreActivity.class, new Intent());
        // "重新加载" appears only once the failed course list has been handled.
        shown(more, "重新加载");

        // A second instance is set up and at once paused, stopped and destroyed, well inside the
        // 500 ms delay.
        ActivityController<NewObserverBottomMoreActivity> left = Robolectric.buildActivity(NewObserverBottomMoreActivity.class).setup();
        left.pause().stop().destroy();
        // 600 ms outlasts the 500 ms delay, so the category response arrives after the page is
        // destroyed.
        AppHost.settle(600);
        AppHost.quiet(server);
    }

    @Test
    public void failedCourseListOffersAReload() throws Exception {
        server.override("GET", "/rest/courses/list", r -> new StubServer.Status(500, StubServer.fail(500, "down")));
        MainActivity2 main = AppHost.launch(MainActivity2.class, new Intent());
        main.findViewById(R.id.tv_guatian).performClick();
        // The fragment and its view may not exist yet while polling, so both are null-checked
        // before looking for the reload view.
        AppHost.waitUntil(() -> {
            Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.new_observer_fragment_two_frame);
            return list != null && list.getView() != null && list.getView().findViewById(R.id.back_reload_tv).isShown();
        });
    }

    @Test
    public void trainingPageWithoutCategoriesHasNoTabs() throws Exception {
        NewObserverBottomMoreActivity more = AppHost.launch(NewObserverBottomMoreActivity.class, new Intent());
        // Seeing the request in the server log does not mean the response has been handled, so the
        // test settles for another 200 ms before counting tabs.
        AppHost.waitUntil(() -> server.log.contains("GET /rest/coursesCategory/findList"));
        AppHost.settle(200);
        assertEquals(0, ((TabLayout) more.findViewById(R.id.observer_bottom_fragment_tl_observe)).getTabCount());
    }
}
