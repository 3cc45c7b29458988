/*
 * Maps multi-type entries onto two layouts, one for item type 1 (image) and one for type 2 (text),
 * with binding going through the base class's convert.
 */
package im.apay.wallet.home.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import im.apay.wallet.R;
import im.apay.wallet.common.base.BaseMultiItemAdapter;

import java.util.List;

public class InformationAdapter extends BaseMultiItemAdapter<MultiItemEntity,BaseViewHolder>{
    public static final int TyPeImg = 1;
    public static final int TypeText = 2;



    public InformationAdapter(Activity mActivity, List mData) {
        super(mActivity, mData);

        // Each entry's getItemType must return one of these two constants to pick its layout.
        addItemType(TyPeImg, R.layout.apt_information_img);
        addItemType(TypeText, R.layout.apt_information_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        super.convert(holder, item);
        switch (item.getItemType()){
            case TyPeImg:

                break;
            case TypeText:

                break;
        }
    }
}
