/*
 * Holds a server response whose data payload describes an investment: totals, commission and
 * release figures, coin and node details, and lists of investment entries and release-rate tiers.
 * DataBean and its two nested list types implement Parcelable so the payload can be passed between
 * Android components. Each type writes its fields in a fixed order in writeToParcel and reads them
 * back in the same order in its Parcel constructor. The CREATOR fields let Parcel rebuild single
 * objects and the typed lists.
 */
package im.apay.wallet.asset.bean;

import android.os.Parcel;
import android.os.Parcelable;

import im.apay.wallet.net.network.BaseVo;

import java.util.List;

public class ActiveInvestmentDetailsVo extends BaseVo {

    private DataBean data;

    /**
     * Overrides BaseVo's accessor with the narrower DataBean return type.
     */
    @Override
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the response. Its parcel format follows the order in writeToParcel, not the
     * declaration order below. Any added field must be written and read at the same position in
     * both places.
     */
    public static class DataBean implements Parcelable {

        private String urlPrefix;
        private int state;//是否符合激活条件
        private double alreadyReleaseAmountSum;//已经释放数量总计
        private double amountSum;//投资总数量
        private double directAmountSum;//直接推荐节点投资总额
        private double indirectAmountSum;//间接推荐节点投资总额
        private int baCoidId;//ugt币种id
        private String baCoinImg;//币种图片地址
        private String baCoinName;//币种名称
        private int inCommissionRate;//间级提成比例
        private String invitationCode;//邀请方
        private double invitationProportion;//内部推荐奖比例字段
        private int level;//当前可释放等级
        private double reCommissionRate;//直系提成比例
        private double releaseAmountSum;//已释放数量合计
        private int releaseLevel;//总限制释放等级数
        private double startAmount;//启动资金数
        private double proportion;//内部推荐奖比例字段

        private List<InvestmentArrayBean> investmentArray;//投资记录，array
        private List<ReleaseRateBean> releaseRate;//释放比例

        public String getApsNodeName() {
            return apsNodeName;
        }

        public void setApsNodeName(String apsNodeName) {
            this.apsNodeName = apsNodeName;
        }

        /**
         * Declared after its accessors but still part of the parcel, where it is written right
         * after aptName.
         */
        private String apsNodeName;//节点名称

        private String apsNode;//节点组合

        private String apsNoRatio;//用户操作

        private String aptName;//项目名

        public String getUrlPrefix() {
            return urlPrefix;
        }

        public void setUrlPrefix(String urlPrefix) {
            this.urlPrefix = urlPrefix;
        }

        public double getDirectAmountSum() {
            return directAmountSum;
        }

        public void setDirectAmountSum(double directAmountSum) {
            this.directAmountSum = directAmountSum;
        }

        public double getIndirectAmountSum() {
            return indirectAmountSum;
        }

        public void setIndirectAmountSum(double indirectAmountSum) {
            this.indirectAmountSum = indirectAmountSum;
        }

        public String getBaCoinImg() {
            return baCoinImg;
        }

