/*
 * Holds the titles and child fragments for a tabbed order screen. getTabData fills five localized
 * titles and hands them to the view. addFragmentForNew builds one order-list fragment per id into
 * a separate list, which the caller reads with getFragments.
 */
package im.apay.wallet.otc.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.otc.R;
import im.apay.wallet.otc.contract.AdvAllBillContract;
import im.apay.wallet.otc.frag.AdvChildBillListFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告订单presenter
 */
public class AdvAllBillPresenter extends BasePresenter<AdvAllBillContract.View> implements AdvAllBillContract.Presenter {
    ArrayList<String> mTitle;
    FragmentActivity activity;
    private List<Fragment> mFragments;

    public AdvAllBillPresenter(FragmentActivity mActivity, AdvAllBillContract.View mView) {
        attachView(mView);
        this.activity = mActivity;
        mTitle = new ArrayList<>();
        mFragments = new ArrayList<>();


    }

    public ArrayList<String> getTitle() {
        return mTitle;
    }

    /**
     * Each call appends one fragment, so the order of calls sets the order of the fragments.
     */
    public void addFragmentForNew(int id) {
        AdvChildBillListFrag frad = AdvChildBillListFrag.Companion.newInstance(id);
        mFragments.add(frad);

    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public void setFragments(List<Fragment> mFragments) {
        this.mFragments = mFragments;
    }

    /**
     * Appends to the existing title list without clearing it, so a second call leaves ten titles,
     * each name twice.
     */
    @Override
    public void getTabData() {

        //初始化 二级标题
        mTitle.add(activity.getString(R.string.otc_advall_all));
        mTitle.add(activity.getString(R.string.otc_advall_pend));
        mTitle.add(activity.getString(R.string.otc_advall_nopay));
        mTitle.add(activity.getString(R.string.otc_advall_appeal));
        mTitle.add(activity.getString(R.string.otc_advall_payok));


        getView().showTab(mTitle);
    }
}
