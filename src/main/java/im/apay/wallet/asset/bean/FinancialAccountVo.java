/*
 * Holds one financial account (alias, id, balance, coin code and name, icon, symbol and URL
 * prefix) and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the eight fields in one fixed order, and CREATOR uses that constructor
 * to rebuild instances. equals and hashCode cover all eight fields, so two instances match only
 * when every field agrees. Because a changed balance changes the hash, mutating an instance while
 * it sits in a HashSet or serves as a HashMap key leaves it misfiled.
 */
package im.apay.wallet.asset.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 理财账号
 */
public class FinancialAccountVo implements Parcelable {


    /**
     * accountAlias : secured
     * accountId : 12
     * balance : 101214.08545572135
     * code : 10000003_10000003
     * coinName : Tether
     * icon : /images/bass-coin.png
     * symbol : USDT
     * urlPrefix :
     */

    private String accountAlias;
    private long accountId;
    private double balance;
    private String code;
    private String coinName;
    private String icon;
    private String symbol;
    private String urlPrefix;

    public String getAccountAlias() {
        return accountAlias;
    }

    public void setAccountAlias(String accountAlias) {
        this.accountAlias = accountAlias;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them; adding, removing or
     * reordering a field here without the same change there shifts every later read onto the wrong
     * value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountAlias);
        dest.writeLong(this.accountId);
        dest.writeDouble(this.balance);
        dest.writeString(this.code);
        dest.writeString(this.coinName);
        dest.writeString(this.icon);
        dest.writeString(this.symbol);
        dest.writeString(this.urlPrefix);
    }

    /**
     * No-argument constructor for building an instance by hand; fields start as null or zero.
     */
    public FinancialAccountVo() {
    }

    /**
     * Reads in exactly the write order: alias, id, balance, code, coin name, icon, symbol, URL
     * prefix.
     */
    protected FinancialAccountVo(Parcel in) {
        this.accountAlias = in.readString();
        this.accountId = in.readLong();
        this.balance = in.readDouble();
        this.code = in.readString();
        this.coinName = in.readString();
        this.icon = in.readString();
        this.symbol = in.readString();
        this.urlPrefix = in.readString();
    }

    public static final Parcelable.Creator<FinancialAccountVo> CREATOR = new Parcelable.Creator<FinancialAccountVo>() {
        @Override
        public FinancialAccountVo createFromParcel(Parcel source) {
            return new FinancialAccountVo(source);
        }

        @Override
        public FinancialAccountVo[] newArray(int size) {
            return new FinancialAccountVo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FinancialAccountVo that = (FinancialAccountVo) o;

        if (accountId != that.accountId) return false;
        // Uses Double.compare rather than != so that NaN equals NaN and 0.0 differs from -0.0,
        // which agrees with Double.doubleToLongBits in hashCode.
        if (Double.compare(that.balance, balance) != 0) return false;
        // Each string comparison is null-safe: two nulls match, while a null and a non-null do
        // not.
        if (accountAlias != null ? !accountAlias.equals(that.accountAlias) : that.accountAlias != null)
            return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (coinName != null ? !coinName.equals(that.coinName) : that.coinName != null)
            return false;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
        if (symbol != null ? !symbol.equals(that.symbol) : that.symbol != null) return false;
        return urlPrefix != null ? urlPrefix.equals(that.urlPrefix) : that.urlPrefix == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = accountAlias != null ? accountAlias.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for the sample id 12
        // the high half is zero, so the term is just 12.
        result = 31 * result + (int) (accountId ^ (accountId >>> 32));
        temp = Double.doubleToLongBits(balance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (coinName != null ? coinName.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (symbol != null ? symbol.hashCode() : 0);
        result = 31 * result + (urlPrefix != null ? urlPrefix.hashCode() : 0);
        return result;
    }
}
