/*
 * Shows the list screen reached through the "/base/searchMore" route, titled with the section
 * header passed from SearchAllAty. Its injector sets title from the intent before initView reads
 * it for the toolbar, and mList supplies five rows to SearchMoreAdapter.
 */
package im.apay.wallet.home.aty

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route

import im.apay.wallet.R
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.home.adapter.SearchMoreAdapter

import kotlinx.android.synthetic.main.aty_search_more.*

@Route(path = "/base/searchMore")
class SearchMoreAty : BaseToolBarAty<BasePresenter<*>>() {

    override fun setLayout(): Int {
        return R.layout.aty_search_more
    }

    // Filled from the "title" extra by SearchMoreAty$$ARouter$$Autowired
    @JvmField
    var title:String? = null
    internal lateinit var mList : MutableList<String>
    internal lateinit var mMoreAdapter : SearchMoreAdapter
    override fun initView() {
        setStatusBarColorForFrag(true)
        // The toolbar has a white background, a black title and a black back arrow; title stays
        // null when the extra is absent.
        initToolBarAsHome(title,true).setBackgroundColor(R.color.white).setTitle(title, R.color.black).showLeftBack(R.mipmap.arrow_back_black)
        // Five empty strings give the adapter exactly five rows.
        mList = ArrayList()
        mList.add("")
        mList.add("")
        mList.add("")
        mList.add("")
        mList.add("")
        mRv!!.layoutManager = LinearLayoutManager(this)
        mRv!!.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        // The activity itself is passed as the adapter's context.
        mMoreAdapter = SearchMoreAdapter(this,R.layout.apt_search_more,mList)
        mRv!!.adapter = mMoreAdapter
    }
}
