package com.selrobex.starrtcsdk.core.im.callback;

/**
 * Result of one background step: whether it worked, an id and a text.
 */
public interface IStarCallback {
    void onResult(boolean isSuccess, String id, String info);
}
