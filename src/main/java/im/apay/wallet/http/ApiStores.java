/*
 * Collects the relative endpoint paths and fixed server addresses as string constants, extending
 * BaseApiStores so both sets can be referenced through one class; Retrofit annotations and request
 * code pick paths from here.
 */
package im.apay.wallet.http;

import im.apay.wallet.common.http.BaseApiStores;

/**
 * Api接口定义
 */

public class ApiStores extends BaseApiStores {

    /**
     * Fixed base address for API calls; the paths below are relative and carry no leading slash.
     */
    public final static String API_SERVER = "http://www.baidu.com";//api

    /**
     * Relative paths with no leading slash resolve under the base URL's path rather than at the
     * host root.
     */
    public final static String HOME_NEWSTCOIN = "APP/Statice/getNewCoins";
    public final static String HOME = "qps-server/system/EiEnterpriseController/v1.0/getEnterpriseList";//获取注册城市列表
    /**
     * Full websocket address, not a relative path.
     */
    public final static String SOCKET = "ws://192.168.10.156:8081/exchange-server/tradeKline";

    //新闻资讯相关
    public final static String advertPlace = "index/v1.0/advertPlace";//广告
    public final static String noticeList = "index/v1.0/noticeList";     //公告列表
    public static final String indexInformation = "index/v1.0/indexInformation";     //首页列表
    public static final String accessAnnouncement = "index/v1.0/accessAnnouncement";     //公告详情
    public static final String getDiamondAreas= "index/v1.0/getDiamondAreas";     //查询钻石行情
    public static final String getShowDiamondAreas= "index/v1.0/getShowDiamondAreas";     //查询钻石行情
    public static final String userOptional= "index/v1.0/userOptional";     //自选行情


}
