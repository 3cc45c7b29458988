package im.apay.wallet.bean;

/**
 * Answer of the enterprise list request (getEnterpriseList). The app reads nothing from it, so
 * its data holder carries no fields.
 */
public class EnterpriseVo {

    public static class DataBean {
    }
}
