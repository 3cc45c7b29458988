package im.apay.wallet.home.diff;

import androidx.recyclerview.widget.DiffUtil;

import im.apay.wallet.bean.AppVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares the selected-app list before and after an add or a delete, so only the changed row is
 * sent to the adapter. Two entries are the same app when AppVo.equals says so (title and
 * diamondAreaId); their contents are the same when the icon and the link match too.
 */
public class AppListMoreDiffCallBack extends DiffUtil.Callback {

    private final List<AppVo> mOldList;
    private final List<AppVo> mNewList;

    public AppListMoreDiffCallBack(ArrayList<AppVo> oldList, ArrayList<AppVo> newList) {
        // A null list counts as empty, so a first fill shows as insertions only and a clear as
        // removals.
        mOldList = oldList == null ? new ArrayList<AppVo>() : oldList;
        mNewList = newList == null ? new ArrayList<AppVo>() : newList;
    }

    @Override
    public int getOldListSize() {
        return mOldList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity comes from AppVo.equals, so a change to a field it compares shows as a removal
        // plus an insertion, not a change.
        return mOldList.get(oldItemPosition).equals(mNewList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AppVo oldItem = mOldList.get(oldItemPosition);
        AppVo newItem = mNewList.get(newItemPosition);
        return same(oldItem.getIcon(), newItem.getIcon()) && same(oldItem.getLink(), newItem.getLink());
    }

    private static boolean same(String a, String b) {
        // Null-safe: two null icons or links count as equal.
        return a == null ? b == null : a.equals(b);
    }
}
