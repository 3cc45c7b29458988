/*
 * Holds one merchant record: identifiers, coin details, price and quota numbers, the user's
 * display data and a list of payment-method beans. It implements Android Parcelable so it can be
 * flattened into a Parcel and rebuilt from one. writeToParcel and the Parcel constructor must keep
 * the same field order, because Parcel values carry no names. The nested UserPaymentDTOSBean
 * follows the same pattern on its own and is written as a typed list. Getters return stored values
 * unchanged, except the merchant nickname and avatar, which turn null into an empty string.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @description: 商家
 */
public class MerchantVo implements Parcelable {

    private int makeId;
    private String makeCode;
    private int userId;
    private String takeCode;
    private String coinCode;
    private String coinName;//币种简称
    private String coinIcon;//币种图标
    private String orderCode;
    private String paymentMethodCode;
    private int makeUserId;
    /**
     * Quantities and prices are doubles and pass through the parcel with writeDouble/readDouble,
     * so the exact bit value comes back.
     */
    private double operateCount;
    private int tradingDirection;
    private int priceMode;
    private double ratio;
    private double price;
    private double amount;
    private double remainAmount;
    private double minQuota;
    private double maxQuota;
    private int makeStatus;
    private int tradeType;
    private String userPaymentIds;
    private String paymentMethodCodes;
    private String nickName;//用户名称
    private String reallyName;
    private String avatar;//用户头像
    private int turnoverRate;
    private String loginMobile;
    /**
     * Unlike the numeric amount fields, this amount is kept and parceled as a String, so any
     * parsing is left to the caller.
     */
    private String operatingAmount;//金额
    private String takePaymentCode;
    // merchantAvatar, merchantNickName and isExternal are not written to the parcel
    private String merchantAvatar;
    private String merchantNickName;
    /**
     * A boxed Boolean, so it can be null; getExternal hands back that null, and unboxing it into a
     * primitive boolean would throw NullPointerException.
     */
    private Boolean isExternal;

    /**
     * Written with writeTypedList and read with createTypedArrayList, so element order is kept
     * across the parcel.
     */
    private List<UserPaymentDTOSBean> userPaymentDTOS;

    /**
     * Maps null to "", so callers can display it without a null check; getNickName, by contrast,
     * returns its field raw and may give null.
     */
    public String getMerchantNickName() {
        return merchantNickName == null ? "" : merchantNickName;
    }

    public void setMerchantNickName(String merchantNickName) {
        this.merchantNickName = merchantNickName;
    }

    /**
     * Same null-to-empty rule as getMerchantNickName; getAvatar does not apply it.
     */
    public String getMerchantAvatar() {
        return merchantAvatar == null ? "" : merchantAvatar;
    }

    public void setMerchantAvatar(String merchantAvatar) {
        this.merchantAvatar = merchantAvatar;
    }

    /**
     * Returns the boxed field unchanged, so the result is null until setExternal is called with a
     * value.
     */
    public Boolean getExternal() {
        return isExternal;
    }

    public void setExternal(Boolean external) {
        isExternal = external;
    }

    /**
     * Leaves every field at its Java default: 0 for numbers, null for strings, the list and
     * isExternal.
     */
    public MerchantVo() {
    }

    public String getCoinIcon() {
        return coinIcon;
    }

