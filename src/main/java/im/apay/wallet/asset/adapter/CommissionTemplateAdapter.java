/*
 * Lists fee templates for a payment, works out each template's fee for the entered amount, and
 * lets the user pick one template to pay the fee with. onBindViewHolder computes the fee, stores
 * it on the item through setmCoinNum, disables rows whose balance cannot cover it, and reports the
 * checked row to the selectAll listener. A tap goes through click, which unchecks every item,
 * moves the tapped one to index 0, notifies the feeSectionId listener and rebinds all rows, so the
 * rebind reports the new choice through selectAll. Both listeners have to be registered before the
 * list binds or is tapped.
 */
package im.apay.wallet.asset.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.CommissionTemplateVo;
import im.apay.wallet.asset.bean.FeeSectionsVo;
import im.apay.wallet.common.utils.DoubleArith;

import java.util.List;

/**
 * 手续费模板
 */
public class CommissionTemplateAdapter extends RecyclerView.Adapter<CommissionTemplateAdapter.ViewHolder> {
    /**
     * Replaced by the parent's context in onCreateViewHolder, so the value from the constructor is
     * only held until the first holder is created.
     */
    private Context context;
    /**
     * The caller's list object itself; click reorders it in place, so the caller also sees the
     * chosen template moved to the front.
     */
    private List<CommissionTemplateVo> data;


    /**
     * Told the symbol and stored fee of the checked row each time that row binds; set through
     * mySelectAll.
     */
    private selectAll selectAll;
    /**
     * Told about each tap through click; set through getFeeSectionId.
     */
    private feeSectionId feeSectionId;
    private double anmount;//支付输入的金额
    private double exchangeRate;//支付输入的币种的汇率
    private double mCoinNum;
    private String coinName;//手续费币种名称
    /**
     * Passed to DoubleArith.sub in the tiered calculation, where the other calls pass the
     * template's effective decimal digits instead.
     */
    private int code = 8;

    public CommissionTemplateAdapter(List<CommissionTemplateVo> data, Context context, double anmount, double exchangeRate, String coinName) {
        this.data = data;
        this.context = context;
        this.anmount = anmount;
        this.exchangeRate = exchangeRate;
        this.coinName = coinName;
    }

