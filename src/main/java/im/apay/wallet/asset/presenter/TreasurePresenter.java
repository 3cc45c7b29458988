/*
 * Serves the asset list screen from three activity-scoped ViewModels: mining-by-mortgage data,
 * advert slots and the activity list. Their observers use the view itself as lifecycle owner, so
 * the view must implement LifecycleOwner or the casts throw ClassCastException. The constructor
 * only observes. hotspotMiningByMortgageList, fetchAdvert and getApsChangeList start the loads,
 * and each result goes to the matching view callback.
 */
package im.apay.wallet.asset.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.apay.wallet.asset.bean.ActiveListVo;
import im.apay.wallet.asset.contract.TreasureContract;
import im.apay.wallet.asset.viewmodel.ActiveListVM;
import im.apay.wallet.asset.viewmodel.AdvertPlaceVM;
import im.apay.wallet.asset.viewmodel.TreasureVM;
import im.apay.wallet.common.base.BasePresenter;

import java.util.ArrayList;

/**
 * 资产列表
 */
public class TreasurePresenter
        extends BasePresenter<TreasureContract.View>
        implements TreasureContract.Presenter {

    private FragmentActivity mContext;
    private AdvertPlaceVM mAdvertPlaceVM;
    private TreasureVM mTreasureVM;
    private ActiveListVM mActiveListVM;

    public TreasurePresenter(FragmentActivity context, TreasureContract.View mView) {
        this.mContext = context;
        attachView(mView);

        mTreasureVM = ViewModelProviders.of(mContext).get(TreasureVM.class);
        // Observing with the view rather than the activity ties delivery to the view's own
        // lifecycle. An empty list is skipped, so the view keeps its earlier entries.
        mTreasureVM.getLiveObservableData().observe((LifecycleOwner) mView, dataBean -> {
            if (dataBean.size() > 0) {
                getView().hotspotMiningByMortgageList(dataBean);
            }
        });

        mAdvertPlaceVM = ViewModelProviders
                .of(mContext)
                .get(AdvertPlaceVM.class);
        // The raw ArrayList cast passes the advert list on without checking its element type.
        mAdvertPlaceVM.getLiveObservableData().observe((LifecycleOwner) mView, list -> getView().fetchAdvert((ArrayList) list));

        //活动
        mActiveListVM = ViewModelProviders
                .of(mContext)
                .get(ActiveListVM.class);
        mActiveListVM.getLiveObservableData().observe((LifecycleOwner) mView, new Observer<ArrayList<ActiveListVo>>() {
            @Override
            public void onChanged(ArrayList<ActiveListVo> list) {
                getView().fetchApsChangeList(list);
            }
        });
    }

    public void getApsChangeList() {
        mActiveListVM.load();
    }

    /**
     * Gives a new vertical manager with smooth scrollbars on each call; a RecyclerView can hold
     * only one, so each list needs its own.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        LinearLayoutManager LayoutManager = new LinearLayoutManager(mContext);
        LayoutManager.setOrientation(RecyclerView.VERTICAL);
        LayoutManager.setSmoothScrollbarEnabled(true);
        LayoutManager.isAutoMeasureEnabled();

        return LayoutManager;
    }

    @Override
    public void hotspotMiningByMortgageList() {
        mTreasureVM.TreasureData();
    }

    @Override
    public void fetchAdvert() {
        // Requests advert data with the fixed arguments 1 and 5.
        mAdvertPlaceVM.load(1, 5);
    }


}
