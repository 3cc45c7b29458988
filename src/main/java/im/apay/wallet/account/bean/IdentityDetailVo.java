/*
 * Response object extending BaseVo whose payload is a DataBean of identity details: a status code
 * and message, real name, remark, card number, the mateFlag boolean, a certificate type and three
 * photo strings. DataBean is Parcelable so it can be passed between Android components, and its
 * writeToParcel and Parcel constructor must handle the fields in the same order.
 */
package im.apay.wallet.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import im.apay.wallet.net.network.BaseVo;

public class IdentityDetailVo extends BaseVo {

    private DataBean data;

    /**
     * It is declared with a DataBean return type while overriding BaseVo's getData, so callers of
     * this class get the payload without a cast.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        private int identityCode;
        private String identityMsg;

        /**
         * This is declared before cardNumber, but the parcel writes cardNumber first. Parcel
         * order, not declaration order, is what must stay in sync.
         */
        private String reallyName;
        private String remark;
        private String cardNumber;
        private boolean mateFlag;
        private int certType;
        private String photoPositive;
        private String photoBack;
        private String photoLive;

        public String getPhotoLive() {
            return photoLive;
        }

        public void setPhotoLive(String photoLive) {
            this.photoLive = photoLive;
        }

        public String getPhotoBack() {
            return photoBack;
        }

        public void setPhotoBack(String photoBack) {
            this.photoBack = photoBack;
        }

        public int getIdentityCode() {
            return identityCode;
        }

        public void setIdentityCode(int identityCode) {
            this.identityCode = identityCode;
        }

        public String getIdentityMsg() {
            return identityMsg;
        }

        public void setIdentityMsg(String identityMsg) {
            this.identityMsg = identityMsg;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getReallyName() {
            return reallyName;
        }

        public void setReallyName(String reallyName) {
            this.reallyName = reallyName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isMateFlag() {
            return mateFlag;
        }

        public void setMateFlag(boolean mateFlag) {
            this.mateFlag = mateFlag;
        }

        public int getCertType() {
            return certType;
        }

        public void setCertType(int certType) {
            this.certType = certType;
        }

        public String getPhotoPositive() {
            return photoPositive;
        }

        public void setPhotoPositive(String photoPositive) {
            this.photoPositive = photoPositive;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes ten values in a fixed order that the Parcel constructor reads back one for
            // one. Adding, removing or reordering a field here without the same change there would
            // shift every later value and corrupt the rebuilt object.
            dest.writeInt(this.identityCode);
            dest.writeString(this.identityMsg);
            dest.writeString(this.cardNumber);
            dest.writeString(this.reallyName);
            dest.writeString(this.remark);
            // The flag goes as a byte, 1 for true and 0 for false, and the reader treats any
            // nonzero byte as true.
            dest.writeByte(this.mateFlag ? (byte) 1 : (byte) 0);
            dest.writeInt(this.certType);
            dest.writeString(this.photoPositive);
            dest.writeString(this.photoBack);
            dest.writeString(this.photoLive);
        }

        /**
         * Empty constructor for building an instance field by field through the setters.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.identityCode = in.readInt();
            this.identityMsg = in.readString();
            this.cardNumber = in.readString();
            this.reallyName = in.readString();
            this.remark = in.readString();
            this.mateFlag = in.readByte() != 0;
            this.certType = in.readInt();
            this.photoPositive = in.readString();
            this.photoBack = in.readString();
            this.photoLive = in.readString();
        }

        /**
         * Android uses this static CREATOR to rebuild DataBean instances and arrays from a Parcel,
         * so it must keep this exact name.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
