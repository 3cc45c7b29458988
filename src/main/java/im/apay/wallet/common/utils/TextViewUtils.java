/*
 * Shows a drawable after a TextView's text, scaled to the text height, and converts dp to pixels
 * for its top inset.
 */
package im.apay.wallet.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class TextViewUtils {
    /**
     * Puts an ImageSpan over an appended space. The height is descent minus top plus 2 px, and the
     * width keeps the drawable's aspect ratio: fontHeight 40 with a 20×10 drawable gives width 80.
     * A drawable whose intrinsic height is zero throws ArithmeticException.
     */
    public static void addDrawableInEnd(TextView tv, Activity activity, Drawable drawable, String content) {

        if (drawable == null) {
            return;
        }
        // 获取textView的字体测量信息
        Paint.FontMetrics fm = tv.getPaint().getFontMetrics();
        // 文字高度fontHeight
        int fontHeight = (int) Math.ceil((fm.descent - fm.top)) + 2;

        // 计算缩放比例
        int imgSide = fontHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();

        // 设置显示大小
        drawable.setBounds(0, dip2px(activity,1), imgSide, fontHeight);
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        int index = (content + " ").length();
        SpannableString spannableString = new SpannableString(content + " ");
        spannableString.setSpan(imageSpan, index - 1, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(spannableString.subSequence(0, index));
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 1 dp at
        // density 2.75 gives 3.
        return (int) (dpValue * scale + 0.5f);
    }
}
