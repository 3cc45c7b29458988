/*
 * Creates the payment ViewModel and starts its load as soon as the presenter is built. It also
 * renders a QR code or barcode for given text into an ImageView. Encoding runs inside an RxJava
 * Observable using the project's io_main transformer, and only the emitted bitmap is acted on.
 */
package im.apay.wallet.asset.presenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.asset.bean.PaymentVo;
import im.apay.wallet.asset.contract.PaymentContract;
import im.apay.wallet.asset.viewmodel.PaymentVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.net.network.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

public class PaymentPresenter extends BasePresenter<PaymentContract.View> implements PaymentContract.Presenter {
    private FragmentActivity context;
    private PaymentVM mPaymentVM;

    public PaymentPresenter(FragmentActivity context, PaymentContract.View view) {
        this.context = context;
        this.attachView(view);
        mPaymentVM = ViewModelProviders.of(context).get(PaymentVM.class);
        mPaymentVM.getLiveObservableData().observe(context, new Observer<PaymentVo>() {
            @Override
            public void onChanged(PaymentVo user) {
            }
        });
        // Called after the observer is registered, so the observer is already attached when the
        // load is started.
        mPaymentVM.load();
    }

    /**
     * 生成图片
     *
     * @param isBar     否是条形码
     * @param content   内容
     * @param imageView 显示的ImageView
     */
    public void createQrCode(boolean isBar, String content, ImageView imageView) {
        // Each call builds and subscribes a new Observable. Its Disposable is never kept, so a
        // call cannot be cancelled once started.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            // 在 subscribe()方法里发出事件
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Sizes are given in pt and turned into pixels by AdaptScreenUtils: a barcode is
                // 560 by 160 pt and a QR code is a 355 pt square.
                Bitmap bitmap = isBar ? QRCodeEncoder.syncEncodeBarcode(content, AdaptScreenUtils.pt2Px(560f), AdaptScreenUtils.pt2Px(160f), 0) : QRCodeEncoder.syncEncodeQRCode(content, AdaptScreenUtils.pt2Px(355f));
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.io_main()).subscribe(new io.reactivex.Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap value) {
                // Sets the bitmap on whatever thread the io_main transformer delivers onNext.
                imageView.setImageBitmap(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
