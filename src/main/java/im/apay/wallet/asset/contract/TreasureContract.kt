/*
 * Pairs a presenter that fetches adverts and the hotspot mortgage-mining list with a view that
 * receives them as lists.
 */
package im.apay.wallet.asset.contract

import im.apay.wallet.asset.bean.ActiveListVo
import im.apay.wallet.asset.bean.AdvertVo
import im.apay.wallet.asset.bean.MiningByMortgageVo

import java.util.ArrayList

interface TreasureContract{
    interface Presenter {
        fun fetchAdvert()
        fun hotspotMiningByMortgageList()
    }
    interface View {
        fun fetchAdvert(data:ArrayList<AdvertVo>)
        /**
         * Has no matching presenter request in this contract and takes a nullable list.
         */
        fun fetchApsChangeList(data:ArrayList<ActiveListVo>?)
        fun hotspotMiningByMortgageList(data: ArrayList<MiningByMortgageVo>)
    }
}
