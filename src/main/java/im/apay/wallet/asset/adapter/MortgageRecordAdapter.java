/*
 * Binds mortgage records to rows: creation time, release status, a colored grade badge for
 * non-standalone records and a placeholder for standalone ones, with a tap opening the detail
 * screen for a result. The constructor fills three lookup tables keyed by the same four grade
 * codes, giving each grade its label, text color and outlined badge drawable, which convert reads
 * together.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.MortgageVo;
import im.apay.wallet.common.base.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class MortgageRecordAdapter extends BaseAdapter<MortgageVo, BaseViewHolder> {


    /**
     * Grade code to text color; the three maps must share the same keys.
     */
    private HashMap<String, Integer> mColorArray = new HashMap<>();
    private HashMap<String, Integer> mDrawableArray = new HashMap<>();
    private HashMap<String, String> mLevelStr = new HashMap<>();

    public MortgageRecordAdapter(Activity activity, int layoutResId, List<MortgageVo> data) {
        super(activity, layoutResId, data);
        mLevelStr.put("0001", activity.getString(R.string.asset_record_ordinary));
        mLevelStr.put("0002", activity.getString(R.string.asset_record_primary));
        mLevelStr.put("0003", activity.getString(R.string.asset_record_intermediate));
        mLevelStr.put("0004", activity.getString(R.string.asset_record_senior));

        mColorArray.put("0001", R.color.yellow_E39516);
        mColorArray.put("0002", R.color.blue_6284FF);
        mColorArray.put("0003", R.color.green_18B584);
        mColorArray.put("0004", R.color.red_E1172F);

        mDrawableArray.put("0001", R.drawable.shape_radius_stroke_yellow);
        mDrawableArray.put("0002", R.drawable.shape_radius_stroke_blue);
        mDrawableArray.put("0003", R.drawable.shape_radius_stroke_green);
        mDrawableArray.put("0004", R.drawable.shape_radius_stroke_red);

    }

    @Override
    protected void convert(BaseViewHolder helper, MortgageVo mortgageVo) {
        super.convert(helper, mortgageVo);

        helper.setText(R.id.mTime, TimeUtils.millis2String(mortgageVo.getCreateTime(), new SimpleDateFormat("MM-dd HH:mm")));
        int status = mortgageVo.getIsReleased();
        // Status 0 and 1 get their own labels and dark text; every other value is shown as the
        // third label in gray.
        helper.setText(R.id.mStatus, status == 0 ?
                mContext.getString(R.string.asset_record_notsign) : status == 1 ? mContext.getString(R.string.asset_record_todetain) : mContext.getString(R.string.asset_record_sign));
        helper.setTextColor(R.id.mStatus, status == 0 || status == 1 ? getActivity().getResources().getColor(R.color.black_333333) : getActivity().getResources().getColor(R.color.gray_777));

        if (mortgageVo.getIsAlone() == 0) {
            String codeLevel;
            // Both codes must parse as integers, and the higher grade is shown: setup "0003"
            // against holding "0002" gives 3 > 2, so "0003"; on a tie the holding code is used.
            int setupBaFiHoldGradeCode = Integer.valueOf(mortgageVo.getSetupBaFiHoldGradeCode());
            int baFiHoldGradeCode = Integer.valueOf(mortgageVo.getBaFiHoldGradeCode());
            codeLevel = (setupBaFiHoldGradeCode > baFiHoldGradeCode )? mortgageVo.getSetupBaFiHoldGradeCode() : mortgageVo.getBaFiHoldGradeCode();
            helper.setText(R.id.mLevelStr, mLevelStr.get(codeLevel));
            // codeLevel must be one of the four codes filled in the constructor, since the
            // drawable and color lookups are unboxed to int.
            helper.setBackgroundRes(R.id.mLevelStr, mDrawableArray.get(codeLevel));
            helper.setTextColor(R.id.mLevelStr, getActivity().getResources().getColor(mColorArray.get(codeLevel)));

            helper.setText(R.id.mNumber, String.valueOf(mortgageVo.getLowerLevelNumber()));
        } else {
            helper.setText(R.id.mLevelStr, mContext.getString(R.string.asset_record_aftercastnode));
            helper.setBackgroundRes(R.id.mLevelStr, R.drawable.shape_radius_stroke_gray);
            helper.setTextColor(R.id.mLevelStr, getActivity().getResources().getColor(R.color.gray_99A3B4));

            helper.setText(R.id.mNumber, "——");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 lets the calling activity recognise the result of the detail
                // screen.
                forward("/assets/MortgageDetailsAty")
                        .withParcelable("mBean",mortgageVo)
                        .navigation(getActivity(),100);
            }
        });

    }
}
