/*
 * Wraps a Retrofit call so that a reply the registered Authenticator flags as needing login
 * triggers one login and one retry on a clone of the wrapped call. execute does the work
 * synchronously. enqueue runs execute on a new thread and posts the result to the main looper.
 * current tracks whichever call is in flight so cancel reaches the retry, and canceled suppresses
 * callbacks.
 */
package robusoft.http.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import robusoft.http.Authenticator;
import robusoft.http.RobuHttp;

/**
 * A call that, when the registered Authenticator says the reply wants a new login, logs in again
 * and retries once. Callbacks of enqueue run on the main thread.
 */
public class AutoLoginCall<T> implements Call<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Call<T> delegate;
    private volatile Call<T> current;
    private volatile boolean canceled;

    public AutoLoginCall(Call<T> delegate) {
        this.delegate = delegate;
        this.current = delegate;
    }

    @Override
    public Response<T> execute() throws IOException {
        Response<T> response = delegate.execute();
        Authenticator auth = RobuHttp.getAuthenticator();
        // Either check may flag expiry, the parsed envelope or the raw HTTP reply; nothing is
        // retried once canceled.
        if (auth != null && !canceled && (auth.requireAuth(response) || auth.requireAuth(response.raw()))) {
            if (auth.login()) {
                // A Retrofit call runs only once, so the retry uses a clone, and storing it in
                // current lets cancel stop it.
                current = delegate.clone();
                response = current.execute();
            } else {
                auth.onLoginFailed();
            }
        }
        return response;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response<T> response = execute();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response, null);
                        }
                    });
                } catch (final Throwable t) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // If cancel came before post, the callback is dropped there. This
                            // wrapping only shows when cancel lands after that check.
                            callback.onFailure(canceled ? new IOException("Canceled", t) : t);
                        }
                    });
                }
            }
        }, "AutoLoginCall").start();
    }

    private void post(Runnable runnable) {
        if (!canceled) {
            MAIN.post(runnable);
        }
    }

    @Override
    public void cancel() {
        canceled = true;
        current.cancel();
    }

    @Override
    public Call<T> clone() {
        // A clone starts fresh: not canceled, built from the original delegate rather than any
        // retried call.
        return new AutoLoginCall<>(delegate.clone());
    }

}
