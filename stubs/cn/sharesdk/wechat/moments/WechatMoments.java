// Stand-in for MobSDK ShareSDK (cn.sharesdk, not served by any registry): the WeChat moments target.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
