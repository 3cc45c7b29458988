/*
 * Walks its subtree for compound buttons when it is inflated and when a direct child is added. It
 * gives each button an id if it lacks one and attaches one shared check listener. That listener
 * and setCheckedId keep a single checkedId and uncheck the previous button through
 * setButtonChecked. setButtonChecked raises protectFromCheckedChange so that its own uncheck does
 * not loop back.
 */
package im.apay.wallet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A RadioGroup whose buttons may sit at any depth inside it (e.g. each inside its own row
 * layout): checking one unchecks the others and tells the listener the checked button's id.
 */
public class MyRadioGroup extends LinearLayout {
    /**
     * NO_ID means nothing is checked yet.
     */
    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored: only the button that becomes checked drives the change, and
            // changes the group makes itself are skipped.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        this(context, null);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachButtons(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        attachButtons(child);
    }

    private void attachButtons(View view) {
        if (view instanceof CompoundButton) {
            CompoundButton button = (CompoundButton) view;
            // A generated id lets findViewById find the button later, when it has to be unchecked.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // When several buttons arrive already checked, the last one found wins and the earlier
            // ones are unchecked, without telling the listener.
            if (button.isChecked()) {
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setButtonChecked(checkedId, false);
                }
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Checking the id that is already checked again does nothing and notifies no one.
        if (id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setButtonChecked(checkedId, false);
        }
        checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setButtonChecked(int id, boolean checked) {
        // The button is looked up by id within this group's tree, so ids must be unique inside it.
        View view = findViewById(id);
        if (view instanceof CompoundButton) {
            // The flag covers only the setChecked call, since the button fires its listener
            // synchronously during that call.
            protectFromCheckedChange = true;
            ((CompoundButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
