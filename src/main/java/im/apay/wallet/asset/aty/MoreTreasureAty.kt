/*
 * Shows investment products under a collapsing header; mType, injected from the intent, picks the
 * header background, titles and animation. Pull-to-refresh asks the presenter for a first page,
 * delivered through RefreshData, and reaching the list end asks for the next page, delivered
 * through LoadMoreData. Only mType 1 loads anything, and other types stop the refresh with an
 * empty list. While one kind of load runs, the other is switched off until its callback re-enables
 * it. Collapsing the header fades in a second toolbar and flips the status bar style past halfway.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.graphics.drawable.AnimationDrawable
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.HotTreasureAdapter
import im.apay.wallet.asset.bean.MiningByMortgageVo
import im.apay.wallet.asset.contract.MoreTreasureContract
import im.apay.wallet.asset.presenter.MoreTreasurePresenter
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.utils.EmptyViewUtils

import kotlinx.android.synthetic.main.aty_more_treasure.*

@Route(path = Path.MORETREASURE)
class MoreTreasureAty:BaseAty<MoreTreasurePresenter>(),MoreTreasureContract.View,AppBarLayout.OnOffsetChangedListener,View.OnClickListener,OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{

    // Used as an index into the two-entry arrays below, so only 0 and 1 are usable; @JvmField
    // makes it a plain field the generated injector can assign.
    @JvmField
    @Autowired
    var mType:Int?=0

    private val bg = arrayOf(R.mipmap.bg_more_treasure_1,R.mipmap.bg_more_treasure_2)

    private val title = arrayOf(R.string.due_on_demand,R.string.at_fixed_period)

    private val titleName = arrayOf(R.string.current_investment,R.string.invest_regularly)

    private var mAdapter:HotTreasureAdapter?=null

    var data:ArrayList<MiningByMortgageVo>?=null

    override fun createPresenter(): MoreTreasurePresenter {
        return MoreTreasurePresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_more_treasure
    }

    override fun initView() {

        // Keeps the header from collapsing below the status bar height plus 100pt in pixels.
        mCollapsing.minimumHeight=resources.getDimension(R.dimen.statusbar_view_height).toInt()+AdaptScreenUtils.pt2Px(100f)

        data= ArrayList()

        setStatusBarColorForFrag(false)

        mAppBar.addOnOffsetChangedListener(this)

        val mLayoutManager =LinearLayoutManager(this)

        mRv.layoutManager=mLayoutManager

        mRv.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))

        mRefresh.setOnRefreshListener(this)

        mRefresh.autoRefresh()

        mTreasureBg.setImageResource(bg[mType!!])

        mTreasureTitleOpen.setText(title[mType!!])

        mTreasureCardTitle.setText(titleName[mType!!])

        mTreasureImg.apply {
            // Type 0 uses the alive animation, and any other value uses the regular one.
            setImageResource(if(mType==0) R.drawable.anim_treasure_alive else R.drawable.anim_treasure_regular)
            (this.drawable as AnimationDrawable).start()
        }

        // The adapter is given the same list instance that RefreshData clears and refills.
        mAdapter= HotTreasureAdapter(this@MoreTreasureAty, R.layout.apt_hot_treasure,data)

        mRv.adapter=mAdapter

        mAdapter!!.run {
            setOnLoadMoreListener(this@MoreTreasureAty,mRv)
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        }

        mBackOpen.setOnClickListener(this)

        mBackClose.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.mBackClose, R.id.mBackOpen ->{
                backward()
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Pixels the header has collapsed: with a scroll range of 400, an offset of -100 gives
        // alpha 0.25, and the status bar switches style once more than 200 pixels have collapsed.
        val offset=Math.abs(verticalOffset)
        val toolbarBg = appBarLayout?.getTotalScrollRange()?.toFloat()
        if(toolbarOpen!=null && toolbarClose!=null){
            if(offset>=0){
                toolbarOpen.visibility=View.VISIBLE
                toolbarClose.visibility=View.VISIBLE

                val alpha = offset.toFloat() / toolbarBg!!
                LogUtils.e("onOffsetChanged",offset,toolbarBg,alpha)
                toolbarClose.setAlpha(alpha)
                toolbarClose.background=ResourcesCompat.getDrawable(resources,R.color.white,null)
            }
            if(offset.toFloat()<=toolbarBg!!/2){
                setStatusBarColorForFrag(false)
            }else{
                setStatusBarColorForFrag(true)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

        mAdapter?.setEnableLoadMore(false)

        // Types other than 1 just stop the spinner, leaving the list empty.
        if(mType==null || mType!=1){
            mRefresh.finishRefresh()
        }else{
            mPresenter?.RefreshList()
        }

    }

    override fun onLoadMoreRequested() {

        // Pull-to-refresh stays off until LoadMoreData re-enables it.
        mRefresh.setEnabled(false)

        if(mType==null || mType!=1){
            mRefresh.finishRefresh()
        }else{
            mPresenter?.LoadMoreList()
        }

    }

    override fun RefreshData(data: ArrayList<MiningByMortgageVo>) {

        if(data.isNotEmpty()){

            this.data?.clear()
            this.data?.addAll(data)
            mAdapter?.setNewData(this.data)

        }else{

            this.data?.clear()
            mAdapter?.setNewData(this.data)
            mAdapter?.setEmptyView(EmptyViewUtils.getEmptyOrder(this))

        }

        mRefresh.finishRefresh()

        // Load-more was turned off in onRefresh and comes back once the first page is in.
        mAdapter?.setEnableLoadMore(true)

        limit()

    }

    // A first page shorter than the presenter's page size means nothing more to load: with size 10
    // and 7 items the footer shows the end state.
    private fun limit(){

        if(data!!.size<mPresenter!!.getPageSize()!!){
            mAdapter?.loadMoreEnd()
        }else{
            mAdapter?.loadMoreComplete()
        }

    }

    override fun LoadMoreData(data: ArrayList<MiningByMortgageVo>) {

        if(data.isNotEmpty()){
            mAdapter?.addData(data)
            mAdapter?.setEnableLoadMore(true)
            mAdapter?.loadMoreComplete()
        }else{
            // An empty page moves the presenter's page number back by one before marking the list
            // as finished.
            mPresenter?.setPage(mPresenter!!.getPage()!!-1)
            mAdapter?.loadMoreEnd()
        }

        mRefresh.setEnabled(true)

    }
}
