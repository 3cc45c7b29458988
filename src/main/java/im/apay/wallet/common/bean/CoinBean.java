/*
 * Describes one coin account with a balance and display fields, plus two selection flags. It is
 * Parcelable, so lists of it can travel inside AssetsHomeVo.DataBean. The Parcel writer and the
 * Parcel constructor share one fixed field order. equals and hashCode use the six data fields but
 * ignore isSelect and lastSelect, so two coins that differ only in selection state are equal and
 * hash alike. This matters whenever they are used in sets, maps or list lookups.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CoinBean implements Parcelable {
   private String accountId;
   private double balance;
   private String symbol;
   private String coinName;
   private String icon;
   private String code;
   /**
    * The two selection flags are carried through parceling and toString but are left out of equals
    * and hashCode.
    */
   private boolean isSelect;
    private boolean lastSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isLastSelect() {
        return lastSelect;
    }

    public void setLastSelect(boolean lastSelect) {
        this.lastSelect = lastSelect;
    }


    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The six data fields go first; then each boolean is written as a single byte, 1 for true and
     * 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeDouble(this.balance);
        dest.writeString(this.symbol);
        dest.writeString(this.coinName);
        dest.writeString(this.icon);
        dest.writeString(this.code);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lastSelect ? (byte) 1 : (byte) 0);
    }

    public CoinBean() {
    }

    /**
     * Reads in the write order; any nonzero byte is taken as true.
     */
    protected CoinBean(Parcel in) {
        this.accountId = in.readString();
        this.balance = in.readDouble();
        this.symbol = in.readString();
        this.coinName = in.readString();
        this.icon = in.readString();
        this.code = in.readString();
        this.isSelect = in.readByte() != 0;
        this.lastSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CoinBean> CREATOR = new Parcelable.Creator<CoinBean>() {
        @Override
        public CoinBean createFromParcel(Parcel source) {
            return new CoinBean(source);
        }

        @Override
        public CoinBean[] newArray(int size) {
            return new CoinBean[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CoinBean coinBean = (CoinBean) o;

        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // agrees with the doubleToLongBits step in hashCode.
        if (Double.compare(coinBean.balance, balance) != 0) return false;
        // Each string field is compared in a null-safe way: two nulls count as equal, and null
        // against a value does not.
        if (accountId != null ? !accountId.equals(coinBean.accountId) : coinBean.accountId != null)
            return false;
        if (symbol != null ? !symbol.equals(coinBean.symbol) : coinBean.symbol != null)
            return false;
        if (coinName != null ? !coinName.equals(coinBean.coinName) : coinBean.coinName != null)
            return false;
        if (icon != null ? !icon.equals(coinBean.icon) : coinBean.icon != null) return false;
        return code != null ? code.equals(coinBean.code) : coinBean.code == null;
    }

    /**
     * Folds the same six fields that equals compares, multiplying by 31 at each step, so equal
     * objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = accountId != null ? accountId.hashCode() : 0;
        // Folds the double's 64 bits into an int by XOR of the high and low halves. For example,
        // 1.0 has bits 0x3FF0000000000000, and 0x3FF0000000000000 ^ 0x3FF00000 cast to int is
        // 0x3FF00000.
        temp = Double.doubleToLongBits(balance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (symbol != null ? symbol.hashCode() : 0);
        result = 31 * result + (coinName != null ? coinName.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CoinBean{" +
                "accountId='" + accountId + '\'' +
                ", balance=" + balance +
                ", symbol='" + symbol + '\'' +
                ", coinName='" + coinName + '\'' +
                ", icon='" + icon + '\'' +
                ", code='" + code + '\'' +
                ", isSelect=" + isSelect +
                ", lastSelect=" + lastSelect +
                '}';
    }
}
