/*
 * Carries one int source value for a cancel; unset, it reads 0.
 */
package im.apay.wallet.otc.bean;

/**
 * 取消订单传递属性
 */
public class CancelOrderVo {
    int from;   //	动作来源

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
