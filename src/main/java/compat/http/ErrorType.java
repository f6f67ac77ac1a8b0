package compat.http;

/**
 * Why a call failed.
 */
public enum ErrorType {
    /** no route to the server */
    NO_CONNECTION_ERROR,
    /** the connection broke */
    NETWORK_ERROR,
    TIMEOUT_ERROR,
    /** the server answered with a code other than success */
    SERVER_ERROR,
    /** the reply could not be read */
    CODE_ERROR,
    /** the server wants a login that could not be made */
    AUTH_FAILURE_ERROR,
    BUSINESS_ERROR,
    /** an HTTP status other than 2xx */
    HTTP_ERROR,
    USER_CANCELED,
    UNKNOWN_ERROR
}
