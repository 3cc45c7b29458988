/*
 * Adds a custom toolbar header to an activity, built from views that the activity's layout must
 * supply (the toolbar, a title and the optional back, text and image slots). initToolBarAsHome
 * must run first, after the content view exists, because it is the only place the toolbar field is
 * assigned; most other setters dereference it without a null check. Every setter returns this so
 * header calls can be chained. Taps on the header views go to overridable callbacks, and the back
 * views all go through clickBack, which by default closes the page via backward.
 */
package im.apay.wallet.common.base;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import im.apay.wallet.core.R;

/**
 * 有状态栏和标题导航栏
 * 自带返回键（关闭页面）
 */

public abstract class BaseToolBarAty<PRESENTER extends BasePresenter> extends BaseAty<PRESENTER> {

    /**
     * Null until initToolBarAsHome runs, and still null if the layout has no view with this id;
     * only setBackground tolerates that.
     */
    public Toolbar toolbar;

    /**
     * Cached title view, set by initToolBarAsHome or looked up lazily by setTitle.
     */
    TextView toolBarTitle;

    /**
     * 首页样式
     * */
    public BaseToolBarAty initToolBarAsHome(String title, boolean isShowBack) {
        initBask(isShowBack);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            // Installing the toolbar as the support action bar makes getSupportActionBar below
            // return it.
            setSupportActionBar(toolbar);
            toolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolBarTitle.setText(title);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turning off the up arrow and the built-in title leaves only the custom title view
            // and the back views this class shows.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);//隐藏默认标题
        }
        return this;
    }

    public BaseToolBarAty setBackgroundColor(int colorRes){
        // The color resource is loaded as a drawable, so it becomes a plain color background.
        return setBackground(getResources().getDrawable(colorRes));
    }

    public BaseToolBarAty setBackground(Drawable drawable){
        // Skipped silently when the toolbar was never found.
        if (toolbar!=null){
            toolbar.setBackground(drawable);
        }
        return this;
    }

    /**
     * 设置标题
     */
    public BaseToolBarAty setTitle(String title) {
        // The lazy lookup covers the case where initToolBarAsHome found no title, but it still
        // needs a non-null toolbar.
        if (toolBarTitle == null) {
            toolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        }
        toolBarTitle.setText(title);
        return this;
    }

    /**
     * 设置标题
     */
    public BaseToolBarAty setTitle(String title, int colorRes) {
        if (toolBarTitle == null) {
            toolBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        }
        toolBarTitle.setText(title);
        toolBarTitle.setTextColor(getResources().getColor(colorRes));
        return this;
    }

    public BaseToolBarAty showLeftBack() {
        // Looked up again on every call, and a new click listener replaces the old one each time.
        ImageView leftBack = (ImageView) toolbar.findViewById(R.id.tv_LeftBack);
        leftBack.setVisibility(View.VISIBLE);
        leftBack.setOnClickListener(v -> clickBack());
        return this;
    }

    public BaseToolBarAty showLeftBack(int iconRes) {
        ImageView leftBack = (ImageView) toolbar.findViewById(R.id.tv_LeftBack);
        //toolbar 后退图片设置
        leftBack.setImageResource(iconRes);
        leftBack.setVisibility(View.VISIBLE);
        leftBack.setOnClickListener(v -> clickBack());
        return this;
    }

    //右侧后退
    public BaseToolBarAty showRightBack(int iconRes, int colorRes) {
        ImageView mRightBack = (ImageView) toolbar.findViewById(R.id.mRightBack);
        // Passing -1 keeps the layout's own icon and only applies the tint; for example
        // showRightBack(-1, colorRes) recolors the default image.
        if (iconRes != -1) {
            mRightBack.setImageResource(iconRes);
        }
        mRightBack.setColorFilter(getResources().getColor(colorRes));
        mRightBack.setVisibility(View.VISIBLE);
        mRightBack.setOnClickListener(v -> clickBack());
        return this;
    }

    public BaseToolBarAty showLeftBack(int iconRes, int colorRes) {
        ImageView leftBack = (ImageView) toolbar.findViewById(R.id.tv_LeftBack);
        //toolbar 后退图片设置
        leftBack.setImageResource(iconRes);
        leftBack.setColorFilter(getResources().getColor(colorRes));
        leftBack.setVisibility(View.VISIBLE);
        leftBack.setOnClickListener(v -> clickBack());
        return this;
    }

    /**
     * Set only by showLeftText, so getLeftText returns null before that call.
     */
    TextView LeftText;

    public TextView getLeftText() {
        return LeftText;
    }

    public BaseToolBarAty showLeftText(String text, int iconRes) {
        LeftText = (TextView) toolbar.findViewById(R.id.tv_LeftText);
        LeftText.setVisibility(View.VISIBLE);
        // The iconRes argument is used as a color resource for the text.
        LeftText.setTextColor(getResources().getColor(iconRes));
        LeftText.setText(text);
        LeftText.setOnClickListener(v -> clickBack());
        return this;
    }

    private ImageView rightImag1;

    public ImageView getRightImag1() {
        return rightImag1;
    }

    TextView rightText;

    public TextView getRightText() {
        return rightText;
    }

    /**
     * ToolBar的右边TV点击回调
     */
    public void clickRightText(TextView tv_right) {

    }

    public BaseToolBarAty showRightText(String text, int iconRes) {
        // The first call finds, shows and wires the view; later calls only change text and color,
        // so the listener is set once.
        if (rightText != null) {
            rightText.setText(text);
            rightText.setTextColor(getResources().getColor(iconRes));
        } else {
            rightText = (TextView) toolbar.findViewById(R.id.tv_RightText);
            rightText.setVisibility(View.VISIBLE);
            rightText.setTextColor(getResources().getColor(iconRes));
            rightText.setText(text);
            rightText.setOnClickListener(v -> clickRightText(rightText));
        }
        return this;
    }

    public BaseToolBarAty showRightText(String text) {
        // Shares the cached rightText with the two-argument version, so either one may make the
        // first lookup.
        if (rightText != null) {
            rightText.setText(text);
        } else {
            rightText = (TextView) toolbar.findViewById(R.id.tv_RightText);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
            rightText.setOnClickListener(v -> clickRightText(rightText));
        }
        return this;
    }

    /**
     * ToolBar的左图片点击回调
     */
    public void clickLeftImg() {
    }

    public BaseToolBarAty showLeftImg1(int iconRes) {
        ImageView mLeftImag = (ImageView) toolbar.findViewById(R.id.tv_LeftImag1);
        mLeftImag.setVisibility(View.VISIBLE);
        mLeftImag.setImageResource(iconRes);
        mLeftImag.setOnClickListener(v -> clickLeftImg());
        return this;
    }

    /**
     * ToolBar的右图片点击回调
     */
    public void clickRightImg() {
    }

    public BaseToolBarAty showRightImg1(int iconRes) {
        // Reuse happens only while the view is visible; if it was hidden, the next call looks it
        // up again, shows it and rebinds the listener.
        if (rightImag1 != null && rightImag1.getVisibility() == View.VISIBLE) {
            rightImag1.setImageResource(iconRes);
        } else {
            rightImag1 = (ImageView) toolbar.findViewById(R.id.tv_RightImg1);
            rightImag1.setVisibility(View.VISIBLE);
            rightImag1.setImageResource(iconRes);
            rightImag1.setOnClickListener(v -> clickRightImg());
        }
        return this;
    }

    private ImageView rightImag2;

    /**
     * ToolBar的右图片点击回调
     */
    public void clickRightImg2() {
    }

    public BaseToolBarAty showRightImg2(int iconRes) {
        if (rightImag2 != null && rightImag2.getVisibility() == View.VISIBLE) {
            rightImag2.setImageResource(iconRes);
        } else {
            rightImag2 = (ImageView) toolbar.findViewById(R.id.tv_RightImg2);
            rightImag2.setVisibility(View.VISIBLE);
            rightImag2.setImageResource(iconRes);
            rightImag2.setOnClickListener(v -> clickRightImg2());
        }
        return this;
    }

    /**
     * ToolBar的返回回调
     */
    public void clickBack() {
        // Override to intercept taps on every back view before the page closes.
        backward();
    }

    protected void setStatusBarFullTransparent() {
        // From API 21 the window lays out behind the status bar and paints the bar transparent; on
        // API 19 and 20 only the translucent flag can be used; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
