/*
 * Lets the user pick an area from a letter-indexed list. initData asks the presenter for data.
 * showData fills the adapter and adds a header group of entries flagged as common. A tapped entry
 * is posted on the app event bus as a "+"-prefixed dialing code plus its mobile pattern, and the
 * screen then closes.
 */
package im.apay.wallet.account.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import im.apay.wallet.account.R
import im.apay.wallet.account.adapter.CityAdapter
import im.apay.wallet.account.contract.SelectAreaContract
import im.apay.wallet.account.presenter.SelectAreaPresenter
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.bean.CityVo
import im.apay.wallet.core.event.AppEventBus

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_pick_city.*

import im.apay.wallet.core.event.EventBusCode
import me.yokeyword.indexablerv.IndexableAdapter
import me.yokeyword.indexablerv.SimpleHeaderAdapter

@Route(path = Path.SEARCH_AREA)
class SelectAreaActivity : BaseAty<SelectAreaPresenter>(), SelectAreaContract.View, IndexableAdapter.OnItemContentClickListener<CityVo.DataBean>, View.OnClickListener {
    private lateinit var adapter: CityAdapter
    private var mDatas: List<CityVo>? = null
    private var mOftenCityAdapter: SimpleHeaderAdapter<CityVo.DataBean>? = null
    override fun setLayout(): Int {
        return R.layout.activity_pick_city
    }

    override fun createPresenter(): SelectAreaPresenter {
        // The activity serves as both the contract view and the FragmentActivity the presenter
        // receives.
        return SelectAreaPresenter(this, this as FragmentActivity);
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initRecycler()
        findViewById<FrameLayout>(R.id.ck_fl_close).setOnClickListener(this)

    }

    /**
     * The adapter is set before the click listener, and the letter index on the right is hidden.
     */
    private fun initRecycler() {
        mIndexableLayout.setLayoutManager(LinearLayoutManager(this))
        mIndexableLayout.setCompareMode(0)

        adapter = CityAdapter(this)
        mIndexableLayout.setAdapter(adapter)
        // 设置覆盖效果
        mIndexableLayout.setOverlayStyle_Center()
        // 是否显示 全部右边字母
        mIndexableLayout.showAllLetter(false)
        adapter.setOnItemContentClickListener(this)
    }

    override fun initData() {
        mPresenter?.getData()
    }

    override fun showData(dataBean: ArrayList<CityVo.DataBean>?) {
        // Expects a non-null list; the full list becomes the indexed body.
        adapter.setDatas(dataBean!!)

        // 常用地区
        val oftenCities = ArrayList<CityVo.DataBean>()
        // Only commonFlag 1 counts as common. If 3 of 200 entries have it, those 3 appear in the
        // header and also stay in the main list.
        for (item in dataBean) {
            if (item.commonFlag == 1) {
                oftenCities.add(item)
            }
        }
        // The header adapter is tied to the main adapter and takes its index label and title from
        // the two area strings.
        mOftenCityAdapter = SimpleHeaderAdapter(adapter, getString(R.string.area_often), getString(R.string.area_often_areas), oftenCities)
        mIndexableLayout.addHeaderAdapter(mOftenCityAdapter)
    }

    override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: CityVo.DataBean?) {
        // An entry with iddCode 852 posts "+852". The template turns a null entity or code into
        // "+null", and the mobile pattern is then null.
        AppEventBus.getInstance().post(EventBusCode.SELECT_AREA_RETURN, "+${entity?.iddCode}",entity?.mobileRegular)
        finish()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The close button leaves through backward() without posting anything.
            R.id.ck_fl_close -> backward()
        }
    }
}
