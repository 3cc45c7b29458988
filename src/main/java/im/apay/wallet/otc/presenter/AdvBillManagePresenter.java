/*
 * Holds tab titles and per-coin bill-list fragments for a bill management screen. getTabData adds
 * five fixed coin symbols and passes the list to the view. addFragmentForNew builds one fragment
 * per coin name into a separate list.
 */
package im.apay.wallet.otc.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.otc.contract.AdvBillManageContract;
import im.apay.wallet.otc.frag.AdvBillListFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单管理主页面presenter
 */
public class AdvBillManagePresenter extends BasePresenter<AdvBillManageContract.View> implements AdvBillManageContract.Presenter {
    ArrayList<String> mTitle;
    FragmentActivity activity;
    private List<Fragment> mFragments;

    public AdvBillManagePresenter(FragmentActivity mActivity, AdvBillManageContract.View mView) {
        attachView(mView);
        this.activity = mActivity;
        mTitle = new ArrayList<>();
        mFragments = new ArrayList<>();


    }

    public ArrayList<String> getTitle() {
        return mTitle;
    }


    /**
     * Nothing links this list to mTitle; entry i of each corresponds only if callers add fragments
     * in the same order as the titles.
     */
    public void addFragmentForNew(String coinName) {
        AdvBillListFrag frad = AdvBillListFrag.Companion.newInstance(coinName);
        mFragments.add(frad);

    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public void setFragments(List<Fragment> mFragments) {
        this.mFragments = mFragments;
    }

    /**
     * The titles are literal symbols rather than resources, and they are appended on every call,
     * so repeated calls duplicate them.
     */
    @Override
    public void getTabData() {

        //初始化 二级标题
        mTitle.add("BTC");
        mTitle.add("ETH");
        mTitle.add("USDT");
        mTitle.add("ACT");
        mTitle.add("XRP");


        getView().showTab(mTitle);
    }
}
