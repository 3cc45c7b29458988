/*
 * Holds one SocketApi instance obtained from RetrofitHelper at interface initialisation and
 * declares no calls.
 */
package im.apay.wallet.chat.http.api;

import im.apay.wallet.common.http.RetrofitHelper;

public interface SocketApi {

    SocketApi SOCKET_API = new RetrofitHelper().getINSTANCE(SocketApi.class);
}
