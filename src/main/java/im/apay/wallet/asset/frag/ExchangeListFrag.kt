/*
 * Shows the detail of one exchange record: initView builds a RecyclerView whose adapter shares the
 * mData list, and setData later fills that list and the text views around it from one DataBean.
 * setData takes one of two paths. When investmentArray has entries, it maps the release-rate
 * thresholds by level, lists the investments and shows up to two tier hints chosen by
 * releaseLevel. Otherwise it shows one zero row and zero totals. initView must run before setData,
 * because both lateinit fields are first assigned there.
 */
package im.apay.wallet.asset.frag

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import im.apay.wallet.asset.R
import im.apay.wallet.asset.adapter.ExchangeAPTAdapter
import im.apay.wallet.asset.bean.ActiveInvestmentDetailsVo
import im.apay.wallet.common.base.BasePresenter
import im.apay.wallet.common.base.BaseSupportFrag
import im.apay.wallet.common.utils.DoubleArith

import kotlinx.android.synthetic.main.frag_exchange_list.*

/**
 * APS 兑换详情
 */
class ExchangeListFrag : BaseSupportFrag<BasePresenter<*>>() {

    // The adapter is built on this same list and is handed it again through setNewData, so
    // clearing it also empties the adapter's rows.
    private lateinit var mData: ArrayList<ActiveInvestmentDetailsVo.DataBean.InvestmentArrayBean>

    private lateinit var mAdapter: ExchangeAPTAdapter
    // Holds the minNum of each release level at index leve - 1; it is rebuilt on each non-empty
    // setData call.
    private lateinit var num: DoubleArray

    override fun setLayout(): Int {
        return R.layout.frag_exchange_list
    }

    override fun initView() {

        mData = ArrayList()

        val layoutManage = LinearLayoutManager(activity)
        layoutManage.isSmoothScrollbarEnabled = true
        layoutManage.isAutoMeasureEnabled
        mRv.setHasFixedSize(true)
        mRv.isNestedScrollingEnabled = false
        mRv.layoutManager = layoutManage

        mAdapter = ExchangeAPTAdapter(activity, R.layout.apt_exchange_apt, mData)
        mRv.adapter = mAdapter

    }


    // Any earlier rows are cleared first, so each call replaces the list rather than adding to it.
    fun setData(data: ActiveInvestmentDetailsVo.DataBean) {

        mData.clear()

        mAdapter.setCoinName(data.baCoinName, data.apsNodeName, data.aptName)

        if (data.investmentArray != null && data.investmentArray.size > 0) {

            // Sized by the number of rates, so each leve must lie between 1 and that count; for
            // example, leves 1, 2 and 3 with minNum 100, 500 and 1000 give [100, 500, 1000].
            num = DoubleArray(data.releaseRate.size)
            for (bean in data.releaseRate) {
                num[bean.leve - 1] = bean.minNum
            }


            mData.addAll(data.investmentArray)
            mAdapter.setNewData(mData)

            // releaseLevel 3 or more hides both hints, 2 shows only the high hint, and anything
            // lower shows both.
            if (data.releaseLevel >= 3) {
                mHigh.visibility = View.GONE
                mMiddle.visibility = View.GONE
            } else if (data.releaseLevel >= 2) {

                // The %s receives DoubleArith.subToDecimal of the level-3 threshold and amountSum,
                // with trailing zeros stripped, so 12.5000 prints as 12.5.
                mHigh.visibility = View.VISIBLE
                mMiddle.visibility = View.GONE

                //高级
                mHigh.text = String.format(
                    getString(R.string.asset_exchange_high) + " %s " + data.baCoinName + " " + getString(
                        R.string.asset_exchange_senior
                    ) + " " + data.releaseRate[2].releaseRate + "％",
                    DoubleArith.subToDecimal(num[2], data.amountSum, 2, 4).stripTrailingZeros().toPlainString()
                )
            } else {
                // Below level 2, the high hint uses level 3 (index 2) and the middle hint uses
                // level 2 (index 1).
                mHigh.visibility = View.VISIBLE
                mMiddle.visibility = View.VISIBLE

                //高级
                mHigh.text = String.format(
                    getString(R.string.asset_exchange_high_one) + " %s " + data.baCoinName + " " + getString(
                        R.string.asset_exchange_senior_one
                    ) + " " + data.releaseRate[2].releaseRate + "％",
                    DoubleArith.subToDecimal(num[2], data.amountSum, 2, 4).stripTrailingZeros().toPlainString()
                )

                //中级
                mMiddle.text = String.format(
                    getString(R.string.asset_exchange_high_two) + " %s " + data.baCoinName + " " + getString(
                        R.string.asset_exchange_intermediate
                    ) + " " + data.releaseRate[1].releaseRate + "％",
                    DoubleArith.subToDecimal(num[1], data.amountSum, 2, 4).stripTrailingZeros().toPlainString()
                )

            }

            //投入apt数量  apsNode APS  releaseAmountSum APT
            mAptNumber.text = getString(R.string.asset_exchange_num) + " " + DoubleArith.scientificNotation(data.apsNode.toDouble(), 8) + " " + data.apsNodeName + " , " + data.releaseAmountSum + " " + data.aptName + " " + getString(R.string.asset_exchange_end)


            mReleaseNumber.text = String.format(
                getString(R.string.asset_exchange_release) + " %s " + data.aptName,
                data.alreadyReleaseAmountSum
            )

        } else {
            // A single bean built with 0.0 keeps one row visible when there are no investments;
            // num is not set on this path.
            mData.add(ActiveInvestmentDetailsVo.DataBean.InvestmentArrayBean(0.0))
            mMiddle.visibility = View.GONE
            mHigh.visibility = View.GONE
            mAptNumber.text = getString(R.string.asset_exchange_aptnum) + " 0 " + data.aptName + "， 0 APT " + getString(
                R.string.asset_exchange_aptnum_end
            )
            mReleaseNumber.text = getString(R.string.asset_exchange_releasenum)
            mAdapter.setNewData(mData)
        }


    }


}
