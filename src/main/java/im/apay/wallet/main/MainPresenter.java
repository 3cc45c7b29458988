package im.apay.wallet.main;

import android.app.ActivityManager;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

import im.apay.wallet.account.frag.AccountEmptyFragment;
import im.apay.wallet.account.frag.AccountFragment;
import im.apay.wallet.asset.frag.TreasureEmptyFrag;
import im.apay.wallet.asset.frag.TreasureFrag;
import im.apay.wallet.common.base.BasePresenter;
import im.apay.wallet.common.viewmodel.VersionDataVM;
import im.apay.wallet.home.frag.HomeFrag;
import im.apay.wallet.information.frag.InformationFrag;

/**
 * Builds MainAty's tab pages: home and information are real from the start; wealth and me hold
 * placeholders until their tab is first selected, when MainAty swaps in the page at the same
 * index of getDataFragmentList.
 */
public class MainPresenter extends BasePresenter<MainContract.View> {
    private final FragmentActivity mActivity;
    private ArrayList<Fragment> mFrags;
    private ArrayList<Fragment> mEmptyFragments;
    private ArrayList<Fragment> mDataFragments;

    public MainPresenter(FragmentActivity activity, MainContract.View view) {
        mActivity = activity;
        attachView(view);
    }

    public void buildFrags() {
        // Kept in locals so the same instances go into both mEmptyFragments and mFrags.
        // MainPagerAdapter.getItemPosition finds pages by equals.
        Fragment treasureEmpty = TreasureEmptyFrag.Companion.newInstance();
        Fragment accountEmpty = AccountEmptyFragment.Companion.newInstance();
        mEmptyFragments = new ArrayList<>();
        mEmptyFragments.add(treasureEmpty);
        mEmptyFragments.add(accountEmpty);
        mDataFragments = new ArrayList<>();
        mDataFragments.add(new TreasureFrag());
        mDataFragments.add(new AccountFragment());
        // Tab order: home 0, wealth 1, information 2, me 3. The empty and data lists hold wealth
        // at 0 and me at 1.
        mFrags = new ArrayList<>();
        mFrags.add(new HomeFrag());
        mFrags.add(treasureEmpty);
        mFrags.add(new InformationFrag());
        mFrags.add(accountEmpty);
    }

    public ArrayList<Fragment> getFrags() {
        // Null until buildFrags has run, and so are the other two lists.
        return mFrags;
    }

    public ArrayList<Fragment> getEmptyFragmentList() {
        return mEmptyFragments;
    }

    public ArrayList<Fragment> getDataFragmentList() {
        return mDataFragments;
    }

    /**
     * @return the name of the process with this pid, or null when none is listed
     */
    public String getAppName(int pid) {
        ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The list may be null; then, as for a pid not listed, null is returned.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * Checks the server for a newer version and offers the download, as the login screen does.
     */
    public void initVersionDataVM() {
        VersionDataVM versionDataVM = ViewModelProviders.of(mActivity).get(VersionDataVM.class);
        // Observed with the activity as lifecycle owner, so updates stop once it is destroyed. The
        // observer is added before load starts the request.
        versionDataVM.getLiveObservableData().observe(mActivity, bean -> {
            if (versionDataVM.canUp(bean)) {
                versionDataVM.DownLoad(bean.getDownloadUrl(), bean.isForceFlag(), bean.getDescription(), bean.getVersionTag());
            }
        });
        versionDataVM.load(mActivity);
    }

    /**
     * Hands the user's answer to the privacy policy on to the share SDK.
     */
    public void submitPrivacyGrantResult(boolean granted) {
        // The callback argument is null, so nothing is told whether the submission went through.
        MobSDK.submitPolicyGrantResult(granted, null);
    }
}
