// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): the result
// intent of a picker. putIntentResult writes the chosen pictures into an Intent (for whatever
// screen does the picking); obtainMultipleResult reads them back in onActivityResult.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureSelector() {
    }

    /** An Intent carrying the chosen pictures, to pass to Activity.setResult. */
    public static Intent putIntentResult(List<LocalMedia> selection) {
        ArrayList<LocalMedia> list = selection == null ? new ArrayList<LocalMedia>() : new ArrayList<>(selection);
        return new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, list);
    }

    /** The pictures in a result intent; an empty (mutable) list when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> list = null;
        if (data != null) {
            list = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        }
        return list == null ? new ArrayList<LocalMedia>() : list;
    }
}
