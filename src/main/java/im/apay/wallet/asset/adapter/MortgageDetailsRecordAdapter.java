/*
 * Binds commission records to rows, showing the account, whether the commission came from a direct
 * or an indirect referral, the signed amount with its coin symbol, and the commission time as a
 * full date and time.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.DetailsSubordinateVo;
import im.apay.wallet.common.base.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;

public class MortgageDetailsRecordAdapter extends BaseAdapter<DetailsSubordinateVo, BaseViewHolder> {


    public MortgageDetailsRecordAdapter(Activity activity, int layoutResId, List<DetailsSubordinateVo> data) {
        super(activity, layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DetailsSubordinateVo details) {
        super.convert(helper, details);
        helper.setText(R.id.mPhone, details.getAccount());
        // A source of "0" means direct; every other value, not just one, falls to the indirect
        // label.
        helper.setText(R.id.mType, details.getSource().equals("0") ?
                mContext.getString(R.string.asset_mortgage_direct_drive) :
                mContext.getString(R.string.asset_mortgage_betweenpush));
        helper.setText(R.id.mNumber, "+" + details.getCommission() + " " + details.getSymbol());
        helper.setText(R.id.mTime, TimeUtils.millis2String(details.getCommissionTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
    }


}
