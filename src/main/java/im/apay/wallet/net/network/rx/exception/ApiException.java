package im.apay.wallet.net.network.rx.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLException;

import io.reactivex.exceptions.CompositeException;
import retrofit2.HttpException;

/**
 * A failed request as the app shows it: an error code, a message and the request url.
 * <p>
 * Codes: a business error keeps the server's own code (the envelope's code, anything but 200);
 * an HTTP error keeps its status (404, 500, ...); failures without a server answer use the
 * client codes below.
 * <p>
 * The Retrofit layer (common.http.RetrofitHelper) delivers every failure of an API call as an
 * ApiException that already carries the url; {@link #handlerException(Throwable)} maps anything
 * else and returns an ApiException unchanged, so it can be called repeatedly on one error.
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    /** Unexpected failure. */
    public static final int UNKNOWN = 1000;
    /** The answer could not be read (not JSON, or not the expected shape). */
    public static final int PARSE_ERROR = 1001;
    /** No connection to the server (no network, unknown host, refused, reset). */
    public static final int NETWORK_ERROR = 1002;
    /** The server did not answer in time. */
    public static final int TIMEOUT_ERROR = 1003;
    /** The TLS handshake or certificate check failed. */
    public static final int SSL_ERROR = 1004;

    private final int errorCode;
    private final String msg;
    private final String url;

    public ApiException(int errorCode, String msg, String url) {
        this(errorCode, msg, url, null);
    }

    public ApiException(int errorCode, String msg, String url, Throwable cause) {
        super(msg, cause);
        this.errorCode = errorCode;
        this.msg = msg;
        this.url = url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The request url, or null when the failure did not come from a request.
     */
    public String getUrl() {
        return url;
    }

    /**
     * The same error with the given url, when it has none yet.
     */
    public ApiException withUrl(String requestUrl) {
        if (url != null || requestUrl == null) {
            return this;
        }
        return new ApiException(errorCode, msg, requestUrl, getCause());
    }

    /**
     * An envelope with a code other than 200: the server's code and message.
     */
    public static ApiException business(int code, String serverMsg, String url) {
        String text = serverMsg == null || serverMsg.isEmpty() ? "请求失败（" + code + "）" : serverMsg;
        return new ApiException(code, text, url);
    }

    public static ApiException handlerException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof CompositeException && !((CompositeException) e).getExceptions().isEmpty()) {
            return handlerException(((CompositeException) e).getExceptions().get(0));
        }
        if (e == null) {
            return new ApiException(UNKNOWN, "未知错误", null);
        }
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String url = null;
            if (http.response() != null) {
                url = http.response().raw().request().url().toString();
            }
            return new ApiException(http.code(), "服务器错误（HTTP " + http.code() + "）", url, e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException
                || e instanceof com.google.gson.stream.MalformedJsonException) {
            return new ApiException(PARSE_ERROR, "数据解析错误", null, e);
        }
        if (e instanceof SSLException) {
            return new ApiException(SSL_ERROR, "证书验证失败", null, e);
        }
        if (e instanceof SocketTimeoutException
                || (e instanceof InterruptedIOException && "timeout".equals(e.getMessage()))) {
            return new ApiException(TIMEOUT_ERROR, "网络连接超时", null, e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof NoRouteToHostException || e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败，请检查网络", null, e);
        }
        String text = e.getMessage();
        return new ApiException(UNKNOWN, text == null || text.isEmpty() ? "未知错误" : text, null, e);
    }
}
