package compat.http;

/**
 * A failed call: its type, the server's code (0 when the server gave none) and a message.
 */
public class InvocationError extends Exception {
    private final ErrorType errorType;
    private final int errorCode;

    public InvocationError(ErrorType errorType, int errorCode, String message, Throwable cause) {
        super(message == null ? "" : message, cause);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
