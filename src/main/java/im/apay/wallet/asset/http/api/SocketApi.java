/*
 * Exposes one shared SocketApi proxy, built through RetrofitHelper's class-taking getINSTANCE
 * overload; it declares no calls.
 */
package im.apay.wallet.asset.http.api;

import im.apay.wallet.common.http.RetrofitHelper;

public interface SocketApi {

    SocketApi SOCKET_API = new RetrofitHelper().getINSTANCE(SocketApi.class);
}
