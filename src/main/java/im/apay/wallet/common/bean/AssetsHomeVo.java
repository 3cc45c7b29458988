/*
 * Holds a response whose payload is a DataBean with two wallet totals, two strings and a list of
 * CoinBean entries. DataBean can be passed between Android components as a Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order. The coin list is written with
 * writeTypedList and rebuilt through CoinBean.CREATOR, so CoinBean's own parcel layout sits nested
 * inside this one.
 */
package im.apay.wallet.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

public class AssetsHomeVo extends BaseVo {

    private DataBean data;

    /**
     * Overrides the base accessor with a DataBean return type, so callers get the typed payload
     * without a cast; it is null until setData runs.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean implements Parcelable {
        private double totalWalletAssets;
        private double totalRMB;



        public double getTotalWalletAssets() {
            return totalWalletAssets;
        }

        public void setTotalWalletAssets(double totalWalletAssets) {
            this.totalWalletAssets = totalWalletAssets;
        }

        public double getTotalRMB() {
            return totalRMB;
        }

        public void setTotalRMB(double totalRMB) {
            this.totalRMB = totalRMB;
        }

        private String urlPrefix;
        private String activeList;

        public String getUrlPrefix() {
            return urlPrefix;
        }

        public void setUrlPrefix(String urlPrefix) {
            this.urlPrefix = urlPrefix;
        }

        public String getActiveList() {
            return activeList;
        }

        public void setActiveList(String activeList) {
            this.activeList = activeList;
        }


        private List<CoinBean> userWalletList;

        public List<CoinBean> getUserWalletList() {
            return userWalletList;
        }

        public void setUserWalletList(List<CoinBean> userWalletList) {
            this.userWalletList = userWalletList;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the two doubles, then the two strings, then the coin list; this order is what
         * DataBean(Parcel) reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.totalWalletAssets);
            dest.writeDouble(this.totalRMB);
            dest.writeString(this.urlPrefix);
            dest.writeString(this.activeList);
            dest.writeTypedList(this.userWalletList);
        }

        public DataBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; swapping any two reads
         * shifts every later value. A null list written by writeTypedList comes back as null from
         * createTypedArrayList, not as an empty list.
         */
        protected DataBean(Parcel in) {
            this.totalWalletAssets = in.readDouble();
            this.totalRMB = in.readDouble();
            this.urlPrefix = in.readString();
            this.activeList = in.readString();
            this.userWalletList = in.createTypedArrayList(CoinBean.CREATOR);
        }

        /**
         * Lets the platform rebuild single DataBean instances and arrays of them from a Parcel.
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
