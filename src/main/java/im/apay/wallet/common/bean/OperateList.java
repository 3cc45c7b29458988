package im.apay.wallet.common.bean;

/**
 * One entry of account/v1.0/getOperate. Callers only pass the list on.
 */
public class OperateList {
}
