package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.hard_codec.StarHardEncoder;

/**
 * Output of the portrait probe encoder, which is made only to read its SPS/PPS: frames are dropped.
 */
class SelroBexCore$16 implements StarHardEncoder.IEncodeCallback {
    @Override
    public void onEncoded(byte[] data, int timestamp) {
    }
}
