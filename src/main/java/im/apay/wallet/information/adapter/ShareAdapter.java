/*
 * Shows one row per share target with a name and icon; tapping a row hands the shared image path
 * and the row's type to the BaseShare service resolved through ARouter.
 */
package im.apay.wallet.information.adapter;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.utils.BaseShare;
import im.apay.wallet.information.R;
import im.apay.wallet.information.bean.ShareEntities;

import java.util.List;

public class ShareAdapter extends BaseAdapter<ShareEntities, BaseViewHolder> {
    /**
     * One image path is shared by every row; only the share type changes per item.
     */
    private String path;
    public ShareAdapter(Activity act, int layoutResId, List<ShareEntities> mList, String path) {
        super(act, layoutResId, mList);
        this.path = path;
    }


    @Override
    protected void convert(BaseViewHolder helper, ShareEntities item) {
        super.convert(helper, item);
        helper.setText(R.id.tv_Item,item.getName());
        helper.setImageResource(R.id.iv_Item,item.getImg());
        helper.getView(R.id.layout).setOnClickListener(v->{
            // Resolves the BaseShare implementation through ARouter on each click, then shares
            // with the row's type.
            BaseShare share = (BaseShare) ARouter.getInstance()
                    .build("/base/ShareUtils")
                    .navigation(getActivity());

            share.shareImg(path,item.getType());
        });
    }
}
