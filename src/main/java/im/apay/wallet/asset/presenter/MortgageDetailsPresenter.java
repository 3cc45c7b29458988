/*
 * Drives a mortgage details screen. It pages a list of subordinate records, builds two custom
 * pop-ups (a mortgage input/confirm dialog and a per-record details dialog), opens the
 * pay-password dialog and submits a mortgage. Every server result comes back through a LiveData
 * observer registered in the constructor, which forwards it to the attached view. The page field
 * decides whether a list result replaces or extends the list. Grade codes "0001" to "0004" key
 * three lookup maps for label, colour and background, shared by showDetailsDialog and setLevel.
 */
package im.apay.wallet.asset.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import im.apay.wallet.asset.R;
import im.apay.wallet.asset.bean.DetailsSubordinateVo;
import im.apay.wallet.asset.bean.DetailsVo;
import im.apay.wallet.asset.contract.MortgageDetailsContract;
import im.apay.wallet.asset.viewmodel.MiningByMortgageVM;
import im.apay.wallet.asset.viewmodel.MortgageDetailsVM;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.viewmodel.VerifyPayKeyVM;
import im.apay.wallet.common.widget.dialog.v2.DialogSettings;
import im.apay.wallet.common.widget.dialog.v2.SelectDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MortgageDetailsPresenter extends BasePresenter<MortgageDetailsContract.View> implements MortgageDetailsContract.Presenter {
    /**
     * Serves as lifecycle owner for every observer, as the scope for the ViewModels, and as the
     * source of resources in setLevel.
     */
    private FragmentActivity context;
    //弹框
    private SelectDialog showInputDialog, selectDialog;
    private MortgageDetailsVM mMortgageDetailsVM;
    private VerifyPayKeyVM mVerifyPayKeyVM;
    private MiningByMortgageVM mMiningByMortgageVM;
    /**
     * Page numbers are 1-based and each request asks for 15 rows. The list observer reads page
     * when a result arrives, so page must still hold the number that was requested.
     */
    private int page = 1, pageSize = 15;
    /**
     * Maps a grade code to a colour resource id. Codes other than the four put in the constructor
     * return null.
     */
    private HashMap<String, Integer> mColorArray;
    /**
     * Maps a grade code to a rounded-stroke background drawable id.
     */
    private HashMap<String, Integer> mDrawableArray;
    /**
     * Maps a grade code to its localized grade label.
     */
    private HashMap<String, String> mLevelStr;

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Overwrites the counter that the observer and LoadMoreList depend on. After setPage(2), the
     * next LoadMoreList requests page 3.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public MortgageDetailsPresenter(FragmentActivity context, MortgageDetailsContract.View view) {
        this.context = context;
        this.attachView(view);
        // These are static settings, so they apply to every SelectDialog shown after this point,
        // not only to this presenter's dialogs.
        DialogSettings.use_blur = false;
        DialogSettings.style = 2;
        DialogSettings.dialog_theme = 0;
        mColorArray = new HashMap<>();
        mDrawableArray = new HashMap<>();
        mLevelStr = new HashMap<>();
        mLevelStr.put("0001", context.getString(R.string.assset_mortgage_ordinary));
        mLevelStr.put("0002", context.getString(R.string.assset_mortgage_primary));
        mLevelStr.put("0003", context.getString(R.string.assset_mortgage_intermediate));
        mLevelStr.put("0004", context.getString(R.string.assset_mortgage_senior));
        mColorArray.put("0001", R.color.yellow_E39516);
        mColorArray.put("0002", R.color.blue_6284FF);
        mColorArray.put("0003", R.color.green_18B584);
        mColorArray.put("0004", R.color.red_E1172F);
        mDrawableArray.put("0001", R.drawable.shape_radius_stroke_yellow);
        mDrawableArray.put("0002", R.drawable.shape_radius_stroke_blue);
        mDrawableArray.put("0003", R.drawable.shape_radius_stroke_green);
        mDrawableArray.put("0004", R.drawable.shape_radius_stroke_red);
        // ViewModelProviders.of(activity) returns activity-scoped instances, so any other
        // presenter on the same activity asking for the same class gets the same ViewModel and its
        // LiveData.
        mMortgageDetailsVM = ViewModelProviders.of(context).get(MortgageDetailsVM.class);
        mMortgageDetailsVM.getLiveObservableData().observe(context, vo -> {
            // A response without a list always produces a zero count, the fixed "00000" code and
            // an empty list, whatever the current page.
            if (vo.getList() == null) {
                getView().fetchData(0, "00000");
                getView().RefreshData(new ArrayList<>());
                return;
            }
            // On page 1 the header values are set and the list is replaced. On any later page the
            // records are appended, e.g. after two LoadMoreList calls page is 3 and the rows are
            // added.
            if (page == 1) {
                getView().fetchData(vo.getRecoverableNumber(), vo.getSupperInviteCode());
                // The cast requires getRecords() to return an ArrayList at runtime; any other List
                // type throws ClassCastException.
                getView().RefreshData((ArrayList<DetailsSubordinateVo>) vo.getList().getRecords());
            } else {
                getView().LoadMoreData((ArrayList<DetailsSubordinateVo>) vo.getList().getRecords());
            }
        });
        mMiningByMortgageVM = ViewModelProviders.of(context).get(MiningByMortgageVM.class);
        mMiningByMortgageVM.getLiveObservableData().observe(context, bean -> {
            // The password dialog closes for every mortgage result, including a null one. Only a
            // non-null result reports success to the view.
            mVerifyPayKeyVM.dismiss();
            if (bean == null)
                return;
            getView().mortgageSuccess();
        });

        mVerifyPayKeyVM = ViewModelProviders.of(context).get(VerifyPayKeyVM.class);
        mVerifyPayKeyVM.getLiveObservableData().observe(context, bean -> {
            // Hands the entered password to the view. The mortgage itself is submitted separately
            // through miningByMortgage.
            getView().passwordSuccess(bean.getPassword());
        });
    }

    /**
     * 刷新列表数据
     */
    @Override
    public void RefreshList(String mSymbol, String mType, String mTokenAddress) {
        // Resetting to 1 makes the observer treat the response as a full refresh.
        page = 1;
        mMortgageDetailsVM.load(mSymbol, mType, mTokenAddress, page, pageSize);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void LoadMoreList(String mSymbol, String mType, String mTokenAddress) {
        // Incremented before the request, so page names the page in flight when its result reaches
        // the observer.
        page++;
        mMortgageDetailsVM.load(mSymbol, mType, mTokenAddress, page, pageSize);
    }

    /**
     * 输入框弹框
     */
    public void showInputDialog(Context mContext, String mCoinNumber, String mPhase, String coinName, String pop, String rewardAmount, String day, String hint, int hint_color, DialogInterface.OnClickListener left_click, final String active_text, final int active_color, final DialogInterface.OnClickListener right_click) {
        // Refuses to stack a second input dialog while the previous one is still showing.
        if (showInputDialog != null && showInputDialog.isDialogShown)
            return;

        View customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_input, null);
        TextView mDetailsHint = customView.findViewById(R.id.mDetailsHint);
        TextView mPhaseTv = customView.findViewById(R.id.mPhase);
        TextView mCoinNumberTv = customView.findViewById(R.id.mCoinNumber);
        TextView mRewardAPT = customView.findViewById(R.id.mRewardAPT);
        // Shows the amount and the coin name joined by a single space.
        mCoinNumberTv.setText(mCoinNumber + " " + coinName);
        mRewardAPT.setText(rewardAmount);
        mPhaseTv.setText(mPhase);
        // Builds the hint from three coloured spans: a grey sentence with coin name and pop
        // inserted, the day count in red padded with spaces, and a grey suffix.
        SpanUtils.with(mDetailsHint)
                .append(mContext.getString(R.string.asset_mortgage_card) + coinName + mContext.getString(R.string.asset_mortgage_pop) + pop + mContext.getString(R.string.asset_mortgage_speed))
                .setForegroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_99A3B4, null))
                .append(" " + day + " ")
                .setForegroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.red_FA5050, null))
                .append(mContext.getString(R.string.asset_mortgage_day))
                .setForegroundColor(ResourcesCompat.getColor(mContext.getResources(), R.color.gray_99A3B4, null))
                .create();

        // The returned dialog is kept so the guard above can test isDialogShown on later calls.
        showInputDialog = SelectDialog.show(mContext, null, null, hint, hint_color, left_click, active_text, active_color, right_click)
                .setCustomView(customView).setCanCancel(false);
    }

    /**
     * 详情弹框
     */
    public void showDetailsDialog(Context mContext, DetailsSubordinateVo vo, DialogInterface.OnClickListener left_click, final DialogInterface.OnClickListener right_click) {
        // Same single-instance guard as the input dialog, but tracked in its own field, so one
        // dialog of each kind can be open at once.
        if (selectDialog != null && selectDialog.isDialogShown)
            return;
        View customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom_help, null);
        TextView mRewardAPT = customView.findViewById(R.id.mRewardAPT);
        TextView mPhoneTv = customView.findViewById(R.id.mPhone);
        TextView mPhaseStr = customView.findViewById(R.id.mPhaseStr);
        TextView mDetailsTime = customView.findViewById(R.id.mDetailsTime);
        TextView mSuperiorInvitationCode = customView.findViewById(R.id.mSuperiorInvitationCode);

        TextView mInvitationCode = customView.findViewById(R.id.mInvitationCode);
        TextView mInvitationCodeCopy = customView.findViewById(R.id.mInvitationCodeCopy);
        TextView mSubordinateNumber = customView.findViewById(R.id.mSubordinateNumber);
        TextView mExpandNumber = customView.findViewById(R.id.mExpandNumber);
        //等级
        TextView mLevelStrTv = customView.findViewById(R.id.mLevelStr);
        TextView mStatusStrTv = customView.findViewById(R.id.mStatusStr);

        mRewardAPT.setText(String.valueOf(vo.getAwardAmount()));
        mPhoneTv.setText(vo.getAccount());
        mPhaseStr.setText(vo.getTitle());
        // Commission time is taken as epoch milliseconds and formatted as year-month-day
        // hour:minute in the device's default time zone.
        mDetailsTime.setText(TimeUtils.millis2String(vo.getCommissionTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        mSuperiorInvitationCode.setText(vo.getSupperInviteCode());
        mInvitationCode.setText(vo.getInviteCode());
        mSubordinateNumber.setText(String.valueOf(vo.getLowerLevelNumber()));
        mExpandNumber.setText(String.valueOf(vo.getDirectInviteNumber()));

        // The grade code must be one of the four map keys. Otherwise the drawable and colour
        // lookups return null, and unboxing that null throws NullPointerException.
        mLevelStrTv.setText(mLevelStr.get(vo.getGradeCode()));
        mLevelStrTv.setBackgroundResource(mDrawableArray.get(vo.getGradeCode()));
        mLevelStrTv.setTextColor(mContext.getResources().getColor(mColorArray.get(vo.getGradeCode())));

        // isReleased must be non-null. "0" and "1" pick different labels but share the yellow
        // style; any other value gets the third label in grey.
        String mStatus = vo.getIsReleased();
        mStatusStrTv.setText(mStatus.equals("0") ? mContext.getString(R.string.asset_mortgage_not) : mStatus.equals("1") ? mContext.getString(R.string.asset_mortgage_ding) :
                mContext.getString(R.string.asset_mortgage_ok));

        mStatusStrTv.setBackgroundResource(mStatus.equals("0") ? R.drawable.shape_radius_stroke_yellow : mStatus.equals("1") ? R.drawable.shape_radius_stroke_yellow : R.drawable.shape_radius_stroke_gray);

        mStatusStrTv.setTextColor(ResourcesCompat.getColor(mContext.getResources(), vo.getIsReleased().equals("0") ? R.color.yellow_E39516 : mStatus.equals("1") ? R.color.yellow_E39516
                : R.color.gray_99A3B4, null));

        // Copies whatever the invitation code view shows at click time, as plain text with no
        // label.
        mInvitationCodeCopy.setOnClickListener((view) -> {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, mInvitationCode.getText().toString());
            cm.setPrimaryClip(clipData);
            ToastUtils.showShort(mContext.getString(R.string.coopy_successful));
        });

        selectDialog = SelectDialog.show(mContext, null, null, mContext.getString(R.string.asset_mortgage_help), R.color.black_333333, left_click, mContext.getString(R.string.asset_mortgage_finish), R.color.gray_777, right_click)
                .setCustomView(customView).setCanCancel(false);
    }

    /**
     * 钱包密码
     */
    public void fetchTransfer(String address, double usdtAmount, String hintAmount) {
        // Opens the pay-password dialog. The verified result returns through the observer
        // registered in the constructor.
        mVerifyPayKeyVM.showDialog(context, address, usdtAmount, hintAmount);
    }

    /**
     * 设置等级
     */
    public void setLevel(TextView mLevelStrTv, String currentLevel) {
        // Applies the same grade-code mapping as the details dialog, with the same requirement
        // that the code be one of the four keys.
        mLevelStrTv.setText(mLevelStr.get(currentLevel));
        mLevelStrTv.setBackgroundResource(mDrawableArray.get(currentLevel));
        mLevelStrTv.setTextColor(context.getResources().getColor(mColorArray.get(currentLevel)));
    }

    /**
     * 抑押
     */
    public void miningByMortgage(long amount, String gradeCode, int cycleDay, String address, String memo) {
            // The ViewModel takes cycleDay before gradeCode, so the order differs from this
            // method's own parameters. The outcome arrives in the mortgage observer.
            mMiningByMortgageVM.miningByMortgage(amount, cycleDay, gradeCode, address, memo);
    }
}
