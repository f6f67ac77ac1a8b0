/*
 * Subclasses implement onResponse(T) and onErrorResponse, while Retrofit calls the two-argument
 * onResponse and onFailure. A reply is checked in order: HTTP status, then null body, then the
 * code of a compat.json.Response or ResponseTwo envelope, and only a body that passes all three
 * reaches onResponse(T). Thrown failures go through toError, where the order of the tests decides
 * the ErrorType because some of the exception types extend others.
 */
package compat;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import compat.http.ErrorType;
import compat.http.InvocationError;
import compat.json.Response;
import retrofit.Callback;
import retrofit.Retrofit;
import zenvavik.bean.ResponseTwo;
import zenvavik.network.BusinessConstants;

/**
 * A Retrofit callback that hands on the body of a successful reply and turns every failure
 * (transport, HTTP status, or an envelope whose code is not success) into an InvocationError.
 */
public abstract class ListenerCallback<T> implements Callback<T> {

    public abstract void onResponse(T response);

    public abstract void onErrorResponse(InvocationError error);

    @Override
    public void onResponse(retrofit.Response<T> response, Retrofit retrofit) {
        if (!response.isSuccess()) {
            // Status 401 maps to AUTH_FAILURE_ERROR and every other non-2xx status to HTTP_ERROR;
            // both carry the status code and message.
            ErrorType type = response.code() == HttpURLConnection.HTTP_UNAUTHORIZED ? ErrorType.AUTH_FAILURE_ERROR : ErrorType.HTTP_ERROR;
            onErrorResponse(new InvocationError(type, response.code(), response.message(), null));
            return;
        }
        T body = response.body();
        if (body == null) {
            // A success status with no body counts as an unreadable reply, with code 0 and an
            // empty message.
            onErrorResponse(new InvocationError(ErrorType.CODE_ERROR, 0, "", null));
        } else if (body instanceof Response && ((Response<?>) body).getCode() != BusinessConstants.ERROR_CODE_OK) {
            Response<?> envelope = (Response<?>) body;
            // The not-logged-in business code is treated like HTTP 401; any other non-success code
            // is a server error.
            ErrorType type = envelope.getCode() == BusinessConstants.ERROR_CODE_NOLOGIN
                    ? ErrorType.AUTH_FAILURE_ERROR : ErrorType.SERVER_ERROR;
            onErrorResponse(new InvocationError(type, envelope.getCode(), envelope.getMessage(), null));
        } else if (body instanceof ResponseTwo && ((ResponseTwo<?>) body).getCode() != 0) {
            // 旧天气接口的外壳：code非0为失败
            ResponseTwo<?> envelope = (ResponseTwo<?>) body;
            onErrorResponse(new InvocationError(ErrorType.SERVER_ERROR, envelope.getCode(), envelope.getMsg(), null));
        } else {
            // Subclasses get the whole envelope, not just its payload.
            onResponse(body);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        onErrorResponse(toError(t));
    }

    static InvocationError toError(Throwable t) {
        ErrorType type;
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            type = ErrorType.NO_CONNECTION_ERROR;
        } else if (t instanceof SocketTimeoutException) {
            type = ErrorType.TIMEOUT_ERROR;
        } else if (t instanceof InterruptedIOException || "Canceled".equals(t.getMessage())) {
            type = ErrorType.USER_CANCELED;
        } else if (t instanceof JsonParseException) {
            type = ErrorType.CODE_ERROR;
        } else if (t instanceof IOException) {
            type = ErrorType.NETWORK_ERROR;
        } else {
            type = ErrorType.UNKNOWN_ERROR;
        }
        return new InvocationError(type, 0, t.getMessage(), t);
    }
}
