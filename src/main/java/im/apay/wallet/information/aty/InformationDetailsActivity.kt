/*
 * Shows one article as a web page inside the header of a RecyclerView whose rows are paged
 * comments, with a bottom bar for writing a comment, jumping between article and comments,
 * favoriting and sharing. initView builds the list before the web view, because initWeb reads the
 * header that initRecycler inflates; it then asks the presenter for the favorite state. When the
 * page finishes loading, the web listener waits a second and calls AddSuccess, which reloads
 * comment page 1; the presenter answers through fetchComments. The click handler, scroll listener
 * and fetch callback share page, isFirst, isManualSoomth and verticalOffset.
 */
package im.apay.wallet.information.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ycbjie.webviewlib.InterWebListener
import com.ycbjie.webviewlib.X5WebView

import im.apay.wallet.visible
import im.apay.wallet.common.base.BaseDialogFragment
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.bean.InformationItemVo
import im.apay.wallet.common.http.BaseApiStores
import im.apay.wallet.common.widget.TopLinearLayoutManager
import im.apay.wallet.information.R
import im.apay.wallet.information.adapter.InformationContentAdapter
import im.apay.wallet.information.bean.NewsReplyVo
import im.apay.wallet.information.contract.InformationDetailsContract
import im.apay.wallet.information.dialogfragment.InformationCommentsDialog
import im.apay.wallet.information.presenter.InformationDetailsPresenter

import kotlinx.android.synthetic.main.aty_information_content.*
import kotlinx.android.synthetic.main.recyle_head_layout_web.view.*

