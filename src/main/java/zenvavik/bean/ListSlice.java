/*
 * Generic window into a longer list. For example, start 20 with 10 items and total 45 tells a
 * caller that 15 items remain after this slice.
 */
package zenvavik.bean;

import java.util.List;

/**
 * 列表的一段：从 start 起的若干项，total 为总数。
 */
public class ListSlice<T> {

    private int start;
    private int total;
    /**
     * Null until set or parsed; it is not created empty.
     */
    private List<T> list;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
