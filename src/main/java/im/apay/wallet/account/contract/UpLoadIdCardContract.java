/*
 * Identity card contract: the presenter uploads a card image from a url and path with a name and
 * id number, or submits a liveness identity request. The view receives both results, the front and
 * back picture files with their paths, and a name and number.
 */
package im.apay.wallet.account.contract;

import im.apay.wallet.account.bean.IdentityDetailVo;
import im.apay.wallet.account.bean.UploadIdentityCardVo;

import java.io.File;

public interface UpLoadIdCardContract {
    interface Presenter {
        void upLoadIdCard(String url, String path, String reallyName, String idCard);

        void livingIdentity(String reallyName, String cardNumber, String remark);
    }

    interface View {
        void upLoadSuccess(UploadIdentityCardVo.DataBean dataBean);
        void fetchLivingIdentity(IdentityDetailVo.DataBean dataBean);

        void setPositivePic(File f, String url);

        void setNegativePic(File f, String pathCou);

        void setInfo(String reallyName, String cardNumber);
    }
}
