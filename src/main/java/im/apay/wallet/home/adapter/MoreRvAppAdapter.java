/*
 * Binds a sectioned list of apps, with header rows and app rows that wrap an AppVo. setFoot
 * supplies the visible content height and app count so the last header can be stretched to fill
 * leftover space, using header and app heights cached when the first such rows bind. In edit mode,
 * unlocked apps (islock 0) show an add or remove badge based on AppListMoreAty's selected list,
 * and a tap reports add or delete to the listener. Outside edit mode a long press reports to the
 * listener, and a tap routes to the quick OTC screen or the mini page by link.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.R;
import im.apay.wallet.bean.AppVo;
import im.apay.wallet.bean.MoreSectionItem;
import im.apay.wallet.common.base.BaseSectionAdapter;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.home.aty.AppListMoreAty;

import java.util.List;

public class MoreRvAppAdapter extends BaseSectionAdapter<MoreSectionItem, BaseViewHolder> {
    /**
     * Content height given by setFoot; it sets the last header's height.
     */
    private int contentH;
    /**
     * App count given by setFoot, turned into rows of five.
     */
    private int contentNumber;
    /**
     * Header height in px, cached on the first bind of a header that is not last; 0 until then.
     */
    private int layoutH;
    /**
     * App row height in px, cached on the first app bind; 0 until then.
     */
    private int appH;
    onItemClickListener mOnItemClickListener;
    private boolean IsEdit = false;
    public MoreRvAppAdapter(Activity mActivity, int sectionHeadResId, int layoutResId, List data) {
        super(sectionHeadResId, layoutResId, data,mActivity);
    }
    public void setFoot(int contentH,int contentNumber){
        this.contentH = contentH;
        this.contentNumber = contentNumber;
        // Only the last position is rebound, since that header alone depends on these values.
        notifyItemChanged(getData().size()-1);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MoreSectionItem item) {
        helper.setText(R.id.tv_header, item.header);
        // This branch applies only when the very last data item is a header.
        if (helper.getLayoutPosition() == (getData().size() - 1)) {
            // the last header takes the height left over by the rows of apps (5 per row)
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Ceiling division by five: 12 apps give 2 + 1 = 3 rows, and 10 apps give exactly 2.
            int num = contentNumber/5+(contentNumber%5>0?1:0);
           // Each row counts as the app height plus a 20pt gap.
           int top =  num*(appH+AdaptScreenUtils.pt2Px(20));
           // Subtracts seven tenths of the header height using integer math. Example: contentH
           // 1000, 3 rows, appH 159, gap 20 gives top 537; layoutH 90 gives 63; allH is 400.
           int allH =contentH-top-((layoutH/10)*7);
            // A negative remainder is clamped to 0 so the header never gets a negative height.
            params.height = allH<=0?0:allH;
            LogUtils.e("AdapterPos","内容高度: "+ contentH,"标题头高度: "+ layoutH,"单个APP高度: "+ appH,"APP列表高度: "+top,"最终计算高度: "+ params.height);
            helper.getView(R.id.ll_title).setLayoutParams(params);
        } else {
            // A recycled holder may still carry the stretched height, so ordinary headers reset to
            // wrap_content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            helper.getView(R.id.ll_title).setLayoutParams(params);
            // If the last header binds before any other header, layoutH is still 0 in the
            // calculation above.
            if(layoutH == 0){
                layoutH = AdaptScreenUtils.pt2Px(90);
                LogUtils.e("AdapterPos","标题头高度: "+ layoutH);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreSectionItem item) {
        helper.setText(R.id.tv_App, item.getSearchAllVo().getTitle());
        ImageLoader.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_AppIcon), item.getSearchAllVo().getIcon());
        if(appH == 0){
            appH = AdaptScreenUtils.pt2Px(159);
            LogUtils.e("AdapterPos","单个APP高度: "+ appH);
        }
        // Locked apps never show a badge, even in edit mode.
        if (IsEdit&&item.getSearchAllVo().getIslock() == 0) {
            helper.getView(R.id.edit_img).setVisibility(View.VISIBLE);
            if (((AppListMoreAty) getActivity()).getSelectData().contains(item.getSearchAllVo())) {
                helper.setImageResource(R.id.edit_img, R.mipmap.menu_del);
            } else {
                helper.setImageResource(R.id.edit_img, R.mipmap.menu_add);
            }
        }else{
            helper.getView(R.id.edit_img).setVisibility(View.GONE);
        }
        if(IsEdit){
            // Long press is disabled in edit mode so it cannot re-enter editing.
            helper.itemView.setOnLongClickListener(null);
            if(item.getSearchAllVo().getIslock() == 0){
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemClickListener != null){
                            // A tap toggles membership: a selected app is reported for deletion,
                            // any other for addition.
                            if(((AppListMoreAty) getActivity()).getSelectData().contains(item.getSearchAllVo())){
                                mOnItemClickListener.deleteClickListener(item.getSearchAllVo());
                            }else{
                                mOnItemClickListener.addClickListener(item.getSearchAllVo());
                            }
                        }
                    }
                });
            }else{
                // Locked apps cannot be selected, so any listener left over from recycling is
                // removed.
                helper.itemView.setOnClickListener(null);
            }
        }else{
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemClickListener.longClickListener();
                    // Returning true consumes the long press so the click listener does not also
                    // fire.
                    return true;
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    if (item.getSearchAllVo().getLink() == null) {
                        return;
                    }
                    if(item.getSearchAllVo().getLink().equals("deal")){
                        forward("/otc/QuickOTCAty").navigation(getActivity());
                    }else{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                            ARouter.getInstance()
                                    .build("/base/mini")
                                    .withTransition(0, 0)
                                    .withString("mUrl", item.getSearchAllVo().getLink())
                                    .withString("mMiniTitle", item.getSearchAllVo().getTitle())
                                    .withOptionsCompat(compat)
                                    .navigation(getActivity());
                        } else {
                            forward("/base/mini")
                                    .withString("mUrl", item.getSearchAllVo().getLink())
                                    .withString("mMiniTitle", item.getSearchAllVo().getTitle())
                                    .navigation(getActivity());
                        }
                    }

                }
            });
        }
    }

    /**
     * Must be set before long presses happen outside edit mode, since that path calls the listener
     * without a null check.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;

    }
    /**
     * Rebinds every row so badges and click handling switch to edit behaviour.
     */
    public void setEdit() {
        IsEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        IsEdit = false;
        notifyDataSetChanged();
    }
    /**
     * Implemented by the host to update its selection and to start editing on a long press.
     */
    public interface onItemClickListener{
        void deleteClickListener(AppVo data);
        void addClickListener(AppVo data);
        void longClickListener();
    }
}
