/*
 * Shows a wealth screen made of a hot mining ranking list, an APS exchange list and an advert
 * banner under a collapsing app bar, with a toggle that masks the asset amounts. Whenever the page
 * becomes visible to the user, or resumes while visible, it asks the presenter for all three data
 * sets. The presenter answers through fetchAdvert, fetchApsChangeList and
 * hotspotMiningByMortgageList, which refill lists that this fragment owns and has already handed
 * to the adapters. The isVisible and isVisibleActivity flags together gate the app bar offset
 * handling, and onResume and onPause start and stop the banner's autoplay.
 */
package im.apay.wallet.asset.frag

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration

import com.google.android.material.appbar.AppBarLayout

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.ApsChangeAdapter
import im.apay.wallet.asset.adapter.HotTreasureAdapter
import im.apay.wallet.asset.bean.ActiveListVo
import im.apay.wallet.asset.bean.AdvertVo
import im.apay.wallet.asset.bean.MiningByMortgageVo
import im.apay.wallet.asset.contract.TreasureContract
import im.apay.wallet.asset.presenter.TreasurePresenter
import im.apay.wallet.common.base.BaseSupportAty
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.http.BaseApiStores
import im.apay.wallet.common.widget.banner.holder.CustomViewHolder3
import im.apay.wallet.common.widget.banner.listener.OnBannerClickListener
import im.apay.wallet.gone

import kotlinx.android.synthetic.main.frag_treasure.*

import java.util.ArrayList

/**
 *@description:财富
 */
@SuppressLint("SetTextI18n")
class TreasureFrag : BaseSupportFrag<TreasurePresenter>(), AppBarLayout.OnOffsetChangedListener, TreasureContract.View, View.OnClickListener {

    /**
     * Value handed to the host activity's setStatusBarColorForFrag; in this class it is only ever
     * assigned true.
     */
    private var mBarStatus: Boolean = false
    /**
     * True while the amounts are masked with asterisks.
     */
    private var eyeFlag = false

    private var mHotTreasureAdapter: HotTreasureAdapter? = null

    private var mApsChangeAdapter: ApsChangeAdapter? = null

    private var mHotData: ArrayList<MiningByMortgageVo>? = null

    private var mAdvertData: ArrayList<AdvertVo>? = null

    private var mApsData: ArrayList<ActiveListVo>? = null

    /**
     * Last value received by setUserVisibleHint. It is nullable but is only ever assigned false or
     * a Boolean, so the !! reads in onResume and onOffsetChanged do not throw.
     */
    private var isVisible: Boolean? = false
    //宿主是否处于前台(onResume 与 onPause 之间)
    private var isVisibleActivity: Boolean? = false

    /**
     * This hint can arrive before the fragment is attached, so the activity null checks skip all
     * work in that case. Each time the page becomes visible, all three lists are requested again;
     * when it is hidden, the hot list adapter is stopped.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        isVisible = isVisibleToUser
        if (isVisibleToUser && activity != null) {
            (activity as BaseSupportAty<*>).setStatusBarColorForFrag(mBarStatus)
            mPresenter?.apply {
                hotspotMiningByMortgageList()//热门挖矿排行列表
                fetchAdvert()//获取广告
                getApsChangeList()//APS兑换首页
            }
        } else if (activity != null) {
            if (mHotTreasureAdapter != null && mHotTreasureAdapter != null) {
                mHotTreasureAdapter?.stop()
            }
        }
    }


    override fun setLayout(): Int = R.layout.frag_treasure
    /**
     * An extension String.forward() compiles to the same JVM signature as a forward(String)
     * member, so JvmName gives it a distinct name. It lets a route string be written as
     * "/path".forward().
     */
    @JvmName("forwardPath")
    private fun String.forward() = forward(this)

    /**
     * Registers this fragment for app bar offsets, sets the status bar, and creates the list
     * instances and adapters that the presenter callbacks later refill.
     */
    override fun initView() {
        mAppBar.addOnOffsetChangedListener(this)
        mBarStatus = true
        (activity as BaseSupportAty<*>).setStatusBarColorForFrag(mBarStatus)

        initTreasure()
    }

    override fun createPresenter(): TreasurePresenter? = TreasurePresenter(activity, this)

    private fun initTreasure() {
        var mBanner = ArrayList<Int>()
        mBanner.add(R.mipmap.banner_default)

        mHotData = arrayListOf()
        mHotRv.layoutManager = mPresenter?.getLinearLayoutManager()
        mHotRv.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        mHotRv.setHasFixedSize(true)
        // With nested scrolling off, these lists move with the surrounding scroll container
        // instead of scrolling on their own.
        mHotRv.isNestedScrollingEnabled = false
        // The adapter receives mHotData itself, the same instance that hotspotMiningByMortgageList
        // clears and refills.
        mHotTreasureAdapter = HotTreasureAdapter(activity, R.layout.apt_hot_treasure, mHotData!!)
        mHotRv.adapter = mHotTreasureAdapter

        mApsData = arrayListOf()
        mApsChangeRv?.layoutManager = mPresenter?.getLinearLayoutManager()
        mApsChangeRv?.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        mApsChangeRv.setHasFixedSize(true)
        mApsChangeRv.isNestedScrollingEnabled = false
        mApsChangeAdapter = ApsChangeAdapter(activity, R.layout.apt_aps_change, mApsData!!)
        mApsChangeRv.adapter = mApsChangeAdapter
        new_exclusive.gone()

        mTreasureAlive.setOnClickListener(this)
        mTreasureRegular.setOnClickListener(this)
        mExchange.setOnClickListener(this)
        treasure_my_eye.setOnClickListener(this)
        mOpenTicketStr.setOnClickListener(this)
    }

