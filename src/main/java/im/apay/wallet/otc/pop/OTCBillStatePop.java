/*
 * Bottom popup for filtering bill orders, with a category list on the big adapter and a
 * multi-select option list on the small adapter. Both categories share the one small adapter,
 * whose data is swapped between mStatusList and mOrientationList while each list keeps its own
 * selection flags. On the confirm button, the selected option codes of each list are joined into
 * comma-separated strings and passed to SelectStateTypeListener before the popup dismisses. The
 * constructor must build the views and adapters in initView before initData feeds them.
 */
package im.apay.wallet.otc.pop;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import im.apay.wallet.common.R;
import im.apay.wallet.common.adapter.BillOrderBigStateAdapter;
import im.apay.wallet.common.adapter.BillOrderSmallStateAdapter;
import im.apay.wallet.common.bean.BillOrderBigStateVo;
import im.apay.wallet.common.bean.BillOrderSmallStateVo;
import im.apay.wallet.common.widget.CustomLinearLayoutManager;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

public class OTCBillStatePop extends BasePopupWindow implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private RecyclerView mRlvBig;
    private RecyclerView mRlvSmall;
    private TextView mTvOk;
    /**
     * Category entries; the first starts selected, so the status options are shown first.
     */
    private ArrayList<BillOrderBigStateVo> mList;
    /**
     * Status options with codes 0 to 4; code 0 at index 0 is the "all" entry, which the click and
     * confirm logic treat specially.
     */
    private ArrayList<BillOrderSmallStateVo> mStatusList;
    /**
     * Direction options with codes 0 to 2, again with "all" at index 0.
     */
    private ArrayList<BillOrderSmallStateVo> mOrientationList;
    private BillOrderBigStateAdapter mBigAdapter;
    private BillOrderSmallStateAdapter mSmallAdapter;
    private FragmentActivity mContext;
    /**
     * Receives the result on confirm; it must be set before the confirm button is tapped, since
     * onClick calls it without a null check.
     */
    SelectStateTypeListener mSelectStateTypeListener;

    public OTCBillStatePop(FragmentActivity context) {
        super(context);
        this.mContext = context;
        setAlignBackground(true);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(-1, 0, 500));
        setDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, -1, 500));
        // Order matters: initData calls setNewData on adapters that initView creates.
        initView();
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_billstate);
    }

    private void initView() {
        mRlvBig = (RecyclerView) findViewById(R.id.rlv_big_state);
        mRlvSmall = (RecyclerView) findViewById(R.id.rlv_small_state);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        initBigRecycler();
        initSmallRecycler();
        mTvOk.setOnClickListener(this);
    }

    /**
     * All flags start false except the first category, so no option is preselected and the status
     * list is shown.
     */
    private void initData() {
        mList = new ArrayList<>();
        mList.add(new BillOrderBigStateVo(true, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_trading_status_vo)));
        mList.add(new BillOrderBigStateVo(false, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_transaction_direction_vo)));
        mStatusList = new ArrayList<>();
        mStatusList.add(new BillOrderSmallStateVo(false, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_all),"0"));
        mStatusList.add(new BillOrderSmallStateVo(false, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_Pend_payment),"1"));
        mStatusList.add(new BillOrderSmallStateVo(false, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_pend),"2"));
        mStatusList.add(new BillOrderSmallStateVo(false, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_order_cancel),"3"));
        mStatusList.add(new BillOrderSmallStateVo(false, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_order_ok),"4"));
        mOrientationList = new ArrayList<>();
        mOrientationList.add(new BillOrderSmallStateVo(false, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_bill_all),"0"));
        mOrientationList.add(new BillOrderSmallStateVo(false, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_bill_buy),"1"));
        mOrientationList.add(new BillOrderSmallStateVo(false, mContext.getString(im.apay.wallet.otc.R.string.otc_pop_bill_pay),"2"));
        mBigAdapter.setNewData(mList);
        mSmallAdapter.setNewData(mStatusList);
    }

    private void initBigRecycler() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
        mRlvBig.setLayoutManager(layoutManager);
        // Both adapters start with null data and are filled by initData.
        mBigAdapter = new BillOrderBigStateAdapter(null);
        mRlvBig.setAdapter(mBigAdapter);
        mBigAdapter.setOnItemClickListener(this);
    }

    private void initSmallRecycler() {
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
        mRlvSmall.setLayoutManager(layoutManager);
        mSmallAdapter = new BillOrderSmallStateAdapter(null);
        mRlvSmall.setAdapter(mSmallAdapter);
        mSmallAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Category click: every other entry is deselected; the tapped one is selected, and the
        // option list is swapped, only when its name equals one of the two category strings.
        if (mBigAdapter == adapter) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (i == position) {
                    if (mBigAdapter.getData().get(i).getName().equals(mContext.getString(im.apay.wallet.otc.R.string.otc_pop_trading_status))) {
                        mSmallAdapter.setNewData(mStatusList);
                        mBigAdapter.getData().get(i).setSelect(true);
                    } else if (mBigAdapter.getData().get(i).getName().equals(mContext.getString(im.apay.wallet.otc.R.string.otc_pop_transaction_direction))) {
                        mSmallAdapter.setNewData(mOrientationList);
                        mBigAdapter.getData().get(i).setSelect(true);
                    }
                } else {
                    mBigAdapter.getData().get(i).setSelect(false);
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }
        if (mSmallAdapter == adapter) {
            // Tapping "all" toggles it and clears every other option, so within these clicks "all"
            // and specific options are never selected together.
            if (position == 0) { //全部
                //切换“全部”的选中状态,其余项取消选中
                for (int i = 0; i < mSmallAdapter.getData().size(); i++) {
                    if (i == position) {
                        if (mSmallAdapter.getData().get(i).isSelect()) {
                            mSmallAdapter.getData().get(i).setSelect(false);
                        } else {
                            mSmallAdapter.getData().get(i).setSelect(true);
                        }
                    } else {
                        mSmallAdapter.getData().get(i).setSelect(false);
                    }
                }
            } else {
                //将全选按钮设置为false, 将当前选中按钮设置为true/false
                for (int i = 0; i < mSmallAdapter.getData().size(); i++) {
                    if (i == 0) {
                        mSmallAdapter.getData().get(i).setSelect(false);
                    } else if (i == position) {
                        if (mSmallAdapter.getData().get(i).isSelect()) {
                            mSmallAdapter.getData().get(i).setSelect(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            mSmallAdapter.getData().get(i).setSelect(true);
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
            // Status codes: "all" gives the builder "0"; otherwise each selected code is appended
            // with a leading comma, so codes 1 and 3 give ",1,3".
            StringBuilder stringBuilder1 = new StringBuilder();
            if (mStatusList.get(0).isSelect()){
                stringBuilder1.append("0");
            }else {
                for (BillOrderSmallStateVo model : mStatusList) {
                    if (model.isSelect()) {
                        stringBuilder1.append(",");
                        stringBuilder1.append(model.getModel());
                    }
                }
            }

            String type;
            // Dropping the first character strips the leading comma, so ",1,3" becomes "1,3"; with
            // "all", the lone "0" is dropped too, giving "" just as when nothing is selected.
            if (stringBuilder1.length() == 0 || stringBuilder1.toString().equals("")) {
                type = "";
            } else {
                type = stringBuilder1.substring(1, stringBuilder1.length());
            }

            StringBuilder stringBuilder2 = new StringBuilder();
            // Direction works the same way, but "all" appends nothing, so state is "" both for
            // "all" and for no selection; code 1 alone gives "1".
            if (mOrientationList.get(0).isSelect()){
                stringBuilder2.append("");
            }else {
                for (BillOrderSmallStateVo model : mOrientationList) {
                    if (model.isSelect()) {
                        stringBuilder2.append(",");
                        stringBuilder2.append(model.getModel());
                    }
                }
            }

            String state;
            if (stringBuilder2.length() == 0 || stringBuilder2.toString().equals("")) {
                state = "";
            } else {
                state = stringBuilder2.substring(1, stringBuilder2.length());
            }
            // Both lists are read whichever category is currently shown, since each keeps its own
            // flags.
            mSelectStateTypeListener.selectModel(type, state);

            LogUtils.e("OkHTTPBill",type,state);
            dismiss();
        }
    }

    /**
     * modelType receives the joined status codes and state the joined direction codes; either one
     * may be "".
     */
    public interface SelectStateTypeListener {

        void selectModel(String modelType, String state);
    }

    public void setSelectStateTypeListener(SelectStateTypeListener selectStateTypeListener) {
        this.mSelectStateTypeListener = selectStateTypeListener;
    }
}
