/*
 * Screen where the user types or picks a destination for a coin transfer and then has it looked
 * up. Typing in mEdAddress drives a text watcher that sets type and enables next_step. Tapping
 * next_step sends the text to the presenter, whose answer arrives in FuzzyMatching. That method
 * opens an internal transfer route, a contact picker or an address popup, depending on
 * innerStatus, type and list size. The field can also be filled from the address manager result or
 * a TargetAccount event.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import im.apay.wallet.asset.R
import im.apay.wallet.asset.contract.TransferContract
import im.apay.wallet.asset.presenter.TransferPresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.bean.FuzzMatchingVo
import im.apay.wallet.common.dbvo.AddressVo
import im.apay.wallet.common.listener.MyTextWatcher
import im.apay.wallet.common.pop.AddressCodePop
import im.apay.wallet.common.pop.DetectContactPop
import im.apay.wallet.common.pop.LoadingPop
import im.apay.wallet.core.event.EventBusCode
import im.apay.wallet.core.event.EventCenter
import kotlinx.android.synthetic.main.aty_transfer.*

@Route(path = Path.TRANSFER)
class TransferAty : BaseToolBarAty<TransferPresenter>(), View.OnClickListener, TransferContract.View {

    @JvmField
    var mCoin: CoinBean? = null
    private var loadingPop: LoadingPop? = null
    private var addressCode: AddressCodePop? = null
    private var detectContact: DetectContactPop? = null
    // Set to 0 when the entered text is under 23 characters and to 1 when it passes the longer
    // check in initNum; FuzzyMatching uses it to choose which popup or route to open.
    private var type: Int = 0
    @JvmField
    var targetAddress: String = ""

    override fun setLayout(): Int {
        return R.layout.aty_transfer
    }

    override fun createPresenter(): TransferPresenter {
        return TransferPresenter(this, this)
    }

    override fun initView() {
        setStatusBarColorForFrag(false)

        initToolBarAsHome(getString(R.string.home_transfer_coin), true)
                .showLeftBack()
                .showRightImg1(R.mipmap.icon_scan_mini)

        mIvSelectAddress.setOnClickListener(this)

        // This runs before initNum attaches the watcher, so clearing the field here neither sets
        // type nor enables next_step.
        setCoin(mCoin)
        initNum()
        loadingPop = LoadingPop(this)
    }

    override fun onEventComing(center: EventCenter?) {
        super.onEventComing(center)
        if (center != null) {
            // scanned address delivered by event
            if (center.eventCode == EventBusCode.TargetAccount) {
                // The first data element is expected to be the address String; any other type
                // makes this cast throw.
                val address = center.datas[0] as String
                mEdAddress.setText(address)
            }
        }
    }

    private fun initNum() {
        mEdAddress.addTextChangedListener(object : MyTextWatcher() {
            @SuppressLint("CheckResult")
            override fun textChanged(s: CharSequence?) {
                when {
                    // Any text under 23 characters, including an empty field, enables the button
                    // and sets type 0.
                    s.toString().length < 23 -> {
                        next_step.isEnabled = true
                        next_step.setOnClickListener(this@TransferAty)
                        type = 0
                    }
                    s.toString().length >= 23 -> {
                        // Lengths 23 to 51, or an exact mobile number, give type 1. A 60-character
                        // non-mobile string only shows the toast, leaving the button and type as
                        // the last accepted input set them.
                        if (((51 downTo 23).contains(mEdAddress.text.length)) || RegexUtils.isMobileExact(mEdAddress.text.toString())) {
                            next_step.isEnabled = true
                            next_step.setOnClickListener(this@TransferAty)
                            type = 1
                        } else {
                            ToastUtils.showLong(getString(R.string.asset_transfer_invalidaddress))
                        }
                    }
                    else -> {
                        next_step.isEnabled = false
                    }
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.next_step -> {
                val address: String = mEdAddress.text.toString()
                // The lookup result comes back through FuzzyMatching below.
                mPresenter.FuzzyMatching(address, "")
            }
            R.id.mIvSelectAddress -> forward("/assets/addressManageAty").navigation(this, 10007)
        }
    }

    override fun FuzzyMatching(dataBean: ArrayList<FuzzMatchingVo>?) {
        // Only the first element's innerStatus is checked, so the list must be non-null and
        // non-empty.
        if (dataBean!![0].innerStatus == 1) {
            if (type == 0) {
                if (dataBean.size > 1) { // 多钱包
                    detectContact = DetectContactPop(this, dataBean, mCoin, mEdAddress.text.toString())
                    detectContact!!.showPopupWindow()
                } else {//单钱包
                    ARouter.getInstance()
                            .build("/assets/InternalTransfer")
                            .withParcelable("mData", dataBean[0])
                            .withParcelable("mCoin", mCoin)
                            .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                            .navigation(this)
                }
            } else {
                // This branch and the one below both pass the current type to the popup, so the
                // popup gets 1 here and either value when innerStatus is not 1.
                addressCode = AddressCodePop(this, dataBean, type, mCoin)
                addressCode!!.showPopupWindow()
            }
        } else {
            addressCode = AddressCodePop(this, dataBean, type, mCoin)
            addressCode!!.showPopupWindow()
        }
    }

    @SuppressLint("SetTextI18n")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, and the field stays as it was.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            10007 -> {//选择地址
                // Setting the text fires the watcher, so a picked address reruns the length check
                // and resets type.
                val dataBean: AddressVo? = data?.getParcelableExtra("data")
                mEdAddress.setText(dataBean?.address)
            }
        }
    }

    override fun clickRightImg() {
        super.clickRightImg()
        // The camera permission group must be granted before the scanner opens; request code 1001
        // has no branch in onActivityResult here.
        AndPermission.with(this)
                .runtime()
                .permission(*Permission.Group.CAMERA)
                .onGranted {
                    forward("/common/scanAty", Intent.FLAG_ACTIVITY_NEW_TASK)
                            .withInt("from", 1)
                            .navigation(this, 1001)
                }
                .onDenied {
                    // On denial the user is sent to the app's system settings page to grant the
                    // permission by hand.
                    PermissionUtils.launchAppDetailsSettings()
                }
                .start()
    }

    private fun setCoin(coinInfo: CoinBean?) {
        mEdAddress.setText("")
        mCoin = coinInfo
    }
}
