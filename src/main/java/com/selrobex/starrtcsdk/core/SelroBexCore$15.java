package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.hard_codec.StarHardEncoder;

/**
 * Output of the landscape probe encoder, which is made only to read its SPS/PPS: frames are dropped.
 */
class SelroBexCore$15 implements StarHardEncoder.IEncodeCallback {
    @Override
    public void onEncoded(byte[] data, int timestamp) {
    }
}
