/*
 * Shows the account home screen: avatar, name, login handle and wallet balances, plus entries that
 * route to other screens. Each resume asks the presenter for account data, and the contract
 * callbacks walletInfo and showAccountData then store the wallet beans and fill the user fields.
 * The user fields are read from the spFile_user preferences, so initView must run before
 * setUserInfo for the email-or-phone choice to be right. An AVATARCHANGE event refreshes the user
 * fields, and the status bar is styled when the page becomes visible.
 */
package im.apay.wallet.account.frag

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SPUtils
import im.apay.wallet.account.R
import im.apay.wallet.account.contract.AccountContact
import im.apay.wallet.account.presenter.AccountPresenter
import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.base.BaseSupportAty
import im.apay.wallet.common.bean.AssetsHomeVo
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.utils.MyQrCodeUtils
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter
import im.apay.wallet.core.imageloading.ImageLoader
import kotlinx.android.synthetic.main.fragment_mine.*
import java.math.BigDecimal

class AccountFragment : BaseFrag<AccountPresenter>(),AccountContact.View,View.OnClickListener{

    override fun setLayout(): Int = R.layout.fragment_mine
    /**
     * Holds every clickable view so that one loop can wire them all to onClick; it stays empty
     * until initView runs.
     */
    private var ViewClickListener:Array<View> = arrayOf()

    override fun createPresenter(): AccountPresenter {
        return AccountPresenter(this, activity)
    }

    /**
     * Starts true so the first onResume styles the status bar; onResume then clears it, and
     * setUserVisibleHint sets it again whenever the page is shown or hidden.
     */
    private var  isVisible = true

    var mDefaultCoin: CoinBean? = null
    var mCoinData: AssetsHomeVo.DataBean? = null

    companion object {
        fun newInstance(): AccountFragment {
            val args = Bundle()

            val fragment = AccountFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Records visibility from the pager and, when the page is shown while attached, applies the
     * status bar style at once; a null activity skips only the styling.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        isVisible = isVisibleToUser
        if (isVisibleToUser && activity!=null){
            (activity as BaseSupportAty<*>).setStatusBarColorForFrag(false)
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.getAccountData()
        if(isVisible){
            (activity as BaseSupportAty<*>).setStatusBarColorForFrag(false)
            isVisible = false
        }
    }
    override fun initView() {
        //注册监听
        initEvent()

        ViewClickListener = arrayOf(
            mCkAlAPT, mCkAlBill, mCkAlAdvOrder,
            mCkIvHead, mCkFlScan, mClHead, mCkAlInvitation, mCkAlPaymentSet,
            mCkAlSet, mCkAlCallMe, mApsChange, mMyWallet,mCollect,mAssets,mDownloadRecommended
        )

        ViewClickListener.forEach { it.setOnClickListener(this) }

        // Decides whether setUserInfo shows the stored email or the phone number; any logType
        // other than EMAIL means phone.
        isEmailLogin = SPUtils.getInstance("spFile_user").getString("logType") == "EMAIL"
    }
    private var isEmailLogin = false
    private fun setUserInfo() {
        ImageLoader.getInstance().Rounded_Rectangle_5_PH_Avatar(context,mCkIvHead, SPUtils.getInstance("spFile_user").getString("avatar"))
        if (isEmailLogin) {
            mMobile.text = SPUtils.getInstance("spFile_user").getString("email")
        } else {
            // A missing iddCode falls back to 86, so a stored mobile of 5551234 with no code is
            // shown as +86-5551234.
            mMobile.text = "+" + SPUtils.getInstance("spFile_user").getString("iddCode","86") + "-" + SPUtils.getInstance("spFile_user").getString("mobile")
        }

        mTvUserName.text = SPUtils.getInstance("spFile_user").getString("nick")
    }

    override fun onEventComing(center: EventCenter) {
        super.onEventComing(center)
        if (center.eventCode == EventBusCode.AVATARCHANGE){
            setUserInfo()
        }
    }

    /**
     * The avatar and the header open the same personal info screen; mMyWallet forwards the beans
     * last received by walletInfo, which are null before that callback.
     */
    override fun onClick(view: View) {
        when (view.id){
            R.id.mCkIvHead -> forward("/account/personInfoAct").navigation(activity)
            R.id.mMyWallet -> forward("/assets/MyWalletAty").withParcelable("mDefaultCoin",mDefaultCoin).withParcelable("mCoinData",mCoinData).navigation(activity)
            R.id.mCkFlScan -> MyQrCodeUtils.getInstance().showQrCode(context,"123456",getString(R.string.account_scan_twocode))
            R.id.mClHead -> forward("/account/personInfoAct").navigation(activity)
            R.id.mCkAlInvitation -> forward("/account/CommissionAty").navigation(activity)
            R.id.mCkAlAPT -> {}
            R.id.mCkAlAdvOrder -> forward("/otc/AdvBillManageAty").navigation(activity)
            R.id.mCkAlBill -> forward("/account/BillOrderAty").navigation(activity)
            R.id.mCkAlPaymentSet -> forward("/account/SetDownPaymentAty").navigation(activity)
            R.id.mCkAlSet -> forward("/account/SettingAty").navigation(activity)//设置
            R.id.mCkAlCallMe -> forward("/account/CustomerServiceAty").navigation(activity)//联系我们
            R.id.mApsChange -> forward("/account/APSChangeOrderAty").navigation(activity)
            R.id.mCollect -> forward("/information/CollectAty").navigation(activity)
            R.id.mAssets -> forward("/assets/WealthRecordsAty").navigation(activity)
            R.id.mDownloadRecommended -> forward("/account/DownloadRecommendedAty").navigation(activity)
        }
    }

    override fun walletInfo(defaultBean: CoinBean?, dataBean: AssetsHomeVo.DataBean?) {
        mDefaultCoin = defaultBean
        mCoinData = dataBean

        // isShowMoney defaults to true, so balances are shown unless the user has turned them off.
        if (SPUtils.getInstance("spFile_user").getBoolean("isShowMoney", true)) {
            // The RMB total is rounded half-up to 2 places, and the asset total to 8. For example,
            // 12.345 becomes 12.35. A null dataBean or a null total is shown as zero.
            mBalanceCNY.text = String.format(getString(R.string.home_assets_cny), BigDecimal(dataBean?.totalRMB?.toString() ?: "0").setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString())
            mBalance.text = BigDecimal(dataBean?.totalWalletAssets?.toString() ?: "0").setScale(8, BigDecimal.ROUND_HALF_UP).toPlainString()
        } else {
            // Hidden mode puts fixed asterisks in both balances; the wallet beans above are still
            // stored for the wallet screen.
            mBalanceCNY.text = "≈ ******** CNY"
            mBalance.text = "********"
        }
    }

    override fun showAccountData() {
        setUserInfo()
    }
}
