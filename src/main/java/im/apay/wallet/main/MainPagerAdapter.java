package im.apay.wallet.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.NavigationController;

/**
 * MainAty's pages, one per bottom tab; refreshFragments swaps in a new list and rebuilds the
 * pages so a placeholder replaced at its index is shown. The tab bar is bound to the pager by
 * MainAty (NavigationController.setupWithViewPager).
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * A copy, so later changes to the caller's list do not reach the pager until refreshFragments.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final NavigationController mNavigationController;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments, NavigationController navigationController) {
        super(fm);
        mNavigationController = navigationController;
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
    }

    public void refreshFragments(List<Fragment> fragments) {
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragments.indexOf(object);
        // POSITION_NONE makes the pager drop a page whose fragment has left the list. The fragment
        // now at that index is then created through getItem.
        return index < 0 ? POSITION_NONE : index;
    }
}
