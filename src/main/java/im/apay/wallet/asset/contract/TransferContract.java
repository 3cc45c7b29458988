/*
 * The presenter sends a name and type for fuzzy matching, and the view receives the list of
 * matches.
 */
package im.apay.wallet.asset.contract;

import im.apay.wallet.common.bean.FuzzMatchingVo;

import java.util.ArrayList;

public interface TransferContract {
    interface View{
        void FuzzyMatching(ArrayList<FuzzMatchingVo> mData);
    }
    interface Presenter{
        void FuzzyMatching(String name ,String type);
    }
}
