/*
 * Shows an exchange activity screen: on start it builds the toolbar, a fixed list fragment and two
 * switchable tab fragments, then asks the presenter for investment details by activityId and
 * releasesId. The presenter's answer arrives in fetchDetails, which fills the input area, keeps
 * dataBean and the invitation code, and hands them to the list fragment and the commission
 * fragment. The input button forwards dataBean and both ids to an amount screen with request code
 * 100. A RESULT_OK return for that code posts a refresh event and reloads the details.
 */
package im.apay.wallet.asset.aty

import im.apay.wallet.common.http.BaseApiStores
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils

import im.apay.wallet.asset.R
import im.apay.wallet.asset.bean.ActiveInvestmentDetailsVo
import im.apay.wallet.asset.contract.ExchangeAPTContract
import im.apay.wallet.asset.frag.CommissionRewardFrag
import im.apay.wallet.asset.frag.ExchangeListFrag
import im.apay.wallet.asset.frag.MerchantsNodeFrag
import im.apay.wallet.asset.presenter.ExchangeAPTPresenter
import im.apay.wallet.common.adapter.ExchangeAptTabAdapter
import im.apay.wallet.common.base.BaseToolBarSupportAty
import im.apay.wallet.common.utils.DoubleArith
import im.apay.wallet.core.event.AppEventBus

import java.math.BigDecimal
import im.apay.wallet.core.event.EventBusCode
import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_exchange_apt.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@Route(path = "/assets/ExchangeAPTAty")
class ExchangeAPTAty : BaseToolBarSupportAty<ExchangeAPTPresenter>(), ExchangeAPTContract.View,View.OnClickListener {
    private lateinit var mExchangeListFrag: ExchangeListFrag
    private lateinit var mCommissionRewardFrag: CommissionRewardFrag
    private lateinit var mMerchantsNodeFrag: MerchantsNodeFrag
    private var mTabdapter: ExchangeAptTabAdapter? = null
    private var commonNavigator: CommonNavigator? = null
    /**
     * Order matters: index 0 is the commission tab and index 1 the merchants node tab, matching
     * the tab index passed to clickTab.
     */
    private var mFragments: Array<Fragment?>? = null
    /**
     * Stays null until fetchDetails gets a state other than 1; tab 0 clicks pass it on to the
     * commission fragment.
     */
    var invitationCode: String? = null
    /**
     * Null until a state other than 1 arrives, and the input button sends it as the parcelable
     * even then.
     */
    var dataBean: ActiveInvestmentDetailsVo.DataBean? = null

    /**
     * Filled by the ARouter injector from the intent extras of the same names; either is null when
     * the extra is missing.
     */
    @JvmField @Autowired var activityId: String? = null
    @JvmField @Autowired var releasesId: String? = null
    override fun setLayout(): Int = R.layout.activity_exchange_apt
    override fun createPresenter(): ExchangeAPTPresenter = ExchangeAPTPresenter(this, this)

    override fun initView() {
        setStatusBarColorForFrag(false)
        // The right text's taps land in clickRightText.
        initToolBarAsHome(getString(R.string.asset_exchange_home), true).showLeftBack().showRightText(getString(R.string.asset_exchange_title))
        initRecycle()
        mExchangeListFrag = ExchangeListFrag()
        // The list fragment lives in fl_Content, apart from the fl_Tab container the two tab
        // fragments share.
        supportFragmentManager.beginTransaction().add(R.id.fl_Content,mExchangeListFrag).commit()
        mCommissionRewardFrag = CommissionRewardFrag()
        mMerchantsNodeFrag = MerchantsNodeFrag()
        mFragments = arrayOf(mCommissionRewardFrag,mMerchantsNodeFrag)
        // Both tab fragments are added once, with commission shown and merchants hidden, so
        // switching later only toggles visibility and each keeps its state.
        supportFragmentManager.beginTransaction().add(R.id.fl_Tab, mCommissionRewardFrag).add(R.id.fl_Tab, mMerchantsNodeFrag).show(mCommissionRewardFrag).hide(mMerchantsNodeFrag).commitAllowingStateLoss()
        mTabdapter = ExchangeAptTabAdapter(this, mPresenter.getTitle())
        commonNavigator = CommonNavigator(this)
        commonNavigator?.apply {
            adjustMode = true//两边对齐
            notifyDataSetChanged()
            scrollPivotX = 0.25f
            adapter = mTabdapter
        }
        mTab.navigator = commonNavigator
        mTabdapter?.apply {
            setTabClickListenrer(object : ExchangeAptTabAdapter.TabClickListenrer{
                override fun clickTab(i: Int) {
                    when(i){
                        0 ->{
                            mCommissionRewardFrag.setCode(invitationCode)
                        }
                        else ->{
                            // Tab 1 reloads merchant data on every click, while tab 0 only
                            // re-sends the stored code.
                            mMerchantsNodeFrag.getData()
                        }
                    }
                    // With no pager behind the indicator, it is moved by hand; a scroll offset of
                    // 0 snaps it straight onto tab i.
                    mTab.onPageSelected(i)
                    mTab.onPageScrolled(i, 0f, 0)
                    // two tabs: hide the other one, show the selected one
                    supportFragmentManager.beginTransaction().hide(mFragments?.get(abs(i - 1))!!).show(mFragments?.get(i)!!).commitAllowingStateLoss()
                }
            })
        }
        // Details are requested here once and again in onActivityResult after a successful amount
        // entry.
        mPresenter.getActiveInvestmentDetails(activityId,releasesId)
    }
    private fun initRecycle(){
        mTvCopy.setOnClickListener(this)
        mTvInput.setOnClickListener(this)
    }

