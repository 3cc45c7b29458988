/*
 * Lists other coins loaded through SelectCoinPresenter's getOtherData and lets the user add one.
 * The presenter fills mAreaVoList through showOtherCoinData. Typing filters that list by symbol
 * into mShowList, and clearing the query brings the full list back. A tap asks the presenter to
 * add the coin's code. When the presenter calls addSuccess, the CoinBean it supplies goes back as
 * "coinVo" with RESULT_OK and the screen closes.
 */
package im.apay.wallet.asset.aty

import com.alibaba.android.arouter.facade.annotation.Route
import im.apay.wallet.common.utils.Path
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.SelectOtherCoinRecyleAdapter
import im.apay.wallet.asset.bean.OtherCoinVo
import im.apay.wallet.asset.contract.SelectCoinContract
import im.apay.wallet.asset.presenter.SelectCoinPresenter
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.widget.CustomLinearLayoutManager

import java.util.ArrayList
import java.util.Locale

@Route(path = Path.SELECT_OTHER_COIN)
class SelectOtherCoinActivity : BaseAty<SelectCoinPresenter>(),
    SelectCoinContract.View,
    BaseQuickAdapter.OnItemClickListener,
    View.OnClickListener,
    TextWatcher {
    private var mAdapter: SelectOtherCoinRecyleAdapter? = null

    /**
     * Full list from the presenter. The adapter shares this instance, and it is refilled in place.
     */
    private var mAreaVoList: ArrayList<OtherCoinVo.DataBean>? = null
    /**
     * Symbol matches for the current query. An empty list means no search is active.
     */
    private var mShowList: ArrayList<OtherCoinVo.DataBean>? = null

    override fun setLayout(): Int {
        return R.layout.aty_assets_selectcoin
    }

    override fun createPresenter(): SelectCoinPresenter {
        return SelectCoinPresenter(this, this)
    }

    override fun initView() {
        setStatusBarColorForFrag(false)
        initRecycler()
        findViewById<EditText>(R.id.mCoinName).addTextChangedListener(this)


        findViewById<ImageView>(R.id.mIvLeftBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.mIvSearch).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvSearchBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.mEtClose).setOnClickListener(this)
    }


    private fun initRecycler() {
        mAreaVoList = ArrayList()
        mShowList = ArrayList()
        val manager = CustomLinearLayoutManager(this)
        manager.isScrollEnabled = true
        findViewById<RecyclerView>(R.id.mRvCoinList).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.mRvCoinList).layoutManager = manager
        findViewById<RecyclerView>(R.id.mRvCoinList).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        mAdapter = SelectOtherCoinRecyleAdapter(this, mAreaVoList)
        // The empty view is set before any data arrives, so it shows whenever the list is empty,
        // including before loading ends.
        mAdapter!!.emptyView = EmptyViewUtils.getEmptyRecord(this)
        findViewById<RecyclerView>(R.id.mRvCoinList).adapter = mAdapter
        mAdapter!!.setOnItemClickListener(this)
        // Loading starts after the adapter is attached, so showOtherCoinData can update it at
        // once.
        mPresenter!!.getOtherData()
    }

    override fun showOtherCoinData(
        data: ArrayList<OtherCoinVo.DataBean>?
    ) {
        // The list is cleared and refilled rather than replaced, so the adapter and the filter
        // keep working on one instance.
        mAreaVoList?.clear()
        mAreaVoList?.addAll(data as ArrayList<OtherCoinVo.DataBean>)
        mAdapter?.setNewData(mAreaVoList)
    }

    /**
     * The search icon reveals the bar. The back text hides the bar and the keyboard and clears the
     * query, and the close icon only clears the query.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.mIvLeftBack) {
            backward()
        } else if (id == R.id.mIvSearch) {
            findViewById<LinearLayout>(R.id.mLlSearchContainer).visibility = View.VISIBLE

        } else if (id == R.id.mTvSearchBack) {
            findViewById<LinearLayout>(R.id.mLlSearchContainer).visibility = View.GONE
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.mCoinName));
            cleanSearch()
        } else if (id == R.id.mEtClose) {
            cleanSearch()
        }
    }

    /**
     * Emptying the field also fires onTextChanged, which performs the same reset.
     */
    private fun cleanSearch() {
        findViewById<EditText>(R.id.mCoinName).setText(Editable.Factory.getInstance().newEditable(""))
        mShowList?.clear()
        mAdapter!!.setNewData(mAreaVoList)
    }

    /**
     * The presenter calls this after addCurrency succeeds. The returned value is the supplied
     * CoinBean, not the tapped DataBean, and pos is not used here.
     */
    override fun addSuccess(pos: Int, coinBean: CoinBean) {
        val intent = Intent()
        intent.putExtra("coinVo", coinBean)
        setResult(RESULT_OK, intent)
        KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.mCoinName));
        backward()
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // While a search is active the adapter shows the filtered list
        val list = if (mShowList.isNullOrEmpty()) mAreaVoList else mShowList
        // Only the code goes to the presenter, and nothing is returned until addSuccess. With a
        // filter active, the position indexes mShowList.
        mPresenter!!.addCurrency(list?.get(position)?.code.toString(), position)
    }

    /**
     * Matches by symbol rather than name, lowercasing both sides with the default locale, so "eth"
     * matches "ETH". Results keep the order of mAreaVoList.
     */
    private fun search(toString: String) {
        mShowList?.clear()
        for (bean in mAreaVoList!!) {
            if (bean.symbol.lowercase(Locale.getDefault())
                    .contains(toString.lowercase(Locale.getDefault()))
            ) {
                LogUtils.e("SelectCoin", bean.symbol)
                mShowList?.add(bean)
            }
        }
        mAdapter?.setNewData(mShowList)
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val searchString = s.toString()
        // An empty query restores the full list.
        if (searchString.isNotEmpty()) {
            search(searchString)
        } else {
            mShowList?.clear()
            mAdapter!!.setNewData(mAreaVoList)
        }

    }

    /**
     * Required by TextWatcher, because filtering runs only in onTextChanged.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
