/*
 * Sends the acceptor-with-mortgage application for the current user and publishes the outcome on
 * the inherited mLiveData, for both success and failure.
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

class AcceptanceVM(application: Application) : BaseViewModel<AcceptanceVo?>(application) {
    fun load(invitationCode: String, ism: Int) {
        val hashMap = MainHttpRequest.getInstance().hashMap
        hashMap["userId"] = CommonConstants.uid
        hashMap["invitationCode"] = invitationCode
        hashMap["isMortgage"] = ism
        ServerApi.SERVICE_API.acceptorEnterMortgage(ApiStores.SERVER + "acceptor/v1.0/acceptorEnterMortgage", hashMap)
            .subscribe(object : BaseVoObserver<AcceptanceVo?>(rxManager) {
                public override fun onPlaintextSuccess(acceptanceVo: AcceptanceVo?) {
                    super.onPlaintextSuccess(acceptanceVo)
                    if (null != acceptanceVo) {
                        // Success is marked as code 200 so observers such as AcceptancePresenter
                        // take their 200 branch; a null body is published as null.
                        acceptanceVo!!.code = 200
                    }
                    mLiveData.setValue(acceptanceVo)
                }

                override fun onError(errorCode: Int, msg: String?) {
                    super.onError(errorCode, msg)
                    // A failure is published as a fresh AcceptanceVo holding only the error code,
                    // so the same observer handles both outcomes.
                    val acceptanceVo = AcceptanceVo()
                    acceptanceVo!!.code = errorCode
                    mLiveData.setValue(acceptanceVo)
                    // Code 13001 gets no toast because observers show AcceptanceDialog for that
                    // code instead.
                    if (13001 != errorCode) {
                        ToastUtils.showShort(msg)
                    }
                }
            })
    }
}
