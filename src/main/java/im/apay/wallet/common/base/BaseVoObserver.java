/*
 * Observer for API responses wrapped in BaseVo: it registers its subscription with an RxManager,
 * unwraps the payload for onPlaintextSuccess, and turns failures into an error code and message.
 * Subclasses override onPlaintextSuccess and may override the two-argument onError. onError also
 * posts a logout event for one code and shows a toast unless the code is in a small silent set.
 */
package im.apay.wallet.common.base;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.common.utils.dialog.LoadingDialogUtils;
import im.apay.wallet.core.event.AppEventBus;
import im.apay.wallet.core.event.EventBusCode;
import im.apay.wallet.net.network.BaseVo;
import im.apay.wallet.net.network.rx.RxManager;
import im.apay.wallet.net.network.rx.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * VO观察者
 * <D> 数据Bean
 */
public abstract class BaseVoObserver<D> implements Observer<BaseVo<D>> {
    private RxManager rxManager;


    public BaseVoObserver(RxManager rxManager) {
        this.rxManager = rxManager;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registering the disposable lets the owner's RxManager.clear, as in
        // BaseViewModel.onCleared, cancel this request.
        rxManager.add(d);
    }

    @Override
    public void onNext(BaseVo<D> baseVo) {
        // Only the payload is passed on; any other BaseVo fields are not used here.
        onPlaintextSuccess(baseVo.getData());
    }

    /**
     * 最后响应的数据
     */
    public void onPlaintextSuccess(D data) {
    }

    @Override
    public  synchronized void onError(Throwable e) {
        // handlerException is called once per field, converting the same throwable three times.
        String errorMsg = ApiException.handlerException(e).getMsg();
        int code = ApiException.handlerException(e).getErrorCode();
        String url = ApiException.handlerException(e).getUrl();
        if (errorMsg!=null) {
            // Messages longer than 64 characters are cut, so a 100-character message logs and
            // toasts only its first 64.
            if (errorMsg.length() > 64) {
                errorMsg = errorMsg.substring(0, 64);
            }
        }

        LogUtils.e("APayOkHTTP","网络错误码：" + code, errorMsg, url);

        // For this code a logout event is posted only when the spFile_user preferences record the
        // user as logged in.
        if (code==10905){
            if(SPUtils.getInstance("spFile_user").getBoolean("isLogin")){
                AppEventBus.getInstance().post(EventBusCode.LOGINOUT);
            }
        }
        onError(code, errorMsg);
    }

    public void onError(int code, String errorMsg) {
        // The loading dialog is dismissed for every error before the toast check.
        LoadingDialogUtils.getInstance().dismiss();
        //请求网络失败
        if (code != 10402
                &&code != 110013
                &&code != 13001){//以上错误码不弹Toast
            ToastUtils.showShort(errorMsg);
        }
    }

    @Override
    public void onComplete() {
    }
}