        public void setBaCoinImg(String baCoinImg) {
            this.baCoinImg = baCoinImg;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getApsNode() {
            return apsNode;
        }

        public void setApsNode(String apsNode) {
            this.apsNode = apsNode;
        }

        public String getApsNoRatio() {
            return apsNoRatio;
        }

        public void setApsNoRatio(String apsNoRatio) {
            this.apsNoRatio = apsNoRatio;
        }

        public String getAptName() {
            return aptName;
        }

        public void setAptName(String aptName) {
            this.aptName = aptName;
        }

        public double getAlreadyReleaseAmountSum() {
            return alreadyReleaseAmountSum;
        }

        public void setAlreadyReleaseAmountSum(double alreadyReleaseAmountSum) {
            this.alreadyReleaseAmountSum = alreadyReleaseAmountSum;
        }

        public double getAmountSum() {
            return amountSum;
        }

        public void setAmountSum(double amountSum) {
            this.amountSum = amountSum;
        }

        public int getBaCoidId() {
            return baCoidId;
        }

        public void setBaCoidId(int baCoidId) {
            this.baCoidId = baCoidId;
        }

        public String getBaCoinName() {
            return baCoinName;
        }

        public void setBaCoinName(String baCoinName) {
            this.baCoinName = baCoinName;
        }

        public int getInCommissionRate() {
            return inCommissionRate;
        }

        public void setInCommissionRate(int inCommissionRate) {
            this.inCommissionRate = inCommissionRate;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public double getInvitationProportion() {
            return invitationProportion;
        }

        public void setInvitationProportion(double invitationProportion) {
            this.invitationProportion = invitationProportion;
        }

        /**
         * int overload of the setter; the value is widened into the double field, so 5 is stored
         * as 5.0.
         */
        public void setInvitationProportion(int invitationProportion) {
            this.invitationProportion = invitationProportion;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public double getProportion() {
            return proportion;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public double getReCommissionRate() {
            return reCommissionRate;
        }

        public void setReCommissionRate(double reCommissionRate) {
            this.reCommissionRate = reCommissionRate;
        }

        /**
         * int overload of the setter; the value is widened into the double field, as with
         * invitationProportion.
         */
        public void setReCommissionRate(int reCommissionRate) {
            this.reCommissionRate = reCommissionRate;
        }

        public double getReleaseAmountSum() {
            return releaseAmountSum;
        }

        public void setReleaseAmountSum(double releaseAmountSum) {
            this.releaseAmountSum = releaseAmountSum;
        }

        public int getReleaseLevel() {
            return releaseLevel;
        }

        public void setReleaseLevel(int releaseLevel) {
            this.releaseLevel = releaseLevel;
        }

        public double getStartAmount() {
            return startAmount;
        }

        public void setStartAmount(double startAmount) {
            this.startAmount = startAmount;
        }

        public List<InvestmentArrayBean> getInvestmentArray() {
            return investmentArray;
        }

        public void setInvestmentArray(List<InvestmentArrayBean> investmentArray) {
            this.investmentArray = investmentArray;
        }

        public List<ReleaseRateBean> getReleaseRate() {
            return releaseRate;
        }

        public void setReleaseRate(List<ReleaseRateBean> releaseRate) {
            this.releaseRate = releaseRate;
        }

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // The order here must match the Parcel constructor exactly. It is: int state, four
            // doubles, baCoidId, six strings, inCommissionRate, invitationCode, urlPrefix, then
            // the remaining numbers, then the two lists.
            dest.writeInt(this.state);
            dest.writeDouble(this.alreadyReleaseAmountSum);
            dest.writeDouble(this.amountSum);
            dest.writeDouble(this.directAmountSum);
            dest.writeDouble(this.indirectAmountSum);
            dest.writeInt(this.baCoidId);
            dest.writeString(this.baCoinImg);
            dest.writeString(this.baCoinName);
            dest.writeString(this.aptName);
            dest.writeString(this.apsNodeName);
            dest.writeString(this.apsNode);
            dest.writeString(this.apsNoRatio);
            dest.writeInt(this.inCommissionRate);
            dest.writeString(this.invitationCode);
            dest.writeString(this.urlPrefix);
            dest.writeDouble(this.invitationProportion);
            dest.writeInt(this.level);
            dest.writeDouble(this.proportion);
            dest.writeDouble(this.reCommissionRate);
            dest.writeDouble(this.releaseAmountSum);
            dest.writeInt(this.releaseLevel);
            dest.writeDouble(this.startAmount);
            // Each list entry is written by its own writeToParcel. The reading side must use the
            // matching nested CREATOR.
            dest.writeTypedList(this.investmentArray);
            dest.writeTypedList(this.releaseRate);
        }

        /**
         * Builds a payload with only state set; every other field keeps its Java default of 0, 0.0
         * or null.
         */
        public DataBean(int state) {
            this.state = state;
        }

        /**
         * Leaves every field at its default value, for instances filled through the setters.
         */
        public DataBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them; a mismatch would shift
         * every later value. The two lists are rebuilt with the nested CREATORs.
         */
        protected DataBean(Parcel in) {
            this.state = in.readInt();
            this.alreadyReleaseAmountSum = in.readDouble();
            this.amountSum = in.readDouble();
            this.directAmountSum = in.readDouble();
            this.indirectAmountSum = in.readDouble();
            this.baCoidId = in.readInt();
            this.baCoinImg = in.readString();
            this.baCoinName = in.readString();
            this.aptName = in.readString();
            this.apsNodeName = in.readString();
            this.apsNode = in.readString();
            this.apsNoRatio = in.readString();
            this.inCommissionRate = in.readInt();
            this.invitationCode = in.readString();
            this.urlPrefix = in.readString();
            this.invitationProportion = in.readDouble();
            this.level = in.readInt();
            this.proportion = in.readDouble();
            this.reCommissionRate = in.readDouble();
            this.releaseAmountSum = in.readDouble();
            this.releaseLevel = in.readInt();
            this.startAmount = in.readDouble();
            this.investmentArray = in.createTypedArrayList(InvestmentArrayBean.CREATOR);
            this.releaseRate = in.createTypedArrayList(ReleaseRateBean.CREATOR);
        }

        /**
         * Parcel uses this to rebuild DataBean objects and arrays of them.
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

        /**
         * One release tier: a level, a minimum and a maximum number, and a release rate, all
         * parcelled in declaration order.
         */
        public static class ReleaseRateBean implements Parcelable {

            private int leve;
            private double maxNum;
            private double minNum;
            private double releaseRate;

            /**
             * No-arg constructor; all four fields start at 0.
             */
            public ReleaseRateBean() {

            }

            public int getLeve() {
                return leve;
            }

            public void setLeve(int leve) {
                this.leve = leve;
            }

            public double getMaxNum() {
                return maxNum;
            }

            public void setMaxNum(double maxNum) {
                this.maxNum = maxNum;
            }

            public double getMinNum() {
                return minNum;
            }

            public void setMinNum(double minNum) {
                this.minNum = minNum;
            }

            public double getReleaseRate() {
                return releaseRate;
            }

            public void setReleaseRate(double releaseRate) {
                this.releaseRate = releaseRate;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes leve, maxNum, minNum and releaseRate; the Parcel constructor reads the same
             * four values in this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.leve);
                dest.writeDouble(this.maxNum);
                dest.writeDouble(this.minNum);
                dest.writeDouble(this.releaseRate);
            }

            protected ReleaseRateBean(Parcel in) {
                this.leve = in.readInt();
                this.maxNum = in.readDouble();
                this.minNum = in.readDouble();
                this.releaseRate = in.readDouble();
            }

            /**
             * Used by createTypedArrayList in DataBean's Parcel constructor to rebuild the
             * releaseRate list.
             */
            public static final Creator<ReleaseRateBean> CREATOR = new Creator<ReleaseRateBean>() {
                @Override
                public ReleaseRateBean createFromParcel(Parcel source) {
                    return new ReleaseRateBean(source);
                }

                @Override
                public ReleaseRateBean[] newArray(int size) {
                    return new ReleaseRateBean[size];
                }
            };
        }

        /**
         * One investment entry: a long date, an amount, nodeNum and aptAmount.
         */
        public static class InvestmentArrayBean implements Parcelable {

            private long date;
            private double amount;
            private double nodeNum;

            public double getAptAmount() {
                return aptAmount;
            }

            public void setAptAmount(double aptAmount) {
                this.aptAmount = aptAmount;
            }

            /**
             * Declared after its accessors; it is parcelled last in both writeToParcel and the
             * Parcel constructor.
             */
            private double aptAmount;

            public double getNodeNum() {
                return nodeNum;
            }

            public void setNodeNum(double nodeNum) {
                this.nodeNum = nodeNum;
            }

            public long getDate() {
                return date;
            }

            public void setDate(long date) {
                this.date = date;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Sets only amount, so date, nodeNum and aptAmount stay 0. There is no no-arg
             * constructor, so instances come from this constructor or from a Parcel.
             */
            public InvestmentArrayBean(double amount) {
                this.amount = amount;
            }

            /**
             * Writes date, amount, nodeNum and aptAmount, the order the Parcel constructor reads
             * them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.date);
                dest.writeDouble(this.amount);
                dest.writeDouble(this.nodeNum);
                dest.writeDouble(aptAmount);
            }


            /**
             * Reads the four fields back in the order they were written.
             */
            protected InvestmentArrayBean(Parcel in) {
                this.date = in.readLong();
                this.amount = in.readDouble();
                this.nodeNum = in.readDouble();
                this.aptAmount = in.readDouble();
            }

            /**
             * Used by createTypedArrayList in DataBean's Parcel constructor to rebuild
             * investmentArray.
             */
            public static final Creator<InvestmentArrayBean> CREATOR = new Creator<InvestmentArrayBean>() {
                @Override
                public InvestmentArrayBean createFromParcel(Parcel source) {
                    return new InvestmentArrayBean(source);
                }

                @Override
                public InvestmentArrayBean[] newArray(int size) {
                    return new InvestmentArrayBean[size];
                }
            };
        }
    }
}