    @Override
    public CommissionTemplateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.commission_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommissionTemplateAdapter.ViewHolder holder, final int position) {
        holder.select_radio_payment.setEnabled(false);
        double balance;
        double mPayVo;
        // A discount below 100 is shown as a reduction: a discount of 80 appends the cut text, 20
        // and the poundage text to the symbol; 100 or more shows the plain pay text.
        if (data.get(position).getDiscount() < 100) {
            holder.symbol_payment.setText(data.get(position).getSymbol() + context.getString(R.string.asset_template_paycuts) + (100 - data.get(position).getDiscount()) + context.getString(R.string.asset_template_poundage));
        } else {
            holder.symbol_payment.setText(data.get(position).getSymbol() + context.getString(R.string.asset_template_pay));
        }

        // Type 1 is tiered: each fee section charges its own rate on the part of the amount
        // between its price and the next section's price, and the last section charges on
        // everything above its price. Example with prices 0 and 100, rates 0.01 and 0.005, amount
        // 150: section 0 gives (100 − 0) × 0.01 = 1, section 1 gives (150 − 100) × 0.005 = 0.25,
        // total 1.25.
        if (data.get(position).getType() == 1) {
            balance = 0;
            for (int i = 0; i < data.get(position).getFeeSections().size(); i++) {
                double currencyFee = 0;
                // The bands are taken in list order, so they only line up when the sections are
                // sorted by ascending price.
                if (i + 1 < data.get(position).getFeeSections().size()) {
                    // Amount inside this band: only the part above this section's price is
                    // charged.
                    if (anmount > data.get(position).getFeeSections().get(i).getPrice() && anmount <= data.get(position).getFeeSections().get(i + 1).getPrice()) {
                        currencyFee = DoubleArith.mul(
                                DoubleArith.sub(
                                        anmount,
                                        data.get(position).getFeeSections().get(i).getPrice(),
                                        code,
                                        4
                                ),
                                data.get(position).getFeeSections().get(i).getFeeRate(),
                                data.get(position).getEffectiveDecimalDigits(),
                                4
                        );
                    } else if (anmount > data.get(position).getFeeSections().get(i + 1).getPrice()) {
                        // Amount past the next price: the whole width of this band is charged.
                        currencyFee = DoubleArith.mul(
                                DoubleArith.sub(
                                        data.get(position).getFeeSections().get(i + 1).getPrice(),
                                        data.get(position).getFeeSections().get(i).getPrice(),
                                        code,
                                        4
                                ),
                                data.get(position).getFeeSections().get(i).getFeeRate(),
                                data.get(position).getEffectiveDecimalDigits(),
                                4
                        );
                    } else {
                        // An amount at or below this section's price contributes nothing.
                        currencyFee = 0;
                    }
                } else {
                    // The last section has no upper price, so everything above its price is
                    // charged at its rate.
                    if (anmount > data.get(position).getFeeSections().get(i).getPrice()) {
                        currencyFee = DoubleArith.mul(
                                DoubleArith.sub(
                                        anmount,
                                        data.get(position).getFeeSections().get(i).getPrice(),
                                        code,
                                        4
                                ),
                                data.get(position).getFeeSections().get(i).getFeeRate(),
                                data.get(position).getEffectiveDecimalDigits(),
                                4
                        );
                    } else {
                        currencyFee = 0;
                    }
                }
                balance = balance + currencyFee;
            }
            // Continuing the example with discount 80, payment rate 1 and template rate 2: 1.25 ×
            // 80 = 100, × 1 = 100, ÷ 100 = 1, ÷ 2 = 0.5. The payment rate is multiplied in and the
            // template's own rate divided out.
            balance = DoubleArith.mul(balance, data.get(position).getDiscount(), data.get(position).getEffectiveDecimalDigits(), 4);
            balance = DoubleArith.mul(balance, exchangeRate, data.get(position).getEffectiveDecimalDigits(), 4);
            balance = DoubleArith.div(balance, 100, data.get(position).getEffectiveDecimalDigits(), 4);
            mPayVo = DoubleArith.div(balance, data.get(position).getExchangeRate(), data.get(position).getEffectiveDecimalDigits(), 4);
            balance = mPayVo;
        } else {
            // Any other type is a flat fee: the first section's rate scaled by the discount
            // percent, so rate 2 with discount 80 gives 1.6; the entered amount plays no part.
            balance = DoubleArith.mul(
                    data.get(position).getFeeSections().get(0).getFeeRate(),
                    ((double) data.get(position).getDiscount() / 100),
                    data.get(position).getEffectiveDecimalDigits(),
                    4
            );
        }
        // Type 0 shows the flat fee as computed, with no minimum or maximum applied.
        if (data.get(position).getType() == 0) {
            // Rounding through a string and back makes the fee that is shown, stored and compared
            // with the balance one and the same rounded number.
            String mValue = DoubleArith.scientificNotation(balance, 8, 4);
            mPayVo = Double.parseDouble(mValue);
            holder.fee_rate_payment.setText(DoubleArith.scientificNotation(
                    mPayVo,
                    8,
                    true
            ) + " " + data.get(position).getSymbol());
            data.get(position).setmCoinNum(mPayVo);
        } else {
            String mValue = DoubleArith.scientificNotation(balance, 8, 4);
            mPayVo = Double.parseDouble(mValue);
            // Every other type, type 1 included, is clamped: a fee above the minimum and below the
            // maximum is kept, one at or over the maximum becomes the maximum, one at or under the
            // minimum becomes the minimum, and mPayVo follows so the balance check uses the
            // clamped value.
            if (mPayVo > data.get(position).getCommissionMin()) {
                if (mPayVo < data.get(position).getCommissionMax()) {
                    holder.fee_rate_payment.setText(DoubleArith.scientificNotation(
                            mPayVo,
                            8,
                            true
                    ) + " " + data.get(position).getSymbol());
                    data.get(position).setmCoinNum(mPayVo);
                } else {
                    holder.fee_rate_payment.setText(DoubleArith.scientificNotation(
                            data.get(position).getCommissionMax(),
                            8,
                            true
                    ) + " " + data.get(position).getSymbol());
                    data.get(position).setmCoinNum(data.get(position).getCommissionMax());
                    mPayVo = data.get(position).getCommissionMax();
                }
            } else {
                holder.fee_rate_payment.setText(DoubleArith.scientificNotation(
                        data.get(position).getCommissionMin(),
                        8,
                        true
                ) + " " + data.get(position).getSymbol());
                data.get(position).setmCoinNum(data.get(position).getCommissionMin());
                mPayVo = data.get(position).getCommissionMin();
            }
        }
        // On the first bind the item at index 0 is checked by default; setting mType to 1 keeps
        // this from repeating, and click sets it on the item it moves to the front as well.
        if (data.get(0).getmType() == 0) {
            data.get(0).setChecked(true);
            data.get(0).setmType(1);
        }
        // Binding a checked row reports it to selectAll whenever its stored fee is not negative,
        // so every full rebind repeats the report.
        if (data.get(position).isChecked()) {
            holder.select_radio_payment.setChecked(true);
            if (data.get(position).getmCoinNum() >= 0) {
                selectAll.selectAll(data.get(position).getSymbol(), String.valueOf(data.get(position).getmCoinNum()));
            }
        } else {
            holder.select_radio_payment.setChecked(false);
        }
        // A template whose balance is below its fee is greyed, shows the lack-of-balance text in
        // place of the fee and cannot be checked; the else branch restores the normal look, which
        // a reused holder needs.
        if (data.get(position).getBlance() < mPayVo) {
            holder.symbol_payment.setTextColor(context.getResources().getColor(R.color.gray_BBC3CD));
            holder.fee_rate_payment.setTextColor(context.getResources().getColor(R.color.gray_BBC3CD));
            holder.fee_rate_payment.setText(context.getString(R.string.asset_lack_balance));
            holder.select_radio_payment.setBackgroundResource(R.mipmap.bukexuan);
            holder.select_radio_payment.setEnabled(false);
            holder.itemView.setEnabled(false);
        } else {
            holder.symbol_payment.setTextColor(context.getResources().getColor(R.color.black_0F192E));
            holder.fee_rate_payment.setTextColor(context.getResources().getColor(R.color.black_0F192E));
            holder.select_radio_payment.setBackgroundResource(R.drawable.selector_radio_list);
            holder.select_radio_payment.setEnabled(true);
            holder.itemView.setEnabled(true);
        }
        // The checkbox and the whole row both send taps to click with the fee stored on the item
        // during this bind.
        holder.select_radio_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(data.get(position), position, String.valueOf(data.get(position).getmCoinNum()));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(data.get(position), position, String.valueOf(data.get(position).getmCoinNum()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the symbol text, fee text and checkbox of one row inflated from commission_layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView symbol_payment, fee_rate_payment;
        private CheckBox select_radio_payment;

        public ViewHolder(View view) {
            super(view);
            symbol_payment = (TextView) view.findViewById(R.id.symbol_payment);
            fee_rate_payment = (TextView) view.findViewById(R.id.fee_rate_payment);
            select_radio_payment = (CheckBox) view.findViewById(R.id.select_radio_payment);
        }
    }


    /**
     * 获取模板的ID 和第一个手续费列表里的币种的Symbol
     */
    public interface feeSectionId {
        /**
         * Receives the tapped template's fee template id, its position before it was moved to the
         * front, its symbol and its stored fee as text.
         */
        void clickItem(int id, int position, String Symbol, String number);
    }

    /**
     * Registers the listener that click calls on every tap.
     */
    public void getFeeSectionId(feeSectionId feeSectionId) {
        this.feeSectionId = feeSectionId;
    }

    /**
     * 条目的点击事件
     *
     * @param data 表示这次点击的数据
     */
    private void click(CommissionTemplateVo data, int position, String number) {
        // Only one template stays checked: all are cleared before the tapped one is marked.
        for (int i = 0; i < this.data.size(); i++) {
            this.data.get(i).setChecked(false);
        }
        // Removes the item by object equality and reinserts it at index 0, so the chosen template
        // is listed first; mType 1 stops the default-selection step in onBindViewHolder from
        // acting again.
        this.data.remove(data);
        data.setmType(1);
        data.setChecked(true);
        this.data.add(0, data);
        feeSectionId.clickItem(data.getFeeTemplateId(), position, data.getSymbol(), number);
        // A full rebind refreshes every row's check state and lets the rebind of index 0 report
        // the choice through selectAll.
        notifyDataSetChanged();
    }

    /**
     * 设置外面接收的selectAll
     */
    public interface selectAll {
        /**
         * Receives the symbol and the stored fee, as text, of the checked template.
         */
        public void selectAll(String Symbol, String number);
    }

    public void mySelectAll(CommissionTemplateAdapter.selectAll selectAll) {
        this.selectAll = selectAll;
    }

    /**
     * Lets outside code push a symbol and fee straight to the registered listener.
     */
    public void selectAll(String Symbol, String number) {
        selectAll.selectAll(Symbol, number);
    }
}
