package im.apay.wallet.utils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import im.apay.wallet.common.utils.BaseShare;
import im.apay.wallet.common.utils.Path;

/**
 * Share sheet for an image: setContent(imagePath) hands that file to the share provider.
 */
@Route(path = Path.SHAREDIMGIALOG)
public class ShareImgDialog extends ShareDialog {
    @Override
    protected void share(String platformName) {
        // The provider is looked up by route. The cast fails if that route does not give a
        // BaseShare.
        BaseShare share = (BaseShare) ARouter.getInstance().build(Path.SHAREUTILS).navigation();
        // Only content[0] is read, so one String is needed: the image path.
        share.shareImg((String) content[0], platformName);
    }
}
