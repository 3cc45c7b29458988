package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;

/**
 * Applies a video setup off the caller's thread: crop type by ordinal, hardware encoding (mode
 * 1) and the microphone switch (case 0 turns audio off), then reports whether the crop type was
 * taken.
 */
class SelroBexCore$20 implements Runnable {
    private final int cropTypeIndex;
    private final int hardEncodeMode;
    private final int micCaseIndex;
    private final IStarCallback callback;

    SelroBexCore$20(int cropTypeIndex, int hardEncodeMode, int micCaseIndex, IStarCallback callback) {
        this.cropTypeIndex = cropTypeIndex;
        this.hardEncodeMode = hardEncodeMode;
        this.micCaseIndex = micCaseIndex;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean ok = false;
        XHConstants.XHCropTypeEnum[] types = XHConstants.XHCropTypeEnum.values();
        // An out-of-range ordinal leaves the crop type unchanged and reports false. There are 25
        // constants, so index 25 fails. Encoding and the microphone are still applied.
        if (cropTypeIndex >= 0 && cropTypeIndex < types.length) {
            ok = SelroBexCore.setCropType(types[cropTypeIndex]);
        }
        // Any mode other than 1 turns hardware encoding off.
        SelroBexCore.setHardEncode(hardEncodeMode == 1);
        SelroBexCore.audioEnable = micCaseIndex != 0;
        if (callback != null) {
            callback.onResult(ok, "", "");
        }
    }
}
