package im.apay.wallet.home.bean;

/**
 * 公告实体类
 */
public class NoticeVo {
}
