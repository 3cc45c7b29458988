/*
 * A text view used as a button that gets press and release scale animations from BounceView. It
 * ignores a new press that comes within one second of the previous press.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import im.apay.wallet.common.widget.bounceView.BounceView;

/**
 * 一个带顿动动画效果的按钮
 */
public class BounceButton extends AppCompatTextView {
	public BounceButton(Context context) {
		this(context, null);
	}

	public BounceButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BounceButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		BounceView.addAnimTo(this).setPopOutAnimDuration(150)
				.setScaleForPushInAnim(0.95f, 0.9f)
				.setScaleForPopOutAnim(1.05f, 1.1f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


    //防止快速点击
	private long last_time =0L;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
				long curr_time = System.currentTimeMillis();
				// last_time moves forward on every down, even a consumed one, so steady tapping
				// stays blocked; e.g. downs 600 ms and then a further 900 ms after an accepted one
				// are both consumed without reaching super.
				if (curr_time-last_time<1000){
					last_time = curr_time;
					return true;
				}
				last_time = curr_time;
                break;
        }
        return super.onTouchEvent(event);
    }
}
