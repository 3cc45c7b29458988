/*
 * Lets the user write a note for a collection amount in an edit dialog and hands the confirmed
 * text to the view. setNote opens the dialog, pre-filled with the text of the previous edit box,
 * and keeps the dialog's EditText in mDialogNote. getEdit reads that same field.
 */
package im.apay.wallet.asset.presenter;

import android.os.Handler;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.KeyboardUtils;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.contract.CollectionSetAmountContract;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.utils.dialog.MessageDialogUtils;

public class CollectionSetAmountPresenter
        extends BasePresenter<CollectionSetAmountContract.View>
        implements CollectionSetAmountContract.Presenter {
    private FragmentActivity context;
    private EditText mDialogNote;

    public CollectionSetAmountPresenter(
            FragmentActivity context, CollectionSetAmountContract.View view) {
        this.context = context;
        attachView(view);
    }

    public String getEdit() {
        // Returns an empty string until setNote has run once; after that it returns the edit box's
        // text with surrounding whitespace trimmed.
        return mDialogNote != null ? mDialogNote.getText().toString().trim() : "";
    }

    public void setNote() {
        // The initial text is read from the previous edit box before the field is overwritten with
        // the new dialog's one, so reopening shows the last text typed.
        mDialogNote = MessageDialogUtils.getInstance()
                .showEditDialog(
                        context,
                        mDialogNote != null ? mDialogNote.getText().toString() : "",
                        context.getString(R.string.home_collection_set_note_hint),
                        context.getString(R.string.home_collection_set_note_title),
                        context.getString(R.string.home_collection_set_note_sure),
                        R.color.black_333333,
                        (dialog, which) -> {
                            // mDialogNote is read when the button is clicked, and by then it
                            // refers to this dialog's edit box. Unlike getEdit, the text passed to
                            // the view here is not trimmed.
                            getView().setNote(mDialogNote.getText().toString());
                            dialog.dismiss();
                        },
                        context.getString(R.string.home_collection_set_note_cancel),
                        R.color.gray_bbbbbb,
                        (dialog, which) -> {
                            // Cancel only closes the dialog. The typed text stays in mDialogNote,
                            // so both getEdit and the next setNote still see it.
                            dialog.dismiss();
                        });

        mDialogNote.setMaxLines(20);
        // The keyboard is requested 300 ms later so the dialog has time to show its edit box
        // first. The no-argument Handler uses the calling thread's Looper, so setNote has to run
        // on a thread that has one, such as the main thread.
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtils.showSoftInput(mDialogNote);
                            }
                        },
                        300L);
    }
}
