package im.apay.wallet.core.http.socket;

/**
 * @param <Data> 解析后的响应数据类型
 */
public interface WsListener<Data> {

    void handleData(Data data);
}
