package compat.json;

/**
 * The back end's reply envelope: a code (0 is success), a message and the payload.
 */
public class Response<T> {
    private int code;
    private String message;
    private T payload;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getPayload() {
        return payload;
    }
}
