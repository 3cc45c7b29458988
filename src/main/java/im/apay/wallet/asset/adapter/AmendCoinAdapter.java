/*
 * Binds draggable CoinBean rows showing symbol, full name in parentheses and balance. The iv view
 * gets a solid blue background when the coin is selected and the unselect image otherwise. The
 * cl_bg background flashes when the coin was the last one tapped and is reset to white otherwise.
 * Taps on framelayout are reported through the base adapter's child-click listener.
 */
package im.apay.wallet.asset.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;

import im.apay.wallet.asset.R;
import im.apay.wallet.common.base.MyBaseItemDraggableAdapter;
import im.apay.wallet.common.bean.CoinBean;

import java.util.List;

public class AmendCoinAdapter extends MyBaseItemDraggableAdapter<CoinBean, BaseViewHolder> {
    /**
     * Reassigned on each bind, so it refers only to the check box of the most recently bound row.
     */
    private CheckBox mView;
    public AmendCoinAdapter(Activity activity,int layoutResId, List data) {
        super(activity,layoutResId, data);



    }

    @Override
    protected void convert(BaseViewHolder helper, CoinBean item) {
        helper.setText(R.id.mCoinName,item.getSymbol());
        helper.setText(R.id.mCoinAllName,"("+item.getCoinName()+")");
        helper.setText(R.id.mBalance,String.valueOf(item.getBalance()));
        ConstraintLayout viewById = helper.getView(R.id.cl_bg);
        mView =helper.getView(R.id.checkBox);


        helper.addOnClickListener(R.id.framelayout);
        if (item.isSelect()){
            helper.setBackgroundColor(R.id.iv,helper.itemView.getResources().getColor(R.color.blue_2D5AFF));
        }else{
            helper.setBackgroundRes(R.id.iv, R.mipmap.unselect);
        }
        // A recycled row always gets either the flash or a white reset, so no leftover colour from
        // another coin stays on it.
        if (item.isLastSelect()){//上次点击执行动画
            startTranslation(viewById);
        }else{//都还原
            helper.setBackgroundRes(R.id.cl_bg,R.color.white);
        }
    }


    /**
     * Animates backgroundColor from white to light grey and back over 1000 ms; ArgbEvaluator
     * blends each colour channel, where ofInt's default integer interpolation of the packed value
     * would pass through unrelated colours.
     */
    private void startTranslation(ConstraintLayout signatureCBR){
        ObjectAnimator animG = ObjectAnimator.ofInt(signatureCBR,"backgroundColor", Color.parseColor("#ffffff"),Color.parseColor("#f7f8f9"),Color.parseColor("#ffffff"));
        animG.setDuration(1000);
        animG.setEvaluator(new ArgbEvaluator());
        animG.start();
    }

}
