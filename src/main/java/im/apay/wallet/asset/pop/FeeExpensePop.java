/*
 * Bottom popup that lists fee templates for a coin and reports the one the user picks. The
 * constructor stores the templates, price, exchange rate and coin name before calling init,
 * because init passes them straight into CommissionTemplateAdapter. When the adapter reports a
 * pick, it goes to the listener registered with getFeeSectionId, the list is redrawn and the popup
 * closes.
 */
package im.apay.wallet.asset.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.adapter.CommissionTemplateAdapter;
import im.apay.wallet.asset.bean.CommissionTemplateVo;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 费用
 */
public class FeeExpensePop extends BasePopupWindow {

    private Activity context;
    private RecyclerView feeExpensePopList;
    private ImageView pop_back;
    private CommissionTemplateAdapter adapter;
    private List<CommissionTemplateVo> mData;
    private double price;
    private double exchangeRate;
    private String coinName;

    /**
     * price, exchangeRate and coinName are only handed on to the adapter, and this class does no
     * arithmetic with them.
     */
    public FeeExpensePop(Activity context, List<CommissionTemplateVo> mData, double price, double exchangeRate, String coinName) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;
        this.mData = mData;
        this.price = price;
        this.exchangeRate = exchangeRate;
        this.coinName = coinName;
        init(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_fee_expense);
    }

    private void init(Activity context) {
        feeExpensePopList = findViewById(R.id.fee_expense_pop_list);
        pop_back = findViewById(R.id.fee_pop_back);

        pop_back.setOnClickListener(v -> {
            dismiss();
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.isAutoMeasureEnabled();
        feeExpensePopList.setLayoutManager(manager);

        adapter = new CommissionTemplateAdapter(mData, context, price, exchangeRate, coinName);
        feeExpensePopList.setAdapter(adapter);

        adapter.mySelectAll((integer, s) -> {

        });


        // The adapter reports fee type, minimum price, template id and unit. minPrice is dropped
        // and the other three go to the listener before the popup closes. The listener field has
        // no null check, so getFeeSectionId must be called before the user can pick a row.
        adapter.getFeeSectionId((feeType, minPrice, id, feeUnit) -> {
            feeSectionId.popClickItem(feeType, id, feeUnit);
            adapter.notifyDataSetChanged();
            dismiss();
        });

    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }


    /**
     * Receives the chosen fee type, the template id and its fee unit.
     */
    public interface feeSectionId {
        void popClickItem(int feeType, String templetId, String feeUnit);
    }

    private feeSectionId feeSectionId;

    public void getFeeSectionId(feeSectionId data) {
        feeSectionId = data;
    }
}