    /**
     * Routes clicks to other screens by path. The two MoretreasureAty entries differ only in
     * mType: 0 for current, 1 for fixed term.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
        //专属活期
            R.id.mTreasureAlive -> {
                "/assets/MoretreasureAty"
                        .forward()
                        .withInt("mType", 0)
                        .navigation(activity)
            }
        //专属定期
            R.id.mTreasureRegular -> {
                "/assets/MoretreasureAty"
                        .forward()
                        .withInt("mType", 1)
                        .navigation(activity)
            }
        //财富兑换
            R.id.mExchange -> {
                "/assets/treasureExchangeAty"
                        .forward()
                        .navigation(activity)
            }
        //我要挖矿
            R.id.mOpenTicketStr -> {
                "/assets/FinancialAccountAty"
                        .forward()
                        .navigation(activity)
            }
        //我要挖矿
            R.id.mCloseTicketStr -> {
                "/assets/FinancialAccountAty"
                        .forward()
                        .navigation(activity)
            }
            // Unmasking does not restore real amounts; setRMB writes zero placeholders.
            R.id.treasure_my_eye -> {
                if (eyeFlag) {
                    treasure_my_eye.setImageResource(R.mipmap.icon_open_eye)
                    setRMB()
                    eyeFlag = false
                } else {
                    treasure_my_eye.setImageResource(R.mipmap.icon_close_eye)
                    mAssessMoney.text = "********"
                    my_mAssetsNumber.text = "********"
                    eyeFlag = true
                }
            }
        }
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses. The
     * collapsed toolbar fades in by |offset| / totalScrollRange; for example, offset -150 with a
     * range of 300 gives alpha 0.5. The work runs only while the page is user-visible and the host
     * is in the foreground.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (isVisible!! && isVisibleActivity!!) {
            val offset = Math.abs(verticalOffset)
            val scrollRange = appBarLayout?.totalScrollRange?.toFloat()

            // Either toolbar view may be absent when this fires, so the method returns before
            // touching them.
            if (toolbarOpen == null || toolbarClose == null) return
            if (offset >= 0) {
                toolbarOpen.visibility = View.VISIBLE
                toolbarClose.visibility = View.VISIBLE
                toolbarClose.alpha = (offset).toFloat() / scrollRange!!
                toolbarClose.background = ResourcesCompat.getDrawable(resources, R.color.white, null)
            }
            mBarStatus = true
            (activity as BaseSupportAty<*>).setStatusBarColorForFrag(mBarStatus)
        }
    }


    /**
     * Requests data only if the page is already user-visible, then marks the host as foregrounded
     * and starts the banner if it is not already playing.
     */
    override fun onResume() {
        super.onResume()
        if (isVisible!!) {
            mPresenter?.apply {
                hotspotMiningByMortgageList()
                fetchAdvert()
                getApsChangeList()
            }
        }
        isVisibleActivity = true
        if (!mBanner.isStart) {
            mBanner.startAutoPlay()
        }
    }

    /**
     * Clears the foreground flag so that offset changes are ignored, and stops banner autoplay.
     */
    override fun onPause() {
        super.onPause()
        isVisibleActivity = false
        if (mBanner.isStart) {
            mBanner.stopAutoPlay()
        }
    }

    /**
     * 显示默认金额
     */
    private fun setRMB() {
        mAssessMoney.text = "+0.00"
        my_mAssetsNumber.text = "0.00"
    }


    /**
     * 获取广告
     */
    override fun fetchAdvert(data: ArrayList<AdvertVo>) {
        // Advert images are mapped in order, so a banner position indexes straight into
        // mAdvertData. Replacing mAdvertData on every call makes clicks use the latest adverts.
        val list = mutableListOf<Any?>()
        mAdvertData = data
        data.mapTo(list) { it.topicImg }
        mBanner.setPages(list, CustomViewHolder3())
                .setOnBannerClickListener(object : OnBannerClickListener {
                    override fun onBannerClick(data: MutableList<Any>?, position: Int) {
                        "/base/WebDetails"
                                .forward()
                                .withString("mUrl", BaseApiStores.DetailsURL + "info/apparticle.html?pageId=" + mAdvertData?.get(position)?.inArticleContentId)
                                .withString("mTitle", "")
                                .navigation(activity)
                    }
                })
                .start()
    }


    /**
     * APS兑换首页
     */
    override fun fetchApsChangeList(data: ArrayList<ActiveListVo>?) {
        // Refills the same list instance the adapter already holds. A null data argument throws at
        // data!! after the list has already been cleared.
        mApsData?.clear()
        mApsData?.addAll(data!!)
        mApsChangeAdapter?.setNewData(mApsData)
    }


    /**
     * 热门挖矿排行列表
     */
    override fun hotspotMiningByMortgageList(data: ArrayList<MiningByMortgageVo>) {
        // Same clear-and-refill pattern as the APS list, applied to the hot mining ranking.
        mHotData?.clear()
        mHotData?.addAll(data)
        mHotTreasureAdapter?.setNewData(mHotData)
    }

    /**
     * Stops the hot list adapter when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mHotTreasureAdapter != null && mHotTreasureAdapter != null) {
            mHotTreasureAdapter?.stop()
        }
    }


    companion object {

        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance(): TreasureFrag {
            val bundle = Bundle()
            val fragment = TreasureFrag()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
