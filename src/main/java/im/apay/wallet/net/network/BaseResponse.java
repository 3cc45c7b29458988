/*
 * Holds the server's result code, its message and a typed payload for one response. The accessors
 * use shorter names (getCode, getMessage) than the fields they read and write.
 */
package im.apay.wallet.net.network;

public class  BaseResponse<T>{

    /**
     * 请求返回码
     */
    private int invokeResultCode;
    /**
     * 请求返回信息
     */
    private String invokeResultMessage;
    /**
     * 查询到的结果数据
     */
    private T data;

    public int getCode() {
        return invokeResultCode;
    }

    public void setCode(int invokeResultCode) {
        this.invokeResultCode = invokeResultCode;
    }

    public String getMessage() {
        return invokeResultMessage;
    }

    public void setMessage(String invokeResultMessage) {
        this.invokeResultMessage = invokeResultMessage;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
