/*
 * Read-only category with an int id and a display name.
 */
package zenvavik.bean;

/**
 * 培训课程分类。
 */
public class ObserverThreeTop {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
