package im.apay.wallet.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import im.apay.wallet.net.data.remote.http.OkHttpClientFactory;
import im.apay.wallet.net.network.BaseVo;
import im.apay.wallet.net.network.rx.download.DownloadEntity;
import im.apay.wallet.net.network.rx.download.DownloadManager;
import im.apay.wallet.net.network.rx.exception.ApiException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit instances.
 * <p>
 * API calls ({@link #getINSTANCE()}): Gson bodies, RxJava2 Observables that run on the io
 * scheduler and deliver on the main thread (callers subscribe directly and touch LiveData and
 * views in their observers). Every failure reaches onError as an {@link ApiException} carrying
 * the request url; in particular an envelope ({@link BaseVo}) whose code is not 200 becomes
 * ApiException(code, server msg, url), so observers' onNext only ever sees successful envelopes.
 * Requests go through the current {@link OkHttpClientFactory#defaultClient}.
 * Most calls pass the full url (@Url, {@code ApiStores.SERVER + path}); the base url (SERVER when
 * the instance is first built) only serves the few paths written in annotations.
 */
public class RetrofitHelper {
    private static final long DOWNLOAD_READ_TIMEOUT_SECONDS = 60;

    /**
     * volatile makes the double-checked lock hold. Without it, another thread could see a Retrofit
     * that is not fully built.
     */
    private static volatile Retrofit instance;
    private static final Gson GSON = new Gson();

    public Retrofit getINSTANCE() {
        Retrofit retrofit = instance;
        if (retrofit == null) {
            synchronized (RetrofitHelper.class) {
                retrofit = instance;
                if (retrofit == null) {
                    // The base url is fixed here, at first build. A later change to SERVER only
                    // reaches calls that pass a full @Url.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl())
                            .callFactory(new okhttp3.Call.Factory() {
                                @Override
                                public okhttp3.Call newCall(Request request) {
                                    // defaultClient is looked up on every call, so replacing the
                                    // factory's client takes effect without rebuilding this
                                    // Retrofit.
                                    return OkHttpClientFactory.defaultClient.newCall(request);
                                }
                            })
                            .addConverterFactory(GsonConverterFactory.create(GSON))
                            .addCallAdapterFactory(new ApiCallAdapterFactory())
                            .build();
                    instance = retrofit;
                }
            }
        }
        return retrofit;
    }

    /**
     * Creates a new service proxy on every call. Callers that keep one, like
     * ServerApi.SERVICE_API, avoid that.
     */
    public <T> T getINSTANCE(Class<T> service) {
        return getINSTANCE().create(service);
    }

    /**
     * A Retrofit for {@code ApiService.downLoadFile}: its client writes the body into the
     * entity's file and reports progress to the entity's listener (see DownloadManager). Calls
     * run on the subscribing thread, so subscribe on the io scheduler.
     */
    public static Retrofit getDownloadRetrofit(DownloadEntity downloadEntity) {
        // A snapshot of the current defaultClient, with the longer read timeout for large bodies.
        // It is built per entity because the interceptor is bound to that entity.
        OkHttpClient client = OkHttpClientFactory.defaultClient.newBuilder()
                .readTimeout(DOWNLOAD_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(DownloadManager.interceptor(downloadEntity))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T createService(Class<T> service, Retrofit retrofit) {
        return retrofit.create(service);
    }

    /**
     * SERVER as a Retrofit base url (ending in '/'); the default server when SERVER is not a
     * valid http(s) url.
     */
    static String baseUrl() {
        String server = BaseApiStores.SERVER;
        if (server != null && !server.endsWith("/")) {
            server = server + "/";
        }
        // HttpUrl.parse returns null for a malformed or non-http(s) url. In that case the default
        // server is used instead of letting Retrofit throw.
        if (server == null || HttpUrl.parse(server) == null) {
            server = BaseApiStores.DEFAULT_SERVER;
        }
        return server;
    }

    /**
     * Wraps the RxJava2 adapter: Observables get the envelope check, the url-carrying errors and
     * main-thread delivery; other return types are left as RxJava2 makes them.
     */
    static final class ApiCallAdapterFactory extends CallAdapter.Factory {
        /**
         * createWithScheduler(io) makes every adapted call subscribe on the io scheduler.
         */
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            CallAdapter<?, ?> delegate = rx.get(returnType, annotations, retrofit);
            // Only Observable is wrapped. Single, Flowable, Completable and the rest get no
            // envelope check, no url-carrying error mapping and no main-thread delivery.
            if (delegate == null || getRawType(returnType) != Observable.class) {
                return delegate;
            }
            return wrap(delegate);
        }

        private static <R> CallAdapter<R, Object> wrap(CallAdapter<R, ?> delegate) {
            return new ApiCallAdapter<>(delegate);
        }
    }

    static final class ApiCallAdapter<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, ?> delegate;

        ApiCallAdapter(CallAdapter<R, ?> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object adapt(final Call<R> call) {
            // The cast holds because the delegate was chosen for an Observable return type.
            Observable<Object> upstream = (Observable<Object>) delegate.adapt(call);
            return upstream
                    .map(new Function<Object, Object>() {
                        @Override
                        public Object apply(Object body) throws Exception {
                            // Only envelope bodies are checked. A plain JSON body, such as the
                            // update manifest, passes through as it is.
                            if (body instanceof BaseVo) {
                                BaseVo<?> vo = (BaseVo<?>) body;
                                if (vo.getCode() != BaseVo.SUCCESS) {
                                    // The thrown exception also passes through the
                                    // onErrorResumeNext below.
                                    throw ApiException.business(vo.getCode(), vo.getMsg(), urlOf(call));
                                }
                            }
                            return body;
                        }
                    })
                    .onErrorResumeNext(new Function<Throwable, ObservableSource<Object>>() {
                        @Override
                        public ObservableSource<Object> apply(Throwable t) {
                            // Catches every upstream failure: network, HTTP status, parsing and
                            // the envelope check above.
                            return Observable.error(toApiException(t, urlOf(call)));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    static String urlOf(Call<?> call) {
        try {
            // request() can throw when the request cannot be built. Returning null keeps that from
            // replacing the failure being reported.
            return call.request().url().toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Maps a failure once, with the url. An HTTP error whose body is an envelope with a code
     * other than 200 counts as that business error.
     */
    static ApiException toApiException(Throwable t, String url) {
        if (t instanceof HttpException) {
            ApiException fromBody = envelopeError((HttpException) t, url);
            if (fromBody != null) {
                return fromBody;
            }
        }
        return ApiException.handlerException(t).withUrl(url);
    }

    private static ApiException envelopeError(HttpException e, String url) {
        try {
            // Any failure while reading the body yields null, and toApiException then falls back
            // to the generic mapping.
            ResponseBody errorBody = e.response() != null ? e.response().errorBody() : null;
            if (errorBody == null) {
                return null;
            }
            // OkHttp's ResponseBody.string() consumes the body, so it cannot be read again after
            // this.
            JsonElement json = JsonParser.parseString(errorBody.string());
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject object = json.getAsJsonObject();
            JsonElement code = object.get("code");
            // The code must be a JSON number other than 200. For example, HTTP 500 with
            // {"code":1001,"msg":"x"} gives business(1001, "x", url), while a string "code" falls
            // back to the generic mapping.
            if (code == null || !code.isJsonPrimitive() || !code.getAsJsonPrimitive().isNumber()
                    || code.getAsInt() == BaseVo.SUCCESS) {
                return null;
            }
            JsonElement msg = object.get("msg");
            // A non-string primitive msg gives its text; an object or array gives null.
            String text = msg != null && msg.isJsonPrimitive() ? msg.getAsString() : null;
            return ApiException.business(code.getAsInt(), text, url);
        } catch (Exception ignored) {
            return null;
        }
    }
}
