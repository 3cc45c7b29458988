/*
 * Bottom filter popup for bill orders with two linked lists. The left list holds filter
 * categories: transaction way, optionally assets, and state. The right list holds the options for
 * the chosen category. Each option list starts with an "all" entry whose code is "0", and server
 * options are appended after it when OrderStatusModel's live data delivers. Category taps swap the
 * option list that is shown, option taps toggle selections, and OK joins the selected codes of
 * each list into comma-separated strings, hands them to SelectStateTypeListener and dismisses.
 */
package im.apay.wallet.common.pop;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import im.apay.wallet.common.R;
import im.apay.wallet.common.adapter.BillOrderBigStateAdapter;
import im.apay.wallet.common.adapter.BillOrderSmallStateAdapter;
import im.apay.wallet.common.bean.BillOrderBigStateVo;
import im.apay.wallet.common.bean.BillOrderSmallStateVo;
import im.apay.wallet.common.bean.OrderStatusVo;
import im.apay.wallet.common.viewmodel.OrderStatusModel;
import im.apay.wallet.common.widget.CustomLinearLayoutManager;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class BillStatePop extends BasePopupWindow implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private RecyclerView mRlvBig;
    private RecyclerView mRlvSmall;
    private ArrayList<BillOrderBigStateVo> mList;
    private BillOrderBigStateAdapter mBigAdapter;
    private BillOrderSmallStateAdapter mSmallAdapter;
    private TextView mTvOk;
    /**
     * Receives the filter result on OK. It must be set before OK is tapped, because onClick calls
     * it without a null check.
     */
    SelectStateTypeListener mSelectStateTypeListener;
    private ArrayList<BillOrderSmallStateVo> mCoinList;
    private ArrayList<BillOrderSmallStateVo> mStateList;
    private ArrayList<BillOrderSmallStateVo> mWayList;

    private FragmentActivity mContext;
    /**
     * When true, an assets category is placed between way and state.
     */
    private Boolean isShowAssets;

    public BillStatePop(FragmentActivity context, Boolean isShowAssets) {
        super(context);
        this.isShowAssets = isShowAssets;
        mContext = context;
        setAlignBackground(true);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // On show the popup slides vertically from relative offset -1 to 0, and on dismiss back
        // again; each takes 500 ms.
        setShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(-1, 0, 500));
        setDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, -1, 500));
        // initView must run before initData, because initData pushes lists into the adapters that
        // initBigRecycler and initSmallRecycler create.
        initView();
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_billstate);
    }

    private void initView() {
        mRlvBig = findViewById(R.id.rlv_big_state);
        mRlvSmall = findViewById(R.id.rlv_small_state);
        mTvOk = findViewById(R.id.tv_ok);
        initBigRecycler();
        initSmallRecycler();
        mTvOk.setOnClickListener(this);
    }

    private void initData() {
        mList = new ArrayList<>();
        // The way category starts selected, which matches the small list being opened with
        // mWayList below.
        BillOrderBigStateVo vo = new BillOrderBigStateVo(true, mContext.getString(R.string.common_way_trade));
        mList.add(vo);
        if (isShowAssets)
            mList.add(new BillOrderBigStateVo(false, mContext.getString(R.string.common_assets)));
        mList.add(new BillOrderBigStateVo(false, mContext.getString(R.string.common_state)));
        mWayList = new ArrayList<>();
        // Index 0 of each option list is the all entry, and both onItemClick and onClick rely on
        // that position.
        mWayList.add(new BillOrderSmallStateVo(false, mContext.getString(R.string.common_all), "0"));
        mCoinList = new ArrayList<>();
        mCoinList.add(new BillOrderSmallStateVo(false, mContext.getString(R.string.common_coinall), "0"));
        mStateList = new ArrayList<>();
        mStateList.add(new BillOrderSmallStateVo(false, mContext.getString(R.string.common_stateall), "0"));
        OrderStatusModel orderStatusModel = ViewModelProviders.of(mContext).get(OrderStatusModel.class);
        // The observer is tied to the activity's lifecycle and appends each server entry's title
        // and code after the all entry. A null payload is ignored.
        orderStatusModel.getLiveObservableData().observe(mContext, o -> {
            if (o == null) {
                return;
            }
            for (OrderStatusVo.DataBean.TransactionModeBean vo1 : o.getTransactionMode()) {
                mWayList.add(new BillOrderSmallStateVo(false, vo1.getTitle(), vo1.getCode()));
            }
            for (OrderStatusVo.DataBean.AssetsBean vo11 : o.getAssets()) {
                mCoinList.add(new BillOrderSmallStateVo(false, vo11.getTitle(), vo11.getCode()));
            }
            for (OrderStatusVo.DataBean.StatusBean vo12 : o.getStatus()) {
                mStateList.add(new BillOrderSmallStateVo(false, vo12.getTitle(), vo12.getCode()));
            }
        });
        orderStatusModel.load();

        mBigAdapter.setNewData(mList);
        mSmallAdapter.setNewData(mWayList);
    }

    private void initBigRecycler() {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext);
        mRlvBig.setLayoutManager(linearLayoutManager);
        // The adapter is created with null data, and its real list arrives in initData.
        mBigAdapter = new BillOrderBigStateAdapter(null);
        mRlvBig.setAdapter(mBigAdapter);
        mBigAdapter.setOnItemClickListener(this);
    }

    private void initSmallRecycler() {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext);
        mRlvSmall.setLayoutManager(linearLayoutManager);
        mSmallAdapter = new BillOrderSmallStateAdapter(null);
        mRlvSmall.setAdapter(mSmallAdapter);
        mSmallAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // On a category tap, the tapped row becomes the only selected one, and the right list
        // switches to the options whose category name matches the row's text.
        if (mBigAdapter == adapter) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (i == position) {
                    if (mBigAdapter.getData().get(i).getName().equals(mContext.getString(R.string.common_big_way_trade))) {
                        mSmallAdapter.setNewData(mWayList);
                    } else if (mBigAdapter.getData().get(i).getName().equals(mContext.getString(R.string.common_big_assets))) {
                        mSmallAdapter.setNewData(mCoinList);
                    } else if (mBigAdapter.getData().get(i).getName().equals(mContext.getString(R.string.common_big_type))) {
                        mSmallAdapter.setNewData(mStateList);
                    }
                    mBigAdapter.getData().get(i).setSelect(true);
                } else {
                    mBigAdapter.getData().get(i).setSelect(false);
                }
            }
            // Redrawing every row clears the previous category highlight.
            adapter.notifyDataSetChanged();
        } else if (mSmallAdapter == adapter) {
            // Tapping all toggles it and clears every other option, so all and specific options
            // are not selected together.
            if (position == 0) {//判断是否点击全部
                for (int i = 0; i < mSmallAdapter.getData().size(); i++) {
                    if (i == position) {
                        if (mSmallAdapter.getData().get(i).isSelect())
                            mSmallAdapter.getData().get(i).setSelect(false);
                        else
                            mSmallAdapter.getData().get(i).setSelect(true);
                    } else {
                        mSmallAdapter.getData().get(i).setSelect(false);
                    }
                }
            } else {
                // Tapping a specific option clears all and toggles only that option, leaving the
                // other selections as they are. For example, tapping row 2 and then row 3 selects
                // both.
                for (int i = 0; i < mSmallAdapter.getData().size(); i++) {
                    if (i == 0) {
                        mSmallAdapter.getData().get(i).setSelect(false);
                    } else {
                        if (i == position) {
                            if (mSmallAdapter.getData().get(i).isSelect()) {
                                mSmallAdapter.getData().get(i).setSelect(false);
                                adapter.notifyDataSetChanged();
                            } else {
                                mSmallAdapter.getData().get(i).setSelect(true);
                            }
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            StringBuilder wayBuilder = new StringBuilder();
            // For the way list, a selected all contributes ",0", which later becomes "0".
            // Otherwise each selected option adds a comma followed by its code.
            if (mWayList.get(0).isSelect()) {//全部
                wayBuilder.append(",0");
            } else {
                for (BillOrderSmallStateVo data : mWayList) {
                    if (data.isSelect()) {
                        wayBuilder.append(",");
                        wayBuilder.append(data.getModel());
                    }
                }
            }
            String wayBuilderSubString = "";
            // The leading comma is dropped once anything has been appended. For example, codes 1
            // and 3 build ",1,3" and become "1,3". With nothing selected, the result stays empty.
            if (wayBuilder.length() != 0 && !wayBuilder.toString().equals("")) {
                wayBuilderSubString = wayBuilder.substring(1, wayBuilder.length());
            }
            StringBuilder stateBuilder = new StringBuilder();
            // Unlike the way list, a selected all here appends nothing, so an all state yields an
            // empty string, the same as selecting nothing.
            if (mStateList.get(0).isSelect()) {//全部
                stateBuilder.append("");
            } else {
                for (BillOrderSmallStateVo data : mStateList) {
                    if (data.isSelect()) {
                        stateBuilder.append(",");
                        stateBuilder.append(data.getModel());
                    }
                }
            }
            String stateBuilderSubString = "";
            if (stateBuilder.length() != 0 && !stateBuilder.toString().equals("")) {
                stateBuilderSubString = stateBuilder.substring(1, stateBuilder.length());
            }
            StringBuilder coinBuilder = new StringBuilder();
            // The coin list follows the state rule: a selected all yields an empty string.
            if (mCoinList.get(0).isSelect()) {//全部
                coinBuilder.append("");
            } else {
                for (BillOrderSmallStateVo data : mCoinList) {
                    if (data.isSelect()) {
                        coinBuilder.append(",");
                        coinBuilder.append(data.getModel());
                    }
                }
            }
            String coinBuilderSubString = "";
            if (coinBuilder.length() != 0 && !coinBuilder.toString().equals("")) {
                coinBuilderSubString = coinBuilder.substring(1, coinBuilder.length());
            }
            // The strings are built in the order way, state, coin but are passed in the order way,
            // coin, state.
            mSelectStateTypeListener.selectModel(wayBuilderSubString, coinBuilderSubString, stateBuilderSubString);
            LogUtils.e("OkHTTPBill", wayBuilderSubString, coinBuilderSubString, stateBuilderSubString);
            dismiss();
        }
    }

    public void setSelectStateTypeListener(SelectStateTypeListener selectStateTypeListener) {
        mSelectStateTypeListener = selectStateTypeListener;
    }

    public interface SelectStateTypeListener {
        void selectModel(String way, String coin, String state);
    }
}
