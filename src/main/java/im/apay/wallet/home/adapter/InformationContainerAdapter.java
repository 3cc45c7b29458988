/*
 * Shows news articles in three layouts chosen by each item's type: 0 is text only, 1 is a grid of
 * several images, and 2 is a single large image. Every type binds the title, the creation date
 * formatted as yyyy-MM-dd in the device locale, and the reading count. A tap on any row routes to
 * the article content screen, passing the article id and the item itself as a parcelable. Types 1
 * and 2 share one layout and switch between the image grid and the single image view by
 * visibility.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.R;
import im.apay.wallet.common.base.BaseMultiItemAdapter;
import im.apay.wallet.common.bean.InformationItemVo;
import im.apay.wallet.common.widget.MultiImageView;
import im.apay.wallet.core.imageloading.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class InformationContainerAdapter extends BaseMultiItemAdapter<InformationItemVo,BaseViewHolder> {

    public InformationContainerAdapter(Activity mActivity, ArrayList<InformationItemVo> mData) {
        super(mActivity, mData);

        addItemType(0, R.layout.item_information_container_text);//纯文本
        addItemType(1, R.layout.item_information_container_more_img);//图文 图片拼接
        // Sharing this layout with type 1 means each bind must set both image views' visibility,
        // since a recycled holder may carry the other type's state.
        addItemType(2, R.layout.item_information_container_more_img);//图文 单张大图
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, so the type still comes from each item's getItemType.
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, InformationItemVo item) {
        // An item type outside 0 to 2 leaves the holder unbound.
        switch (item.getItemType()){
            case 0:
                holder.setText(R.id.tv_info_title,item.getTitle());
                // createTime is taken as epoch milliseconds and shows only the day, not the time.
                holder.setText(R.id.tv_info_time, TimeUtils.millis2String(item.getCreateTime(),new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                // The reading count is shown as plain text in the mCommentStr view.
                holder.setText(R.id.mCommentStr,String.valueOf(item.getReadings()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forward("/information/infoContentAty")
                                .withInt("mId", item.getArticleId())
                                .withParcelable("data", item)
                                .navigation(getActivity());
                    }
                });
                break;
            case 1:
                holder.getView(R.id.iv_info).setVisibility(View.GONE);
                holder.getView(R.id.ngv_icon).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_info_title, item.getTitle());
                holder.setText(R.id.tv_info_time, TimeUtils.millis2String(item.getCreateTime(),new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                holder.setText(R.id.mCommentStr,String.valueOf(item.getReadings()));
                // topicImg holds comma-separated image addresses; "a.png,b.png" gives two entries,
                // and String.split drops trailing empty strings.
                String[] split = item.getTopicImg().split(",");
                MultiImageView ngv_icon = holder.getView(R.id.ngv_icon);
                // Wrapped in a new ArrayList because Arrays.asList returns a fixed-size list.
                ngv_icon.setList(new ArrayList<>(Arrays.asList(split)));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forward("/information/infoContentAty")
                                .withInt("mId", item.getArticleId())
                                .withParcelable("data", item)
                                .navigation(getActivity());
                    }
                });
                break;
            case 2:
                holder.getView(R.id.iv_info).setVisibility(View.VISIBLE);
                holder.getView(R.id.ngv_icon).setVisibility(View.GONE);
                holder.setText(R.id.tv_info_title, item.getTitle());
                holder.setText(R.id.tv_info_time, TimeUtils.millis2String(item.getCreateTime(),new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
                holder.setText(R.id.mCommentStr,String.valueOf(item.getReadings()));
                // For the single-image type the whole topicImg string is passed as one address and
                // drawn with rounded corners.
                ImageLoader.getInstance().Rounded_Rectangle_5_PH_NoImage(mContext,(ImageView) holder.getView(R.id.iv_info),item.getTopicImg());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forward("/information/infoContentAty")
                        .withInt("mId", item.getArticleId())
                        .withParcelable("data", item)
                        .navigation(getActivity());}
                });

                break;
        }
    }
}
