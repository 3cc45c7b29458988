/*
 * Extends the face liveness screen so a successful check is reported to the rest of the app. After
 * the base completion handler runs, an OK status with mIsCompletion set posts the inherited pic
 * value on the app event bus under LivingBody, then closes the screen.
 */
package im.apay.wallet.account.aty;

import android.os.Bundle;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import im.apay.wallet.core.event.AppEventBus;
import im.apay.wallet.core.event.EventBusCode;

import java.util.HashMap;

public class FaceLivenessExpActivity extends FaceLivenessActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCrop) {
        super.onLivenessCompletion(status, message, base64ImageCrop);
        // This runs after the base handler, so any state it updates is already in place when
        // mIsCompletion and pic are read.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            AppEventBus.getInstance().post(EventBusCode.LivingBody, pic);
            finish();
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
