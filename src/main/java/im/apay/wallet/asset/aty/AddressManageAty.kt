/*
 * Lists saved addresses in a RecyclerView. The list is reloaded from AddressVoManager every time
 * the screen resumes, so entries added or edited elsewhere appear on return. The toolbar's right
 * add icon opens the add-address route.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.AddressManageAdapter
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseToolBarAty
import im.apay.wallet.common.dbvo.AddressVo
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.vomanager.AddressVoManager

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.aty_address_manage.*

@Route(path = Path.ADDRESSMANAGE)
class AddressManageAty : BaseToolBarAty<BasePresenter<*>>() {
    private lateinit var mData: ArrayList<AddressVo>
    private lateinit var mAdapter: AddressManageAdapter

    override fun setLayout(): Int {
        return R.layout.aty_address_manage
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initToolBarAsHome(getString(R.string.asset_manage), true).showLeftBack().showRightImg1(R.mipmap.icon_add_white)


        // A single list is created once and shared with the adapter. onResume refills this same
        // object and never replaces it.
        mData = ArrayList()


        mRv.layoutManager = LinearLayoutManager(this@AddressManageAty)
        mAdapter = AddressManageAdapter(this@AddressManageAty, R.layout.apt_address_manage, mData)
        mRv.adapter = mAdapter

    }

    override fun onResume() {
        super.onResume()
        // The list is cleared before refilling, so repeated resumes do not duplicate entries.
        mData.clear()
        mData.addAll(AddressVoManager.getInstance().queryAllDesc())
        mAdapter.setNewData(mData)
        // The empty view is set again on each resume and shows when the query returns no rows.
        mAdapter.emptyView = EmptyViewUtils.getEmptyRecord(this)
    }

    override fun clickRightImg() {
        super.clickRightImg()
        // Navigates with no updataAddress extra, so the target screen opens in add mode rather
        // than edit mode.
        forward("/assets/addAddressAty").navigation(this)
    }
}
