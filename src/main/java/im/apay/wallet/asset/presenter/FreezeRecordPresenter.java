/*
 * Loads freezing records and flattens them into a single list for the view. Each record group
 * becomes a header item followed by one item per pending hold entry, and every item carries its
 * group's index. freezingRecord starts the ViewModel load. The observer registered in the
 * constructor builds the flat list and delivers it in one call.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.asset.bean.FiHoldPendingRespDtosBean;
import im.apay.wallet.asset.bean.FreezeRecordItem;
import im.apay.wallet.asset.bean.FreezingRecordVo;
import im.apay.wallet.asset.contract.FreezeRecordContract;
import im.apay.wallet.asset.viewmodel.FreezeRecordVM;
import im.apay.wallet.common.base.BasePresenter;

import java.util.ArrayList;

public class FreezeRecordPresenter extends BasePresenter<FreezeRecordContract.View>
        implements FreezeRecordContract.Presenter {
    private FragmentActivity context;
    private FreezeRecordVM mFreezeRecordVM;
    private ArrayList<FiHoldPendingRespDtosBean> mFiHold;
    private ArrayList<FreezeRecordItem> free;

    public FreezeRecordPresenter(FragmentActivity context, FreezeRecordContract.View view) {
        this.context = context;
        attachView(view);
        mFreezeRecordVM = ViewModelProviders.of(context).get(FreezeRecordVM.class);
        mFreezeRecordVM.getLiveObservableData().observe(context, new Observer<ArrayList<FreezingRecordVo>>() {
            @Override
            public void onChanged(ArrayList<FreezingRecordVo> freezingRecordVos) {
                 // A new list is built on each emission, so lists handed to the view earlier are
                 // left unchanged. For example, groups with 2 and 0 entries give four items:
                 // header 0, entry 0, entry 0, header 1.
                 free = new ArrayList<>();
                for (int i = 0; i < freezingRecordVos.size(); i++) {
                    // The header item is built from the group's title and its position i, which
                    // also tags every entry added after it.
                    free.add(new FreezeRecordItem(true, freezingRecordVos.get(i).getTitle(),false,i));
                    for (FiHoldPendingRespDtosBean s : freezingRecordVos.get(i).getFiHoldPendingRespDtos()) {
                        free.add(new FreezeRecordItem(s,i));
                    }
                }
                getView().freezingRecord(free);
            }
        });
    }

    @Override
    public void freezingRecord() {
        mFreezeRecordVM.freezingRecord();
    }
}
