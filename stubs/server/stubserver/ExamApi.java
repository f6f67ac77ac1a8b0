package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import stubserver.Store.User;

import static stubserver.AuthApi.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in back end (not the real service): exams. A question bank (ExamData), papers made from
 * chosen categories and levels, answers checked against the right options, scores and mistakes,
 * the error book, taken papers, retakes and the user's ability.
 */
public class ExamApi {
    /** Session kinds. */
    static final int PAPER = 2, SPECIAL = 4, ERROR_BOOK = 5;

    public static class Question {
        public long id;
        public long categoryId;
        int type;
        int level;
        int points;
        public String title;
        String analyse;
        public final List<long[]> options = new ArrayList<>(); // {optionId, correct}
        final List<String> texts = new ArrayList<>();
        /** option picture names (null for text-only options) */
        final List<String> pictures = new ArrayList<>();

        /** The right option ids joined as the app sends answers: "5_7_". */
        public String rightAnswer() {
            StringBuilder sb = new StringBuilder();
            for (long[] o : options) {
                if (o[1] == 1) {
                    sb.append(o[0]).append('_');
                }
            }
            return sb.toString();
        }
    }

    public static class Paper {
        public long id;
        public String title;
        int type;
        String levels;
        public long[] questionIds;
        public long ownerId;
    }

    public static class Exam {
        public long id;
        public long userId;
        public long paperId;
        public int kind;
        long categoryId;
        String title;
        public List<Long> questionIds = new ArrayList<>();
        public final Map<Long, String> answers = new LinkedHashMap<>();
        final Map<Long, Long> answerTimes = new HashMap<>();
        public boolean finished;
        long startTime = System.currentTimeMillis();
        long endTime;
    }

    private final Store store;
    public final Map<Long, Question> bank = new LinkedHashMap<>();
    public final Map<Long, String> categories = new LinkedHashMap<>();
    public final Map<Long, Paper> papers = new LinkedHashMap<>();
    public final Map<Long, Exam> exams = new LinkedHashMap<>();
    /** user id -> question ids in the error book, in the order they went in */
    final Map<Long, LinkedHashSet<Long>> errorBook = new HashMap<>();
    /** user id -> category id -> how many times a question of it went into the book */
    final Map<Long, Map<Long, Integer>> errorTotals = new HashMap<>();

    public ExamApi(StubServer server) {
        this.store = server.store;
        load();
        server.route("GET", "/rest/examQuestionCategory/find", r -> ok(categoryList(r)));
        server.route("GET", "/rest/examPaper/findList", r -> ok(Store.page(paperCards(r, -1, Store.intParam(r, "status", 0)), r)));
        server.route("GET", "/rest/exam/findList", r -> ok(Store.page(paperCards(r, Store.intParam(r, "type", -1), 0), r)));
        server.route("POST", "/rest/examPaper/addPaper/{ids}/{levels}/{count}", this::addPaper);
        server.route("GET", "/rest/exam/firstAnswer", this::firstAnswer);
        server.route("POST", "/rest/exam/startAnswer", this::startAnswer);
        server.route("POST", "/rest/examItem/nextQuestions", r -> next(r, false));
        server.route("POST", "/rest/examItem/specialNextQuestions/{type}/{category}", r -> next(r, true));
        server.route("POST", "/rest/exam/endAnswer", r -> ok(result(end(r))));
        server.route("POST", "/rest/exam/endSpecialAnswer", this::endSpecial);
        server.route("GET", "/rest/exam/special/{type}/{paperId}/{category}", this::special);
        server.route("GET", "/rest/exam/examOnceAgain/{examId}", this::again);
        server.route("GET", "/rest/exam/selectExam/{category}", this::selectExam);
        server.route("GET", "/rest/exam/countExam", r -> ok(taken(store.require(r)).size()));
        server.route("GET", "/rest/exam/findPaperList", r -> ok(Store.page(takenCards(store.require(r)), r)));
        server.route("GET", "/rest/examItem/selectExamItem", this::review);
        server.route("GET", "/rest/examQuestionWorng/selectCount", this::errorOverview);
        server.route("GET", "/rest/examQuestionWorng/{questionId}", this::removeError);
        server.route("GET", "/rest/examItem/selectUsreCapacity", this::ability);
    }

