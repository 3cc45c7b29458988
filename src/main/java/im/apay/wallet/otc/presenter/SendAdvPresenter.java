/*
 * Keeps the tab titles and the fragment list for an ad-posting screen. getTabData adds one title
 * and hands the title list to the view's showTab, while addFragmentForNew appends a new
 * SellAdvFrag. The two lists are filled by separate calls, so their sizes match only if each call
 * is made once per tab.
 */
package im.apay.wallet.otc.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.contract.SendAdvContract;
import im.apay.wallet.otc.frag.SellAdvFrag;

import java.util.ArrayList;
import java.util.List;

public class SendAdvPresenter extends BasePresenter<SendAdvContract.View> implements SendAdvContract.Presenter {
    FragmentActivity activity;
    ArrayList<String> mTitle;
    private List<Fragment> mFragments;


    public SendAdvPresenter(FragmentActivity activity, SendAdvContract.View view) {
        this.attachView(view);
        this.activity = activity;
        this.mTitle = new ArrayList<>();
        this.mFragments = new ArrayList<>();
    }

    public ArrayList<String> getTitle() {
        return mTitle;
    }

    public void addFragmentForNew() {
        SellAdvFrag sellAdvFrag = SellAdvFrag.Companion.newInstance();
        mFragments.add(sellAdvFrag);
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    /**
     * Replaces the list reference, so later addFragmentForNew calls append to the list passed in
     * here.
     */
    public void setFragments(List<Fragment> mFragments) {
        this.mFragments = mFragments;
    }

    /**
     * Appends without clearing, so calling this twice yields two identical titles. showTab gets
     * the same list object that getTitle returns.
     */
    public void getTabData() {
        mTitle.add(activity.getString(R.string.otc_send_sell));
        this.getView().showTab(mTitle);
    }
}
