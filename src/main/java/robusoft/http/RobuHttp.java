/*
 * Holds one process-wide Authenticator and builds OkHttp clients and Retrofit builders that use
 * it. okHttpClient adds an interceptor that passes each outgoing request through whatever
 * Authenticator is set when the request is sent, so setAuthenticator may be called after a client
 * is built. retrofit wires a given client to a base URL, to Gson conversion and to a call adapter.
 * That adapter turns service methods declared to return AutoLoginCall<X> into AutoLoginCall
 * wrappers, which read the same static Authenticator back through getAuthenticator.
 */
package robusoft.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit.Call;
import retrofit.CallAdapter;
import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import robusoft.http.retrofit.AutoLoginCall;

/**
 * Builds the HTTP clients and Retrofit instances: every request passes through the registered
 * Authenticator, and services may return AutoLoginCall, which logs in again when needed.
 */
public class RobuHttp {
    private static Authenticator authenticator;
    /**
     * One default Gson shared by every Retrofit builder made here; it matches JSON keys to field
     * names.
     */
    private static final Gson GSON = new GsonBuilder().create();

    public static void setAuthenticator(Authenticator auth) {
        authenticator = auth;
    }

    public static Authenticator getAuthenticator() {
        return authenticator;
    }

    public static OkHttpClient okHttpClient() {
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new Interceptor() {
            @Override
            public com.squareup.okhttp.Response intercept(Chain chain) throws java.io.IOException {
                // The field is read once into a local, so the null check and the call use the same
                // instance. When no Authenticator is set, the request goes out unchanged.
                Authenticator auth = authenticator;
                return chain.proceed(auth == null ? chain.request() : auth.auth(chain.request()));
            }
        });
        return client;
    }

    public static Retrofit.Builder retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                        // Returning null tells Retrofit this factory does not handle the type.
                        // Plain Call<X> and other return types are left to other adapters, and a
                        // raw AutoLoginCall with no type argument is skipped as well.
                        if (!(returnType instanceof ParameterizedType)
                                || ((ParameterizedType) returnType).getRawType() != AutoLoginCall.class) {
                            return null;
                        }
                        // For AutoLoginCall<Foo> this is Foo, the type the Gson converter builds
                        // from the body.
                        final Type responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
                        return new CallAdapter<AutoLoginCall<?>>() {
                            @Override
                            public Type responseType() {
                                return responseType;
                            }

                            @Override
                            public <R> AutoLoginCall<?> adapt(Call<R> call) {
                                // Each adapted call is wrapped once; the retry logic lives in
                                // AutoLoginCall, not here.
                                return new AutoLoginCall<>(call);
                            }
                        };
                    }
                });
    }
}
