package im.apay.wallet.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A blank page that holds a tab's place in MainAty until the tab is first selected and its real
 * fragment takes over.
 */
public class EmptyPlaceHolderFrag extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A bare FrameLayout: nothing is inflated or loaded until the tab's real fragment replaces
        // this one.
        return new FrameLayout(inflater.getContext());
    }
}
