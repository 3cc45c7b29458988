/*
 * Binds comment records to rows that show nickname, content, time and a rounded avatar. Each
 * record comes from NewsReplyVo's nested RecordsBean list.
 */
package im.apay.wallet.information.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.information.R;
import im.apay.wallet.information.bean.NewsReplyVo;

import java.util.List;

public class InformationContentAdapter extends BaseAdapter<NewsReplyVo.DataBean.RecordsBean, BaseViewHolder> {

    /**
     * Every row uses the one comment layout.
     */
    public InformationContentAdapter(Activity act, List<NewsReplyVo.DataBean.RecordsBean> mList) {
        super(act, R.layout.item_informationcontent_list, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsReplyVo.DataBean.RecordsBean item) {
        // The base convert runs first, then the fields are set. Creation time is in milliseconds,
        // formatted with millis2String's default pattern.
        super.convert(helper, item);
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, TimeUtils.millis2String(item.getCreateTime()));

        // A corner radius of 360 with the default avatar placeholder gives a circular avatar. The
        // target looks up the view when the image is ready and sets the drawable itself.
        ImageLoader.getInstance().Rounded_Rectangle(getActivity(), (ImageView) helper.getView(R.id.cv_image),
                item.getAvatar(), R.mipmap.default_avatar, 360.0F,
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ((ImageView) helper.getView(R.id.cv_image)).setImageDrawable(resource);
                    }
                });
    }

}
