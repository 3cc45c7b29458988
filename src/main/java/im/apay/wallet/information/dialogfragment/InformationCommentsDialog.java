/*
 * Shows a comment bar as a dialog: initView wires the field and button, init empties and focuses
 * the field, onStart pins the window to the bottom with the keyboard open, and dismiss hides the
 * keyboard first. A send passes the trimmed text to the listener from setSendListener; the dialog
 * neither closes nor clears itself afterwards.
 */
package im.apay.wallet.information.dialogfragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;

import im.apay.wallet.common.base.BaseDialogFragment;
import im.apay.wallet.information.R;

/**
 * The comment input at the bottom of a news article: a text field and a send button that hands
 * the trimmed text to the listener. The button is enabled only while there is text.
 */
public class InformationCommentsDialog extends BaseDialogFragment {

    private EditText mEtComment;
    private TextView mTvSend;
    private onClickSendListener mSendListener;

    public interface onClickSendListener {
        void clickSend(String etInput);
    }

    public void setSendListener(onClickSendListener sendListener) {
        this.mSendListener = sendListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_information_comments;
    }

    @Override
    protected void initView(View rootView) {
        mEtComment = rootView.findViewById(R.id.mEtComment);
        mTvSend = rootView.findViewById(R.id.mTvSend);
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace counts as empty: "  " trims to "" and leaves the button disabled.
                mTvSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        mTvSend.setOnClickListener(v -> {
            String text = mEtComment.getText().toString().trim();
            // Also guards against a missing listener: without one, a click drops the text.
            if (!TextUtils.isEmpty(text) && mSendListener != null) {
                mSendListener.clickSend(text);
            }
        });
    }

    @Override
    protected void init() {
        // setText fires afterTextChanged, so the button ends disabled and any text from an earlier
        // showing is gone.
        mEtComment.setText("");
        mEtComment.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // At the bottom, full width, with the keyboard open.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // ADJUST_RESIZE shrinks the window for the keyboard so the input stays above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void dismiss() {
        // Null when dismissed before initView ran; the keyboard is hidden while the field is still
        // attached.
        if (mEtComment != null) {
            KeyboardUtils.hideSoftInput(mEtComment);
        }
        super.dismiss();
    }
}
