/*
 * Payment confirmation dialog in which the user must tap an acknowledgement row before the confirm
 * button does anything. The one-argument constructor sets the layout and a wrap-content width.
 * setClick then stores the type and callback, fills the texts and wires the click listeners, so it
 * must run before the dialog is used. Tapping the row flips isOk and restyles the confirm button
 * and tick image; confirm runs the callback only while isOk is true, and cancel just dismisses.
 */
package im.apay.wallet.otc.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;

import im.apay.wallet.otc.R;
import im.apay.wallet.otc.contract.DialogClick;

public class ClearPayDialog extends Dialog implements View.OnClickListener  {
    /**
     * Callback run on confirm; when it is null, confirm neither calls anything nor dismisses the
     * dialog.
     */
    private DialogClick leftclick;
    private ImageView image_view;
    private TextView tv_ok;
    /**
     * Chooses the text set in view(): 1 and 2 have their own strings, and any other value leaves
     * the title, content and caution text empty.
     */
    private int type = 0;
    /**
     * Acknowledgement flag toggled by the ll_linear row; it starts false, so confirm is ignored
     * until the row has been tapped once.
     */
    private boolean isOk = false;
    public ClearPayDialog(Context context) {
        super(context, R.style.Dialog);
        init();
    }

    public ClearPayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ClearPayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setClick(int type,DialogClick leftclick) {
        this.leftclick = leftclick;
        this.type = type;
        view();
    }

    private void init(){
        setContentView(R.layout.clearpaydialog);
        Window win = getWindow();
        WindowManager.LayoutParams pa1 = win.getAttributes();
        pa1.width = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(pa1);
    }


    /**
     * Restores the grey, unclickable confirm button and the unticked image; both views stay null
     * until setClick has run, hence the checks.
     */
    public void resetData(){
        if (tv_ok != null){
            tv_ok.setClickable(false);
            tv_ok.setTextColor(getContext().getResources().getColor(R.color.color_99A3B4));
        }
        if (image_view != null){
            image_view.setImageResource(R.mipmap.alert_weigouxuant_icon);
        }
    }

    private void view(){
        String leftmessage = "";
        String rightmessage = "";
        String text1 = "";
        String text2 = "";
        TextView text = (TextView)findViewById(R.id.text1);
        // Type 1 shows the text1 view and type 2 below hides it.
        if (type == 1){
            leftmessage = getContext().getString(R.string.clear_pay);
            text1 = getContext().getString(R.string.clear_pay_okm);
            text.setVisibility(View.VISIBLE);
            text2 = getContext().getString(R.string.clear_pay_no);
        }
        if (type == 2){ //确定付款
            leftmessage = getContext().getString(R.string.ok_pay);
            text1 = getContext().getString(R.string.on_m_pay);
            text.setVisibility(View.GONE);
            text2 = getContext().getString(R.string.ok_payment);
        }
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText(leftmessage);
        TextView tv_centent = (TextView)findViewById(R.id.tv_centent);
        tv_centent.setText(text2);
        // The caution line is built as the warning icon, a space, then text1, and goes into the
        // text view, not text1.
        SpanUtils.with((TextView)findViewById(R.id.text))
                .appendImage(R.mipmap.alert_caveat_icon)
                .append(" ")
                .append(text1)
                .create();
        image_view = findViewById(R.id.image_view);

        // Kept in fields because onClick and resetData restyle these views later.
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        TextView tv_no = findViewById(R.id.tv_no);
        tv_no.setOnClickListener(this);
        LinearLayout ll_linear = findViewById(R.id.ll_linear);
        ll_linear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_linear){
            // Styling follows the state before the flip: if already acknowledged, the button greys
            // out and becomes unclickable; otherwise it turns dark and clickable.
            if (isOk){
                tv_ok.setClickable(false);
                tv_ok.setTextColor(getContext().getResources().getColor(R.color.color_99A3B4));
                image_view.setImageResource(R.mipmap.alert_weigouxuant_icon);
            }else {
                tv_ok.setClickable(true);
                tv_ok.setTextColor(getContext().getResources().getColor(R.color.color_333333));
                image_view.setImageResource(R.mipmap.alert_gouxuant_icon);
            }
            isOk = !isOk;
        }
        if (v.getId() == R.id.tv_no){
            dismiss();
        }
        if (v.getId() == R.id.tv_ok){
            // A tap can still reach this listener while unacknowledged, so the flag is checked
            // here as well.
            if (!isOk) {
                return;
            }
            if (leftclick != null){
                leftclick.onClick();
                dismiss();
            }
        }
    }
}
