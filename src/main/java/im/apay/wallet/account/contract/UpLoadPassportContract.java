/*
 * Passport certification takes a name, card number, photo path and live photo, and reports an
 * UploadIdentityCardVo.DataBean to the view.
 */
package im.apay.wallet.account.contract;

import im.apay.wallet.account.bean.UploadIdentityCardVo;

public interface UpLoadPassportContract {
    interface Presenter {
        void passportCert(String reallyName, String cardNumber, String photoPath, String photoLive);
    }

    interface View {
        void passportCertSuccess(UploadIdentityCardVo.DataBean dataBean);
    }
}
