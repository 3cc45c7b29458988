package com.selrobex.starrtcsdk.apiInterface;

/**
 * Told about errors the SDK meets outside any single call.
 */
public interface IXHErrorCallback {
    /**
     * errMsg describes the error; data carries whatever the error adds.
     */
    void error(String errMsg, Object data);
}
