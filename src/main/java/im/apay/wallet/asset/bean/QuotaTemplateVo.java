/*
 * Wraps a single DataBean that holds one quota template: a name, an int id, an int status, a
 * creation time kept as a string, and limits named single, single-minimum, day, month and year,
 * stored as doubles. Getters and setters copy values with no checks.
 */
package im.apay.wallet.asset.bean;

public class QuotaTemplateVo {

    /**
     * Stays null until setData is called; getData does not create a DataBean on demand.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an outer QuotaTemplateVo instance.
     */
    public static class DataBean {

        /**
         * createTime is a String, not a number, so it is stored without any parsing or time-zone
         * handling.
         */
        private String createTime;
        private double dayQuota;
        private double monthQuota;
        private String name;
        private int quotaTemplateId;
        /**
         * No method here checks that singleMinQuota is below singleQuota, or that the limits grow
         * from day to month to year; any double is accepted, including negatives.
         */
        private double singleMinQuota;
        private double singleQuota;
        private int status;
        private double yearQuota;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getDayQuota() {
            return dayQuota;
        }

        public void setDayQuota(double dayQuota) {
            this.dayQuota = dayQuota;
        }

        public double getMonthQuota() {
            return monthQuota;
        }

        public void setMonthQuota(double monthQuota) {
            this.monthQuota = monthQuota;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQuotaTemplateId() {
            return quotaTemplateId;
        }

        public void setQuotaTemplateId(int quotaTemplateId) {
            this.quotaTemplateId = quotaTemplateId;
        }

        public double getSingleMinQuota() {
            return singleMinQuota;
        }

        public void setSingleMinQuota(double singleMinQuota) {
            this.singleMinQuota = singleMinQuota;
        }

        public double getSingleQuota() {
            return singleQuota;
        }

        public void setSingleQuota(double singleQuota) {
            this.singleQuota = singleQuota;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getYearQuota() {
            return yearQuota;
        }

        public void setYearQuota(double yearQuota) {
            this.yearQuota = yearQuota;
        }
    }
}
