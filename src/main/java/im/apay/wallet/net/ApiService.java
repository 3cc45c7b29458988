package im.apay.wallet.net;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * File downloads. Used with the Retrofit from RetrofitHelper.getDownloadRetrofit, whose client
 * writes the body to the DownloadEntity's file while it streams.
 */
public interface ApiService {

    @Streaming
    @GET
    Observable<ResponseBody> downLoadFile(@Url String fileUrl);
}
