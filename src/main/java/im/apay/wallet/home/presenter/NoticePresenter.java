/*
 * Attaches a notice view and keeps its activity; both paging methods have empty bodies, so this
 * presenter loads no data.
 */
package im.apay.wallet.home.presenter;

import androidx.fragment.app.FragmentActivity;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.home.contract.NoticeContract;

public class NoticePresenter extends BasePresenter<NoticeContract.View> implements NoticeContract.Presenter{

    private FragmentActivity context;

    public NoticePresenter(FragmentActivity context,NoticeContract.View view){
        this.context=context;
        attachView(view);
    }
    @Override
    public void LoadMoreData() {

    }

    @Override
    public void RefreshData() {

    }
}
