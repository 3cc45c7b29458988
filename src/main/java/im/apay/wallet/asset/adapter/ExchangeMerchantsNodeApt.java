/*
 * Lists merchant node APT records from apt_exchange_merchants_node, each showing a formatted time,
 * the node amount gained with its name, and the merchant gift fee with its name, both prefixed
 * with a plus sign.
 */
package im.apay.wallet.asset.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.AptMerchantNodeVo;
import im.apay.wallet.common.base.BaseAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExchangeMerchantsNodeApt extends BaseAdapter<AptMerchantNodeVo.ListBean,BaseViewHolder> {

    public ExchangeMerchantsNodeApt(List<AptMerchantNodeVo.ListBean> data) {
        super(R.layout.apt_exchange_merchants_node, data);
    }

    /**
     * Takes a time in seconds, possibly fractional, and formats it to the second with a
     * non-breaking space between date and time. The seconds are multiplied by 1,000,000 and then
     * divided by 1,000 rounding down, giving whole milliseconds: 1.5 becomes 1,500,000 and then
     * 1,500. Building the BigDecimal from the decimal string keeps the digits as written for the
     * multiplication.
     */
    public static String getDateFormatMym(double time) {
        Date date = new Date(Long.parseLong(new BigDecimal(String.valueOf(time)).multiply(new BigDecimal("1000000")).stripTrailingZeros().divide(new BigDecimal("1000"), 0, BigDecimal.ROUND_DOWN).toString()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd\u00A0HH:mm:ss");
        String date1 = sdf.format(date);
        return date1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AptMerchantNodeVo.ListBean item) {
        super.convert(helper, item);
        // insertTime is divided by 1,000 first because getDateFormatMym expects seconds.
        helper.setText(R.id.mTime,getDateFormatMym(item.getInsertTime()/1000));
        helper.setText(R.id.mFeeName,getDateFormatMym(item.getInsertTime()/1000));
        helper.setText(R.id.mTvNumber,"+"+ item.getNodeNum()+" "+item.getNode_name());
        helper.setText(R.id.mFeeNum,"+"+item.getMerchantGiftFee()+" "+item.getMerchantGiftFee_name());
    }
}
