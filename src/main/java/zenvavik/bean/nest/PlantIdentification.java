/*
 * Read-only identification option on a question. count and identified are independent fields;
 * nothing here keeps one in step with the other.
 */
package zenvavik.bean.nest;

/**
 * 问题的植物鉴定选项：count 为认同数，identified 表示当前用户已认同。
 */
public class PlantIdentification {

    private long id;
    private String name;
    private int count;
    private boolean identified;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean isIdentified() {
        return identified;
    }
}
