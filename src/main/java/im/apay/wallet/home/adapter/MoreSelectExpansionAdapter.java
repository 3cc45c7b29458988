/*
 * Shows a grid of app tiles for the "more apps" screen, with an edit mode for adding and removing
 * apps from a selection. While the list holds selectMax items or fewer, one extra trailing slot is
 * added and drawn as a dashed, disabled placeholder. In edit mode, each unlocked tile shows an add
 * or delete badge, depending on whether the hosting AppListMoreAty's selection contains it. The
 * first bind also records the measured tile height, and getItemHeight later uses it to size the
 * grid.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.R;
import im.apay.wallet.bean.AppVo;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.home.aty.AppListMoreAty;

import java.util.List;

public class MoreSelectExpansionAdapter extends BaseItemDraggableAdapter<AppVo, BaseViewHolder> {
    /**
     * Cast to AppListMoreAty while editing, so the edit mode only works when the host is that
     * activity.
     */
    private Activity mActivity;
    /**
     * Tile height in pixels; it stays 0 until the first delayed measurement runs.
     */
    private int appH;
    private static final int TYPE_APP = 1;
    private static final int TYPE_MORE = 2;
    /**
     * Switched only by setEdit and endEdit, which both rebind every row.
     */
    private boolean IsEdit = false;
    onItemClickListener mOnItemClickListener;
    /**
     * Largest list size that still gets the trailing placeholder slot; the default is 9.
     */
    private int selectMax = 9;

    public MoreSelectExpansionAdapter(Activity mActivity, List<AppVo> data) {
        super(R.layout.apt_applist, data);
        this.mActivity = mActivity;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppVo item) {

        if (IsEdit) {
            // The placeholder row has no app, so all of its content is hidden and only the dashed
            // background shows.
            if (getItemViewType(helper.getLayoutPosition()) == TYPE_MORE) {
                helper.getView(R.id.ll_App).setEnabled(false);
                helper.getView(R.id.ll_App).setBackground(mActivity.getResources().getDrawable(R.drawable.bg_imaginary_line));
                helper.getView(R.id.tv_App).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_AppIcon).setVisibility(View.INVISIBLE);
                helper.getView(R.id.edit_img).setVisibility(View.GONE);
            } else {
                helper.setText(R.id.tv_App, item.getTitle());
                ImageLoader.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_AppIcon), item.getIcon());
                helper.getView(R.id.ll_App).setEnabled(true);
                helper.getView(R.id.tv_App).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_AppIcon).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_App).setBackground(null);
                // Only unlocked apps (islock 0) can be edited; locked ones get no badge and no
                // click handling.
                if (item.getIslock() == 0) {
                    helper.getView(R.id.edit_img).setVisibility(View.VISIBLE);
                    if (((AppListMoreAty) mActivity).getSelectData().contains(item)) {
                        helper.setImageResource(R.id.edit_img, R.mipmap.menu_del);
                    } else {
                        helper.setImageResource(R.id.edit_img, R.mipmap.menu_add);
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click only acts on apps already in the selection, passing them to
                            // deleteClickListener; unselected apps only show the add badge.
                            if (((AppListMoreAty) mActivity).getSelectData().contains(item)) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.deleteClickListener(item);
                                }
                            }
                        }
                    });
                } else {
                    helper.getView(R.id.edit_img).setVisibility(View.GONE);
                    helper.itemView.setOnClickListener(null);
                }
            }

        } else {
            // The extra trailing position has no backing element, so item can be null here.
            if (item != null) {
                helper.setText(R.id.tv_App, item.getTitle());
                ImageLoader.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.iv_AppIcon), item.getIcon());
            }
            helper.itemView.setOnClickListener(null);
            helper.getView(R.id.ll_App).setBackground(null);
            helper.getView(R.id.ll_App).setEnabled(true);
            helper.getView(R.id.tv_App).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_AppIcon).setVisibility(View.VISIBLE);
            helper.getView(R.id.edit_img).setVisibility(View.GONE);
        }
        // At bind time the view is not yet measured, so the height is read 100 ms later, and the
        // inner check skips the read if another row's callback already stored it.
        if (appH == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (appH == 0) {
                        appH = helper.getView(R.id.ll_App).getMeasuredHeight();
                        LogUtils.e("ExpansionHeight", "appH:" + appH, helper.getLayoutPosition());
                    }
                }
            }, 100);
        }
    }


    public void setOnItemClickListener(onItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Adds 20pt, converted to pixels, to the measured tile height; before the first measurement
     * this is the 20pt alone.
     */
    public int getItemHeight() {
        return appH + AdaptScreenUtils.pt2Px(20f);
    }

    public void setEdit() {
        IsEdit = true;
        notifyDataSetChanged();
    }

    public interface onItemClickListener {
        void deleteClickListener(AppVo appVo);
    }


    public void endEdit() {
        IsEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9 and 4 apps the count is 5, and position 4 becomes the
        // placeholder; with 10 apps the count stays 10 and no placeholder is shown.
        if (getData().size() <= selectMax) {//通过这里控制数量
            return getData().size() + 1;
        }
        return getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_MORE;
        }
        return TYPE_APP;
    }

    /**
     * True only for the slot one past the last app, which exists only when getItemCount added it.
     */
    private boolean isShowAddItem(int position) {
        return position == getData().size();
    }


}
