package im.apay.wallet.otc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One entry of otc/v2.0/getOtcCoin: a fiat currency and the coins that can be traded for it in
 * quick OTC (the screens show the first entry's coins, one tab each).
 */
public class OtcCoinVo {
    private String currencyCode;
    private String currencyName;
    private String currencySymbol;
    private List<OtcCoinListBean> otcCoinList;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public List<OtcCoinListBean> getOtcCoinList() {
        return otcCoinList;
    }

    public void setOtcCoinList(List<OtcCoinListBean> otcCoinList) {
        this.otcCoinList = otcCoinList;
    }

    /**
     * One tradable coin: coinCode is the wallet coin, otcCoinCode the code the OTC calls take,
     * amount the user's balance of it (shown as the hint when selling). Parcelable, because each
     * QuickBuySellFrag gets its coin through its arguments.
     */
    public static class OtcCoinListBean implements Parcelable {
        private String coinCode;
        private String coinName;
        private String otcCoinCode;
        private double amount;

        public String getCoinCode() {
            return coinCode;
        }

        public void setCoinCode(String coinCode) {
            this.coinCode = coinCode;
        }

        public String getCoinName() {
            return coinName;
        }

        public void setCoinName(String coinName) {
            this.coinName = coinName;
        }

        public String getOtcCoinCode() {
            return otcCoinCode;
        }

        public void setOtcCoinCode(String otcCoinCode) {
            this.otcCoinCode = otcCoinCode;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public OtcCoinListBean() {
        }

        /** Reads in the order writeToParcel writes. */
        protected OtcCoinListBean(Parcel in) {
            this.coinCode = in.readString();
            this.coinName = in.readString();
            this.otcCoinCode = in.readString();
            this.amount = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coinCode);
            dest.writeString(this.coinName);
            dest.writeString(this.otcCoinCode);
            dest.writeDouble(this.amount);
        }

        public static final Creator<OtcCoinListBean> CREATOR = new Creator<OtcCoinListBean>() {
            @Override
            public OtcCoinListBean createFromParcel(Parcel source) {
                return new OtcCoinListBean(source);
            }

            @Override
            public OtcCoinListBean[] newArray(int size) {
                return new OtcCoinListBean[size];
            }
        };
    }
}
