/*
 * Shows each ActiveListVo as a rounded image; tapping a row opens the exchange screen for that
 * activity.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.ActiveListVo;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.util.ArrayList;

public class ApsChangeAdapter extends BaseAdapter<ActiveListVo, BaseViewHolder> {

    public ApsChangeAdapter(Activity activity, int layoutResId, ArrayList<ActiveListVo> data) {
        super(activity, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActiveListVo item) {
        super.convert(helper, item);


        LogUtils.e("OkHTTPURL", item.getImgUrl());
        // The URL is logged, then passed with the no_img resource to Rounded_Rectangle.
        ImageLoader.getInstance().Rounded_Rectangle(mContext, (ImageView) helper.getView(R.id.mImageView), item.getImgUrl(), R.mipmap.no_img, 1);


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both IDs go as strings; releasesId comes from the first entry of
                // getActivityUrlList(), so that list must be non-empty when the row is tapped.
                forward("/assets/ExchangeAPTAty").withString("activityId", String.valueOf(item.getActivityId())).withString("releasesId", String.valueOf(item.getActivityUrlList().get(0).getReleasesId())).navigation(getActivity());
            }
        });


    }
}
