/*
 * Drives the wallet home screen: the app grid, news list, notice rows, prompt marquee and ad
 * banner, filled in as the presenter calls back through the HomeContract.View methods. initView
 * must run before those callbacks, since it creates the lists they clear and refill and the latch
 * the payment flow waits on. Before fetchDefaultCoin has arrived, the payment button shows a
 * loading dialog and waits on that latch through CoinReadySubscribe and CoinReadyConsumer. Once
 * the coin is set, the button navigates at once. onResume and onPause pair up to register the
 * chat-message listener and to start and stop banner auto-play.
 */
package im.apay.wallet.home.frag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission

import im.apay.wallet.R
import im.apay.wallet.gone
import im.apay.wallet.visible
import im.apay.wallet.setTextFuture
import im.apay.wallet.bean.AppVo
import im.apay.wallet.chat.uitils.AEvent
import im.apay.wallet.chat.uitils.IEventListener
import im.apay.wallet.chat.uitils.MLOC
import im.apay.wallet.common.aop.SingleClick
import im.apay.wallet.common.base.BaseFrag
import im.apay.wallet.common.base.BaseSupportAty
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.bean.InformationItemVo
import im.apay.wallet.common.bean.QueryAcceptorVo
import im.apay.wallet.common.http.BaseApiStores
import im.apay.wallet.common.utils.dialog.LoadingDialogUtils
import im.apay.wallet.common.widget.banner.Banner
import im.apay.wallet.common.widget.banner.holder.CustomViewHolder
import im.apay.wallet.common.widget.dragbubble.Badge
import im.apay.wallet.home.adapter.AppListAdapter
import im.apay.wallet.home.adapter.InformationContainerAdapter
import im.apay.wallet.home.bean.AdvertVo
import im.apay.wallet.home.bean.AnnounceVo
import im.apay.wallet.home.contract.HomeContract
import im.apay.wallet.home.presenter.HomePresenter
import im.apay.wallet.home.view.HomeCoinView
import im.apay.wallet.net.network.rx.RxSchedulers
import im.apay.wallet.utils.AsyncInflate.AsyncInflateManager
import im.apay.wallet.widget.marquee.SimpleMF
import im.apay.wallet.widget.marquee.SimpleMarqueeView

import io.reactivex.Observable

import java.util.ArrayList
import java.util.concurrent.CountDownLatch

import kotlinx.android.synthetic.main.frag_home.*

class HomeFrag : BaseFrag<HomePresenter>(), AppBarLayout.OnOffsetChangedListener, AppListAdapter.onAppMoreClickListener, HomeContract.View, View.OnClickListener, IEventListener {

    // Last result from queryAcceptor; while it is null, taps on iv_usdt do nothing.
    private var queryacceptorvo: QueryAcceptorVo? = null
    // Backing list for the app grid; after each refill its last entry is the 'more' tile, which
    // onAppMore strips off.
    private var data: ArrayList<AppVo>? = null
    private var infoData: ArrayList<InformationItemVo>? = null
    // Ties the launch in onAppMore to the result handled in onActivityResult.
    private val APP_MORE_REQUEST_CODE = 100
    private var mAppListAdapter: AppListAdapter? = null
    private var mInformationAdapter: InformationContainerAdapter? = null
    // Bound only in the non-empty branch of fetchAccessAnnouncement.
    private lateinit var mInform: SimpleMarqueeView<String>
    // Set by fetchDefaultCoin; onClick and the ready consumers navigate when it is set and show a
    // toast otherwise.
    var mDefaultCoin: CoinBean? = null
    // One-shot gate of count 1, created in initView and released by fetchDefaultCoin;
    // CoinReadySubscribe blocks on it until then.
    internal var mDefaultCoinLatch: CountDownLatch? = null
    // Views that all share this fragment as click listener; null entries are skipped when
    // listeners are attached.
    private var viewClickListener: Array<View?> = arrayOfNulls(0)
    // Created only once a new chat message is flagged; before that, clearing its text does
    // nothing.
    private var mBadge: Badge? = null
    private var mAdvertData: ArrayList<AdvertVo>? = null