    public void setCoinIcon(String coinIcon) {
        this.coinIcon = coinIcon;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getTakePaymentCode() {
        return takePaymentCode;
    }

    public void setTakePaymentCode(String takePaymentCode) {
        this.takePaymentCode = takePaymentCode;
    }

    public String getPaymentMethodCode() {
        return paymentMethodCode;
    }

    public void setPaymentMethodCode(String paymentMethodCode) {
        this.paymentMethodCode = paymentMethodCode;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getMakeUserId() {
        return makeUserId;
    }

    public void setMakeUserId(int makeUserId) {
        this.makeUserId = makeUserId;
    }

    public double getOperateCount() {
        return operateCount;
    }

    public void setOperateCount(double operateCount) {
        this.operateCount = operateCount;
    }

    public int getMakeId() {
        return makeId;
    }

    public void setMakeId(int makeId) {
        this.makeId = makeId;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCoinCode() {
        return coinCode;
    }

    public void setCoinCode(String coinCode) {
        this.coinCode = coinCode;
    }

    public int getTradingDirection() {
        return tradingDirection;
    }

    public void setTradingDirection(int tradingDirection) {
        this.tradingDirection = tradingDirection;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(double remainAmount) {
        this.remainAmount = remainAmount;
    }

    public double getMinQuota() {
        return minQuota;
    }

    public void setMinQuota(double minQuota) {
        this.minQuota = minQuota;
    }

    public double getMaxQuota() {
        return maxQuota;
    }

    public void setMaxQuota(double maxQuota) {
        this.maxQuota = maxQuota;
    }

    public int getMakeStatus() {
        return makeStatus;
    }

    public void setMakeStatus(int makeStatus) {
        this.makeStatus = makeStatus;
    }

    public String getUserPaymentIds() {
        return userPaymentIds;
    }

    public void setUserPaymentIds(String userPaymentIds) {
        this.userPaymentIds = userPaymentIds;
    }

    public String getPaymentMethodCodes() {
        return paymentMethodCodes;
    }

    public void setPaymentMethodCodes(String paymentMethodCodes) {
        this.paymentMethodCodes = paymentMethodCodes;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReallyName() {
        return reallyName;
    }

    public void setReallyName(String reallyName) {
        this.reallyName = reallyName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(int turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public String getOperatingAmount() {
        return operatingAmount;
    }

    public void setOperatingAmount(String operatingAmount) {
        this.operatingAmount = operatingAmount;
    }

    public List<UserPaymentDTOSBean> getUserPaymentDTOS() {
        return userPaymentDTOS;
    }

    public void setUserPaymentDTOS(List<UserPaymentDTOSBean> userPaymentDTOS) {
        this.userPaymentDTOS = userPaymentDTOS;
    }


    /**
     * Prints the parceled scalar fields and the list, but not coinIcon, merchantAvatar,
     * merchantNickName or isExternal. The list is printed through List.toString, and since
     * UserPaymentDTOSBean has no toString of its own, each element shows as the default Object
     * form.
     */
    @Override
    public String toString() {
        return "MerchantVo{" +
                "makeId=" + makeId +
                ", makeCode='" + makeCode + '\'' +
                ", userId=" + userId +
                ", takeCode='" + takeCode + '\'' +
                ", coinCode='" + coinCode + '\'' +
                ", coinName='" + coinName + '\'' +
                ", orderCode='" + orderCode + '\'' +
                ", paymentMethodCode='" + paymentMethodCode + '\'' +
                ", makeUserId=" + makeUserId +
                ", operateCount=" + operateCount +
                ", tradingDirection=" + tradingDirection +
                ", priceMode=" + priceMode +
                ", ratio=" + ratio +
                ", price=" + price +
                ", amount=" + amount +
                ", remainAmount=" + remainAmount +
                ", minQuota=" + minQuota +
                ", maxQuota=" + maxQuota +
                ", makeStatus=" + makeStatus +
                ", tradeType=" + tradeType +
                ", userPaymentIds='" + userPaymentIds + '\'' +
                ", paymentMethodCodes='" + paymentMethodCodes + '\'' +
                ", nickName='" + nickName + '\'' +
                ", reallyName='" + reallyName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", turnoverRate=" + turnoverRate +
                ", loginMobile='" + loginMobile + '\'' +
                ", operatingAmount='" + operatingAmount + '\'' +
                ", takePaymentCode='" + takePaymentCode + '\'' +
                ", userPaymentDTOS=" + userPaymentDTOS +
                '}';
    }

    /**
     * One payment method attached to a user. It implements Parcelable separately so the outer
     * class can write and read the whole list with the typed-list calls.
     */
    public static class UserPaymentDTOSBean implements Parcelable {
        private int userPaymentId;
        private int userId;
        private String methodCode;
        private String methodTitle;
        private String detailCode;
        private String reallyName;
        private String account;
        private String qrCode;
        private String bankBranch;
        private int isDefault;

        /**
         * Declared after the other fields. In the parcel, status is written right after isDefault
         * and isSelected comes last; the Parcel constructor reads them in that same order.
         */
        private boolean isSelected;
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMethodTitle() {
            return methodTitle;
        }

        public void setMethodTitle(String methodTitle) {
            this.methodTitle = methodTitle;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getUserPaymentId() {
            return userPaymentId;
        }

        public void setUserPaymentId(int userPaymentId) {
            this.userPaymentId = userPaymentId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getMethodCode() {
            return methodCode;
        }

        public void setMethodCode(String methodCode) {
            this.methodCode = methodCode;
        }

        public String getDetailCode() {
            return detailCode;
        }

        public void setDetailCode(String detailCode) {
            this.detailCode = detailCode;
        }

        /**
         * Reads the reallyName field; the method name and the field name differ, so search by
         * field when tracing uses.
         */
        public String getRealname() {
            return reallyName;
        }

        public void setRealname(String reallyName) {
            this.reallyName = reallyName;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * Returns the qrCode field under a differently cased method name.
         */
        public String getQrcode() {
            return qrCode;
        }

        public void setQrcode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getBankBranch() {
            return bankBranch;
        }

        public void setBankBranch(String bankBranch) {
            this.bankBranch = bankBranch;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        /**
         * 0 because the parcel holds only ints, strings and a byte, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ints, strings and a byte in a fixed sequence that the Parcel constructor must
         * read back identically. A new field has to be appended at the same position in both
         * methods, or every later value is read into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.userPaymentId);
            dest.writeInt(this.userId);
            dest.writeString(this.methodCode);
            dest.writeString(this.methodTitle);
            dest.writeString(this.detailCode);
            dest.writeString(this.reallyName);
            dest.writeString(this.account);
            dest.writeString(this.qrCode);
            dest.writeString(this.bankBranch);
            dest.writeInt(this.isDefault);
            dest.writeInt(this.status);
            // The boolean is stored as one byte, 1 or 0; the reader treats any nonzero byte as
            // true.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        public UserPaymentDTOSBean() {
        }

        /**
         * Called only through CREATOR. It reads in exactly the writeToParcel order; for example,
         * reading status before isDefault would swap their values.
         */
        protected UserPaymentDTOSBean(Parcel in) {
            this.userPaymentId = in.readInt();
            this.userId = in.readInt();
            this.methodCode = in.readString();
            this.methodTitle = in.readString();
            this.detailCode = in.readString();
            this.reallyName = in.readString();
            this.account = in.readString();
            this.qrCode = in.readString();
            this.bankBranch = in.readString();
            this.isDefault = in.readInt();
            this.status = in.readInt();
            this.isSelected = in.readByte() != 0;
        }

        /**
         * Android looks up this public static field to rebuild instances; the outer class passes
         * it to createTypedArrayList.
         */
        public static final Creator<UserPaymentDTOSBean> CREATOR = new Creator<UserPaymentDTOSBean>() {
            @Override
            public UserPaymentDTOSBean createFromParcel(Parcel source) {
                return new UserPaymentDTOSBean(source);
            }

            @Override
            public UserPaymentDTOSBean[] newArray(int size) {
                return new UserPaymentDTOSBean[size];
            }
        };
    }

    /**
     * Returns 0: nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 30 scalar values, from makeId through takePaymentCode, then the payment list. Each
     * entry must line up one-to-one with the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.makeId);
        dest.writeString(this.makeCode);
        dest.writeInt(this.userId);
        dest.writeString(this.takeCode);
        dest.writeString(this.coinCode);
        dest.writeString(this.coinName);
        dest.writeString(this.coinIcon);
        dest.writeString(this.orderCode);
        dest.writeString(this.paymentMethodCode);
        dest.writeInt(this.makeUserId);
        dest.writeDouble(this.operateCount);
        dest.writeInt(this.tradingDirection);
        dest.writeInt(this.priceMode);
        dest.writeDouble(this.ratio);
        dest.writeDouble(this.price);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.remainAmount);
        dest.writeDouble(this.minQuota);
        dest.writeDouble(this.maxQuota);
        dest.writeInt(this.makeStatus);
        dest.writeInt(this.tradeType);
        dest.writeString(this.userPaymentIds);
        dest.writeString(this.paymentMethodCodes);
        dest.writeString(this.nickName);
        dest.writeString(this.reallyName);
        dest.writeString(this.avatar);
        dest.writeInt(this.turnoverRate);
        dest.writeString(this.loginMobile);
        dest.writeString(this.operatingAmount);
        dest.writeString(this.takePaymentCode);
        // Writes the element count and then each bean through its own writeToParcel; a null list
        // is written as a count of -1.
        dest.writeTypedList(this.userPaymentDTOS);
    }

    /**
     * Mirrors writeToParcel field by field. After unparceling, getMerchantNickName and
     * getMerchantAvatar return "" and getExternal returns null, because those fields are never
     * read here.
     */
    protected MerchantVo(Parcel in) {
        this.makeId = in.readInt();
        this.makeCode = in.readString();
        this.userId = in.readInt();
        this.takeCode = in.readString();
        this.coinCode = in.readString();
        this.coinName = in.readString();
        this.coinIcon = in.readString();
        this.orderCode = in.readString();
        this.paymentMethodCode = in.readString();
        this.makeUserId = in.readInt();
        this.operateCount = in.readDouble();
        this.tradingDirection = in.readInt();
        this.priceMode = in.readInt();
        this.ratio = in.readDouble();
        this.price = in.readDouble();
        this.amount = in.readDouble();
        this.remainAmount = in.readDouble();
        this.minQuota = in.readDouble();
        this.maxQuota = in.readDouble();
        this.makeStatus = in.readInt();
        this.tradeType = in.readInt();
        this.userPaymentIds = in.readString();
        this.paymentMethodCodes = in.readString();
        this.nickName = in.readString();
        this.reallyName = in.readString();
        this.avatar = in.readString();
        this.turnoverRate = in.readInt();
        this.loginMobile = in.readString();
        this.operatingAmount = in.readString();
        this.takePaymentCode = in.readString();
        // Rebuilds the list with the nested CREATOR; a count of -1 gives null rather than an empty
        // list.
        this.userPaymentDTOS = in.createTypedArrayList(UserPaymentDTOSBean.CREATOR);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<MerchantVo> CREATOR = new Creator<MerchantVo>() {
        @Override
        public MerchantVo createFromParcel(Parcel source) {
            return new MerchantVo(source);
        }

        @Override
        public MerchantVo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable expects.
            return new MerchantVo[size];
        }
    };
}
