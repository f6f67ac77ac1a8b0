/*
 * Unread counters per category. total is its own field as received, not computed from the other
 * three.
 */
package zenvavik.bean;

/**
 * 各类未读消息数。
 */
public class MessageCount {

    private int system;
    private int comment;
    private int vote;
    private int total;

    public int getSystem() {
        return system;
    }

    public int getComment() {
        return comment;
    }

    public int getVote() {
        return vote;
    }

    public int getTotal() {
        return total;
    }
}
