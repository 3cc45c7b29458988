/*
 * Shows an account's APT investment history as a timeline, one row per record. The first row
 * describes the original exchange, or only the current input when that record has neither an
 * amount nor a date, and every later row describes an additional investment. The three names from
 * setCoinName are joined into every row's text, so they should be set before the list binds.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.ActiveInvestmentDetailsVo;
import im.apay.wallet.common.base.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class ExchangeAPTAdapter extends BaseAdapter<ActiveInvestmentDetailsVo.DataBean.InvestmentArrayBean,BaseViewHolder> {
    String coinName;
    String changeName;
    String awardName;
    public ExchangeAPTAdapter(Activity activity,int layoutResId, List<ActiveInvestmentDetailsVo.DataBean.InvestmentArrayBean> data) {
        super(activity,layoutResId, data);
    }

    /**
     * Sets the names shown after the input amount, the exchanged node number and the obtained APT
     * amount.
     */
    public void setCoinName(String coinName,String changeName,String awardName){
        this.coinName = coinName;
        this.changeName = changeName;
        this.awardName = awardName;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActiveInvestmentDetailsVo.DataBean.InvestmentArrayBean item) {
        super.convert(helper, item);
        // The timeline marker is hidden on the first row and shown on the rest; both branches are
        // set because holders are reused.
        if (helper.getLayoutPosition() == 0 ){
            helper.getView(R.id.mPoint).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.mPoint).setVisibility(View.VISIBLE);
        }
        // A date of 0 shows no time; otherwise the millisecond value is formatted down to the
        // second.
        helper.setText(R.id.tv_time,item.getDate() == 0 ? "" : TimeUtils.millis2String(item.getDate(),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        if (helper.getLayoutPosition() == 0 ){

            //快捷兑换APT
            helper.setText(R.id.mNumber,mContext.getString(R.string.asset_apt_input) + " " + item.getAmount() + " " + coinName + ", " +
                    mContext.getString(R.string.asset_apt_exchange) + " " + item.getNodeNum() + " " + changeName + ", " +
                    mContext.getString(R.string.asset_apt_obtain) + " " + item.getAptAmount() + " " + awardName
            );
            // An empty first record, with zero amount and zero date, swaps the exchange text for
            // the current-input line and hides the time view.
            if (item.getAmount() == 0 && item.getDate() == 0){
                //当前APT投入
                helper.setText(R.id.mNumber,mContext.getString(R.string.asset_current_input) + " " + item.getAmount() + " " + coinName);
                helper.setText(R.id.tv_time,"");
                helper.getView(R.id.tv_time).setVisibility(View.GONE);
            }
        }else {
            //增投APT
            helper.setText(R.id.mNumber,mContext.getString(R.string.asset_apt_add_cast) + " " + item.getAmount() + " " + coinName + ", " +
                    mContext.getString(R.string.asset_add_exchange) + " " + item.getNodeNum() + " " + changeName + ", " +
                    mContext.getString(R.string.asset_add_get) + " " + item.getAptAmount() + " " + awardName
            );
        }
    }
}
