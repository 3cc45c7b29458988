/*
 * Builds the whole layout in code in the constructor: a white rounded vertical panel holding a
 * title row, a divider, an error mark, the message, a custom container and a button row. Each
 * optional part starts GONE, and the chained setters switch visibility and return this. A button
 * click goes to its OnSweetClickListener with the dialog, or dismisses the dialog when no listener
 * is set. onCreate makes the window transparent and 85% of the screen wide. show undoes any fade
 * left by dismissWithAnimation.
 */
package im.apay.wallet.core.widget.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert dialog with a title (optionally with an image on its left, a close mark on its right
 * and a line under it), a message, an optional custom layout and cancel / confirm buttons.
 * The views exist from construction on, so everything can be set before or after show.
 * The buttons show once their text is set (or through showCancelButton / showConfirmText).
 * The error type adds a red mark above the message.
 */
public class SweetAlertDialog extends Dialog {
    /**
     * Of these types only ERROR_TYPE changes what is drawn; the others are just stored and
     * returned by getAlertType.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;

    private static final int TEXT_COLOR = 0xFF0F192E;
    private static final int SECONDARY_COLOR = 0xFF99A3B4;
    private static final int ACCENT_COLOR = 0xFF2D5AFF;
    private static final int ERROR_COLOR = 0xFFD0021B;

    /**
     * Read once in the constructor; dp relies on it, so it is assigned before any view is built.
     */
    private final float density;
    private final LinearLayout root;
    private final ImageView titleLeftImg;
    private final TextView title;
    private final TextView close;
    private final View titleLine;
    private final TextView errorMark;
    private final TextView content;
    private final FrameLayout customContainer;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private int alertType;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Must come before setContentView: a window feature requested after content is added makes
        // the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        density = context.getResources().getDisplayMetrics().density;
        int pad = dp(20);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Smaller bottom padding because the buttons below carry their own 12 dp of vertical
        // padding.
        root.setPadding(pad, pad, pad, dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        // The rounded white shape sits on the root view rather than the window; the window is made
        // transparent in onCreate so the corners show.
        root.setBackground(background);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleLeftImg = new ImageView(context);
        titleLeftImg.setVisibility(View.GONE);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(dp(24), dp(24));
        imgLp.rightMargin = dp(8);
        titleRow.addView(titleLeftImg, imgLp);
        title = new TextView(context);
        title.setTextColor(TEXT_COLOR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the title all space left between the image and the close
        // mark, so centred text is centred within that space.
        titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        close = new TextView(context);
        close.setText("\u2715");
        close.setTextColor(SECONDARY_COLOR);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setPadding(dp(8), 0, 0, 0);
        close.setVisibility(View.GONE);
        titleRow.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleLine = new View(context);
        titleLine.setBackgroundColor(0xFFE6E6E6);
        titleLine.setVisibility(View.GONE);
        // Math.max keeps the divider at least one pixel high whatever dp(1) rounds to on the
        // device.
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1)));
        lineLp.topMargin = dp(12);
        root.addView(titleLine, lineLp);

        errorMark = new TextView(context);
        errorMark.setText("!");
        errorMark.setTextColor(Color.WHITE);
        errorMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        errorMark.setTypeface(Typeface.DEFAULT_BOLD);
        errorMark.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ERROR_COLOR);
        errorMark.setBackground(circle);
        errorMark.setVisibility(View.GONE);
        // A square 44 dp box with an oval background, which draws the mark as a circle.
        LinearLayout.LayoutParams markLp = new LinearLayout.LayoutParams(dp(44), dp(44));
        markLp.gravity = Gravity.CENTER_HORIZONTAL;
        markLp.topMargin = dp(12);
        root.addView(errorMark, markLp);

        content = new TextView(context);
        content.setTextColor(SECONDARY_COLOR);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setGravity(Gravity.CENTER);
        content.setVisibility(View.GONE);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.topMargin = dp(12);
        root.addView(content, contentLp);

        customContainer = new FrameLayout(context);
        customContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams customLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customLp.topMargin = dp(12);
        root.addView(customContainer, customLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = button(context, SECONDARY_COLOR);
        confirmButton = button(context, ACCENT_COLOR);
        // Both buttons take weight 1, so two visible buttons split the row evenly, and a GONE one
        // takes no space, leaving the other the full width.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsLp.topMargin = dp(8);
        root.addView(buttons, buttonsLp);

        // A set listener replaces the default dismiss, so it must dismiss the dialog itself if the
        // dialog should close.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        // The close mark always dismisses and has no listener of its own.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        // Runs last because it toggles errorMark, which must already exist.
        changeAlertType(alertType);
    }

    private TextView button(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(0, dp(12), 0, dp(12));
        button.setVisibility(View.GONE);
        return button;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. dp(1) at density 1.5 gives (int) 2.0 = 2, and dp(20)
        // at 2.75 gives (int) 55.5 = 55.
        return (int) (value * density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background so that only the root's rounded white shape is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 85% of the screen, e.g. 918 px on a 1080 px screen; the height follows the
            // content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        // Cancelling a fade still running from dismissWithAnimation drops its end action, because
        // ViewPropertyAnimator runs that only when the animation ends normally, and restoring
        // alpha makes a dialog that was faded out visible again.
        root.animate().cancel();
        root.setAlpha(1f);
        super.show();
    }

    public int getAlertType() {
        return alertType;
    }

    /**
     * May be called any time; only the error mark's visibility follows the type.
     */
    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        errorMark.setVisibility(alertType == ERROR_TYPE ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        // Null or empty text hides the message, so its top margin leaves no gap.
        content.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Puts the layout under the message; -1 takes the custom layout away.
     */
    public SweetAlertDialog setCustomView(int layoutRes) {
        // Clearing first makes a repeated call replace the custom layout instead of stacking a
        // second one.
        customContainer.removeAllViews();
        if (layoutRes == -1) {
            customContainer.setVisibility(View.GONE);
        } else {
            // attachToRoot true adds the inflated views straight into the container with its
            // layout params.
            LayoutInflater.from(getContext()).inflate(layoutRes, customContainer, true);
            customContainer.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The dialog's whole view, custom layout included.
     */
    public View getView() {
        return root;
    }

    /**
     * The close mark at the right of the title.
     */
    public View getClose() {
        return close;
    }

    public SweetAlertDialog showClose(boolean show) {
        close.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog showTitleLine(boolean show) {
        titleLine.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * An image left of the title; 0 removes it.
     */
    public SweetAlertDialog setTitleLeftImg(int resId) {
        if (resId == 0) {
            titleLeftImg.setImageDrawable(null);
            titleLeftImg.setVisibility(View.GONE);
        } else {
            titleLeftImg.setImageResource(resId);
            titleLeftImg.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Alignment of the title and the message, e.g. Gravity.START or Gravity.CENTER.
     */
    public SweetAlertDialog setGravity(int gravity) {
        // The title keeps vertical centring because it shares a row with the image and the close
        // mark; the message takes the gravity as given.
        title.setGravity(gravity | Gravity.CENTER_VERTICAL);
        content.setGravity(gravity);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        // Null or empty text hides the button, and any other text shows it.
        showCancelButton(!TextUtils.isEmpty(text));
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        showConfirmText(!TextUtils.isEmpty(text));
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        // A button shown without text falls back to the system's Cancel string.
        if (show && TextUtils.isEmpty(cancelButton.getText())) {
            cancelButton.setText(android.R.string.cancel);
        }
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog showConfirmText(boolean show) {
        // A confirm button shown without text falls back to the system's OK string.
        if (show && TextUtils.isEmpty(confirmButton.getText())) {
            confirmButton.setText(android.R.string.ok);
        }
        confirmButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        // Passing null goes back to the plain dismiss on click.
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /**
     * Fades the dialog out, then dismisses it.
     */
    public void dismissWithAnimation() {
        // Cancels a fade already running so a second call does not leave two end actions; after
        // 200 ms the end action dismisses the dialog.
        root.animate().cancel();
        root.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }).start();
    }

    /**
     * The dialog is passed in so one listener can serve several dialogs and decide itself whether
     * to dismiss, change type or keep the dialog open.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }
}