@Route(path = Path.INFORMATIONCONTENT)
class InformationDetailsActivity : BaseToolBarAty<InformationDetailsPresenter>(), InformationDetailsContract.View, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    // Created once in initView and reused; the mTvComment click shows it only when it is not
    // already added.
    private var informationCommentsDialog: InformationCommentsDialog? = null

    private var mAdapter: InformationContentAdapter? = null

    // Inflated in initRecycler and added as adapter position 0; it holds mWb, progress and
    // mTvReply.
    private lateinit var headView: View
    private lateinit var customLinearLayoutManager: TopLinearLayoutManager
    private var mWebView: X5WebView? = null


    // Filled from the route's extras through ARouter's Autowired injection; the title and content
    // are passed to the share dialog.
    @JvmField
    @Autowired
    var data: InformationItemVo? = null

    // Forced non-null with !! in every presenter call and appended to both page URLs in initWeb.
    @JvmField
    @Autowired
    var mId: Int? = 0

    // Set by the scroll listener only when scrolling goes idle or starts dragging, and reset to 0
    // on every other state; the mComment click treats 0 as still being on the article.
    private var mFirstVisibleItemPosition: Int = 0

    var mUrl: String = ""
    var mShareUrl: String = ""

    private var isCollection: Boolean = false
    // Scroll offset recorded during scrolls while isManualSoomth is true, so the mComment click
    // can return to it.
    private var verticalOffset: Int = 0
    // 1-based comment page: incremented on load-more, reset to 1 by AddSuccess, and stepped back
    // when a later page comes back empty.
    private var page = 1
    // Cleared during the mComment jump to the comments so that this programmatic scroll does not
    // overwrite verticalOffset.
    private var isManualSoomth = true

    var dataComment: ArrayList<NewsReplyVo.DataBean.RecordsBean>? = null

    override fun setLayout(): Int {
        return R.layout.aty_information_content
    }

    override fun createPresenter(): InformationDetailsPresenter {
        return InformationDetailsPresenter(this, this)
    }


    override fun initView() {
        setStatusBarColorForFrag(true)
        dataComment = arrayListOf()
        initRecycler()
        initWeb()
        //当键盘弹出隐藏的时候会 调用此方法。
        mTvComment.viewTreeObserver.addOnGlobalLayoutListener {
            // Keypad height is the screen height minus the visible bottom: with a 2400 px screen,
            // a bottom of 2400 gives 0 ≤ 800 and the text is cleared, while a bottom of 1400 gives
            // 1000 > 800 and the text stays.
            val r = Rect()
            window.decorView.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int = window.decorView.rootView.height
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight <= screenHeight / 3) {
                mTvComment.text = ""
            }
        }

        mTvComment.setOnClickListener(this)
        mComment.setOnClickListener(this)
        mCkIvCollection.setOnClickListener(this)
        mCkIvShare.setOnClickListener(this)
        mBack.setOnClickListener(this)
        informationCommentsDialog = InformationCommentsDialog()

        // Favorite state is requested once per screen.
        mPresenter.getFavorite(mId!!)

    }

    // When false, a page-1 result scrolls to the first comment; only sending a comment clears it,
    // and load-more sets it back to true.
    var isFirst = true
    // Called by the presenter after a comment is added and by the delayed web listener; it
    // dismisses the dialog and reloads from page 1.
    override fun AddSuccess() {
        page = 1
        informationCommentsDialog?.dismiss()
        mPresenter.GetInInformationComments(mId!!, page)

    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    override fun onLoadMoreRequested() {
        isFirst = true
        page++
        mPresenter.GetInInformationComments(mId!!, page)
    }

    // dataBean and its total must be non-null, because total!! throws otherwise. Page 1 replaces
    // the rows and later pages append. Position 1 is the first comment, because the header
    // occupies 0.
    override fun fetchComments(dataBean: NewsReplyVo.DataBean?) {

        headView.mTvReply.visible()
        headView.mTvReply.text = getString(R.string.information_all_comments, "" + dataBean?.total)
        mPresenter.getBadge(mComment, dataBean?.total!!)
        if (dataBean.records.size > 0) {
            if (page == 1) {
                mAdapter?.setNewData(dataBean.records)
                if(!isFirst) {
                    mRlv.smoothScrollToPosition(1)
                }
            } else {
                mAdapter?.addData(dataBean.records)
            }
            // With a pageSize of 10, 7 records end loading and 10 records allow another load-more.
            if (dataBean.records.size < mPresenter.pageSize) {
                mAdapter?.loadMoreEnd()
            } else {
                mAdapter?.loadMoreComplete()
            }
        } else {
            mAdapter?.loadMoreEnd()
            // Rolls page back so the next load-more asks for the same page number again.
            if (page > 1)
                page--
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBack -> {
                backward()
            }

            R.id.mTvComment -> {
                // The send listener is set again each time the dialog is shown; sending clears
                // isFirst so the reload scrolls to the new comments.
                if (!informationCommentsDialog?.isAdded!!) {
                    informationCommentsDialog?.show(supportFragmentManager.beginTransaction(), "initInformationCommentsDialog")
                    informationCommentsDialog?.setSendListener(object : InformationCommentsDialog.onClickSendListener {
                        override fun clickSend(etInput: String) {
                            isFirst = false
                            mPresenter.AddComment(mId!!, "", etInput)
                        }
                    })
                }
            }

            R.id.mComment -> {
                // itemCount includes the header, so more than 1 means at least one comment row
                // exists.
                if (mAdapter!!.itemCount > 1) {
                    if (mFirstVisibleItemPosition == 0) {
                         isManualSoomth = false
                        mRlv.smoothScrollToPosition(1)

                    } else {
                        isManualSoomth = true
                        // Scrolls back to the recorded position: with an offset of 3000 and a
                        // verticalOffset of 1200, it scrolls by -1800.
                        val offset = mRlv.computeVerticalScrollOffset()
                        mRlv?.smoothScrollBy(0, -(offset - verticalOffset))
                    }
                }
            }

            R.id.mCkIvCollection -> {
                mPresenter.addArticleFavorite(mId!!)
            }
            R.id.mCkIvShare -> {

                (ARouter.getInstance().build("/base/SHAREDIALOG").navigation(this) as BaseDialogFragment).apply {
                    setContent(mShareUrl, data?.title, data?.content)
                }.show(supportFragmentManager.beginTransaction(), "share")
            }

        }
    }

    // Flips only the local isCollection flag and its icon, and plays a 500 ms pulse only when the
    // article becomes a favorite.
    override fun addFavoriteSuccess() {
        if (isCollection) {
            mCkIvCollection.setImageResource(R.mipmap.collection_unselect_icon)
            isCollection = false
        } else {
            ObjectAnimator.ofFloat(mCkIvCollection, "scaleY", 1f, 0.85f, 1.2f, 1f).setDuration(500).start();
            ObjectAnimator.ofFloat(mCkIvCollection, "scaleX", 1f, 0.85f, 1.2f, 1f).setDuration(500).start();
            mCkIvCollection.setImageResource(R.mipmap.collection_select_icon)
            isCollection = true

        }
    }

    private fun initRecycler() {
        headView = LayoutInflater.from(this).inflate(R.layout.recyle_head_layout_web, null)
        // The header web view is inflated before initWeb reads it.
        customLinearLayoutManager = TopLinearLayoutManager(this, 50)
        mRlv?.setHasFixedSize(true)
        mRlv?.layoutManager = customLinearLayoutManager
        mAdapter = InformationContentAdapter(this, dataComment)
        mAdapter?.addHeaderView(headView)

        (mRlv?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mRlv.itemAnimator?.changeDuration = 0
        mRlv?.itemAnimator = null
        mRlv?.adapter = mAdapter
        mAdapter?.onItemClickListener = this
        // Load-more triggers onLoadMoreRequested when the list nears its end.
        mAdapter?.setOnLoadMoreListener(this, mRlv)
        mRlv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mFirstVisibleItemPosition = 0
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE ->
                        mFirstVisibleItemPosition = customLinearLayoutManager.findLastVisibleItemPosition()

                    RecyclerView.SCROLL_STATE_DRAGGING ->
                        mFirstVisibleItemPosition = customLinearLayoutManager.findFirstCompletelyVisibleItemPosition()

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                if(isManualSoomth)
                    // Only user-driven scrolls update verticalOffset.
                    verticalOffset = mRlv.computeVerticalScrollOffset()

                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    private fun initWeb() {
    // Both URLs are built from DetailsURL and mId: one is loaded here and the other is shared.
    mUrl = BaseApiStores.DetailsURL + "info/apparticle.html?pageId=" + mId
    mShareUrl= BaseApiStores.DetailsURL + "info/apparticle_share.html?pageId=" + mId
    LogUtils.e("InformationUrl",mUrl)
        mWebView = headView.mWb

        val metrics =  DisplayMetrics();
        (this as Activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        var densityDpi = metrics.densityDpi;
        // A larger default font is used only on screens denser than 240 dpi.
        if (densityDpi > 240) {
            mWebView?.run {
                settings?.run {
                    defaultFontSize = 50
                }
            }
        }

        mWebView?.run {
            loadUrl(mUrl)
        }
        // The same listener is attached to both the chrome client and the view client, so progress
        // and completion both reach it.
        mWebView?.x5WebChromeClient?.run {
            setWebListener(interWebListener)
        }
        mWebView?.x5WebViewClient?.run {
            setWebListener(interWebListener)
        }
    }

    // As a property initializer, it is created with the activity, before initView calls initWeb.
    private val interWebListener = object : InterWebListener{
        override fun hindProgressBar() {

            headView.progress.visibility = View.GONE
            // reload the comments a moment after the page has finished loading
            Handler().postDelayed(Runnable {
                AddSuccess()
            }, 1000)

        }

        override fun showErrorView(type: Int) {

        }

        // Mirrors page-load progress on the header bar until hindProgressBar hides it.
        override fun startProgress(newProgress: Int) {
            headView.progress.progress = newProgress
        }

        override fun showTitle(title: String?) {

        }

    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key steps back through web history before leaving the activity, and ignores
        // repeated key events.
        if (mWebView?.canGoBack()!! && event.keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            mWebView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        if (mWebView != null) {
            mWebView?.let {
                // JavaScript is turned on while the activity is visible and turned off again in
                // onStop.
                it.settings?.javaScriptEnabled = true

            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (mWebView != null) {
            mWebView?.let {
                it.settings?.javaScriptEnabled = false

            }
        }
    }

    override fun onDestroy() {
        if (mWebView != null) {
            // The web view is detached from its parent before destroy; the cast requires the view
            // to still have a parent.
            mWebView?.clearHistory()
            (mWebView?.parent as ViewGroup).removeView(mWebView)
            mWebView?.destroy()
        }
        super.onDestroy()
    }
}
