package im.apay.wallet.asset.bean;

/**
 * Reply of wealth/v1.0/getObtainingMortgage: how many pledges the user may still make on a product.
 */
public class ResidueDegreeVo {

    public static class DataBean {
        /**
         * Reads 0 both when nothing is left and when the key is absent.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
