package robusoft.http;

import com.squareup.okhttp.Request;

/**
 * Signs requests and logs in again when the server asks for it.
 */
public interface Authenticator {
    /** Adds what the server needs to know who calls (the token headers). */
    Request auth(Request request);

    /** Whether a reply, read as an envelope, says the login has run out. */
    boolean requireAuth(retrofit.Response<?> response);

    /** Whether a raw HTTP reply says the login has run out. */
    boolean requireAuth(com.squareup.okhttp.Response response);

    /** Logs in again; true when a new token was saved. */
    boolean login();

    /** Called when login() could not log in. */
    void onLoginFailed();
}