    override fun createPresenter(): HomePresenter {
        // Passes this fragment twice: once as the click listener and once as the contract view the
        // presenter calls back.
        return HomePresenter(activity, this as View.OnClickListener, this as HomeContract.View)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Only a visible, attached fragment resets the host's status bar; the cast requires the
        // host to be a BaseSupportAty.
        if (isVisibleToUser) {
            if (activity != null) {
                val baseSupportActivity = activity as BaseSupportAty<*>
                baseSupportActivity.setStatusBarColorForFrag(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Asks AsyncInflateManager for the layout under the key "home_frag", handing the inflater
        // along.
        return AsyncInflateManager.getInstance().getInflatedView(context, R.layout.frag_home, null, "home_frag", inflater)
    }

    override fun initView() {
        homecoinview?.initAnim()
        // The page and the empty state both start hidden; fetchAppList shows one of them.
        gone(home_fragment_page)
        gone(my_no_data_state)

        // A fresh latch for each view, so a payment tap made after this waits for the next
        // fetchDefaultCoin call.
        mDefaultCoinLatch = CountDownLatch(1)

        appBar.addOnOffsetChangedListener(this)

        //初始化应用列表
        data = arrayListOf()
        // The presenter supplies the grid layout manager; mPresenter must already exist here or
        // the !! throws.
        mAppListRv.layoutManager = mPresenter!!.getGridLayoutManager()
        mAppListAdapter = AppListAdapter(activity, R.layout.apt_applist, data, this, true)
        mAppListRv.adapter = mAppListAdapter

        //初始化资讯列表
        mInformation.layoutManager = mPresenter!!.getLinearLayoutManager()
        mInformation.addItemDecoration(DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL))
        infoData = arrayListOf()
        mInformationAdapter = InformationContainerAdapter(activity, infoData)
        mInformation.adapter = mInformationAdapter
        // reload and iv_usdt are wired separately below; every other tappable view goes through
        // this array.
        viewClickListener = arrayOf(collection, iv_collection, ll_scan, icon_scan, iv_close_prompt, ll_payment, iv_payment, iv_transfer, ll_transfer, ll_search, mNotice
            , mLayoutPrompt , mMessageNotify)

        reload.setOnClickListener(this)
        viewClickListener.forEach { viewItem -> viewItem?.setOnClickListener(this) }
        iv_usdt.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // appBar is null-checked before the listener is removed.
        if (appBar != null) {
            appBar.removeOnOffsetChangedListener(this)
        }
        homecoinview?.clearAnim()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Within the first half of the collapse range, the open toolbar shows and its background
        // fades in; past half, the closed toolbar shows and its background fades out. For example,
        // with totalScrollRange 400, offset -100 gives open alpha 100/200 = 0.5 and content alpha
        // 0.25, while offset -300 gives closed alpha (400-300)/200 = 0.5 and content alpha 0.75.
        val scrollRangePx = Math.abs(verticalOffset)
        val totalScrollRangePx: Float = appBarLayout.totalScrollRange.toFloat()
        // Skips all work when the toolbars cannot be found.
        if (toolbarOpen != null && toolbarClose != null) {
            if (scrollRangePx <= totalScrollRangePx / 2) {//展开
                toolbarOpen.visibility = View.VISIBLE
                toolbarClose.visibility = View.GONE
                bgToolbarOpen.alpha = scrollRangePx / (totalScrollRangePx / 2)
                bgToolbarOpen.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_orange_gradualchange, null)
            } else {//折叠
                toolbarClose.visibility = View.VISIBLE
                toolbarOpen.visibility = View.GONE
                bgToolbarClose.alpha = (totalScrollRangePx - scrollRangePx) / (totalScrollRangePx / 2)
                bgToolbarClose.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_orange_gradualchange, null)
            }
            //监听滚动，改变背景
            bgContent.alpha = scrollRangePx / totalScrollRangePx
            bgContent.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_orange_gradualchange, null)
        }
    }

    override fun onAppMore() {
        //更多应用
        val mSelectData: ArrayList<AppVo> = arrayListOf<AppVo>().apply {
            this.addAll(data!!)
        }
        // Copies the grid list and drops its last entry, the 'more' tile, so only real apps go to
        // the picker.
        mSelectData.removeAt(mSelectData.size - 1)
        // The picker's result comes back to onActivityResult under APP_MORE_REQUEST_CODE.
        forward("/base/more").withParcelableArrayList("mSelectData", mSelectData).navigation(activity, APP_MORE_REQUEST_CODE)
    }

    @SingleClick
    override fun onClick(view: View) {

        when (view.id) {
            //转账
            R.id.iv_transfer, R.id.ll_transfer -> forward("/assets/transfer").navigation(activity)
            //扫一扫
            R.id.icon_scan, R.id.ll_scan -> {
                // Asks for camera permission first. If granted, the scanner opens with from=2 and
                // request code 1001; if denied, the user is sent to the app's settings page.
                AndPermission.with(activity).runtime().permission(*Permission.Group.CAMERA).onGranted {
                    forward("/common/scanAty", 268435456).withInt("from", 2).navigation(activity, 1001)
                }.onDenied {
                    PermissionUtils.launchAppDetailsSettings()
                }.start()
            }
            R.id.iv_payment, R.id.ll_payment -> {
                // Without a coin yet, the tap shows a loading dialog and subscribes to a wait on
                // the latch; CoinReadyConsumer then navigates or shows a toast.
                if (mDefaultCoin == null) {
                    LoadingDialogUtils.getInstance().showLoadingDialog("")
                    Observable.create<String>(CoinReadySubscribe(this@HomeFrag))
                        .compose(RxSchedulers.io_main()).subscribe(CoinReadyConsumer(this@HomeFrag))
                } else {
                    forward("/assets/payment").withParcelable("mCoin", mDefaultCoin).navigation(activity)
                }
            }
            R.id.iv_collection, R.id.collection -> {
                // Both collection entries only show the not-open toast.
                ToastUtils.showShort(getString(R.string.app_function_noopen))
            }
            R.id.iv_close_prompt -> {
                // Hides the prompt bar for this view; nothing here records that it was closed.
                val mLayoutPrompt: LinearLayout = requireView().findViewById(R.id.mLayoutPrompt)
                mLayoutPrompt.visibility = View.GONE
            }
            R.id.mNotice -> {
                forward("/base/SingleNotice").navigation(activity)
            }
            R.id.reload -> {
                // Hides the empty state and asks the presenter and the coin view to load again.
                val mNotify: LinearLayout = requireView().findViewById(R.id.my_no_data_state)
                gone(mNotify)
                (mPresenter as HomePresenter).fetchInformation()
                requireView().findViewById<HomeCoinView>(R.id.homecoinview)?.reload()
            }
            R.id.iv_usdt ->
            {
                // With no acceptor data yet, the tap is ignored.
                if(queryacceptorvo == null){
                    return
                }
                forward("/account/AcceptanceActivity").withParcelable("queryacceptorvo",queryacceptorvo).navigation()
            }
            R.id.mMessageNotify->{
                forward("/chat/MessageCenterAty").navigation(activity)
            }
        }

    }

    override fun dispatchEvent(aEventID: String?, success: Boolean, eventObj: Any?) {
        // Any event, whatever its id or outcome, re-runs onResume to refresh the message badge;
        // that also re-adds this listener.
        onResume()
    }

    override fun onResume() {
        super.onResume()
        homecoinview?.onResume()
        // Added here and removed in onPause, so chat events only reach a resumed fragment.
        AEvent.addListener("AEVENT_C2C_REV_MSG", this)
        // A flagged new message builds the badge; otherwise any existing badge gets empty text.
        if (MLOC.hasNewC2CMsg) {
            mBadge = (mPresenter as HomePresenter).getBadge(requireView().findViewById(R.id.mMessageNotify))
        } else {
            mBadge?.setBadgeText("")
        }
        // Starts auto-play only if it is not already running, matching the stop in onPause.
        if (!requireView().findViewById<Banner>(R.id.mBanner).isStart())
            requireView().findViewById<Banner>(R.id.mBanner).startAutoPlay() //开始轮播
    }

    override fun fetchInformation(data: ArrayList<InformationItemVo>?) {
        // Refills the list in place before handing it back to the adapter.
        this.infoData?.clear()
        // A null list leaves the list empty.
        this.infoData?.addAll(data ?: arrayListOf())
        this.mInformationAdapter?.setNewData(this.infoData)
    }

    override fun fetchNotice(data: ArrayList<AnnounceVo>?) {
        // A null or empty list hides the notice block. One item hides the second row. Two or more
        // show the first two items.
        if (data == null || data.size == 0) {
            val mNoticeLine1: View = requireView().findViewById(R.id.mNoticeLine)
            gone(mNoticeLine1)
            val mNoticeLine2: ConstraintLayout = requireView().findViewById(R.id.mNotice)
            gone(mNoticeLine2)
        } else if (data != null && data.size == 1) {
            val mNoticeLine1: View = requireView().findViewById(R.id.mNoticeLine)
            visible(mNoticeLine1)
            val mNoticeLine2: ConstraintLayout = requireView().findViewById(R.id.mNotice)
            visible(mNoticeLine2)
            gone(tv_message_bottom)
            gone(mTime2)
            tv_message_top.setTextFuture(data[0].content?.text)
            // The presenter formats each time from the item's createTime.
            mTime.text = mPresenter?.getTime(data[0].createTime)
        } else {
            val mNoticeLine1: View = requireView().findViewById(R.id.mNoticeLine)
            visible(mNoticeLine1)
            val mNoticeLine2: ConstraintLayout = requireView().findViewById(R.id.mNotice)
            visible(mNoticeLine2)
            visible(tv_message_bottom)
            visible(mTime2)
            tv_message_top.setTextFuture(data?.get(0)?.content?.text)
            tv_message_bottom.setTextFuture(data?.get(1)?.content?.text)
            mTime.text = mPresenter?.getTime(data?.get(0)?.createTime!!)
            mTime2.text = mPresenter?.getTime(data?.get(1)?.createTime!!)
        }
    }

    override fun fetchAppList(data: List<AppVo>?) {
        // A null list shows the empty state. A non-null list, even an empty one, shows the page
        // with at least the 'more' tile.
        if (data != null) {
            this.data?.clear()
            // Entries with a null or empty icon or title are dropped.
            data.forEach { appVo ->
                if (appVo.icon != null && !appVo.icon.isNullOrEmpty() && appVo.title != null && !appVo.title.isNullOrEmpty()) {
                    this.data?.add(appVo)
                }
            }
            // The 'more' tile always goes last, which onAppMore relies on when it strips the final
            // entry.
            this.data?.add(AppVo(getString(R.string.home_applist_more), R.mipmap.app_more))
            this.mAppListAdapter?.setNewData(this.data)
            visible(home_fragment_page)
            gone(my_no_data_state)
        }else{
            gone(home_fragment_page)
            visible(my_no_data_state)
        }
        // The coin view's animation is stopped and notData is called on every result, null or not.
        homecoinview?.clearAnim()
        homecoinview?.notData()
    }

    override fun queryAcceptor(queryacceptorvo: QueryAcceptorVo?) {
        this.queryacceptorvo = queryacceptorvo
        // Only a non-null result that is not meant for home hides the USDT entry; a null result
        // leaves it visible but inert.
        if(queryacceptorvo != null && !queryacceptorvo.isIsShowOnHome){
            usdtGone()
        }
    }

    override fun fetchAccessAnnouncement(data: ArrayList<AnnounceVo>?) {
        // An empty list hides the prompt bar. A null list skips the loop and does not flip.
        if (data != null && data.size == 0) {
            val mLayoutPrompt: LinearLayout = requireView().findViewById(R.id.mLayoutPrompt)
            gone(mLayoutPrompt)
        } else {
            val strList = mutableListOf<String>()
            data?.forEach {
                strList.add(it.title)
            }
            // Every title becomes a marquee row, and the factory gets a fresh list on each call.
            val factory = SimpleMF<String>(activity)
            factory.data = strList
            mInform = requireView().findViewById(R.id.mInform_)
            mInform.marqueeFactory = factory
            // One title stays still; two or more rotate.
            if ((data?.size ?: 0) > 1)
                mInform.startFlipping()
            // Every row opens the same announcement page; the position is not used.
            mInform.setOnItemClickListener { textView, data, position ->
                //公告点击事件
                forward("/base/Announcement").navigation(activity)
            }

        }
    }

    override fun fetchAdvert(data: ArrayList<AdvertVo>?) {
        // An empty list hides the banner; a null list falls through and loads an empty page list.
        if (data != null && data.size == 0) {
            val mBannerLine: Banner = requireView().findViewById(R.id.mBanner)
            gone(mBannerLine)
        } else {
            // Kept so the click handler can map a banner position back to its article id.
            mAdvertData = data
            val list = mutableListOf<String>()
            data?.forEach {
                list.add(it.topicImg)
            }
            // The article URL is DetailsURL plus "info/apparticle.html?pageId=" and the item's
            // inArticleContentId; the title is passed empty.
            requireView().findViewById<Banner>(R.id.mBanner).setPages(list, CustomViewHolder()) //,横向轮播图片地址
                    .setOnBannerClickListener { _, position ->
                        //注册点击事件
                        forward("/base/WebDetails")
                                .withString("mUrl", BaseApiStores.DetailsURL + "info/apparticle.html?pageId=" + mAdvertData?.get(position)?.inArticleContentId)
                                .withString("mTitle", "").navigation(activity)
                    }
                    .start()
        }

    }

    override fun onPause() {
        super.onPause()
        homecoinview?.onPause()
        AEvent.removeListener("AEVENT_C2C_REV_MSG", this)
        // Stops auto-play only if it is running.
        if (requireView().findViewById<Banner>(R.id.mBanner).isStart())
            requireView().findViewById<Banner>(R.id.mBanner).stopAutoPlay() //结束轮播
    }

    override fun fetchDefaultCoin(mDefaultCoin: CoinBean?) {
        // Opens the latch before storing the coin; later calls leave the count at zero and only
        // replace the coin.
        mDefaultCoinLatch?.countDown()
        this.mDefaultCoin = mDefaultCoin

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the more-apps picker is handled.
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == APP_MORE_REQUEST_CODE) {
                //应用更多
                val mSelectData = data?.getParcelableArrayListExtra<AppVo>("data")
                // Replaces the grid with the returned selection and puts the 'more' tile last
                // again, as fetchAppList does.
                this.data?.clear()
                mSelectData?.add(AppVo(getString(R.string.home_applist_more), R.mipmap.app_more))
                this.data?.addAll(mSelectData!!)
                this.mAppListAdapter?.setNewData(this.data)
            }
    }

    // Hides the USDT label, icon and usdt_view together.
    fun usdtGone() {
        usdt_textview.visibility = View.GONE
        iv_usdt.visibility = View.GONE
        usdt_view.visibility = View.GONE
    }

    companion object {
        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance(): HomeFrag {
            val args = Bundle()
            val fragment = HomeFrag()
            fragment.arguments = args
            return fragment
        }
    }

}
