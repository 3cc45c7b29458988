/*
 * Verifies a mini-program payment order through the activity-scoped MiniProgramVM.
 * verifyPaymentOrder passes its six strings to load, and the result comes back to the observer
 * registered in the constructor. That observer, bound to the activity's lifecycle, sends a
 * non-null result to the view and closes the activity when the result is null.
 */
package im.apay.wallet.home.presenter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import im.apay.wallet.common.base.AppManager;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.bean.MiniProGramVo;
import im.apay.wallet.common.viewmodel.MiniProgramVM;
import im.apay.wallet.home.contract.MiniProgramContract;

public class MiniProgramPresenter extends BasePresenter<MiniProgramContract.View> implements MiniProgramContract.Presenter{

    private MiniProgramVM miniProgramVM;

    public MiniProgramPresenter(MiniProgramContract.View view, FragmentActivity mContext){
        attachView(view);
        miniProgramVM = ViewModelProviders.of(mContext).get(MiniProgramVM.class);
        miniProgramVM.getLiveObservableData().observe(mContext, new Observer<MiniProGramVo.DataBean>() {
            @Override
            public void onChanged(MiniProGramVo.DataBean dataBean) {
                // A null result means no order data came back, so the activity is closed through
                // AppManager instead of being shown to the view.
                if (dataBean == null) {
                    AppManager.getInstance().killActivity(mContext);
                    return;
                }
                getView().verifyPaymentOrder(dataBean);
            }
        });
    }
    @Override
    public void getDefaultOrder(String minId, String physicalChainCode, String video, int assetsFlag, int WithPayPassword) {

    }

    @Override
    public void verifyPaymentOrder(String minId, String physicalChainCode, String minVersion, String resource, String hash, String signature) {
        miniProgramVM.load(minId, physicalChainCode, minVersion, resource, hash, signature);
    }
}
