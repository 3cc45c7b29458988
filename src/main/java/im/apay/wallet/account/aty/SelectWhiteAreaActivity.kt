/*
 * Shows an indexable list of areas and sends the picked area's dialing code back through the app
 * event bus. initView sets up the list and the close button, and initData asks the presenter for
 * areas. The presenter answers through showData, which fills the adapter and adds a header of
 * common areas. A tap in onItemClick posts the result and closes the screen, so the caller gets
 * the choice as an event rather than as an activity result.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.apay.wallet.account.R
import im.apay.wallet.account.adapter.CityWhiteAdapter
import im.apay.wallet.account.contract.SelectAreaContract
import im.apay.wallet.account.presenter.SelectAreaPresenter
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.bean.CityVo
import im.apay.wallet.core.event.AppEventBus
import kotlinx.android.synthetic.main.activity_white_pick_city.*
import im.apay.wallet.core.event.EventBusCode
import me.yokeyword.indexablerv.IndexableAdapter
import me.yokeyword.indexablerv.IndexableLayout
import me.yokeyword.indexablerv.SimpleHeaderAdapter

@Route(path = Path.SEARCH_WHITEAREA)
class SelectWhiteAreaActivity : BaseAty<SelectAreaPresenter>(), SelectAreaContract.View,
                IndexableAdapter.OnItemContentClickListener<CityVo.DataBean>, View.OnClickListener {

    /**
     * Created in initRecycler, and used by showData and the click listener, so initView must run
     * before the presenter delivers data.
     */
    private lateinit var adapter: CityWhiteAdapter
    private var mOftenCityAdapter: SimpleHeaderAdapter<*>? = null
    private var mDatas: List<CityVo>? = null

    override fun setLayout(): Int {
        return R.layout.activity_white_pick_city
    }

    override fun createPresenter(): SelectAreaPresenter? {
        return SelectAreaPresenter(this, this)
    }

    override fun initView() {
        setStatusBarColorForFrag(true)
        initRecycler()
        ck_fl_close.setOnClickListener(this)
    }

    private fun initRecycler() {
        mIndexableLayout.setLayoutManager(LinearLayoutManager(this))

        mIndexableLayout.setCompareMode(IndexableLayout.MODE_FAST)

        adapter = CityWhiteAdapter(this)
        mIndexableLayout.setAdapter(adapter)
        mIndexableLayout.setOverlayStyle_Center()
        mIndexableLayout.showAllLetter(false)

        adapter.setOnItemContentClickListener(this)
    }

    override fun initData() {
       mPresenter?.getData()
    }

    override fun showData(dataBean: ArrayList<CityVo.DataBean>?) {
        // A null list throws here; the same list feeds both the indexed body and the common-area
        // header built below.
        adapter.setDatas(dataBean!!)
        var data=ArrayList<CityVo.DataBean>()
        dataBean.forEach {
            // Only entries with commonFlag 1 go into the header, while every entry, flagged or
            // not, stays in the main list.
            if (it.commonFlag==1){
                data.add(it)
            }
        }
        mOftenCityAdapter = SimpleHeaderAdapter(adapter, getString(R.string.area_often), getString(R.string.area_often_areas),data)
                mIndexableLayout.addHeaderAdapter(mOftenCityAdapter!!)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ck_fl_close -> backward()
        }

    }
    override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: CityVo.DataBean?) {
        // For an iddCode of 86 this gives "+86"; the area's mobileRegular is posted with it under
        // the SELECT_AREA_RETURN code.
        var phoneCode = "+" + entity?.iddCode
        AppEventBus.getInstance().post(EventBusCode.SELECT_AREA_RETURN, phoneCode, entity?.mobileRegular)
        finish()
    }
}
