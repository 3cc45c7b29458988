/*
 * Shares an image file path with accompanying text, exposed as an ARouter provider interface.
 */
package im.apay.wallet.common.utils;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BaseShare extends IProvider {
    void shareImg(String imgPath,String text);
}
