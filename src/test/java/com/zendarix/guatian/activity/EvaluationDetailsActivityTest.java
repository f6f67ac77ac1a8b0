/*
 * Drives EvaluationDetailsActivity through papers, special exercises, the error book and retakes
 * against the test server's exam store. Tests reach the screen through the app's own lists, then
 * answer with helpers that read the right options from the server's question bank and tap them.
 * After each hand-in they read the result screen and the server's recorded answers, mistakes and
 * error book. waitForExam, page, answer, answerAll, confirm and latest form the shared toolkit:
 * latest finds the exam the screen created, and answer uses the pager's current item to index into
 * that exam's question list. Each answer call waits for the next page to show before the following
 * call.
 */
package com.zendarix.guatian.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.data.cache.PhotoCache;
import com.zendarix.guatian.discernment.EvaluationFragment;
import com.zendarix.guatian.enums.PageType;
import com.zendarix.guatian.widget.deform.PictureBean;

import common.ui.widget.LoadStateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.ExamApi;
import stubserver.Store;
import stubserver.StubServer;
import zenvavik.bean.EvaluationAnsweredInfo;
import zenvavik.bean.EvaluationInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking a paper, a special exercise, the error book and a retake through EvaluationDetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationDetailsActivityTest extends ServerTest {
    /**
     * Signed in before each test; exams and the error book are looked up by this user's id.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server, "考生");
    }

    @Test
    public void takesAPaperFromItsCardToTheResult() throws Exception {
        // The second answer is the only wrong one, so its question is expected in the error book.
        ExamEndActivity end = takePaper(new boolean[]{true, false, true, true});
        ExamApi.Exam e = latest(server, user, 2, 1);
        assertTrue(e.finished);
        assertEquals(4, e.answers.size());
        // The expected count of right answers is derived from the server's own mistake count, not
        // from the array passed in.
        int number = e.questionIds.size();
        assertEquals("本次测评共" + number + "题，答对" + (number - server.exams.mistakes(e)) + "题。再考一次", resultText(end));
        assertTrue(server.exams.book(user).contains(e.questionIds.get(1)));
    }

    @Test
    public void retakesAPaperFromItsResult() throws Exception {
        ExamEndActivity end = takePaper(new boolean[]{false, false, false, false});
        long first = latest(server, user, 2, 1).id;
        // Called only to wait until the result text is set, because span needs the text with its
        // link.
        resultText(end);
        TextView tv = end.findViewById(R.id.exam_end_middle_tv);
        // Clicking the span directly runs the retake link in the result text.
        span(tv).onClick(tv);
        EvaluationDetailsActivity again = AppHost.follow(end, EvaluationDetailsActivity.class);
        ExamApi.Exam e = waitForExam(server, user, again, 2);
        // A retake must start a new exam on the server rather than reuse the first one.
        assertTrue(e.id != first);
        answerAll(server, again, e, new boolean[]{true, true, true, true});
        ExamEndActivity result = AppHost.follow(again, ExamEndActivity.class);
        assertEquals("本次测评共4题，答对4题。再考一次", resultText(result));
        assertEquals(0, server.exams.mistakes(e));
    }

    @Test
    public void firstRequestsWithoutPayloadShowTheEmptyState() throws Exception {
        // Both first requests answer with an empty payload.
        server.override("GET", "/rest/exam/special/{type}/{paperId}/{category}", r -> StubServer.ok(null));
        server.override("GET", "/rest/exam/firstAnswer", r -> StubServer.ok(null));
        // A special exercise's and a paper's intent extras, so both first-load paths are covered;
        // the loop expects each to end in the NONE state instead of failing.
        Intent special = new Intent().putExtra("type", 2).putExtra("paperId", "3").putExtra("cateGroy", 0)
                .putExtra("problemType", 4).putExtra("title", "专项");
        Intent paper = new Intent().putExtra("id", 1L).putExtra("title", "综合").putExtra("problemNumber", 4)
                .putExtra("problemType", 2).putExtra("firstExamId", 1L);
        for (Intent intent : new Intent[]{special, paper}) {
            LoadStateView state = AppHost.launch(EvaluationDetailsActivity.class, intent).findViewById(R.id.loadStateView);
            AppHost.waitUntil(() -> state.getType() == LoadStateView.TYPE.NONE);
        }
    }

    @Test
    public void finishesASpecialExercise() throws Exception {
        EvaluationDetailsActivity a = openWeatherExercise();
        ExamApi.Exam e = latest(server, user, 4, -1);
        int number = e.questionIds.size();
        // The counter shows the current question over the exam's size, starting at 1.
        assertEquals("1/" + number, ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        answerAll(server, a, e, new boolean[]{false, true, true, true});
        ZxExamEndActivity end = AppHost.follow(a, ZxExamEndActivity.class);
        TextView tv = end.findViewById(R.id.activity_zx_exam_end_middle_tv);
        AppHost.waitUntil(() -> tv.getText().toString().endsWith("再来一组"));
        // The exercise opened by openWeatherExercise is category 3, so the expected title is that
        // category's name followed by the fixed suffix.
        String title = server.exams.categories.get(3L) + "的专项答题";
        assertEquals("您在本组" + number + "道关于" + title + "中答对了" + (number - 1) + "题。再接再厉！再来一组", tv.getText().toString());
        // Only the first answer was wrong, so there is one mistake and it is that question that
        // lands in the error book.
        assertEquals(1, server.exams.mistakes(e));
        assertTrue(server.exams.book(user).contains(e.questionIds.get(0)));
        // “再来一组”：同一类别的新一组
        span(tv).onClick(tv);
        EvaluationDetailsActivity more = AppHost.follow(end, EvaluationDetailsActivity.class);
        // Another group of the same category is a new exam with the same title.
        assertTrue(waitForExam(server, user, more, 4).id != e.id);
        assertEquals(title, ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void reviewsTheErrorBookAndRemovesAQuestion() throws Exception {
        // Three error questions seeded for this user make two rows in the overview list.
        server.exams.addError(user, 101);
        server.exams.addError(user, 201);
        server.exams.addError(user, 202);
        ErrorQuestionOverviewActivity overview = AppHost.launch(ErrorQuestionOverviewActivityTwo.class,
                new Intent(RuntimeEnvironment.getApplication(), ErrorQuestionOverviewActivityTwo.class));
        ListView list = overview.findViewById(R.id.error_question_lv);
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Clicks the second row, position 1, whose questions the review exam then contains.
        list.performItemClick(null, 1, 1);
        EvaluationDetailsActivity a = AppHost.follow(overview, EvaluationDetailsActivity.class);
        ExamApi.Exam e = waitForExam(server, user, a, 5);
        // 201 答错仍留在错题本；在第二题上“移除错题”
        answer(server, a, e, false);
        ViewPager vp = a.findViewById(R.id.vp_evaluation);
        // The wrong answer moves the pager to the second question; the test waits for that page's
        // view before using the title menu.
        AppHost.waitUntil(() -> vp.getCurrentItem() == 1 && page(a).getView() != null);
        a.getTitleBarRightTv().performClick();
        confirm();
        // Removing the current question drops it from the pager, leaving one page and sending it
        // back to index 0.
        AppHost.waitUntil(() -> vp.getCurrentItem() == 0 && vp.getAdapter().getCount() == 1);
        assertFalse(server.exams.book(user).contains(202L));
        assertEquals("1/1", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        // The last remaining question is handed in without an answer, so the result counts one
        // reviewed and none right.
        a.findViewById(R.id.tv_next).performClick();
        confirm();
        CuoTiBenExamEndActivity end = AppHost.follow(a, CuoTiBenExamEndActivity.class);
        TextView tv = end.findViewById(R.id.activity_ctb_exam_end_middle_tv);
        AppHost.waitUntil(() -> tv.getText().toString().endsWith("再做一遍"));
        assertTrue(tv.getText().toString().contains("本次复习了1道试题，答对了0道试题，从错题本中成功移除了0道错题"));
        // “再做一遍”带上本类别（而非第一类）的错题总数
        span(tv).onClick(tv);
        Intent redo = waitForStart(end);
        assertEquals(2, redo.getIntExtra("cateGroy", -1));
        assertEquals(1, redo.getIntExtra("problemNumber", -1));
        // The redo intent carries this category's count, 2, rather than one from another category.
        assertEquals(2, redo.getIntExtra("numSum", -1));
    }

    /** 查看图片 on a picture option opens the photo viewer on that option, with every option's own picture. */
    @Test
    public void aPictureOptionOpensInThePhotoViewer() throws Exception {
        EvaluationDetailsActivity a = openWeatherExercise();
        ExamApi.Exam e = latest(server, user, 4, -1);
        ViewPager vp = a.findViewById(R.id.vp_evaluation);
        // Answers every question but the last one right, moving the pager to the last question,
        // which has picture options.
        for (int i = 1; i < e.questionIds.size(); i++) {
            answer(server, a, e, true);
            final int at = i;
            AppHost.waitUntil(() -> vp.getCurrentItem() == at && page(a).getView() != null);
        }
        GridView pictures = page(a).getView().findViewById(R.id.lv_horizontal_options);
        // The grid fills after layout, so the test waits until a second option view exists.
        AppHost.waitUntil(() -> pictures.getChildCount() > 1);
        pictures.getChildAt(1).findViewById(R.id.tv_see_picture).performClick();
        ShowPhotosAnimActivity viewer = AppHost.follow(a, ShowPhotosAnimActivity.class);
        ViewPager pages = viewer.findViewById(R.id.show_photos_ivp);
        // The viewer holds one page per option, four here, and opens on the tapped option's index,
        // 1.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        // The viewer's pictures are read from PhotoCache, where each option's own URL is kept in
        // option order.
        List<PictureBean> shown = PhotoCache.getMultipleTypePhotoBean().getLoadImageBeans();
        assertTrue(shown.get(0).getUrl().endsWith("/static/option_snow.png"));
        assertTrue(shown.get(1).getUrl().endsWith("/static/option_hail.png"));
    }

    @Test
    public void aMultipleChoiceCountsOnlyWithAllItsRightOptions() throws Exception {
        EvaluationDetailsActivity a = openPaper(3);
        ExamApi.Exam e = latest(server, user, 2, 3);
        ExamApi.Question q = server.exams.bank.get(e.questionIds.get(0));
        List<Integer> rights = new ArrayList<>();
        for (int i = 0; i < q.options.size(); i++) {
            // An option whose second element is 1 is a right option.
            if (q.options.get(i)[1] == 1) {
                rights.add(i);
            }
        }
        // The test needs a question with more than one right option.
        assertTrue(rights.size() > 1);
        LinearLayout options = page(a).getView().findViewById(R.id.ll_vertical_options);
        View next = a.findViewById(R.id.tv_next);
        View first = options.getChildAt(rights.get(0)).findViewById(R.id.ll_option);
        first.performClick();
        // Selecting one option enables next, and selecting it again clears it and disables next.
        assertTrue(next.isEnabled());
        first.performClick();
        assertFalse(next.isEnabled());
        // 只选一个正确项就交：记为答错
        first.performClick();
        next.performClick();
        ViewPager vp = a.findViewById(R.id.vp_evaluation);
        AppHost.waitUntil(() -> vp.getCurrentItem() == 1);
        // A single right option is recorded as its first element followed by an underscore, and
        // counts as a wrong answer.
        assertEquals(q.options.get(rights.get(0))[0] + "_", e.answers.get(q.id));
        // 回到上一题补全，再交一次
        a.findViewById(R.id.tv_pre).performClick();
        AppHost.waitUntil(() -> vp.getCurrentItem() == 0);
        // Going back keeps the first selection, so only the remaining right options are tapped
        // before handing it in again.
        for (int i = 1; i < rights.size(); i++) {
            options.getChildAt(rights.get(i)).findViewById(R.id.ll_option).performClick();
        }
        next.performClick();
        // The stored answer must now equal the question's full right answer.
        AppHost.waitUntil(() -> vp.getCurrentItem() == 1 && e.answers.get(q.id).equals(q.rightAnswer()));
        for (int i = 1; i < e.questionIds.size(); i++) {
            answer(server, a, e, false);
            final int at = i + 1;
            // On the last question the pager does not move, so the wait passes once the index
            // reaches the exam's size.
            AppHost.waitUntil(() -> at == e.questionIds.size() || vp.getCurrentItem() == at);
        }
        confirm();
        ExamEndActivity end = AppHost.follow(a, ExamEndActivity.class);
        // Only the completed multiple-choice question is right, so every other question is a
        // mistake.
        assertEquals(e.questionIds.size() - 1, server.exams.mistakes(e));
        assertEquals("本次测评共" + e.questionIds.size() + "题，答对1题。再考一次", resultText(end));
    }

    /** A question that comes without its options shows none: its page does not fail. */
    @Test
    public void aQuestionWithoutOptionsShowsNone() {
        // An EvaluationInfo with nothing set has no options; the test passes as long as commitNow
        // creates the fragment's view without throwing.
        EvaluationAnsweredInfo info = new EvaluationAnsweredInfo();
        info.setExamQuestions(new EvaluationInfo());
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EvaluationFragment.newInstanceByAnsweredData(info, false)).commitNow();
    }

    /** Opens the special exercise of the third category, 天气现象, whose last question has picture options (EvaluationOptionAdpater). */
    private EvaluationDetailsActivity openWeatherExercise() throws Exception {
        ZxExamActivity zx = AppHost.launch(ZxExamActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZxExamActivity.class));
        RecyclerView grid = zx.findViewById(R.id.zx_exam_recylerview);
        AppHost.waitUntil(() -> grid.getChildCount() > 2);
        // The third grid item, index 2, is the category whose exercise ends with picture options.
        grid.getChildAt(2).findViewById(R.id.zuan_xiang_item_image).performClick();
        EvaluationDetailsActivity a = AppHost.follow(zx, EvaluationDetailsActivity.class);
        waitForExam(server, user, a, 4);
        return a;
    }

    /** Opens the index-th paper card of the evaluation list. */
    private EvaluationDetailsActivity openPaper(int index) throws Exception {
        ObserveMoreActivity more = AppHost.launch(ObserveMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ObserveMoreActivity.class).putExtra("type", PageType.OBSERVE_EVALUATION));
        RecyclerView list = more.findViewById(R.id.pageable_recycler);
        AppHost.waitUntil(() -> list.getChildCount() > index);
        // The card at list position index is expected to open the paper stored under that same id,
        // as the title check below shows.
        list.getChildAt(index).performClick();
        EvaluationDetailsActivity a = AppHost.follow(more, EvaluationDetailsActivity.class);
        waitForExam(server, user, a, 2);
        assertEquals(server.exams.papers.get((long) index).title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        return a;
    }

    /** Takes the first paper of the list, answering its questions as given. */
    private ExamEndActivity takePaper(boolean[] rights) throws Exception {
        // Paper 1 has four questions, matching the four answers passed by the tests.
        EvaluationDetailsActivity a = openPaper(1);
        answerAll(server, a, latest(server, user, 2, 1), rights);
        return AppHost.follow(a, ExamEndActivity.class);
    }

    public static String resultText(ExamEndActivity end) throws Exception {
        TextView tv = end.findViewById(R.id.exam_end_middle_tv);
        // The result text arrives asynchronously; the prefix shows it has been filled.
        AppHost.waitUntil(() -> tv.getText().toString().startsWith("本次测评共"));
        return tv.getText().toString();
    }

    public static ClickableSpan span(TextView tv) {
        CharSequence text = tv.getText();
        // Returns the first ClickableSpan; it throws if the text is not Spanned or has no such
        // span.
        return ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class)[0];
    }

    public static Intent waitForStart(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // Polls the started list, which consumes entries, so the first intent found is returned
        // and later checks see only newer starts.
        AppHost.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The user's newest exam of the given kind, once the screen shows its first question. */
    public static ExamApi.Exam waitForExam(StubServer server, Store.User user, Activity a, int kind) throws Exception {
        ViewPager vp = a.findViewById(R.id.vp_evaluation);
        // The adapter and the first page's view must both exist before the exam can be looked up
        // and answered.
        AppHost.waitUntil(() -> vp.getAdapter() != null && page(a).getView() != null);
        return latest(server, user, kind, -1);
    }

    public static EvaluationFragment page(Activity a) {
        ViewPager vp = a.findViewById(R.id.vp_evaluation);
        // Returns the adapter's fragment for the current item; callers wait for its view before
        // searching it.
        return (EvaluationFragment) ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem());
    }

    /** Answers each question in turn (right or wrong as given) and hands the paper in. */
    public static void answerAll(StubServer server, Activity a, ExamApi.Exam e, boolean[] rights) throws Exception {
        ViewPager vp = a.findViewById(R.id.vp_evaluation);
        for (int i = 0; i < rights.length; i++) {
            answer(server, a, e, rights[i]);
            // No wait follows the last answer, because the pager does not move there and the
            // hand-in dialog comes next.
            if (i + 1 < rights.length) {
                final int at = i + 1;
                AppHost.waitUntil(() -> vp.getCurrentItem() == at && page(a).getView() != null);
            }
        }
        confirm();
    }

    /** Taps the right options of the shown question (or its first wrong one), then next. */
    public static void answer(StubServer server, Activity a, ExamApi.Exam e, boolean right) {
        ViewPager vp = a.findViewById(R.id.vp_evaluation);
        // The pager's current index picks the question from the exam's question id list, so the
        // pages must be in that order.
        ExamApi.Question q = server.exams.bank.get(e.questionIds.get(vp.getCurrentItem()));
        LinearLayout options = page(a).getView().findViewById(R.id.ll_vertical_options);
        GridView pictures = page(a).getView().findViewById(R.id.lv_horizontal_options);
        for (int i = 0; i < q.options.size(); i++) {
            // For a right answer every right option is tapped; for a wrong one the first wrong
            // option is tapped and the loop stops.
            if ((q.options.get(i)[1] == 1) == right) {
                // Text options sit in the vertical layout and picture options in the grid; the
                // layout is used when it has children.
                if (options.getChildCount() > 0) {
                    options.getChildAt(i).findViewById(R.id.ll_option).performClick();
                } else {
                    pictures.getChildAt(i).findViewById(R.id.rl_item_option).performClick();
                }
                if (!right) {
                    break;
                }
            }
        }
        View next = a.findViewById(R.id.tv_next);
        assertTrue(next.isEnabled());
        next.performClick();
    }

    public static void confirm() throws Exception {
        // The hand-in confirmation dialog opens asynchronously, so the test waits until it is
        // showing before clicking its positive button.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_confirm_positive).performClick();
    }

    /** The user's newest exam of the kind, on the given paper unless paperId is -1. */
    public static ExamApi.Exam latest(StubServer server, Store.User user, int kind, long paperId) {
        // Keeps the last matching exam in the map's iteration order and returns null when none
        // matches; -1 for paperId matches any paper.
        ExamApi.Exam found = null;
        for (ExamApi.Exam e : server.exams.exams.values()) {
            if (e.userId == user.id && e.kind == kind && (paperId == -1 || e.paperId == paperId)) {
                found = e;
            }
        }
        return found;
    }
}
