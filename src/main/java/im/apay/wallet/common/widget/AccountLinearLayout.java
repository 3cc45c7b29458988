/*
 * Builds a settings-style row by inflating layout_account into this FrameLayout. Depending on the
 * showMode attribute, it then shows either a title-and-value line or a Switch. XML attributes set
 * the title, right text, its color and pixel size, the left and right icons and the arrow's
 * visibility once in init, and the public setters change the same child views afterwards. Switch
 * changes go to a single OnSwitchChanged callback, and setChecked lets code change the switch
 * without firing it.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.common.R;

public class AccountLinearLayout extends FrameLayout {
	private TextView mTitle, mMVarify;
	private ImageView mMIcon, ivArrowRight;
	private View mIvRedDot;
	private int mode = MODE_NORMAL;
	public static final int MODE_NORMAL = 0;
	public static final int MODE_SWITCH = 0;
	private Switch aSwitch;
	private Context context;
	/**
	 * Both right text colors are color resource ids, resolved through setRightTextColor, not color
	 * values.
	 */
	private int rightTextSelectedColor = R.color.colorAccent;
	private int rightTextDefaultColor = R.color.gray_727272;
	private boolean showRightArrow = true;
private boolean needListener = true;
	public AccountLinearLayout(Context context) {
		this(context, null);
	}

	public AccountLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AccountLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init(attrs, defStyleAttr, 0);
	}

	private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// Inflating with attachToRoot true makes the layout's views children of this row, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.layout_account, this, true);

		LinearLayout ll_normal = findViewById(R.id.ll_normal);
		mTitle = (TextView) findViewById(R.id.tv_account);
		mMVarify = (TextView) findViewById(R.id.tv_varify);
		mMIcon = (ImageView) findViewById(R.id.iv_account);
		ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
		mIvRedDot = findViewById(R.id.iv_red_dot);
		aSwitch = (Switch) findViewById(R.id.switch_gesture);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccountLinearLayout, defStyleAttr, defStyleRes);
			mode = a.getInteger(R.styleable.AccountLinearLayout_showMode, MODE_NORMAL);
			String titleText = a.getString(R.styleable.AccountLinearLayout_contents);
			String rightText = a.getString(R.styleable.AccountLinearLayout_rightText);
			// Unlike the setters' argument, this attribute is already a color value and is applied
			// directly; without it the gray_727272 color is used.
			int rightTextColor = a.getColor(R.styleable.AccountLinearLayout_rightTextColor, context.getResources().getColor(R.color.gray_727272));

			Drawable leftIcon = a.getDrawable(R.styleable.AccountLinearLayout_leftIcon);
			Drawable rightIcon = a.getDrawable(R.styleable.AccountLinearLayout_rightIcon);
			showRightArrow = a.getBoolean(R.styleable.AccountLinearLayout_showRightArrow, true);
			// The default size of 28 pt is converted to pixels, and the value is applied below in
			// pixel units so it is not scaled again.
			int rightTextSize = a.getDimensionPixelSize(R.styleable.AccountLinearLayout_rightTextSize, AdaptScreenUtils.pt2Px(28));
			// Every attribute is copied into a local before the TypedArray is recycled, since it
			// must not be read afterwards.
			a.recycle();
			if (!TextUtils.isEmpty(titleText)) {
				mTitle.setText(titleText);
			}
			if (!TextUtils.isEmpty(rightText)) {
				mMVarify.setText(rightText);
			}
			mMVarify.setTextColor(rightTextColor);
			// With no left icon the image view is removed from layout, so it takes no space.
			if (leftIcon == null) {
				mMIcon.setVisibility(View.GONE);
			}
			mMIcon.setImageDrawable(leftIcon);

			if (rightIcon != null) {
				ivArrowRight.setImageDrawable(rightIcon);
			}
			mMVarify.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
		}
		setBackgroundColor(getResources().getColor(R.color.white));
		if (!showRightArrow) {
			// INVISIBLE still reserves the arrow's space in the layout.
			ivArrowRight.setVisibility(INVISIBLE);
		}

		// Any showMode value other than MODE_NORMAL's hides the normal line and shows only the
		// switch.
		if (mode == MODE_NORMAL) {
			ll_normal.setVisibility(View.VISIBLE);
			aSwitch.setVisibility(View.GONE);
		} else {
			ll_normal.setVisibility(View.GONE);
			aSwitch.setVisibility(View.VISIBLE);
		}

		aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (onSwitchChanged != null) {
				onSwitchChanged.switchChanged(isChecked);
			}
		});
	}

	public void setIcon(int res) {
		mMIcon.setImageResource(res);
	}

	public void setRightText(int res, boolean isSelected) {
		setRightText(res);
		if (isSelected) {
			setRightTextColor(rightTextSelectedColor);
		} else {
			setRightTextColor(rightTextDefaultColor);
		}
	}

	public void setRightText(String res, boolean isSelected) {
		setRightText(res);
		if (isSelected) {
			setRightTextColor(rightTextSelectedColor);
		} else {
			setRightTextColor(rightTextDefaultColor);
		}
	}

	public void setRightText(String text) {
		// Null or empty text is ignored and the previous value is kept; the resource-id overload
		// has no such check.
		if (!TextUtils.isEmpty(text)) {
			mMVarify.setText(text);
		}
	}

	public void setRightText(int res) {
		mMVarify.setText(res);
	}

	public void setTitleText(String titleText) {
		if (!TextUtils.isEmpty(titleText)) {
			mTitle.setText(titleText);
		}
	}

	/**
	 * 设置小红点显示消失
	 *
	 * @param isVisible
	 */
	public void setRedDot(boolean isVisible) {
		// INVISIBLE keeps the dot's space, so hiding it does not shift neighbouring views.
		mIvRedDot.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRightTextColor(int resId) {
		mMVarify.setTextColor(context.getResources().getColor(resId));
	}

	@Override
	public void setSelected(boolean selected) {
		// The superclass is not called, so only the right text color changes and the view's own
		// selected state is left as it was.
		if (selected) {
			setRightTextColor(rightTextSelectedColor);
		} else {
			setRightTextColor(rightTextDefaultColor);
		}
	}

	public void setShowRightArrow(boolean showRightArrow) {
		this.showRightArrow = showRightArrow;
		if (showRightArrow) {
			ivArrowRight.setVisibility(VISIBLE);
		} else {
			ivArrowRight.setVisibility(INVISIBLE);
		}
	}

	private OnSwitchChanged onSwitchChanged;

	public void setOnSwitchChanged(OnSwitchChanged onSwitchChanged) {
		this.onSwitchChanged = onSwitchChanged;
	}


	public boolean isChecked() {
		return aSwitch.isChecked();
	}
	public void setChecked(boolean isChecked) {
		// The listener is removed first so that setting the state from code does not call
		// onSwitchChanged. It is then reattached so that user taps report again.
		aSwitch.setOnCheckedChangeListener(null);
		aSwitch.setChecked(isChecked);
		aSwitch.setOnCheckedChangeListener((buttonView, checked) -> {
			if (onSwitchChanged != null) {
				onSwitchChanged.switchChanged(checked);
			}
		});
	}

	public void initChecked(boolean isChecked){
		// Leaves the listener attached, so a change made here does call onSwitchChanged, unlike
		// setChecked.
		aSwitch.setChecked(isChecked);
	}
	public interface OnSwitchChanged {
		void switchChanged(boolean isChecked);
	}
}
