/*
 * Loads the country and area-code list for a picker. The constructor binds an activity-scoped
 * CountryNumberViewModel whose every delivered list goes to the view's showData. Nothing loads
 * until getData is called.
 */
package im.apay.wallet.account.presenter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.account.contract.SelectAreaContract;
import im.apay.wallet.account.viewmodel.CountryNumberViewModel;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.CityVo;

import java.util.ArrayList;

public class SelectAreaPresenter extends BasePresenter<SelectAreaContract.View> implements SelectAreaContract.Presenter {
    private CountryNumberViewModel mCountryNumberViewModel;
    SelectAreaContract.View mView;
    FragmentActivity mContext;
    public SelectAreaPresenter(SelectAreaContract.View view, FragmentActivity mContext) {
        this.mContext = mContext;
        attachView(view);
        // init must run after mContext is set, because it scopes the view model and its observer
        // to that activity.
        init();
    }

    private void init() {
        mCountryNumberViewModel = ViewModelProviders.of(mContext).get(CountryNumberViewModel.class);
        mCountryNumberViewModel.getLiveObservableData().observe(mContext, new Observer<ArrayList<CityVo.DataBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<CityVo.DataBean> dataBeans) {
                getView().showData(dataBeans);

            }
        });
    }

    @Override
    public void getData() {
        mCountryNumberViewModel.load();
    }
}
