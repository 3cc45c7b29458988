/*
 * Bottom popup that lists address code strings in a divided vertical RecyclerView and closes from
 * its close icon. The list starts empty in init and is filled later through setData, which swaps
 * in the caller's list and hands it to the adapter. The popup slides up on show and back down on
 * dismiss, each over 200 ms.
 */
package im.apay.wallet.asset.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.adapter.AddressCodePopAdapter;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class AddressCodePop extends BasePopupWindow {
    RecyclerView mRv;
    ImageView mClose;

    AddressCodePopAdapter mAdapter;
    ArrayList<String> mData;

    public AddressCodePop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        init(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_coin_address_code);
    }

    /**
     * The view lookups need the content layout in place, so this runs only after super(context).
     */
    private void init(Context context) {
        mRv = findViewById(R.id.mRv);
        mClose = findViewById(R.id.iv_Close);
        mData = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setSmoothScrollbarEnabled(true);
        manager.isAutoMeasureEnabled();
        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mAdapter = new AddressCodePopAdapter(R.layout.apt_pop_address_code, mData);
        mRv.setAdapter(mAdapter);

        mClose.setOnClickListener(v -> dismiss());
    }

    /**
     * The old list is cleared only when a different list is passed. The caller's list then becomes
     * mData and is shown through the adapter.
     */
    public void setData(ArrayList<String> data) {
        if (mData != data) {
            mData.clear();
        }
        mData = data;
        mAdapter.setNewData(data);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from one full popup height below (1 to 0) over 200 ms, and dismiss reverses
        // it.
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }
}
