/*
 * Lists APT invitation records from item_exchangeapt_record_list, each showing the invitee's
 * mobile number passed through DigitUtils.settingphone and the commission earned, prefixed with a
 * plus sign and followed by its coin name.
 */
package im.apay.wallet.asset.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.APTTinvitationVo;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.utils.DigitUtils;

import java.util.List;

public class ExchangeAptRecordAdapter extends BaseAdapter<APTTinvitationVo.ListBean,BaseViewHolder> {


    public ExchangeAptRecordAdapter( List<APTTinvitationVo.ListBean> data) {
        super(R.layout.item_exchangeapt_record_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, APTTinvitationVo.ListBean item) {
        super.convert(helper, item);
        helper.setText(R.id.mTvPhone, DigitUtils.settingphone(item.getMobile()));
        helper.setText(R.id.mTvNumber,"+"+item.getCommission()+" "+item.getBaCoinName());
    }
}
