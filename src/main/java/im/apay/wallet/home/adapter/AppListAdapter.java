/*
 * Binds AppVo items into a grid of app tiles, where the last position becomes a "more" tile when
 * showMore is set. setEdit and endEdit toggle an edit mode that shows an add or remove badge on
 * each tile and clears tile clicks. The badge depends on whether the hosting AppListMoreAty's
 * selected list contains the item, so the adapter must sit in that activity whenever edit mode is
 * on. Outside edit mode a tap hides the keyboard and routes by the item's link: "deal" opens the
 * quick OTC screen, and any other non-null link opens the mini page with that link and title.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.R;
import im.apay.wallet.bean.AppVo;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.home.aty.AppListMoreAty;

import java.util.List;

public class AppListAdapter extends BaseAdapter<AppVo, BaseViewHolder> {
    /**
     * View type for an ordinary app tile, the default from getItemViewType.
     */
    private static final int TYPE_App = 1;
    /**
     * View type for the trailing "more" tile, returned only when showMore is true and the position
     * is the last one.
     */
    private static final int TYPE_More = 2;
    private int selectMax = 9;
    private onAppMoreClickListener mOnAppMoreClickListener;
    /**
     * Fixed at construction; when false every position is an ordinary app tile.
     */
    private boolean showMore;
    /**
     * Read by convert on every bind, so each toggle calls notifyDataSetChanged to rebind all
     * visible tiles.
     */
    private boolean IsEdit = false;

    public AppListAdapter(Activity mActivity, int mLayoutId, List<AppVo> mData, onAppMoreClickListener onAppMoreClickListener, boolean showMore) {
        super(mActivity, mLayoutId, mData);
        mOnAppMoreClickListener = onAppMoreClickListener;
        this.showMore = showMore;
    }

    @Override
    protected void convert(BaseViewHolder mHolder, final AppVo item) {
        super.convert(mHolder, item);
        if (IsEdit) {
            mHolder.getView(R.id.edit_img).setVisibility(View.VISIBLE);
            // The cast fails unless the host is AppListMoreAty, and contains relies on AppVo
            // equality to match the selected entry.
            if (((AppListMoreAty) getActivity()).getSelectData().contains(item)) {
                mHolder.setImageResource(R.id.edit_img, R.mipmap.menu_del);
            } else {
                mHolder.setImageResource(R.id.edit_img, R.mipmap.menu_add);
            }
        } else {
            mHolder.getView(R.id.edit_img).setVisibility(View.GONE);
        }
        // The "more" tile reuses the same layout, so it is told apart only by position through
        // getItemViewType.
        if (getItemViewType(mHolder.getLayoutPosition()) == TYPE_More) {
            // In edit mode the "more" tile is hidden entirely so it cannot be added or removed
            // like an app.
            if (IsEdit || !showMore) {
                mHolder.getView(R.id.ll_App).setVisibility(View.GONE);
            } else {
                mHolder.getView(R.id.ll_App).setVisibility(View.VISIBLE);
                // The "more" tile takes a local image resource from getImg, while app tiles load a
                // remote icon through ImageLoader.
                mHolder.setImageResource(R.id.iv_AppIcon, item.getImg());
                mHolder.setText(R.id.tv_App, item.getTitle());
                // The listener passed to the constructor must be non-null, or tapping the "more"
                // tile throws.
                mHolder.getView(R.id.ll_App).setOnClickListener(view -> mOnAppMoreClickListener.onAppMore());
            }
        } else {
            mHolder.setText(R.id.tv_App, item.getTitle());

            ImageLoader.getInstance().loadImage(getActivity(), (ImageView) mHolder.getView(R.id.iv_AppIcon), item.getIcon());
            if (IsEdit) {
                // Holders are recycled, so the listener from a non-edit bind has to be removed
                // explicitly.
                mHolder.itemView.setOnClickListener(null);
            } else {
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(getActivity());
                        // Tiles with no link do nothing beyond hiding the keyboard.
                        if (item.getLink() == null) {
                            return;
                        }
                        if (item.getLink().equals("deal")) {
                            forward("/otc/QuickOTCAty").navigation(getActivity());
                        } else {
                            // On API 23 and up the mini page opens with scene-transition options
                            // and zero enter and exit animations; older devices use a plain route.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                                ARouter.getInstance()
                                        .build("/base/mini")
                                        .withTransition(0, 0)
                                        .withString("mUrl", item.getLink())
                                        .withString("mMiniTitle", item.getTitle())
                                        .withOptionsCompat(compat).navigation(getActivity());
                            } else {
                                forward("/base/mini")
                                        .withString("mUrl", item.getLink())
                                        .withString("mMiniTitle", item.getTitle())
                                        .navigation(getActivity());
                            }
                        }
                    }
                });
            }
        }
    }

    public void setEdit() {
        IsEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        IsEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 items and showMore true, position 4 is TYPE_More and positions 0 to 3
        // are TYPE_App; with showMore false all five are TYPE_App.
        return showMore && isShowAddItem(position) ? TYPE_More : TYPE_App;
    }

    /**
     * @return true:More item false:App item
     */
    private boolean isShowAddItem(int position) {
        // The "more" entry is counted in the data, so the last index is size minus one; with empty
        // data this is -1 and no position matches.
        int size = getData().size() - 1;
        return position == size;
    }

    /**
     * Implemented by the host to react to taps on the "more" tile.
     */
    public interface onAppMoreClickListener{
        void onAppMore();
    }
}
