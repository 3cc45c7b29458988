/*
 * Fills a FlowLayout with one inflated label for each string, and clicking a label shows that
 * string in a short toast.
 */
package im.apay.wallet.home.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.R;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.widget.FlowLayout;
import im.apay.wallet.home.contract.SearchContract;

import java.util.ArrayList;

public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter{

    private FragmentActivity context;

    public SearchPresenter(FragmentActivity context, SearchContract.View view){
        this.context=context;
        attachView(view);
    }

    public void setFlowData(ArrayList<String> list, FlowLayout mFlowLayout) {
        // Clearing first means each call replaces the labels rather than adding to them.
        mFlowLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // With a null parent, the layout attributes on the XML root are not applied, so the
            // label takes the FlowLayout's layout params when it is added.
            final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_layout_textview_label, null, false);
            textView.setText(String.valueOf(list.get(i)));

            // The tag stores the index, and the click reads list.get(index) at click time. If the
            // list shrinks after this call, the lookup throws IndexOutOfBoundsException.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int val=(int)v.getTag();
                    ToastUtils.showShort(list.get(val));

                }
            });
            mFlowLayout.addView(textView);
        }
    }
}
