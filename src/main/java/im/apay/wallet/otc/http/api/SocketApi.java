/*
 * Exposes one shared SocketApi instance from RetrofitHelper; the interface declares no request
 * methods.
 */
package im.apay.wallet.otc.http.api;

import im.apay.wallet.common.http.RetrofitHelper;

public interface SocketApi {
    SocketApi SOCKET_API = new RetrofitHelper().getINSTANCE(SocketApi.class);

}
