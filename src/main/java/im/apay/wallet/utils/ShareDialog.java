/*
 * A bottom-sheet dialog with WeChat, WeChat Moments and cancel buttons. Tapping a platform shares
 * the web page held in content through ShareSDK, and every tap then dismisses the dialog.
 * setContent has to supply the url, title and text, in that order, before a platform is tapped.
 */
package im.apay.wallet.utils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import im.apay.wallet.R;
import im.apay.wallet.common.base.BaseDialogFragment;
import im.apay.wallet.common.utils.Path;

/**
 * Share sheet: setContent(url, title, text) shares that web page to WeChat friends or Moments.
 */
@Route(path = Path.SHAREDIALOG)
public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Empty until setContent is called. share reads indexes 0 to 2 and casts each to String, so
     * callers must pass three Strings in that order.
     */
    protected Object[] content = new Object[0];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so the BottomDialog style
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.mWechat).setOnClickListener(this);
        rootView.findViewById(R.id.mWechatMoments).setOnClickListener(this);
        rootView.findViewById(R.id.mCancel).setOnClickListener(this);
    }

    @Override
    protected void init() {
    }

    @Override
    public void setContent(Object... objects) {
        content = objects;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mWechat) {
            share(Wechat.NAME);
        } else if (v.getId() == R.id.mWechatMoments) {
            share(WechatMoments.NAME);
        }
        // Cancel and both share buttons all reach this line, so the sheet closes after any tap.
        dismiss();
    }

    /**
     * ShareImgDialog overrides this to share the image path in content[0] through the routed share
     * provider.
     */
    protected void share(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setUrl((String) content[0]);
        params.setTitle((String) content[1]);
        params.setText((String) content[2]);
        Platform platform = ShareSDK.getPlatform(platformName);
        // Share results for this platform go to ShareUtils.RESULT_TOAST.
        platform.setPlatformActionListener(ShareUtils.RESULT_TOAST);
        platform.share(params);
    }
}
