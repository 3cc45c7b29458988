/*
 * Opens the OnekeyShare dialog with a title, text, image and link, and adds a custom entry that
 * copies the link to the clipboard and shows a toast. The dialog is shown on the given activity.
 */
package im.apay.wallet.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.R;
import im.apay.wallet.onekeyshare.OnekeyShare;

public class ShareUtil {

    /**
     * url is used both as the title link and as the text copied by the custom entry; imgPath is
     * passed as an image URL, not a local path.
     */
    public static void showAllShare(final AppCompatActivity activity, String title, String text, String imgPath, final String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // The custom entry shows the icon_shut bitmap and the app_copy_link label; the click
        // listener captures activity and url, so both must be final.
        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_shut), activity.getString(R.string.app_copy_link),
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // 点击之后将链接复制到剪切板
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip has a null label and replaces whatever the clipboard held
                        // before.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, url));
                        ToastUtils.showShort( activity.getString(R.string.coopy_successful));
                    }
                });

        oks.setTitle(title);
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);
        oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
        oks.setImageUrl(imgPath);
        oks.setUrl("http://sharesdk.cn");
        // Comment and site name come from string resources, so they follow the device language.
        oks.setComment(activity.getString(R.string.app_test_text));
        oks.setSite(activity.getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(activity);
    }
}
