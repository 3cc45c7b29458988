/*
 * Shows a bottom popup that previews the first entry of an address match list before a transfer.
 * The constructor stores the matches and the coin, then init fills the views from that first
 * entry, choosing internal or on-chain wording by its inner status. Confirm opens the internal
 * transfer route with the entry and the coin and closes the popup, while back only closes it.
 */
package im.apay.wallet.common.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AdaptScreenUtils;

import im.apay.wallet.common.R;
import im.apay.wallet.common.bean.CoinBean;
import im.apay.wallet.common.bean.FuzzMatchingVo;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class AddressCodePop extends BasePopupWindow {

    private TextView confirm_ascertain;
    private TextView pay_prompt_message;
    private TextView address_code;
    private TextView pop_title;
    private TextView payee_alone;
    private ImageView pay_pop_back;
    private RelativeLayout address_code_code, address_codes;
    private FragmentActivity context;
    private ArrayList<FuzzMatchingVo> mData;
    private CoinBean coin;

    private int type = -1;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_address_code);
    }

    /**
     * Fields are assigned before init because init reads mData, and the confirm listener later
     * reads coin. mData must hold at least one entry, since index 0 is read without a check.
     */
    public AddressCodePop(FragmentActivity context, ArrayList<FuzzMatchingVo> mData, int type, CoinBean coin) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;
        this.mData = mData;
        this.type = type;
        this.coin = coin;
        init(context);
    }

    private void init(Context context) {
        confirm_ascertain = findViewById(R.id.confirm_ascertain);
        pay_prompt_message = findViewById(R.id.pay_prompt_message);
        pay_pop_back = findViewById(R.id.pay_pop_back);
        payee_alone = findViewById(R.id.payee_alone);
        address_code = findViewById(R.id.address_code);
        address_code_code = findViewById(R.id.address_code_code);
        pop_title = findViewById(R.id.pop_title);
        address_codes = findViewById(R.id.address_codes);
        // Inner status 1 gives the internal-transfer title and message and keeps the extra address
        // row visible. Any other value gives the on-chain wording and hides that row.
        if (mData.get(0).getInnerStatus() == 1) {
            address_code_code.setVisibility(View.VISIBLE);
            pop_title.setText(context.getString(R.string.common_internal_transfer));
            pay_prompt_message.setText(context.getString(R.string.common_msgcentent));

        } else {
            pop_title.setText(context.getString(R.string.common_chaintransfer));
            pay_prompt_message.setText(context.getString(R.string.common_pay_prompt_message));
            address_code_code.setVisibility(View.GONE);
            // With the row gone, address_codes gets LinearLayout params copied from its current
            // ones, with 28 pt side margins and a 53 pt top margin converted to pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(address_codes.getLayoutParams());
            layoutParams.setMargins(AdaptScreenUtils.pt2Px(28), AdaptScreenUtils.pt2Px(53), AdaptScreenUtils.pt2Px(28), 0);
            address_codes.setLayoutParams(layoutParams);
        }
        confirm_ascertain.setEnabled(true);
        address_code.setText(mData.get(0).getAddress());
        // The real name is appended only when it is neither null nor empty, so account A with real
        // name B shows "A (B)", and otherwise just "A".
        if (mData.get(0).getReallyName() != null && !mData.get(0).getReallyName().equals(""))
            payee_alone.setText(mData.get(0).getAccount() + " (" + mData.get(0).getReallyName() + ")");
        else
            payee_alone.setText(mData.get(0).getAccount());
        confirm_ascertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Internal and on-chain matches both go to this same route, passing the entry
                // under the key mData and the coin under mCoin.
                ARouter.getInstance().build("/assets/InternalTransfer")
                        .withParcelable("mData", mData.get(0))
                        .withParcelable("mCoin", coin)
                        .withTransition(R.anim.bga_sbl_activity_forward_enter, R.anim.bga_sbl_activity_forward_exit)
                        .navigation();
                dismiss();
            }
        });
        pay_pop_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // On show the popup slides vertically from relative offset 1 to 0, and dismiss reverses
        // that; each takes 200 ms.
        return getTranslateVerticalAnimation(1, 0, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 200);
    }
}
