/*
 * Shows frozen-asset records grouped into sections, with a header row per group and a detail row
 * per record. A header hides its divider line when it is the first row of the list. Detail rows
 * show the pending amount with its symbol, the unlocked amount, the daily release speed as a
 * percent, the creation time and the invite code, all read from the item's search record.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.FreezeRecordItem;
import im.apay.wallet.common.base.BaseSectionAdapter;
import im.apay.wallet.common.utils.DoubleArith;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FreezeRecordAdapter extends BaseSectionAdapter<FreezeRecordItem, BaseViewHolder> {


    public FreezeRecordAdapter(int layoutResId, int sectionHeadResId, List<FreezeRecordItem> data, Activity activity) {
        super(layoutResId, sectionHeadResId, data, activity);
    }

    @Override
    protected void convertHead(@NonNull BaseViewHolder helper, FreezeRecordItem item) {
        super.convertHead(helper, item);
        helper.setText(R.id.mRecordHead, item.header);
        // The divider is hidden only above the top header; both branches are set because header
        // holders are reused.
        if (helper.getLayoutPosition() == 0){
            helper.getView(R.id.mLine).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.mLine).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FreezeRecordItem item) {
        super.convert(helper, item);
        helper.setText(R.id.mTitle, item.getSearchAllVo().getTitle());
        // The pending amount is formatted to 8 digits and the unlocked amount below to 4.
        helper.setText(R.id.mCoinNumber, DoubleArith.scientificNotation(item.getSearchAllVo().getPendingAmount(), 8, true) + " " + item.getSearchAllVo().getSymbol());
        helper.setText(R.id.mReleaseNumber, DoubleArith.scientificNotation(item.getSearchAllVo().getUnlockAmount(), 4,false));
        // The speed value is shown as a percent with a per-day suffix.
        helper.setText(R.id.mReleaseSpeed, item.getSearchAllVo().getUnpendingSpeed() + "%/天");
        String value = stampToDate(item.getSearchAllVo().getCreateTime());
        helper.setText(R.id.mTime, value);
        helper.setText(R.id.mInvitationCode,item.getSearchAllVo().getInviteCode());
    }

    /**
     * Treats the value as milliseconds since the epoch and formats it to the minute in the
     * device's default time zone.
     */
    public String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
}
