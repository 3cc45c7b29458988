/*
 * Sends either an order appeal or a contact-us message to the server, chosen by one flag, and
 * publishes the returned AddAppealVo through mLiveData from BaseViewModel.
 */
package im.apay.wallet.otc.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import im.apay.wallet.common.base.BaseViewModel;
import im.apay.wallet.common.base.BaseVoObserver;
import im.apay.wallet.common.http.MainHttpRequest;
import im.apay.wallet.common.utils.CommonConstants;
import im.apay.wallet.otc.bean.AddAppealVo;
import im.apay.wallet.otc.http.ApiStores;
import im.apay.wallet.otc.http.api.ServerApi;

import java.util.ArrayList;
import java.util.HashMap;

public class AddAppealVM extends BaseViewModel<AddAppealVo> {
    public AddAppealVM(@NonNull Application application) {
        super(application);
    }

    /**
     * With isContactUs false, takeCode and appealContent go to otc/v2.0/addAppeal. With it true,
     * appealContent is sent as "content" to user/v1.0/contactUs and takeCode is not sent. Both
     * paths add images and userId.
     */
    public void getAppealDetails(String takeCode, String appealContent, ArrayList<String> images, boolean isContactUs) {
        HashMap<String, Object> hashMap = MainHttpRequest.getInstance().getHashMap();
        String url;
        if (!isContactUs) {
            url = ApiStores.SERVER + "otc/v2.0/addAppeal";
            hashMap.put("takeCode", takeCode);
            hashMap.put("appealContent", appealContent);
        } else {
            url = ApiStores.SERVER + "user/v1.0/contactUs";
            hashMap.put("content", appealContent);
        }

        hashMap.put("images", images);
        hashMap.put("userId", CommonConstants.uid);

        // This subscriber sets mLiveData only in onPlaintextSuccess, so observers see a value only
        // when the request succeeds.
        ServerApi.SERVICE_API.addAppeal(url, hashMap).subscribe(new BaseVoObserver<AddAppealVo>(getRxManager()) {
            @Override
            public void onPlaintextSuccess(AddAppealVo addAppealVo) {
                mLiveData.setValue(addAppealVo);
            }
        });
    }
}
