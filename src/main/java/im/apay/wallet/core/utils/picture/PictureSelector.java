package im.apay.wallet.core.utils.picture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry to picking pictures: create(activity or fragment), then openGallery or
 * openCamera to set the pick up and forResult to run it; the pictures come back to that
 * activity's or fragment's onActivityResult and are read with obtainMultipleResult.
 * openExternalPreview shows pictures full screen.
 */
public final class PictureSelector {
    /**
     * Weak references so the selector does not keep the screen alive; getActivity and getFragment
     * return null once it has been collected.
     */
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        // The fragment's activity is read now, so a fragment not yet attached gives a null
        // activity and openExternalPreview then shows nothing.
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /**
     * A pick from the pictures on the device.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /**
     * A pick of one new photo.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * The look of the preview screen. The preview always shows full screen on black, so the
     * style is not read.
     */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    /**
     * Shows the pictures full screen from the given one on; swipe to page, tap to close.
     */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        Activity host = getActivity();
        // Nothing is shown when there is no live host or nothing to show; a dialog needs a window
        // that is not finishing.
        if (host == null || host.isFinishing() || medias == null || medias.isEmpty()) {
            return;
        }
        // The adapter works on its own copy, so later changes to the caller's list cannot change
        // the page count under the pager.
        final List<LocalMedia> items = new ArrayList<>(medias);
        final Dialog dialog = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                Context context = container.getContext();
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LocalMedia media = items.get(index);
                // The compressed file is shown only when compression ran and left a path;
                // otherwise the original path is used.
                String path = media.isCompressed() && media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
                Glide.with(context).load(path).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Clamped into the list after the adapter is set. With 3 pictures, 5 opens the last one
        // and -1 opens the first.
        pager.setCurrentItem(Math.max(0, Math.min(position, items.size() - 1)), false);
        dialog.setContentView(pager);
        dialog.show();
    }

    /**
     * The pictures in a pick's result intent; an empty list when there are none.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }
}
