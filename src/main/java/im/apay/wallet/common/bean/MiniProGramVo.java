/*
 * A wrapper holding a single DataBean of merchant and coin payment details. Only the inner
 * DataBean implements Parcelable, so only that object, not the wrapper, can be put into a Parcel.
 * DataBean writes and reads its fields in one fixed order that both parceling methods share.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MiniProGramVo {
    /**
     * Stays null until setData is called; getData returns it as is, so callers must check it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Parcelable detail record. Its parcel order differs from its declaration order, so edits must
     * follow writeToParcel rather than the field list.
     */
    public static class DataBean implements Parcelable {

        /**
         * Declared first, but both flags are written last, after coinSymbol, and read back last in
         * the same order.
         */
        private boolean supportCoinPay;         //是否支持币币交易
        private boolean supportOtcPay;          //是否支持Otc支付

        private String avatar;                  //商家头像
        private String coinCode;                //法币简称
        private String merchantNickName;        //商家名称
        private int merchantUserId;             //商家userID
        private String coinCodeName;            //币币简称
        private String coinNum;                 //币币数量
        private String merchantOrderCode;       //商家寄售单号
        private String otcCoinCode;             //otc支付简称
        private int accountId;
        private String coinSymbol;


        public boolean isSupportCoinPay() {
            return supportCoinPay;
        }

        public void setSupportCoinPay(boolean supportCoinPay) {
            this.supportCoinPay = supportCoinPay;
        }

        public boolean isSupportOtcPay() {
            return supportOtcPay;
        }

        public void setSupportOtcPay(boolean supportOtcPay) {
            this.supportOtcPay = supportOtcPay;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCoinCode() {
            return coinCode;
        }

        /**
         * Despite its name, this assigns coinCode, the value getCoinCode returns; there is no
         * setter named setCoinCode.
         */
        public void setCoinName(String coinCode) {
            this.coinCode = coinCode;
        }

        public String getMerchantNickName() {
            return merchantNickName;
        }

        public void setMerchantNickName(String merchantNickName) {
            this.merchantNickName = merchantNickName;
        }

        public int getMerchantUserId() {
            return merchantUserId;
        }

        public void setMerchantUserId(int merchantUserId) {
            this.merchantUserId = merchantUserId;
        }

        public String getCoinCodeName() {
            return coinCodeName;
        }

        public void setCoinCodeName(String coinCodeName) {
            this.coinCodeName = coinCodeName;
        }

        public String getCoinNum() {
            return coinNum;
        }

        public void setCoinNum(String coinNum) {
            this.coinNum = coinNum;
        }

        public String getMerchantOrderCode() {
            return merchantOrderCode;
        }

        public void setMerchantOrderCode(String merchantOrderCode) {
            this.merchantOrderCode = merchantOrderCode;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public String getCoinSymbol() {
            return coinSymbol;
        }

        public void setCoinSymbol(String coinSymbol) {
            this.coinSymbol = coinSymbol;
        }

        public String getOtcCoinCode() {
            return otcCoinCode;
        }

        public void setOtcCoinCode(String otcCoinCode) {
            this.otcCoinCode = otcCoinCode;
        }

        /**
         * Returns 0 since only strings, ints and bytes are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ten string and int fields, then the two flags as bytes. The Parcel constructor
         * must consume them in this exact sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.avatar);
            dest.writeString(this.coinCode);
            dest.writeString(this.merchantNickName);
            dest.writeInt(this.merchantUserId);
            dest.writeString(this.coinCodeName);
            dest.writeString(this.coinNum);
            dest.writeString(this.merchantOrderCode);
            dest.writeString(this.otcCoinCode);
            dest.writeInt(this.accountId);
            dest.writeString(this.coinSymbol);
            // Each flag becomes one byte, 1 or 0; on read, any nonzero byte becomes true.
            dest.writeByte(this.supportCoinPay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.supportOtcPay ? (byte) 1 : (byte) 0);
        }

        public DataBean() {
        }

        /**
         * Reads in the same order writeToParcel wrote. Moving one line shifts every later value,
         * for example putting a string into accountId's slot.
         */
        protected DataBean(Parcel in) {
            this.avatar = in.readString();
            this.coinCode = in.readString();
            this.merchantNickName = in.readString();
            this.merchantUserId = in.readInt();
            this.coinCodeName = in.readString();
            this.coinNum = in.readString();
            this.merchantOrderCode = in.readString();
            this.otcCoinCode = in.readString();
            this.accountId = in.readInt();
            this.coinSymbol = in.readString();
            this.supportCoinPay = in.readByte() != 0;
            this.supportOtcPay = in.readByte() != 0;
        }

        /**
         * The static creator Android uses to rebuild a DataBean from a Parcel, or to allocate an
         * array of null slots.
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
