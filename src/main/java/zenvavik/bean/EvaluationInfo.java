/*
 * Read-only question. Being Serializable, it carries its EvaluationOptionInfo list along when
 * serialized.
 */
package zenvavik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 试题：type 1 单选、2 多选、3 判断；difficultyLevel 1-4 对应 A-D。
 */
public class EvaluationInfo implements Serializable {

    private long id;
    private long categoryId;
    private int type;
    /**
     * Map to a letter as 'A' + level - 1, so 3 gives 'C'. A missing key leaves 0, which gives '@'.
     */
    private int difficultyLevel;
    private String title;
    private int points;
    private String picture;
    private String analyse;
    private List<EvaluationOptionInfo> list;

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public int getType() {
        return type;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public String getTitle() {
        return title;
    }

    public int getPoints() {
        return points;
    }

    public String getPicture() {
        return picture;
    }

    public String getAnalyse() {
        return analyse;
    }

    public List<EvaluationOptionInfo> getList() {
        return list;
    }
}
