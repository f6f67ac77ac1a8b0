/*
 * Runs the combined-test screen ZongheExamActivity and the single-category screen ZxExamActivity
 * against the test server, with one signed-in user per test. Tests pick categories and levels in
 * the grids through tapItem and follow the screens that start. They then compare what is shown
 * with the exam, paper and question bank the server recorded. Answering and waiting for the exam
 * reuse helpers from EvaluationDetailsActivityTest. The last two tests change the server, by
 * clearing its bank or making two endpoints fail, to check the toasts and that failed loads leave
 * the screens as they were.
 */
package com.zendarix.guatian.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendarix.guatian.AppHost;
import com.zendarix.guatian.R;
import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.activity.AbilityActivity;
import com.zendarix.guatian.activity.AlreadyExamActivity;
import com.zendarix.guatian.activity.EvaluationDetailsActivity;
import com.zendarix.guatian.activity.ExamEndActivity;
import com.zendarix.guatian.activity.ZxExamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ExamApi;
import stubserver.Store;
import stubserver.StubServer;

import static com.zendarix.guatian.activity.EvaluationDetailsActivityTest.answerAll;
import static com.zendarix.guatian.activity.EvaluationDetailsActivityTest.page;
import static com.zendarix.guatian.activity.EvaluationDetailsActivityTest.waitForExam;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The combined test: a paper from chosen categories, the one-click test and its records. */
@RunWith(RobolectricTestRunner.class)
public class ZongheExamActivityTest extends ServerTest {
    /**
     * The signed-in candidate, needed to find that user's exams on the server.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        user = AppHost.signIn(server, "考生");
    }

    @Test
    public void beginsAPaperFromChosenCategoriesAndLevels() throws Exception {
        ZongheExamActivity z = open(ZongheExamActivity.class);
        // Rows 0 and 1 stand for the categories with ids 1 and 2, as the expected title below
        // assumes.
        tapItem(z, R.id.zong_he_exam_recylerview, 0, R.id.zonghe_item_image);
        tapItem(z, R.id.zong_he_exam_recylerview, 1, R.id.zonghe_item_image);
        z.findViewById(R.id.zong_he_nanyi_a_img).performClick();
        z.findViewById(R.id.zong_he_nanyi_b_img).performClick();
        // With two categories and two levels chosen, the begin button must be enabled.
        assertTrue(z.findViewById(R.id.zonghe_begin_exam_button).isEnabled());
        z.findViewById(R.id.zonghe_begin_exam_button).performClick();
        EvaluationDetailsActivity a = AppHost.follow(z, EvaluationDetailsActivity.class);
        ExamApi.Exam e = waitForExam(server, user, a, 2);
        // The title joins the two category names, so picking categories 1 and 2 gives the name of
        // 1, then 和, then the name of 2, then the suffix, both on screen and on the stored paper.
        String title = server.exams.categories.get(1L) + "和" + server.exams.categories.get(2L) + "的综合答题";
        assertEquals(title, ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(title, server.exams.papers.get(e.paperId).title);
        // The counter starts at the first question out of however many the server put in the exam.
        assertEquals("1/" + e.questionIds.size(), ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        ExamApi.Question first = server.exams.bank.get(e.questionIds.get(0));
        // The first question comes only from the chosen categories, ids 1 or 2.
        assertTrue(first.categoryId <= 2);
        TextView shown = page(a).getView().findViewById(R.id.tv_evaluation_title);
        assertTrue(shown.getText().toString().contains(first.title));
    }

    @Test
    public void oneClickTestCountsInTheRecordsAndTheAbility() throws Exception {
        ZongheExamActivity z = open(ZongheExamActivity.class);
        TextView taken = z.findViewById(R.id.zonghe_exam_num);
        // Waits for the server's count of taken tests, which must start at 0 for the new user.
        AppHost.waitUntil(() -> "0".equals(taken.getText().toString()));
        z.findViewById(R.id.zonghe_begin_yijian_ly).performClick();
        EvaluationDetailsActivity a = AppHost.follow(z, EvaluationDetailsActivity.class);
        ExamApi.Exam e = waitForExam(server, user, a, 2);
        // Ten answers, seven right and then three wrong; the server's own mistake count is used
        // below rather than these flags.
        answerAll(server, a, e, new boolean[]{true, true, true, true, true, true, true, false, false, false});
        AppHost.follow(a, ExamEndActivity.class);
        // Finishing the test raises the count on the combined screen to 1.
        AppHost.waitUntil(() -> "1".equals(taken.getText().toString()));
        int number = e.questionIds.size();
        // For example, with 10 questions and 3 mistakes, right is 7.
        int right = number - server.exams.mistakes(e);

        z.findViewById(R.id.zonghe_exam_ability_ly).performClick();
        AbilityActivity ability = AppHost.follow(z, AbilityActivity.class);
        TextView level = ability.findViewById(R.id.ability_level_tv);
        AppHost.waitUntil(() -> level.getText().length() > 0);
        assertEquals(String.valueOf(number), ((TextView) ability.findViewById(R.id.ability_number_tv)).getText().toString());
        assertEquals(String.valueOf(right), ((TextView) ability.findViewById(R.id.ability_right_tv)).getText().toString());
        // The rate uses integer division: 7 right of 10 gives 7 * 100 / 10 = 70, shown as 70%.
        assertEquals(right * 100 / number + "%", ((TextView) ability.findViewById(R.id.ability_rate_tv)).getText().toString());

        z.findViewById(R.id.zonghe_exam_num_ly).performClick();
        AlreadyExamActivity records = AppHost.follow(z, AlreadyExamActivity.class);
        RecyclerView list = records.findViewById(R.id.pageable_recycler);
        // Waits until the list holds more than one item and its last one is bound; that last row
        // is checked as the test just taken.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                && list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        View row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        // The row shows right over total, for example 7/10.
        assertEquals(right + "/" + number, ((TextView) row.findViewById(R.id.item_already_exam_left_num)).getText().toString());
        row.performClick();
        EvaluationDetailsActivity review = AppHost.follow(records, EvaluationDetailsActivity.class);
        waitForExam(server, user, review, 2);
        // Reviewing the record opens the same exam, and one tap on next must move the counter to 2
        // of the total.
        review.findViewById(R.id.tv_next).performClick();
        TextView counter = review.findViewById(R.id.tv_number);
        AppHost.waitUntil(() -> ("2/" + number).equals(counter.getText().toString()));
    }

    @Test
    public void aCategoryWithoutQuestionsShowsTheToast() throws Exception {
        ZxExamActivity zx = open(ZxExamActivity.class);
        tapItem(zx, R.id.zx_exam_recylerview, 4, R.id.zuan_xiang_item_image);
        // Position 4 is a category with no questions; on the single-category screen, tapping it
        // alone brings the toast.
        AppHost.waitUntil(() -> "您选择的此类型暂时没有题".equals(ShadowToast.getTextOfLatestToast()));

        ZongheExamActivity z = open(ZongheExamActivity.class);
        tapItem(z, R.id.zong_he_exam_recylerview, 4, R.id.zonghe_item_image);
        z.findViewById(R.id.zonghe_begin_exam_button).performClick();
        // Checked at once, without waiting: with no level chosen, the screen shows this toast
        // before any request.
        assertEquals("请您选择题目难易程度", ShadowToast.getTextOfLatestToast());
        z.findViewById(R.id.zong_he_nanyi_a_img).performClick();
        z.findViewById(R.id.zonghe_begin_exam_button).performClick();
        // With a level chosen the request goes out, and the empty result shows the no-questions
        // toast.
        AppHost.waitUntil(() -> "对不起,题库中暂时没有您想要的题".equals(ShadowToast.getTextOfLatestToast()));

        // the one-click test, with no question in the bank at all
        server.exams.bank.clear();
        // The toast from the step above has the same text, so it is reset; otherwise the wait
        // would pass at once.
        ShadowToast.reset();
        z.findViewById(R.id.zonghe_begin_yijian_ly).performClick();
        AppHost.waitUntil(() -> "对不起,题库中暂时没有您想要的题".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void errorAnswersLeaveTheScreensAsTheyWere() throws Exception {
        // Answers 500 with a failure body for both lists the screens load at start.
        StubServer.Handler down = r -> new StubServer.Status(500, StubServer.fail(500, "down"));
        server.override("GET", "/rest/examQuestionCategory/find", down);
        server.override("GET", "/rest/exam/countExam", down);
        ZxExamActivity zx = open(ZxExamActivity.class);
        ZongheExamActivity z = open(ZongheExamActivity.class);
        // The count text is read before the failure arrives, to show later that it stayed
        // unchanged.
        String count = ((TextView) z.findViewById(R.id.zonghe_exam_num)).getText().toString();
        // Both screens request the categories, so the wait needs two such log entries plus the
        // count request.
        AppHost.waitUntil(() -> server.log.stream().filter("GET /rest/examQuestionCategory/find"::equals).count() == 2
                && server.log.contains("GET /rest/exam/countExam"));
        AppHost.quiet(server);
        // Failed loads must not give either grid an adapter.
        assertNull(((RecyclerView) zx.findViewById(R.id.zx_exam_recylerview)).getAdapter());
        assertNull(((RecyclerView) z.findViewById(R.id.zong_he_exam_recylerview)).getAdapter());
        assertEquals(count, ((TextView) z.findViewById(R.id.zonghe_exam_num)).getText().toString());
    }

    /**
     * Launches the screen with an explicit intent built on the application context.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return AppHost.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Taps a view of the grid's row at the position, once the list has loaded it. */
    private static void tapItem(Activity a, int gridId, int position, int viewId) throws Exception {
        RecyclerView grid = a.findViewById(gridId);
        // Waits until the adapter holds the position, then scrolls so the row gets bound; a row
        // off screen has no view holder.
        AppHost.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > position);
        grid.scrollToPosition(position);
        AppHost.waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }
}
