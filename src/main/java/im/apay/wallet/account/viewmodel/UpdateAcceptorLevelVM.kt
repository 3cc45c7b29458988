/*
 * Asks the server to raise the current user's acceptor level, sending only CommonConstants.uid,
 * and reports through the inherited mLiveData in the same form as AcceptanceVM.
 */
package im.apay.wallet.account.viewmodel

import android.app.Application

import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.account.bean.AcceptanceVo
import im.apay.wallet.account.http.ApiStores
import im.apay.wallet.account.http.api.ServerApi
import im.apay.wallet.common.base.BaseViewModel
import im.apay.wallet.common.base.BaseVoObserver
import im.apay.wallet.common.http.MainHttpRequest
import im.apay.wallet.common.utils.CommonConstants

class UpdateAcceptorLevelVM(application: Application) : BaseViewModel<AcceptanceVo?>(application) {


    fun load() {
        val hashMap = MainHttpRequest.getInstance().hashMap
        hashMap["userId"] = CommonConstants.uid
        ServerApi.SERVICE_API.updateAcceptorLevel(ApiStores.SERVER + "acceptor/v1.0/updateAcceptorLevel", hashMap)
            .subscribe(object : BaseVoObserver<AcceptanceVo?>(rxManager) {
                public override fun onPlaintextSuccess(acceptanceVo: AcceptanceVo?) {
                    super.onPlaintextSuccess(acceptanceVo)
                    if (null != acceptanceVo) {
                        // Code 200 marks success for the presenter's when branch; a null body is
                        // still published.
                        acceptanceVo!!.code = 200
                    }
                    mLiveData.setValue(acceptanceVo)
                }

                override fun onError(errorCode: Int, msg: String?) {
                    super.onError(errorCode, msg)
                    // An error arrives as a new AcceptanceVo carrying only errorCode, which keeps
                    // one LiveData for both outcomes.
                    val acceptanceVo = AcceptanceVo()
                    acceptanceVo!!.code = errorCode
                    mLiveData.setValue(acceptanceVo)
                    // There is no toast for 13001, which the presenter answers with
                    // AcceptanceDialog.
                    if (13001 != errorCode) {
                        ToastUtils.showShort(msg)
                    }
                }
            })
    }
}
