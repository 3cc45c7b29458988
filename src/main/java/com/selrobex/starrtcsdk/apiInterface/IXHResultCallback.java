package com.selrobex.starrtcsdk.apiInterface;

/**
 * The outcome of one SDK call: success with its result, or failure with a text.
 */
public interface IXHResultCallback {
    /**
     * The type of data depends on the call; XHChatManager passes the message index.
     */
    void success(Object data);

    void failed(String errMsg);
}
