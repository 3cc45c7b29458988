/*
 * Lets the user pick a coin from a list loaded through SelectCoinPresenter, then returns it to the
 * caller as the "coinVo" extra with RESULT_OK. initView builds the list and starts loading, and
 * the presenter answers through showCoinData, which fills mAreaVoList. Typing narrows that list
 * into mShowList by a case-insensitive name match, and clearing the query restores the full list.
 * A tap reads from whichever list is on screen, and mType decides how the result is sent back.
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
import im.apay.wallet.asset.adapter.SelectCoinRecyleAdapter
import im.apay.wallet.asset.contract.SelectCoinContract
import im.apay.wallet.asset.presenter.SelectCoinPresenter
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.common.bean.CoinBean
import im.apay.wallet.common.utils.EmptyViewUtils
import im.apay.wallet.common.widget.CustomLinearLayoutManager

import java.util.ArrayList
import java.util.Locale

@Route(path = Path.SELECT_COIN)
class SelectCoinActivity : BaseAty<SelectCoinPresenter>(),
    SelectCoinContract.View,
    BaseQuickAdapter.OnItemClickListener,
    View.OnClickListener,
    TextWatcher {
    /**
     * Filled from the "mType" intent extra. The adapter gets whatever value it holds when
     * initRecycler runs. In onItemClick, any value other than 1 to 4 makes taps do nothing.
     */
    @JvmField
    var mType = 0
    private var mAdapter: SelectCoinRecyleAdapter? = null

    /**
     * Full coin list. The adapter gets this same instance, and it is refilled in place rather than
     * replaced.
     */
    private var mAreaVoList: ArrayList<CoinBean>? = null
    /**
     * Current search matches. An empty list counts as no active search, so onItemClick then
     * indexes mAreaVoList.
     */
    private var mShowList: ArrayList<CoinBean>? = null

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
        mAdapter = SelectCoinRecyleAdapter(this, mAreaVoList, mType)
        findViewById<RecyclerView>(R.id.mRvCoinList).adapter = mAdapter
        mAdapter!!.setOnItemClickListener(this)
        // Loading starts only after the adapter is attached, so the mAdapter!! in showCoinData
        // holds even if the presenter answers at once.
        mPresenter!!.getCoinData()
    }

    override fun showCoinData(data: ArrayList<CoinBean?>?) {
        // An empty result sets the empty-record view and still clears the list. A null result
        // leaves the current list as it is.
        if (data != null && data.size == 0) {
            mAdapter!!.emptyView = EmptyViewUtils.getEmptyRecord(this)
        }
        if (data == null) return
        mAreaVoList?.clear()
        mAreaVoList?.addAll(data as ArrayList<CoinBean>)
        mAdapter?.setNewData(mAreaVoList)
    }

    /**
     * The search icon only reveals the search bar. The back text also hides the bar and the
     * keyboard, and the close icon only empties the query.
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
     * Emptying the field also fires onTextChanged, which resets the same state through its
     * empty-string branch.
     */
    private fun cleanSearch() {
        findViewById<EditText>(R.id.mCoinName).setText(Editable.Factory.getInstance().newEditable(""))
        mShowList?.clear()
        mAdapter!!.setNewData(mAreaVoList)
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // While a search is active the adapter shows the filtered list
        val list = if (mShowList.isNullOrEmpty()) mAreaVoList else mShowList
        // For example, after typing "bt" the screen shows only BTC, so position 0 returns BTC
        // rather than the first coin of the full list. All four types send the tapped coin the
        // same way. Type 3 also hides the keyboard, and type 4 logs the coin name.
        when (mType) {
            1 -> {
                val intent = Intent()
                intent.putExtra("coinVo", list?.get(position))
                setResult(RESULT_OK, intent)
                backward()
            }
            2 -> {
                val intent = Intent()
                intent.putExtra("coinVo", list?.get(position))
                setResult(RESULT_OK, intent)
                backward()
            }
            3 -> {
                val intent = Intent()
                intent.putExtra("coinVo", list?.get(position))
                setResult(RESULT_OK, intent)
                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.mCoinName));
                backward()
            }
            4 -> {
                val intent = Intent()
                LogUtils.e("SelectCoin", list?.get(position)?.coinName)
                intent.putExtra("coinVo", list?.get(position))
                setResult(RESULT_OK, intent)
                backward()
            }
        }
    }

    /**
     * Rebuilds mShowList from mAreaVoList in its original order. Both sides are lowercased with
     * the default locale, so "Usd" matches "USDT". A query with no match leaves an empty list on
     * screen.
     */
    private fun search(toString: String) {
        mShowList?.clear()
        for (bean in mAreaVoList!!) {
            if (bean.coinName.toLowerCase(Locale.getDefault()).contains(toString.toLowerCase(Locale.getDefault()))) {
                LogUtils.e("SelectCoin", bean.coinName)
                mShowList?.add(bean)
            }
        }
        mAdapter?.setNewData(mShowList)
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val searchString = s.toString()
        // An empty string means the query was deleted, so the full list comes back instead of a
        // filtered one.
        if (searchString.isNotEmpty()) {
            search(searchString)
        } else {
            mShowList?.clear()
            mAdapter!!.setNewData(mAreaVoList)
        }

    }

    /**
     * Both empty callbacks exist only to satisfy TextWatcher, because all filtering happens in
     * onTextChanged.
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
