/*
 * Logs a user in with account and password, then caches the returned profile in the spFile_user
 * preferences and in CommonConstants.uid before publishing it. load shows the loading dialog,
 * builds the request map from MainHttpRequest, and subscribes with an observer given mRxManager.
 * On success it stores the fields and dismisses the dialog; on failure it publishes null, so
 * observers of liveObservableData can tell the two outcomes apart. onCleared dismisses the dialog
 * and clears mRxManager when the owner is destroyed.
 */
package im.apay.wallet.account.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

import im.apay.wallet.account.bean.LoginVo
import im.apay.wallet.account.http.ApiStores
import im.apay.wallet.account.http.api.ServerApi
import im.apay.wallet.common.base.BaseVoObserver
import im.apay.wallet.common.http.MainHttpRequest
import im.apay.wallet.common.utils.CommonConstants
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils
import im.apay.wallet.net.network.rx.RxManager

class PasswordLoginViewModel(application: Application) : AndroidViewModel(application) {
        private val mApplication: Application
        private val mLiveObservableData = MutableLiveData<LoginVo.DataBean?>()

        /**
         * 获取 LiveObservableData
         *
         * @return
         */
        val liveObservableData: LiveData<LoginVo.DataBean?>
            get() = mLiveObservableData

        /**
         * Given to each request observer and cleared in onCleared.
         */
        private val mRxManager: RxManager

        /**
         * 请求服务器
         */
        fun load(account: String, password: String, loginType: String, ideToken: String = "") {
            LoadingDialogUtils.getInstance().showLoadingDialog("")
            // ideToken is optional for callers; it and the empty first argument go to
            // MainHttpRequest.getHashMap to seed the request map.
            val hashMap = MainHttpRequest.getInstance().getHashMap("", ideToken)
            hashMap.put("account", account)
            hashMap.put("password", password)
            hashMap.put("loginType", loginType)
            ServerApi.SERVICE_API.verifyCodeLoginIn(ApiStores.SERVER + "user/v1.0/passwordLogin", hashMap)
                    .subscribe(object : BaseVoObserver<LoginVo.DataBean>(mRxManager) {
                        public override fun onPlaintextSuccess(dataBean: LoginVo.DataBean) {
                            super.onPlaintextSuccess(dataBean)
                            LogUtils.e("OkHTTPDetails", dataBean.getUserId())
                            // Each field is written under its own key in spFile_user, so later
                            // reads of UserId, accessToken and the other keys see this login's
                            // values.
                            SPUtils.getInstance("spFile_user").put("UserId", dataBean.getUserId())
                            SPUtils.getInstance("spFile_user").put("accessToken", dataBean.getAccessToken())
                            SPUtils.getInstance("spFile_user").put("nick", dataBean.getNickName())
                            SPUtils.getInstance("spFile_user").put("avatar", dataBean.getAvatar())
                            SPUtils.getInstance("spFile_user").put("isSetPaymentPassword", dataBean.isHasSetPaymentPassword)
                            SPUtils.getInstance("spFile_user").put("isSetLoginPassword", dataBean.isHasSetLoginPassword)
                            // A mobile such as 86-1234567 is split on the dash: part 0 (86) is
                            // stored as iddCode and part 1 (1234567) as mobile. A mobile without a
                            // dash leaves both keys as they were.
                            if (dataBean.getMobile()?.contains("-") == true) {
                                SPUtils.getInstance("spFile_user").put("mobile", dataBean.getMobile().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().get(1))
                                SPUtils.getInstance("spFile_user").put("iddCode", dataBean.getMobile().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().get(0))

                            }
                            SPUtils.getInstance("spFile_user").put("email", dataBean.getEmail())
                            SPUtils.getInstance("spFile_user").put("logType", dataBean.getLoginType())
                            // The uid is set before the LiveData update so observers already see
                            // it; AcceptanceVM and UpdateAcceptorLevelVM send it as userId.
                            CommonConstants.uid = dataBean.getUserId()
                            mLiveObservableData.setValue(dataBean)
                            LoadingDialogUtils.getInstance().dismiss()

                        }

                        override fun onError(errorCode: Int, msg: String?) {
                            super.onError(errorCode, msg)
                            // Null is the failure signal, because the success path publishes the
                            // body it received.
                            mLiveObservableData.setValue(null)
                        }
                    })
        }

        /**
         * ViewModel的[.onCleared]调用时机是其所管理的组件（例如Activity#finish() ）被销毁的时候
         */
        override fun onCleared() {
            super.onCleared()
            LoadingDialogUtils.getInstance().dismiss()
            mRxManager.clear()

        }

        init {
            mApplication = application
            mRxManager = RxManager()
        }
    }
