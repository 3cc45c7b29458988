/*
 * Holds one static SocketApi instance obtained from RetrofitHelper when the interface initialises.
 */
package im.apay.wallet.account.http.api;

import im.apay.wallet.common.http.RetrofitHelper;

public interface SocketApi {

    SocketApi SOCKET_API = new RetrofitHelper().getINSTANCE(SocketApi.class);
}
