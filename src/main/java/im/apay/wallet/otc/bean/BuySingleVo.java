/*
 * Carries one take code string through a plain getter and setter.
 */
package im.apay.wallet.otc.bean;

/**
 * 选择单价后传递的属性
 */
public class BuySingleVo {
    private String takeCode;//	支付编号

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }
}
