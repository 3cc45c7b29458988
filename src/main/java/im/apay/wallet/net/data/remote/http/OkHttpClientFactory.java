package im.apay.wallet.net.data.remote.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the app's shared OkHttp client. CommonDataResponse.init replaces it with a copy that has
 * one more interceptor; RetrofitHelper reads the field for every call, so such a replacement
 * applies to all later requests.
 */
public class OkHttpClientFactory {
    /**
     * 15 s to connect; the read and write limits are per pause between bytes, not per whole call.
     */
    public static final int CONNECT_TIMEOUT_SECONDS = 15;
    public static final int READ_TIMEOUT_SECONDS = 30;
    public static final int WRITE_TIMEOUT_SECONDS = 30;

    /**
     * volatile so a client replaced on one thread is seen by requests built on another.
     */
    public static volatile OkHttpClient defaultClient = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    private OkHttpClientFactory() {
    }
}
