/*
 * Builds QR-code bitmaps with ZXing, can stamp a logo in their centre, and shows them in a dialog
 * with a transparent background. The payment dialog reads the code back from the displayed image
 * and hands its text to the Alipay client. createQRCode feeds both dialogs. goAliPay chains the
 * install check, the deep-link URL built by doFormUri and an ACTION_VIEW launch. The instance
 * methods share no fields, so the lazily created singleton only serves as their receiver.
 */
package im.apay.wallet.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import im.apay.wallet.common.R;
import im.apay.wallet.common.widget.BounceButton;
import im.apay.wallet.net.network.rx.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MyQrCodeUtils {

    private static MyQrCodeUtils mInstance = null;

    /**
     * 支付宝包名
     */
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * 获得MyQrCodeUtils实例
     *
     * @return MyQrCodeUtils对象
     */
    public static MyQrCodeUtils getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (MyQrCodeUtils.class) {
                if (mInstance == null) {
                    int i = Runtime.getRuntime().availableProcessors();
                    mInstance = new MyQrCodeUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 往二维码添加logo
     *
     * @param qrBitmap 二维码图片
     * @param logoBm   中间的logo图标
     * @return 带logo的二维码
     */
    public static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm) {
        int qrBitmapWidth = 0;
        int qrBitmapHeight = 0;
        int logoBmWidth = 0;
        int logoBmHeight = 0;

        // A null code gives null, while a missing logo returns the input bitmap itself rather than
        // a new one.
        if (qrBitmap == null) {
            return null;
        }
        if (logoBm == null) {
            return qrBitmap;
        }

        qrBitmapWidth = qrBitmap.getWidth();
        qrBitmapHeight = qrBitmap.getHeight();
        logoBmWidth = logoBm.getWidth();
        logoBmHeight = logoBm.getHeight();

        // A zero-sized code cannot be drawn on, so null is returned; a zero-sized logo leaves the
        // code unchanged.
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoBmWidth == 0 || logoBmHeight == 0) {
            return qrBitmap;
        }
        // Scales the logo so its drawn width is one fifth of the code's width; e.g. a 500px code
        // and a 200px logo give 500 / 5 / 200 = 0.5.
        float logoBmScale = (float) qrBitmapWidth * 1.0f / 5 / (float) logoBmWidth;

        // new一个Bitmap对象
        Bitmap newBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);

        try {
            // 创建一个相同大小的画布
            Canvas canvas = new Canvas(newBitmap);
            // 先画入二维码
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // 再把缩小后的logo画到画布中间
            canvas.scale(logoBmScale, logoBmScale, qrBitmapWidth / 2, qrBitmapHeight / 2);
            // Offsets are in pre-scale coordinates: the logo is centred at full size and the scale
            // about the centre shrinks it in place. With the numbers above it spans x 150..350
            // before scaling and 200..300 after. Height uses the same width-based factor, so the
            // logo keeps its aspect ratio.
            canvas.drawBitmap(logoBm, (qrBitmapWidth - logoBmWidth) / 2, (qrBitmapHeight - logoBmHeight) / 2, null);
            // 保存
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            newBitmap = null;
            e.getStackTrace();
        }

        return newBitmap;
    }


    /**
     * 检测是否安装支付宝
     *
     * @param context 上下文
     * @return 是否安装的boolean值
     */
    public static boolean hasInstalledAlipayClient(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which falls
            // through to false.
            PackageInfo info = pm.getPackageInfo(ALIPAY_PACKAGE_NAME, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 启动支付宝
     *
     * @param activity 上下文
     * @param qrcode   二维码
     * @return 是否启动的boolean值
     */
    public static boolean startAlipayClient(Activity activity, String qrcode) {
        // No install check happens here; goAliPay does that first. The result is false only when
        // no activity handles the built URL.
        String endUrl = doFormUri(qrcode);
        return startIntentUrl(activity, endUrl);
    }


    /**
     * 格式化uri
     *
     * @param qrCode 二维码
     * @return 格式化后的url
     */
    private static String doFormUri(String qrCode) {
        try {
            // Percent-encodes the text so its own '&', '?' or '%' cannot break the query string;
            // if encoding throws, the raw text is used.
            qrCode = URLEncoder.encode(qrCode, "utf-8");
        } catch (Exception e) {

        }
        // '%%' in the pattern becomes a literal '%', so %s is the only placeholder and is followed
        // by a fixed encoded suffix. The current time is appended as _t, so each call yields a
        // different URL.
        String s = "alipayqr://platformapi/startapp?saId=10000007&" +
                "clientVersion=3.7.0.0718&qrcode=%s%%3F_s" +
                "%%3Dweb-other&_t=" + System.currentTimeMillis();
        return String.format(s, qrCode);
    }


    /**
     * 启动intent
     *
     * @param activity 上下文
     * @param url      uri
     * @return 是否启动的boolean值
     */
    private static boolean startIntentUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            // Only ActivityNotFoundException is caught, meaning no installed app handles the URL,
            // and it is reported as false.
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 显示二维码弹窗
     *
     * @param context 上下文
     * @param address 收款地址
     */
    public void showQrCode(Context context, String address, String name) {
        // The dialog is shown before the bitmap and text are set; this works because the views are
        // looked up on the inflated layout that the dialog already displays.
        View view = View.inflate(context, R.layout.person_code, null);
        Window window = new AlertDialog.Builder(context)
                .setView(view)
                .show()
                .getWindow();
        // Drops the default dialog background so only the inflated layout is visible.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // A null or empty address makes createQRCode return null, which leaves the image view
        // empty.
        Bitmap mBitmap = createQRCode(address, 500, 500, null);
        ImageView imageView = view.findViewById(R.id.iv_person_qr);
        imageView.setImageBitmap(mBitmap);
        ((BounceButton) view.findViewById(R.id.mSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort(context.getString(R.string.common_save_image));
            }
        });
        ((TextView)view.findViewById(R.id.tv_person_code)).setText(name);
    }

    public void showAliPayQrCode(Activity context, String address, String name) {
        View view = View.inflate(context, R.layout.person_code, null);
        Window window = new AlertDialog.Builder(context)
                .setView(view)
                .show()
                .getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Bitmap mBitmap = createQRCode(address, 500, 500, null);
        ImageView imageView = view.findViewById(R.id.iv_person_qr);
        imageView.setImageBitmap(mBitmap);
        ((BounceButton) view.findViewById(R.id.mSave)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort(context.getString(R.string.common_saveimage));
            }
        });
        ((TextView)view.findViewById(R.id.mPay)).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.mPay)).setOnClickListener(view2 -> {
            // The drawing cache captures the image view as rendered, so the QR text is recovered
            // from the displayed pixels rather than taken from address.
            view.findViewById(R.id.iv_person_qr).setDrawingCacheEnabled(true);
            Bitmap bitmap = view.findViewById(R.id.iv_person_qr).getDrawingCache(false);
            // Decoding runs in an Observable composed with RxSchedulers.io_main(). Each emitted
            // value goes to goAliPay. Errors are ignored, including a null decode result, which
            // RxJava 2 turns into an error.
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                String qr = QRCodeDecoder.syncDecodeQRCode(bitmap);
                emitter.onNext(qr);
                emitter.onComplete();
            }).compose(RxSchedulers.io_main()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {
                    goAliPay(context, s);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        });
        ((TextView)view.findViewById(R.id.tv_person_code)).setText(name);
    }

    /**
     * 生成二维码
     *
     * @param url        内容
     * @param qrcode_w   二维码宽度
     * @param qrcode_h   二维码高度
     * @param logoBitmap 中间logo的图片
     * @return 二维码图片
     */
    public Bitmap createQRCode(String url, int qrcode_w, int qrcode_h, Bitmap logoBitmap) {
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            // MARGIN 0 removes the quiet zone so the code fills the whole bitmap. Level H is
            // ZXing's highest error correction, which lets the code still decode with a logo over
            // its centre.
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            //字符转码格式设置
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //边距设置
            hst.put(EncodeHintType.MARGIN, 0);
            //容错级别设置
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrcode_w, qrcode_h, hst);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[qrcode_w * qrcode_h];
            // Rows are laid out one after another: pixel (x, y) goes to index y * w + x, so with w
            // = 500, (3, 2) lands at 1003. Set modules become opaque black and the rest opaque
            // white.
            for (int y = 0; y < qrcode_h; y++) {
                for (int x = 0; x < qrcode_w; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrcode_w + x] = 0xff000000;
                    } else {
                        pixels[y * qrcode_w + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(qrcode_w, qrcode_h,
                    Bitmap.Config.ARGB_8888);
            // A stride of qrcode_w makes setPixels read the array in the same row-major layout it
            // was filled in.
            bitmap.setPixels(pixels, 0, qrcode_w, 0, 0, qrcode_w, qrcode_h);
            /*******************添加logo图片*************************/
            if (logoBitmap != null) {
                return addLogo(bitmap, logoBitmap);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * android开启支付宝扫一扫
     * @param activity 上下文
     * @param qrScan   二维码内容
     */
    public void goAliPay(Activity activity, String qrScan) {
        // Launches only when the Alipay package is installed; otherwise it shows a toast.
        if(MyQrCodeUtils.hasInstalledAlipayClient(activity)){
            MyQrCodeUtils.startAlipayClient(activity, qrScan);
        }else {
            ToastUtils.showShort(activity.getString(R.string.common_notzfb));
        }
    }

}
