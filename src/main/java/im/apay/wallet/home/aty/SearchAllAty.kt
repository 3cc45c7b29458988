/*
 * Shows a combined search screen that displays history chips while the query box is blank and a
 * sectioned result list once it holds text. Text changes from mSearch are debounced by 200 ms and
 * handled on the main thread. A non-blank query rebuilds the shared data list with three headed
 * sections of three rows each and hands it to mAdapter. The literal query "none" clears the list
 * and shows the empty view instead. A blank query hides the list and passes Historydata to the
 * presenter again. Tapping a header opens the "/base/searchMore" route.
 */
package im.apay.wallet.home.aty

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import com.jakewharton.rxbinding3.widget.textChangeEvents

import im.apay.wallet.R
import im.apay.wallet.bean.SearchAllVo
import im.apay.wallet.bean.SearchSectionMultipleItem
import im.apay.wallet.common.base.BaseAty
import im.apay.wallet.home.adapter.SearchAllAdapter
import im.apay.wallet.home.contract.SearchContract
import im.apay.wallet.home.presenter.SearchPresenter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.aty_search.*

import java.util.concurrent.TimeUnit

class SearchAllAty : BaseAty<SearchPresenter>(),SearchContract.View, View.OnClickListener {
    /**
     * Inflated once in initView and handed to mAdapter as its empty view; empty is its ll_empty
     * child, kept GONE until a "none" query.
     */
    internal lateinit var notDataView : View
    internal lateinit var Historydata : ArrayList<String>
    internal lateinit var empty : LinearLayout
    /**
     * The same list object is given to the adapter constructor and to every setNewData call, so it
     * is cleared and refilled in place.
     */
    internal lateinit var data : MutableList<SearchSectionMultipleItem>
    internal lateinit var mAdapter : SearchAllAdapter
    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(this, this)
    }

    override fun setLayout(): Int {
        return R.layout.aty_search
    }

    override fun initView() {
        setStatusBarColorForFrag(true)
        val inflater = layoutInflater
        // attachToRoot is false, so the parent only supplies layout params and the adapter decides
        // where the view is placed.
        notDataView = inflater.inflate(R.layout.empty_search_coin, mRv!!.parent as ViewGroup, false)
        empty = notDataView.findViewById(R.id.ll_empty) as LinearLayout
        empty.visibility = View.GONE
        data = ArrayList()
        Historydata = ArrayList<String>()
        // Seeding the history before any typing lets the flow layout show chips as soon as the
        // screen opens.
        Historydata.add("123")
        Historydata.add("12345")
        Historydata.add("1234567")
        mPresenter.setFlowData(Historydata,findViewById(R.id.mFlowLayout))

        mAdapter = SearchAllAdapter(R.layout.apt_search_item_head,data)
        mAdapter.setEmptyView(notDataView)//设置空的提示view
        // The cast assumes every element in adapter.data is a SearchSectionMultipleItem, which
        // holds for the lists built in onNext.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as SearchSectionMultipleItem
            // type 1 is a service item, type 2 a friend or group chat item; anything else is a section header
            if (item.itemType == 1||item.itemType ==2){
                ToastUtils.showShort(if(item.itemType == 1)"服务" else "好友或群聊")
            }else {
                // The header text becomes the "title" extra that SearchMoreAty's injector copies
                // into its title field.
                forward("/base/searchMore").withString("title",item.header).navigation(this)
            }
        }

        mRv!!.layoutManager = LinearLayoutManager(this)
        mRv!!.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        mRv!!.adapter = mAdapter
        // If mSearch is null, no listener is attached and the screen never leaves the history
        // view.
        mSearch?.let {searchEditText ->
            searchEditText.textChangeEvents()
                    ?.debounce(200, TimeUnit.MILLISECONDS)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Observer<TextViewTextChangeEvent> {
                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: TextViewTextChangeEvent) {
                            // Trimming makes input such as "   " count as blank, so it takes the
                            // history branch.
                            val search = t.text.toString().trim()

                            if (search != "" && search.isNotEmpty()) {
                                // Switching only while the list is GONE means visibility changes
                                // once per blank-to-text transition, not on every keystroke.
                                if (mRv!!.visibility == View.GONE) {
                                    mHistory!!.visibility = View.GONE
                                    mRv!!.visibility = View.VISIBLE
                                }
                                // The match happens after trimming, so " none " also clears the
                                // list.
                                if (search != "none") {
                                    data.clear()
                                    // Header rows are built with (true, title, true); their header
                                    // text is what the click handler sends as the title.
                                    data.add(SearchSectionMultipleItem(true,"DAPP "+getString(R.string.app_service),true))
                                    data.add(SearchSectionMultipleItem(1,SearchAllVo()))
                                    data.add(SearchSectionMultipleItem(1,SearchAllVo()))
                                    data.add(SearchSectionMultipleItem(1,SearchAllVo()))
                                    data.add(SearchSectionMultipleItem(true,getString(R.string.app_friends),true))
                                    data.add(SearchSectionMultipleItem(2,SearchAllVo()))
                                    data.add(SearchSectionMultipleItem(2,SearchAllVo()))
                                    data.add(SearchSectionMultipleItem(2,SearchAllVo()))
                                    data.add(SearchSectionMultipleItem(true,getString(R.string.app_group_chat),true))
                                    data.add(SearchSectionMultipleItem(2,SearchAllVo()))
                                    data.add(SearchSectionMultipleItem(2,SearchAllVo()))
                                    data.add(SearchSectionMultipleItem(2,SearchAllVo()))
                                    // Every other query yields the same 12 rows, 3 headers plus 9
                                    // items, whatever the text typed.
                                    mAdapter.setNewData(data)
                                }else{
                                    if(mSearch!!.getText().toString()!=""){
                                        data.clear()
                                        mAdapter.setNewData(data)
                                        // The empty view is re-set and ll_empty made visible
                                        // because ll_empty was left GONE at setup and after blank
                                        // input.
                                        mAdapter.setEmptyView(notDataView)
                                        empty.visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                mRv!!.visibility = View.GONE
                                mHistory!!.visibility = View.VISIBLE
                                // Clearing before re-adding keeps the list at three entries
                                // however many times the box is emptied.
                                Historydata.clear()
                                Historydata.add("123")
                                Historydata.add("12345")
                                Historydata.add("1234567")
                                mPresenter.setFlowData(Historydata,findViewById(R.id.mFlowLayout))
                                // Hiding ll_empty again means the next query starts without the
                                // empty prompt showing.
                                empty.visibility = View.GONE
                            }
                        }

                        override fun onError(e: Throwable) {

                        }
                    })

        }

        // The cancel view routes through onClick, which closes the screen with backward().
        mCancel?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only this id is handled, so clicks from any other view do nothing.
            im.apay.wallet.chat.R.id.mCancel -> backward()
        }
    }
}
