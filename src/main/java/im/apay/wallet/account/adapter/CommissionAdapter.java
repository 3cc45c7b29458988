/*
 * Lists rebate details from an acceptor invite query, one row per invitee with nickname, mobile
 * number, the rebate amount with its coin, and the creation time.
 */
package im.apay.wallet.account.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.account.R;
import im.apay.wallet.account.bean.QueryAcceptorInviteListVo;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.utils.DoubleArith;

import java.util.List;

public class CommissionAdapter extends BaseAdapter<QueryAcceptorInviteListVo.RebateDetailListBean, BaseViewHolder> {

    public CommissionAdapter(List<QueryAcceptorInviteListVo.RebateDetailListBean> data) {
        super(R.layout.item_commission_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryAcceptorInviteListVo.RebateDetailListBean item) {
        super.convert(helper, item);

        // The amount goes through DoubleArith.scientificNotation with the arguments 8 and true,
        // and createTime is read as milliseconds and shown in the default TimeUtils pattern.
        helper.setText(R.id.mTvName, item.getNickName())
                .setText(R.id.mTvPhone, item.getMobile())
                .setText(R.id.mTvContent, "+ " + DoubleArith.scientificNotation(item.getRebateAmount(), 8, true) + " " + item.getCoinName())
                .setText(R.id.mTvTime, TimeUtils.millis2String(item.getCreateTime()));
    }
}
