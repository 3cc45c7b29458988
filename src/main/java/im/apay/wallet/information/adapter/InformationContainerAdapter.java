/*
 * Binds news feed items to four row layouts chosen by each item's type. Types 0 to 2 are article
 * rows that open the detail screen through the router. Type 3 is an alert row with vote counts,
 * vote buttons that report through InformationContainerPresenter, and a share button that asks for
 * storage permission first. Listeners are assigned again on every bind because row views are
 * recycled.
 */
package im.apay.wallet.information.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import im.apay.wallet.common.base.BaseMultiItemAdapter;
import im.apay.wallet.common.bean.InformationItemVo;
import im.apay.wallet.common.widget.MultiImageView;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.information.R;
import im.apay.wallet.information.aty.ShareImgAty;
import im.apay.wallet.information.presenter.InformationContainerPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * class description: 新闻资讯
 */

public class InformationContainerAdapter extends BaseMultiItemAdapter<InformationItemVo, BaseViewHolder> {

    /**
     * Handles vote actions; only the three-argument constructor assigns it.
     */
    private InformationContainerPresenter mPresenter;

    /**
     * Maps item types to layouts. Types 1 and 2 share one layout and are told apart in convert by
     * toggling the visibility of the single image and the image grid.
     */
    public InformationContainerAdapter(Activity activity, ArrayList<InformationItemVo> mList
            , InformationContainerPresenter mPresenter) {
        super(activity, mList);
        addItemType(0, R.layout.item_information_container_text);
        addItemType(1, R.layout.item_information_container_more_img);
        addItemType(2, R.layout.item_information_container_more_img);
        addItemType(3, R.layout.item_information_container_alerts);
        this.mPresenter = mPresenter;
    }

