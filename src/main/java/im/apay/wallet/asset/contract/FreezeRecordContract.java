/*
 * Pairs a no-argument presenter call with a same-named view method that takes a list of freeze
 * records.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.asset.bean.FreezeRecordItem;

import java.util.ArrayList;

public interface FreezeRecordContract {
    interface View{
        void freezingRecord(ArrayList<FreezeRecordItem> result);
    }

    interface Presenter{
        void freezingRecord();
    }
}
