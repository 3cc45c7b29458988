/*
 * Shows picked LocalMedia images in a grid. In edit mode, while fewer than selectMax images are
 * picked, it adds one extra tile after the last image. That tile is reported as TYPE_CAMERA and
 * forwards taps to the add-picture listener. Image tiles get a delete button in edit mode, and
 * deleting removes the entry from getData() and notifies the removal. getItemCount and
 * getItemViewType must agree that the extra tile sits at the position equal to the data size.
 */
package im.apay.wallet.otc.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.core.imageloading.ImageLoader;
import im.apay.wallet.otc.R;

import java.io.File;
import java.util.List;

public class GridAppealImageAdapter extends BaseAdapter<LocalMedia, BaseViewHolder> {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    /**
     * With the default of 5: three images give four tiles, the fourth being the add tile, while
     * five images give exactly five tiles and no add tile.
     */
    private int selectMax = 5;

    /**
     * The flag is only stored. Tiles change on the next bind, so the caller must refresh the list
     * for the switch to show.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    private boolean isEdit;

    public GridAppealImageAdapter(int layoutResId, List<LocalMedia> data, onAddPicClickListener onAddPicClickListener, boolean isEdit) {
        super(layoutResId, data);
        this.mOnAddPicClickListener = onAddPicClickListener;
        this.isEdit = isEdit;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemViewType(int position) {
        if (isEdit && isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is counted only when editing and below the limit. That count is what
        // makes the position equal to the data size reachable.
        if (isEdit && getData().size() < selectMax)
            return getData().size() + 1;
        else
            return getData().size();
    }

    /**
     * This matches only the slot added by getItemCount. For example, with 2 images, position 2 is
     * the add tile.
     */
    private boolean isShowAddItem(int position) {
        return position == getData().size();
    }

    @Override
    protected void convert(final BaseViewHolder helper, LocalMedia item) {
        super.convert(helper, item);
        // Position is captured at bind time, so item clicks use the position as it was then; the
        // delete handler reads the current position and checks NO_POSITION.
        final int position = helper.getLayoutPosition();
        String img;
        if (getItemViewType(position) == TYPE_CAMERA) {
            helper.setImageResource(R.id.iv_pic, R.mipmap.icon_pic_add);
            helper.getView(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE keeps the delete button's space on the add tile. GONE is used for
            // read-only image tiles.
            helper.getView(R.id.iv_del).setVisibility(View.INVISIBLE);
        } else {
            if (isEdit) {
                helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the button is tapped rather than when the row
                        // was bound. NO_POSITION, which a holder reports while it is being
                        // removed, is skipped.
                        final int current = helper.getAdapterPosition();
                        if (current != RecyclerView.NO_POSITION) {
                            getData().remove(current);
                            notifyItemRemoved(current);
                            // Rows after the removed one are rebound so their bound positions and
                            // click handlers refresh.
                            notifyItemRangeChanged(current, getData().size());
                        }
                    }
                });
                // Edit mode displays the compressed path, and the original path is only logged.
                // Read-only mode displays the original path.
                img = item.getCompressPath();
                if (item.isCompressed()) {
                    // The logged size uses integer division; for example, a 153600-byte file logs
                    // as "150k".
                    LogUtils.e("compress image result:", new File(item.getCompressPath()).length() / 1024 + "k");
                    LogUtils.e("压缩地址::", item.getCompressPath());
                }
                LogUtils.e("原图地址::", item.getPath());
            } else {
                helper.getView(R.id.iv_del).setVisibility(View.GONE);
                img = item.getPath();
            }
            LogUtils.e("OkHTTPImg", img);
            ImageLoader.getInstance().Rounded_Rectangle_5_PH_F3F4F5(mContext, (ImageView) helper.getView(R.id.iv_pic), img);
            // The item listener is attached only if it was set before this bind. Setting it later
            // takes effect when the row is next rebound.
            if (mItemClickListener != null) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickListener.onItemClick(position, view);
                    }
                });
            }
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