    /**
     * Registers the same layouts but leaves mPresenter null. Only the type-3 vote buttons use it.
     */
    public InformationContainerAdapter(Activity activity, ArrayList<InformationItemVo> mList) {
        super(activity, mList);
        addItemType(0, R.layout.item_information_container_text);
        addItemType(1, R.layout.item_information_container_more_img);
        addItemType(2, R.layout.item_information_container_more_img);
        addItemType(3, R.layout.item_information_container_alerts);
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, which reads the type from the item.
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationItemVo item) {
        // One listener shared by the article types. It passes the article id and the whole item,
        // which must be Parcelable, to the detail route.
        View.OnClickListener content = v -> {
            forward("/information/infoContentAty")
                    .withInt("mId", item.getArticleId())
                    .withParcelable("data", item)
                    .navigation(getActivity());
        };
        switch (item.getItemType()) {
            // Creation time is in milliseconds and shown as year-month-day in the device locale.
            // The read count goes through String.valueOf because setText would treat a bare int as
            // a resource id.
            case 0://文字
                helper.setText(R.id.tv_info_title, item.getTitle());
                helper.setText(R.id.tv_info_time
                        , TimeUtils.millis2String(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                helper.setText(R.id.mCommentStr, String.valueOf(item.getReadings()));
                helper.itemView.setOnClickListener(content);
                break;
            case 1://多图
                // The shared layout shows the grid and hides the single image view.
                helper.getView(R.id.iv_info).setVisibility(View.GONE);
                helper.getView(R.id.ngv_icon).setVisibility(View.VISIBLE);

                helper.setText(R.id.tv_info_title, item.getTitle());
                helper.setText(R.id.tv_info_time
                        , TimeUtils.millis2String(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                helper.setText(R.id.mCommentStr, String.valueOf(item.getReadings()));
                // topicImg holds comma-separated image URLs; for example "a.png,b.png" yields a
                // two-entry list for the grid.
                String[] images = item.getTopicImg().split(",");
                ((MultiImageView) helper.getView(R.id.ngv_icon)).setList(new ArrayList<String>(Arrays.asList(images)));
                helper.itemView.setOnClickListener(content);
                break;
            case 2://单图
                // The reverse toggle: the single image is shown and the grid hidden, and topicImg
                // is loaded as one URL.
                helper.getView(R.id.iv_info).setVisibility(View.VISIBLE);
                helper.getView(R.id.ngv_icon).setVisibility(View.GONE);

                helper.setText(R.id.tv_info_title, item.getTitle());
                helper.setText(R.id.tv_info_time
                        , TimeUtils.millis2String(item.getCreateTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                helper.setText(R.id.mCommentStr, String.valueOf(item.getReadings()));
                ImageLoader.getInstance().Rounded_Rectangle_5_PH_NoImage(mContext, (ImageView) helper.getView(R.id.iv_info), item.getTopicImg());
                helper.itemView.setOnClickListener(content);
                break;

            case 3://警报新闻
                //标题、时间、内容、赞成、反对、分享
                helper.setText(R.id.tv_title, item.getTitle());
                // Uses the default time format of millis2String, not the date-only pattern of the
                // article rows.
                helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getCreateTime()));
                helper.setText(R.id.tv_content, item.getSummary());
                // The label is the localized prefix followed by the count; a positive count of 12
                // is shown as the prefix plus "12".
                helper.setText(R.id.tvPositive, mContext.getString(R.string.information_positive) + item.getPositives());
                helper.setText(R.id.tvNegatives, mContext.getString(R.string.information_negatives) + item.getNegatives());
                // isPositives is checked first, so if both flags are 1 the row shows positive red.
                // A negative vote alone shows green, and with no vote both sides stay gray.
                if (item.getIsPositives() == 1) {
                    ((ImageView) helper.getView(R.id.ivPositive))
                            .setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.red_FF6060, null));
                    helper.setTextColor(R.id.tvPositive, ResourcesCompat.getColor(mContext.getResources(), R.color.red_FF6060, null));

                    ((ImageView) helper.getView(R.id.ivNegatives))
                            .setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_BEC2CC, null));
                    helper.setTextColor(R.id.tvNegatives, ResourcesCompat.getColor(mContext.getResources(), R.color.gray_BEC2CC, null));
                } else if (item.getIsNegatives() == 1) {
                    ((ImageView) helper.getView(R.id.ivPositive))
                            .setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_BEC2CC, null));
                    helper.setTextColor(R.id.tvPositive, ResourcesCompat.getColor(mContext.getResources(), R.color.gray_BEC2CC, null));

                    ((ImageView) helper.getView(R.id.ivNegatives))
                            .setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.green_1DCE8C, null));
                    helper.setTextColor(R.id.tvNegatives, ResourcesCompat.getColor(mContext.getResources(), R.color.green_1DCE8C, null));
                } else {
                    ((ImageView) helper.getView(R.id.ivPositive))
                            .setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_BEC2CC, null));
                    helper.setTextColor(R.id.tvPositive, ResourcesCompat.getColor(mContext.getResources(), R.color.gray_BEC2CC, null));

                    ((ImageView) helper.getView(R.id.ivNegatives))
                            .setColorFilter(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_BEC2CC, null));
                    helper.setTextColor(R.id.tvNegatives, ResourcesCompat.getColor(mContext.getResources(), R.color.gray_BEC2CC, null));
                }
                // The adapter position is read when the click happens, not at bind time, so it
                // stays correct after rows move. Action code 1 means like and 2 means dislike.
                helper.getView(R.id.ck_ll_good).setOnClickListener(v -> mPresenter.addAction(item.getArticleId(), 1, helper.getAdapterPosition()));
                helper.getView(R.id.ck_ll_bad).setOnClickListener(v -> mPresenter.addAction(item.getArticleId(), 2, helper.getAdapterPosition()));
                helper.getView(R.id.ck_ll_share).setOnClickListener(v -> {
                    // Sharing starts only after the storage permission group is granted. On denial
                    // nothing happens; the empty callback simply absorbs the result.
                    AndPermission.with(getActivity())
                            .runtime()
                            .permission(Permission.Group.STORAGE)
                            .onGranted(data -> {

                                // The share screen receives plain text extras rather than the item
                                // itself, with the time already formatted.
                                forward(new Intent(getActivity(), ShareImgAty.class)
                                        .putExtra("Content", item.getSummary())
                                        .putExtra("Title", item.getTitle())
                                        .putExtra("Time", TimeUtils.millis2String(item.getCreateTime())));

                            })
                            //权限申请失败
                            .onDenied(permissions -> {

                            })
                            .start();
                });


                break;
        }
    }

}