    private void load() {
        for (Object[] c : ExamData.CATEGORIES) {
            categories.put((Long) c[0], (String) c[1]);
        }
        for (Object[] row : ExamData.QUESTIONS) {
            Question q = new Question();
            q.id = (Long) row[0];
            q.categoryId = (Long) row[1];
            q.type = (Integer) row[2];
            q.level = (Integer) row[3];
            q.points = (Integer) row[4];
            q.title = (String) row[5];
            q.analyse = (String) row[6];
            for (int i = 7; i < row.length; i++) {
                String t = (String) row[i];
                boolean right = t.startsWith("*");
                q.options.add(new long[]{q.id * 10 + (i - 6), right ? 1 : 0});
                String[] parts = (right ? t.substring(1) : t).split("\\|");
                q.texts.add(parts[0]);
                q.pictures.add(parts.length > 1 ? parts[1] : null);
            }
            bank.put(q.id, q);
        }
        for (Object[] row : ExamData.PAPERS) {
            Paper p = new Paper();
            p.id = (Long) row[0];
            p.title = (String) row[1];
            p.type = (Integer) row[2];
            p.levels = String.valueOf(row[3]);
            p.questionIds = (long[]) row[4];
            papers.put(p.id, p);
        }
    }

    // ---- views ----

    private List<Object> categoryList(StubServer.Request r) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Long, String> e : categories.entrySet()) {
            l.add(Store.map("id", e.getKey(), "name", e.getValue(),
                    "imageUrl", Store.hostUrl(r) + "/static/category_" + e.getKey() + ".png", "checked", false));
        }
        return l;
    }

    /** A question as EvaluationInfo; the right options show only when reveal is set. */
    private Map<String, Object> question(StubServer.Request r, Question q, boolean reveal) {
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < q.options.size(); i++) {
            long[] o = q.options.get(i);
            String picture = q.pictures.get(i) == null ? null : Store.hostUrl(r) + "/static/option_" + q.pictures.get(i) + ".png";
            options.add(Store.map("id", o[0], "content", q.texts.get(i), "picture", picture,
                    "correct", reveal ? (int) o[1] : 0, "selected", false, "answered", false));
        }
        return Store.map("id", q.id, "categoryId", q.categoryId, "type", q.type, "difficultyLevel", q.level,
                "title", q.title, "points", q.points, "analyse", q.analyse, "list", options);
    }

    /** One step of a session as EvaluationAnsweredInfo; the question is null past the end. */
    private Map<String, Object> item(StubServer.Request r, Exam e, Question q, boolean reveal) {
        String userAnswer = q == null ? null : e.answers.get(q.id);
        return Store.map("id", q == null ? 0 : e.id * 1000 + e.questionIds.indexOf(q.id),
                "userId", e.userId, "examId", e.id, "problemId", q == null ? 0 : q.id,
                "rightAnswer", reveal && q != null ? q.rightAnswer() : null,
                "userAnswer", userAnswer,
                "status", userAnswer == null ? 0 : same(userAnswer, q.rightAnswer()) ? 1 : 2,
                "creationTime", q == null ? e.startTime : e.answerTimes.getOrDefault(q.id, e.startTime),
                "allNumber", e.questionIds.size(),
                "examQuestions", q == null ? null : question(r, q, reveal));
    }

    /** Cards for the evaluation lists: each paper with the caller's open exam on it as paperId. */
    private List<Object> paperCards(StubServer.Request r, int type, int level) {
        User u = store.require(r);
        List<Object> l = new ArrayList<>();
        for (Paper p : papers.values()) {
            if (p.ownerId != 0 || (type >= 0 && p.type != type) || (level > 0 && !p.levels.contains(String.valueOf(level)))) {
                continue;
            }
            Exam open = openExam(u, p);
            l.add(Store.map("id", p.id, "title", p.title, "description", describe(p),
                    "coverInfo", Store.picture(r, "paper_" + p.id), "cover", Store.hostUrl(r) + "/static/paper_" + p.id + ".png",
                    "type", p.type, "itemType", PAPER, "problemNumber", p.questionIds.length,
                    "paperId", open.id, "favorite", false, "creationTime", open.startTime));
        }
        return l;
    }

    private String describe(Paper p) {
        Set<String> names = new LinkedHashSet<>();
        for (long id : p.questionIds) {
            names.add(categories.get(bank.get(id).categoryId));
        }
        return String.join("、", names) + " · 共" + p.questionIds.length + "题";
    }

    // ---- sessions ----

    private Exam newExam(User u, int kind, long paperId, String title, List<Long> questionIds) {
        Exam e = new Exam();
        e.id = store.nextId();
        e.userId = u.id;
        e.kind = kind;
        e.paperId = paperId;
        e.title = title;
        e.questionIds = new ArrayList<>(questionIds);
        exams.put(e.id, e);
        return e;
    }

    private Exam openExam(User u, Paper p) {
        Exam found = null;
        for (Exam e : exams.values()) {
            if (e.userId == u.id && e.paperId == p.id && e.kind == PAPER && !e.finished) {
                found = e;
            }
        }
        if (found == null) {
            List<Long> ids = new ArrayList<>();
            for (long id : p.questionIds) {
                ids.add(id);
            }
            found = newExam(u, PAPER, p.id, p.title, ids);
        }
        return found;
    }

    private Exam exam(User u, long id) {
        Exam e = exams.get(id);
        if (e == null || e.userId != u.id) {
            throw Store.refuse("没有这次测评");
        }
        return e;
    }

    /** examPaper/addPaper/{categories}/{levels}/{count}: "0" means any; answers "paperId_examId". */
    private Object addPaper(StubServer.Request r) {
        User u = store.require(r);
        Set<Long> cats = ids(r.param("ids"));
        Set<Long> levels = ids(r.param("levels"));
        int count = Math.max(1, Store.intParam(r, "count", 10));
        List<Long> pool = new ArrayList<>();
        for (Question q : bank.values()) {
            if ((cats.isEmpty() || cats.contains(q.categoryId)) && (levels.isEmpty() || levels.contains((long) q.level))) {
                pool.add(q.id);
            }
        }
        if (pool.isEmpty()) {
            return ok("");
        }
        Random random = new Random(u.id * 31 + papers.size());
        Collections.shuffle(pool, random);
        // The app counts on {count} questions: a short paper is filled up from the chosen
        // categories' other levels, then from the rest of the bank.
        List<Long> more = new ArrayList<>();
        List<Long> rest = new ArrayList<>();
        for (Question q : bank.values()) {
            if (!pool.contains(q.id)) {
                (cats.isEmpty() || cats.contains(q.categoryId) ? more : rest).add(q.id);
            }
        }
        Collections.shuffle(more, random);
        Collections.shuffle(rest, random);
        pool.addAll(more);
        pool.addAll(rest);
        List<Long> chosen = pool.subList(0, Math.min(count, pool.size()));
        Paper p = new Paper();
        p.id = store.nextId();
        p.ownerId = u.id;
        p.type = 1;
        JsonObject b = r.text().isEmpty() ? null : r.json();
        p.title = str(b, "title") != null ? str(b, "title") : "综合测试";
        p.levels = levels.isEmpty() ? "1_2_3_4" : join(levels);
        p.questionIds = new long[chosen.size()];
        for (int i = 0; i < chosen.size(); i++) {
            p.questionIds[i] = chosen.get(i);
        }
        papers.put(p.id, p);
        Exam e = newExam(u, PAPER, p.id, p.title, chosen);
        return ok(p.id + "_" + e.id);
    }

    /** exam/firstAnswer?paperId: the first question of the caller's open exam on that paper. */
    private Object firstAnswer(StubServer.Request r) {
        User u = store.require(r);
        long paperId = Store.longParam(r, "paperId", -1);
        Paper p = papers.get(paperId);
        Exam e;
        if (p != null) {
            e = openExam(u, p);
        } else {
            e = exam(u, paperId); // an exam id works too
        }
        return ok(item(r, e, bank.get(e.questionIds.get(0)), false));
    }

    private Object startAnswer(StubServer.Request r) {
        User u = store.require(r);
        JsonObject b = r.json();
        Paper p = papers.get(Long.parseLong(str(b, "id")));
        if (p == null) {
            return fail(-2, "没有这份试卷");
        }
        Exam e = openExam(u, p);
        return ok(Store.map("id", e.id, "problemId", p.questionIds[0], "answer", null, "categoryId", 0));
    }

    /** Records the answer to one question and answers with the following one. */
    private Object next(StubServer.Request r, boolean special) {
        User u = store.require(r);
        JsonObject b = r.json();
        Exam e = exam(u, Long.parseLong(str(b, "id")));
        if (e.finished) {
            return fail(-2, "本次测评已结束");
        }
        long qid = Long.parseLong(str(b, "problemId"));
        Question q = bank.get(qid);
        int at = e.questionIds.indexOf(qid);
        if (q == null || at < 0) {
            return fail(-2, "题目不在本次测评中");
        }
        String answer = str(b, "answer");
        if (answer != null && !answer.isEmpty()) {
            e.answers.put(qid, answer);
            e.answerTimes.put(qid, System.currentTimeMillis());
            boolean right = same(answer, q.rightAnswer());
            if (e.kind == ERROR_BOOK) {
                // A question answered right in review leaves the book.
                if (right) {
                    book(u).remove(qid);
                } else {
                    book(u).add(qid);
                }
            } else if (special && !right) {
                addError(u, q);
            }
        }
        Question following = at + 1 < e.questionIds.size() ? bank.get(e.questionIds.get(at + 1)) : q;
        return ok(item(r, e, following, e.kind == ERROR_BOOK));
    }

    private Exam end(StubServer.Request r) {
        User u = store.require(r);
        Exam e = exam(u, Long.parseLong(str(r.json(), "id")));
        if (!e.finished) {
            e.finished = true;
            e.endTime = System.currentTimeMillis();
            if (e.kind == PAPER) {
                for (Long qid : e.questionIds) {
                    String a = e.answers.get(qid);
                    if (a == null || !same(a, bank.get(qid).rightAnswer())) {
                        addError(u, bank.get(qid));
                    }
                }
                int score = score(e);
                store.addPoints(u, Math.max(1, score / 10), "完成测评：" + e.title);
            }
        }
        return e;
    }

    private Object endSpecial(StubServer.Request r) {
        Exam e = end(r);
        return ok(Store.map("result", e.questionIds.size() - mistakes(e)));
    }

    private Map<String, Object> result(Exam e) {
        int number = e.kind == PAPER ? e.questionIds.size() : e.answers.size();
        int stillInBook = 0;
        if (e.kind == ERROR_BOOK) {
            LinkedHashSet<Long> book = book(store.user(e.userId));
            for (Long qid : e.answers.keySet()) {
                if (book.contains(qid)) {
                    stillInBook++;
                }
            }
        }
        return Store.map("number", number, "mistakes", mistakes(e), "removeNumber", stillInBook, "score", score(e),
                "examId", e.id, "title", e.title);
    }

    public int mistakes(Exam e) {
        int n = 0;
        for (Long qid : e.kind == PAPER ? e.questionIds : new ArrayList<>(e.answers.keySet())) {
            String a = e.answers.get(qid);
            if (a == null || !same(a, bank.get(qid).rightAnswer())) {
                n++;
            }
        }
        return n;
    }

    private int score(Exam e) {
        int total = 0;
        int got = 0;
        for (Long qid : e.questionIds) {
            Question q = bank.get(qid);
            total += q.points;
            String a = e.answers.get(qid);
            if (a != null && same(a, q.rightAnswer())) {
                got += q.points;
            }
        }
        return total == 0 ? 0 : Math.round(got * 100f / total);
    }

    /**
     * exam/special/{type}/{paperId}/{category}: type 2 is a special exercise on question category
     * {paperId}; type 4 reviews the error book's questions of {category}, at most {paperId} of them.
     */
    private Object special(StubServer.Request r) {
        User u = store.require(r);
        int type = Store.intParam(r, "type", 2);
        List<Long> ids = new ArrayList<>();
        Exam e;
        if (type == 4) {
            long cat = Store.longParam(r, "category", 0);
            int max = Store.intParam(r, "paperId", 10);
            for (Long qid : book(u)) {
                if ((cat == 0 || bank.get(qid).categoryId == cat) && ids.size() < max) {
                    ids.add(qid);
                }
            }
            e = newExam(u, ERROR_BOOK, 0, categories.get(cat), ids);
            e.categoryId = cat;
        } else {
            long cat = Store.longParam(r, "paperId", 0);
            List<Long> fresh = new ArrayList<>();
            List<Long> done = new ArrayList<>();
            for (Question q : bank.values()) {
                if (q.categoryId == cat) {
                    (answeredRight(u, q.id) ? done : fresh).add(q.id);
                }
            }
            // Questions not yet answered right come first.
            ids.addAll(fresh);
            ids.addAll(done);
            if (ids.size() > 10) {
                ids = ids.subList(0, 10);
            }
            e = newExam(u, SPECIAL, 0, categories.get(cat), ids);
            e.categoryId = cat;
        }
        return ok(item(r, e, ids.isEmpty() ? null : bank.get(ids.get(0)), e.kind == ERROR_BOOK));
    }

    private boolean answeredRight(User u, long qid) {
        for (Exam e : exams.values()) {
            String a = e.userId == u.id ? e.answers.get(qid) : null;
            if (a != null && same(a, bank.get(qid).rightAnswer())) {
                return true;
            }
        }
        return false;
    }

    private Object again(StubServer.Request r) {
        User u = store.require(r);
        Exam old = exam(u, Store.longParam(r, "examId", -1));
        Exam e = newExam(u, PAPER, old.paperId, old.title, old.questionIds);
        return ok(item(r, e, bank.get(e.questionIds.get(0)), false));
    }

    private Object selectExam(StubServer.Request r) {
        User u = store.require(r);
        return ok(result(exam(u, Store.longParam(r, "id", -1))));
    }

    private List<Exam> taken(User u) {
        List<Exam> l = new ArrayList<>();
        for (Exam e : exams.values()) {
            if (e.userId == u.id && e.kind == PAPER && e.finished) {
                l.add(e);
            }
        }
        return Store.reversed(l);
    }

    private List<Object> takenCards(User u) {
        List<Object> l = new ArrayList<>();
        for (Exam e : taken(u)) {
            Set<Long> levels = new TreeSet<>();
            for (Long qid : e.questionIds) {
                levels.add((long) bank.get(qid).level);
            }
            l.add(Store.map("id", e.id, "paperId", e.paperId, "questionCategory", e.title,
                    "difficultyLevel", join(levels), "number", e.questionIds.size(), "mistakes", mistakes(e),
                    "endTime", String.valueOf(e.endTime), "score", score(e)));
        }
        return l;
    }

    /** examItem/selectExamItem: a finished exam's questions with the user's and the right answers. */
    private Object review(StubServer.Request r) {
        User u = store.require(r);
        Exam e = exam(u, Store.longParam(r, "examId", -1));
        long after = Store.longParam(r, "problemId", 0);
        int at = after == 0 ? 0 : e.questionIds.indexOf(after) + 1;
        if (at <= 0 && after != 0 || at >= e.questionIds.size()) {
            return fail(-2, "已经是最后一题");
        }
        return ok(item(r, e, bank.get(e.questionIds.get(at)), true));
    }

    // ---- error book ----

    public LinkedHashSet<Long> book(User u) {
        return errorBook.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
    }

    /** Puts a question of the bank into the user's error book, as a wrong answer would. */
    public void addError(User u, long questionId) {
        addError(u, bank.get(questionId));
    }

    private void addError(User u, Question q) {
        if (book(u).add(q.id)) {
            errorTotals.computeIfAbsent(u.id, k -> new HashMap<>()).merge(q.categoryId, 1, Integer::sum);
        }
    }

    private Object errorOverview(StubServer.Request r) {
        User u = store.require(r);
        Map<Long, Integer> totals = errorTotals.getOrDefault(u.id, Collections.emptyMap());
        List<Object> l = new ArrayList<>();
        for (Map.Entry<Long, String> c : categories.entrySet()) {
            int now = 0;
            for (Long qid : book(u)) {
                if (bank.get(qid).categoryId == c.getKey()) {
                    now++;
                }
            }
            if (now > 0 || totals.containsKey(c.getKey())) {
                l.add(Store.map("id", c.getKey(), "name", c.getValue(), "number", now,
                        "count", totals.getOrDefault(c.getKey(), now)));
            }
        }
        return ok(l);
    }

    private Object removeError(StubServer.Request r) {
        User u = store.require(r);
        long qid = Store.longParam(r, "questionId", -1);
        if (!book(u).remove(qid)) {
            return fail(-2, "错题本中没有这道题");
        }
        return ok(true);
    }

    /** The caller's answers over all exams: counts, accuracy and a level from it. */
    private Object ability(StubServer.Request r) {
        User u = store.require(r);
        int answered = 0;
        int right = 0;
        for (Exam e : exams.values()) {
            if (e.userId != u.id) {
                continue;
            }
            for (Map.Entry<Long, String> a : e.answers.entrySet()) {
                answered++;
                if (same(a.getValue(), bank.get(a.getKey()).rightAnswer())) {
                    right++;
                }
            }
        }
        int accuracy = answered == 0 ? 0 : Math.round(right * 100f / answered);
        String level = answered == 0 ? "暂无" : accuracy >= 90 ? "A" : accuracy >= 75 ? "B" : accuracy >= 60 ? "C" : "D";
        return ok(Store.map("number", answered, "mistakes", answered - right, "level", level));
    }

    // ---- helpers ----

    /** Compares two answers such as "5_7_" and "7_5" as sets of option ids. */
    static boolean same(String a, String b) {
        return ids(a).equals(ids(b));
    }

    static Set<Long> ids(String s) {
        Set<Long> set = new TreeSet<>();
        if (s != null) {
            for (String p : s.split("[_,]")) {
                if (!p.trim().isEmpty() && !"0".equals(p.trim())) {
                    set.add(Long.parseLong(p.trim()));
                }
            }
        }
        return set;
    }

    static String join(Set<Long> ids) {
        StringBuilder sb = new StringBuilder();
        for (Long id : ids) {
            sb.append(sb.length() == 0 ? "" : "_").append(id);
        }
        return sb.toString();
    }
}
