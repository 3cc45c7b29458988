/*
 * A text view that always draws its text in fake bold. The bold flag is set on its paint during
 * construction, and each constructor chains to the three-argument one.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 加粗的textview
 */

public class BoldfaceTextView  extends AppCompatTextView {
	public BoldfaceTextView(Context context) {
		this(context, null);
	}

	public BoldfaceTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BoldfaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setBold();
	}

	private void setBold() {
		TextPaint paint = getPaint();
		paint.setFakeBoldText(true);
	}


}
