package im.apay.wallet.information.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The news tabs' pager adapter: the app's common FragmentAdapter under the name this package
 * imports.
 */
public class FragmentAdapter extends im.apay.wallet.common.adapter.FragmentAdapter {

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
