/*
 * The presenter loads an appeal by id and uploads picked media with text, an account and an agree
 * flag. The view gets both sides' appeal data and an upload success signal.
 */
package im.apay.wallet.otc.contract;

import com.luck.picture.lib.entity.LocalMedia;

import im.apay.wallet.otc.bean.AppealVo;

import java.util.ArrayList;

/**
 * 申诉
 */

public interface AppealContract {
    interface View{
        void fetchAppealData(AppealVo.DataBean data);
        void fetchAppealOppositeData(AppealVo.DataBean data);
        void upDataSuccess();
    }

    interface Presenter {
        void getAppealData(String appealId);
        void upData(ArrayList<LocalMedia> localMedia, String content, String account, boolean isAgree);
    }
}
