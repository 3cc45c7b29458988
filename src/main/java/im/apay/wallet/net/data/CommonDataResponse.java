/*
 * Replaces the shared default OkHttp client with a copy that also runs the given interceptor; a
 * null interceptor leaves the client as it is.
 */
package im.apay.wallet.net.data;

import android.content.Context;

import im.apay.wallet.net.data.remote.http.OkHttpClientFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class CommonDataResponse {
    public static void init(Context application, Interceptor interceptor) {
        if (interceptor != null) {
            OkHttpClient client = OkHttpClientFactory.defaultClient.newBuilder()
                    .addInterceptor(interceptor)
                    .build();
            // Only code that reads defaultClient after this point gets the new client.
            OkHttpClientFactory.defaultClient = client;
        }

    }
}
