/*
 * Wraps a layout inflated by the Builder in a Dialog and applies the builder's theme, size,
 * gravity and outside-touch setting. The dialog keeps the Builder, and onCreate reads the view and
 * window values from it. view(layoutRes) must therefore be called before build, which throws
 * otherwise. Cancelling with the back button is always on.
 */
package im.apay.wallet.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog around one inflated layout, set up through its Builder: size, theme, gravity and
 * whether a touch outside closes it.
 */
public class CustomDialog extends Dialog {
    private final Builder builder;

    private CustomDialog(Builder builder) {
        super(builder.context, builder.style);
        this.builder = builder;
        setCanceledOnTouchOutside(builder.cancelTouchout);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the builder's view already sits in a parent, such as a dialog built earlier from the
        // same builder, it is removed first, because a view that still has a parent cannot be
        // added again.
        if (builder.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.view.getParent()).removeView(builder.view);
        }
        setContentView(builder.view);
        Window window = getWindow();
        if (window != null) {
            // Width and height are pixel sizes or the negative layout constants, as size()
            // produces them.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = builder.width;
            lp.height = builder.height;
            lp.gravity = builder.gravity;
            window.setAttributes(lp);
        }
    }

    public static final class Builder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * A value of 0 leaves Dialog to use the context's default dialog theme.
         */
        private int style;
        private int gravity = Gravity.CENTER;
        private boolean cancelTouchout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int layoutRes) {
            // The layout is inflated with no parent, so the layout_ attributes of its root are not
            // applied; the window size comes from width and height instead.
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        public View getView() {
            return view;
        }

        /**
         * A dimension resource, or a layout value (-1 match_parent, -2 wrap_content) as it is.
         */
        public Builder heightDimenRes(int dimenRes) {
            height = size(dimenRes);
            return this;
        }

        /**
         * A dimension resource, or a layout value (-1 match_parent, -2 wrap_content) as it is.
         */
        public Builder widthDimenRes(int dimenRes) {
            width = size(dimenRes);
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        public CustomDialog build() {
            if (view == null) {
                throw new IllegalStateException("CustomDialog.Builder: view(layoutRes) was not set");
            }
            return new CustomDialog(this);
        }

        private int size(int value) {
            // Negative values pass through as layout constants, and any other value is read as a
            // dimension resource id; a 16dp dimen at density 2 gives 32.
            return value < 0 ? value : context.getResources().getDimensionPixelSize(value);
        }
    }
}
