/*
 * Builds the shared HTTP stack and runs its calls. createService and createUnbindService each
 * build a Retrofit instance over one lazily created OkHttpClient. That client's first interceptor
 * re-sends every request body as a JSON POST unless the one-shot bypassJsonBody flag was set just
 * before, and its second interceptor logs request and response lines. onServer can redirect base
 * URLs through the qinglian.server system property. subscribeWithCallback runs an ApiService
 * Observable on the io scheduler, delivers on the Android main thread, and maps the BaseModel code
 * or the thrown exception to a ResultCallback, showing a toast for transport errors.
 */
package com.cyviren.common.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.cyviren.common.mvp.BaseModel;
import com.cyviren.common.util.ToastUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    /**
     * With the JVM property qinglian.server (e.g. "http://127.0.0.1:8080/") set, the
     * scheme://host[:port]/ of url is replaced by it; otherwise url comes back unchanged.
     */
    public static String onServer(String url) {
        String server = System.getProperty("qinglian.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/]+/?",
                Matcher.quoteReplacement(server.endsWith("/") ? server : server + "/"));
    }

    public static String getBaseUrl(boolean test) {
        return test ? "http://203.0.113.10:8080" : "https://server.example/";
    }

    /**
     * A new Retrofit instance is built on every call, but all of them share the one client from
     * getClient, so the JSON-rewrite interceptor and its bypass flag apply to every service.
     */
    public static <T> T createService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(onServer(getBaseUrl(false)))
                .client(getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(service);
    }

    public static <T> T createUnbindService(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(onServer("http://192.168.1.103:31200/unBind/"))
                .client(getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(service);
    }

    private static OkHttpClient okHttpClient;

    private synchronized static OkHttpClient getClient() {
        if (okHttpClient == null) {
            // Interceptors run in the order they are added, so the logging interceptor sees the
            // request after the JSON rewrite. Read and connect timeouts are both 20 seconds.
            okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();

                            // the bypass flag only applies to the next request
                            if (bypassJsonBody) {
                                // The flag is reset before proceeding, so exactly this one request
                                // skips the rewrite and later requests are rewritten again.
                                bypassJsonBody = false;

                                return chain.proceed(request);
                            } else {
                                // re-send the body as a JSON POST
                                MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");

                                // Whatever the original method and body type, the request becomes
                                // a POST whose body is the original body's UTF-8 text, so a
                                // Gson-serialized map stays the same JSON. A request with no body
                                // goes out as an empty JSON POST.
                                Request newRequest = request.newBuilder()
                                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                                        .post(RequestBody.create(mediaType, bodyToString(request.body())))
                                        .build();

                                return chain.proceed(newRequest);
                            }
                        }
                    })
                    .addInterceptor(createLoggingInterceptor())
                    .build();
        }

        return okHttpClient;
    }

    /**
     * Writes the body into an in-memory buffer and reads it back as UTF-8. A null body gives an
     * empty string, and an IOException gives a fixed message string instead of propagating.
     */
    private static String bodyToString(final RequestBody request){
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    private static Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Log.e("http:=====>",s);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return interceptor;
    }

    /**
     * A process-wide one-shot switch: setting it true lets whichever request reaches the
     * interceptor next, such as a multipart upload, through unchanged, and the interceptor then
     * clears it.
     */
    private static boolean bypassJsonBody = false;

    public static void setBypassJsonBody(boolean value) {
        bypassJsonBody = value;
    }
    public static <T> void subscribeWithCallback(Observable<T> observable,
                                                 final ResultCallback<T> callback) {
        // The upstream call runs on the io scheduler because the subscribeOn nearest the source
        // decides that. observeOn delivers onNext and onError on the Android main thread, so
        // callbacks may touch views.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(T value) {
                        if (callback != null) {
                            if (((BaseModel) value).getCode()==200) {

                                callback.onSuccess(value);
                            } else {
                                // Every value is cast to BaseModel, so T must be a BaseModel type.
                                // Any code other than 200 is a failure, with unAuth true only for
                                // 401: code 401 with message m gives onFailure(true, m), and code
                                // 500 gives onFailure(false, m).
                                callback.onFailure(((BaseModel) value).getCode()==401 ,((BaseModel) value).getMessage());
                                Log.e("http:=====>",String.valueOf(((BaseModel) value).getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("tag","=========>" + e);
                        if (e instanceof HttpException) {
                            ToastUtil.show("网络加载失败，请重试");
                        } else if (e instanceof ConnectException
                                || e instanceof UnknownHostException) {
                            ToastUtil.show("网络加载失败，请重试");
                        } else if (e instanceof InterruptedIOException) {
                            // SocketTimeoutException is an InterruptedIOException, so the client's
                            // 20-second timeouts land here.
                            ToastUtil.show("连接超时");
                        } else if (e instanceof JsonParseException
                                || e instanceof JSONException
                                || e instanceof ParseException) {
                            ToastUtil.show("解析错误");
                        } else {
                            ToastUtil.show("数据加载失败，请重试");
                        }

                        if (callback != null) {
                            // The toast has already informed the user, so the callback gets unAuth
                            // false and a null message, which callers must tolerate.
                            callback.onFailure(false,null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
