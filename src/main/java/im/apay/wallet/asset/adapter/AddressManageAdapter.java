/*
 * Lists saved addresses with name and address per row, and lets the user pick, edit or delete one.
 * Tapping a row, or menu entry 0, returns the AddressVo to the calling activity as the "data"
 * extra with RESULT_OK and finishes it. Entry 1 opens the add-address screen with the item under
 * "updataAddress". Entry 2 removes the row through a DiffUtil-computed update and then deletes the
 * record through AddressVoManager.
 */
package im.apay.wallet.asset.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.diff.AddressManageDiffCallBack;
import im.apay.wallet.common.base.BaseAdapter;
import im.apay.wallet.common.dbvo.AddressVo;
import im.apay.wallet.common.utils.menu.AdvBillListMenu;
import im.apay.wallet.common.vomanager.AddressVoManager;

import java.util.ArrayList;
import java.util.List;

public class AddressManageAdapter extends BaseAdapter<AddressVo, BaseViewHolder> {
    public AddressManageAdapter(Activity activity, int layoutResId, List<AddressVo> data) {
        super(activity, layoutResId, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final AddressVo item) {
        super.convert(helper, item);
        // A new popup menu is built on every bind, so its listener captures this row's helper and
        // item.
        final AdvBillListMenu mMenu = new AdvBillListMenu(getActivity());

        helper.setText(R.id.tv_AddressName, item.getName());
        helper.setText(R.id.tv_Address, item.getAddress());

        helper.getView(R.id.edit_the_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在点击的控件下方显示菜单列表
                mMenu.showPopupWindow(helper.getView(R.id.edit_the_address));
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", item));
                getActivity().finish();
            }
        });

        //设置菜单数据
        mMenu.setData(mContext.getString(R.string.asset_address_selected), mContext.getString(R.string.asset_address_editor), mContext.getString(R.string.asset_address_del));
        //调整显示位置
        mMenu.setMargin(0, -40, 10, 0);
        // Positions 0, 1 and 2 follow the order of the three strings passed to setData above.
        mMenu.setOnItemClickListener(new AdvBillListMenu.OnItemClickListener() {
            @Override
            public void clickItem(int position) {
                switch (position) {
                    case 0://选择
                        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("data", item));
                        getActivity().finish();
                        break;
                    case 1://编辑
                        forward("/assets/addAddressAty").withParcelable("updataAddress", item).navigation(getActivity());
                        break;
                    case 2://删除
                        // The diff is computed against a copy with the row removed while getData()
                        // still holds the old list; the live list is then trimmed at the same
                        // layout position before dispatching, so the adapter's data already
                        // matches when the removal notification arrives.
                        List<AddressVo> newAddressVoList = new ArrayList<>(getData());
                        newAddressVoList.remove(helper.getLayoutPosition());

                        //用于刷新时提供数据源做适配
                        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AddressManageDiffCallBack(getData(), newAddressVoList), false);

                        getData().remove(helper.getLayoutPosition());
                        diffResult.dispatchUpdatesTo(AddressManageAdapter.this);
                        // The stored record is deleted after the list update, by the item object
                        // rather than by position.
                        AddressVoManager.getInstance().delete(item);
                        break;
                }
            }
        });
    }
}
