package im.apay.wallet.net.network;

/**
 * Response envelope of the wallet server: {"code": int, "msg": String, "data": T}.
 * Code 200 ({@link #SUCCESS}) is success; any other code is a business error, which the Retrofit
 * layer (common.http.RetrofitHelper) turns into an error before an observer sees the envelope.
 */
public class BaseVo<T> {
    /**
     * Compared with code. A missing code reads as 0, which is not success.
     */
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
