/*
 * Loads and submits appeals for an order. getAppealData asks the activity-scoped AppealDataVM for
 * a take code's appeals, and the constructor's observer splits the returned entries between the
 * user's own side and the other party. upData shows a loading dialog and turns each selected
 * image's compressed file into a string inside an Rx observable. It then passes those strings, the
 * text and the paid flag to AddAppealVM, whose observer closes the dialog and reports success.
 * canVerticalScroll is a standalone helper for an edit text.
 */
package im.apay.wallet.otc.presenter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.luck.picture.lib.entity.LocalMedia;

import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.common.utils.ImgBase64;
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.net.network.BaseObserver;
import im.apay.wallet.net.network.rx.RxSchedulers;
import im.apay.wallet.otc.bean.AddAppealVo;
import im.apay.wallet.otc.bean.AppealVo;
import im.apay.wallet.otc.contract.AppealContract;
import im.apay.wallet.otc.vm.AddAppealVM;
import im.apay.wallet.otc.vm.AppealDataVM;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉的mvp逻辑处理
 */
public class AppealPresenter extends BasePresenter<AppealContract.View> implements AppealContract.Presenter {
    private AppealDataVM mAppealData;
    private AddAppealVM mAddAppealVM;
    private FragmentActivity activity;

    public AppealPresenter(FragmentActivity activity, AppealContract.View view) {
        attachView(view);
        this.activity = activity;
        mAppealData = ViewModelProviders.of(activity).get(AppealDataVM.class);
        mAppealData.getLiveData().observe(activity, new Observer<List<AppealVo.DataBean>>() {
            @Override
            public void onChanged(List<AppealVo.DataBean> list) {
                // 自己的申诉与对方的申诉分别展示
                for (AppealVo.DataBean bean : list) {
                    // Each entry is compared against the logged-in uid, so every entry goes to
                    // exactly one of the two view callbacks, and an empty list calls neither.
                    if (bean.getUserId().equals(CommonConstants.uid)) {
                        getView().fetchAppealData(bean);
                    } else {
                        getView().fetchAppealOppositeData(bean);
                    }
                }
            }
        });
        mAddAppealVM = ViewModelProviders.of(activity).get(AddAppealVM.class);
        mAddAppealVM.getLiveData().observe(activity, new Observer<AddAppealVo>() {
            @Override
            public void onChanged(AddAppealVo forms) {
                // The dialog opened in upData is closed only here, once AddAppealVM posts a
                // result.
                LoadingDialogUtils.getInstance().dismiss();
                getView().upDataSuccess();
            }
        });
    }

    @Override
    public void getAppealData(String takeCode) {
        mAppealData.load(takeCode);
    }

    @Override
    public void upData(final ArrayList<LocalMedia> mImages, final String takeCode, final String appealContent, final boolean paied) {
        LoadingDialogUtils.getInstance().showLoadingDialog("");
        Observable.create(new ObservableOnSubscribe<ArrayList<String>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<String>> emitter) throws Exception {
                // With no images selected, the empty list is still emitted, so the appeal is sent
                // without pictures.
                ArrayList<String> mImageBytes = new ArrayList<>();
                for (LocalMedia localMedia : mImages) {
                    mImageBytes.add(ImgBase64.image2Bytes(localMedia.getCompressPath()));
                }
                emitter.onNext(mImageBytes);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.<ArrayList<String>>io_main()).subscribe(new BaseObserver<ArrayList<String>>(getRxManager()) {
            @Override
            public void onSuccess(ArrayList<String> mImageBytes) {
                // Runs once the converted list is delivered, so no request is made if a conversion
                // throws before onNext.
                mAddAppealVM.getAppealDetails(takeCode, appealContent, mImageBytes, paied);
            }

        });

    }

    /**
     * 判断是否有滑动
     */
    public boolean canVerticalScroll(AppCompatEditText editText) {
        //滚动的距离
        float scrollY = editText.getScrollY();
        //int 文字的总高度
        int scH = editText.getLayout().getHeight();
        //int editText 高度
        int viewH = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //int 文字的高度 大于 editText 高度 就可以滚动
        int ch = scH - viewH;
        // Example: 500 px of text in a 300 px content area gives ch 200, and at scrollY 0 the
        // check 0 < 199 is true. For shorter text, such as ch -50, the result is true only while
        // scrollY > 0.
        if (ch == 0) {
            return false;
        }
        return (scrollY > 0 || scrollY < ch - 1);
    }


}