    override fun clickRightText(tv: TextView?) {
        forward("/common/WebShowActivity")
            .withString("mUrl", BaseApiStores.page("http://203.0.113.10/exchange/intro.html"))
            .navigation(this@ExchangeAPTAty as Context)
    }

    override fun fetchDetails(dataBean: ActiveInvestmentDetailsVo.DataBean) {
        // State 1 only hides the input area and leaves dataBean, invitationCode and the texts as
        // they were.
        if (dataBean.state ==1){
            InputLayout.visibility = View.GONE
        }else{
            // 输入区
            InputLayout.visibility = View.VISIBLE
            this.dataBean = dataBean
            // The ratio is rounded half-up to 8 decimals, then trailing zeros are stripped, so
            // 0.123456789 shows as 0.12345679 and 2.5 stays 2.5.
            mTvProportion.text = String.format(getString(R.string.asset_exchange_text), "1", dataBean.baCoinName, BigDecimal(dataBean.apsNoRatio).setScale(8,BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString(), dataBean.apsNodeName, dataBean.proportion, dataBean.aptName)
            // releaseRate needs at least three tiers; with fewer, the index reads below throw.
            mTvProportion1.text = String.format(getString(R.string.asset_exchange_dailyrelease), dataBean.releaseRate[0].releaseRate,dataBean.aptName)
            mTvInput1.text = String.format(getString(R.string.asset_exchange_input),"${dataBean.releaseRate[0].minNum}-${dataBean.releaseRate[0].maxNum}",dataBean.baCoinName)
            mTvProportion2.text = String.format(getString(R.string.asset_exchange_dailyrelease1), dataBean.releaseRate[1].releaseRate,dataBean.aptName)
            mTvInput2.text = String.format(getString(R.string.asset_exchange_input2),"${dataBean.releaseRate[1].minNum}-${dataBean.releaseRate[1].maxNum}",dataBean.baCoinName)
            mTvProportion3.text = String.format(getString(R.string.asset_exchange_dailyrelease2), dataBean.releaseRate[2].releaseRate,dataBean.aptName)
            // The last tier has no upper bound, so it shows as "≥min" instead of a min-max range.
            mTvInput3.text = String.format(getString(R.string.asset_exchange_input3),"≥${dataBean.releaseRate[2].minNum}",dataBean.baCoinName)
            // With an empty code the copy button hides, and mTvInviteCode keeps whatever text it
            // had.
            if (dataBean.invitationCode.isEmpty()){
                mTvCopy.visibility = View.GONE
            }else{
                mTvCopy.visibility = View.VISIBLE
                mTvInviteCode.text = String.format(getString(R.string.asset_exchange_invitecode),dataBean.invitationCode)
            }
            // The literal "%" is passed as an argument so each rate is followed by a percent sign
            // in the formatted tip.
            mTvTips.text = String.format(getString(R.string.asset_exchange_tips), dataBean.inCommissionRate,"%",dataBean.baCoinName,dataBean.reCommissionRate,"%", dataBean.aptName)
            mAmountSum.text = "${DoubleArith.scientificNotation(dataBean.amountSum, 8)} ${dataBean.baCoinName}"
            mDirectAmountSum.text = "${DoubleArith.scientificNotation(dataBean.directAmountSum, 8)} ${dataBean.baCoinName}"
            mIndirectAmountSum.text = "${DoubleArith.scientificNotation(dataBean.indirectAmountSum, 8)} ${dataBean.baCoinName}"
            mExchangeListFrag.setData(dataBean)
            invitationCode = dataBean.invitationCode
            mCommissionRewardFrag.setCode(dataBean.invitationCode)
        }
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mTvCopy -> {
                //复制成功
                val cm: ClipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the shown label, which is the whole formatted invite-code string, not
                // only the bare code.
                val mClipData = ClipData.newPlainText(null, mTvInviteCode.text)
                cm.setPrimaryClip(mClipData)
                ToastUtils.showLong(getString(R.string.coopy_successful))
            }
            R.id.mTvInput ->{
                // Request code 100 here must match the check in onActivityResult for the reload to
                // happen.
                forward("/assets/ExchangeSetAmountAty")
                    .withParcelable("mAptVoData",dataBean)
                    .withString("activityId",activityId)
                    .withString("releasesId",releasesId)
                    .navigation(this@ExchangeAPTAty as Activity,100)
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 100) {
            // The refresh event goes out before this screen reloads its own details.
            AppEventBus.getInstance().post(EventBusCode.AssetsRefresh)
            mPresenter.getActiveInvestmentDetails(activityId,releasesId)
        }
    }
}
