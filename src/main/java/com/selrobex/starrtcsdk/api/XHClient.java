package com.selrobex.starrtcsdk.api;

/**
 * The SDK's entry point: the managers of the IM session. Set up the SDK with XHCustomConfig
 * first.
 */
public class XHClient {
    /**
     * Made on first use. The class lock means threads never get two instances.
     */
    private static XHClient instance;
    private XHChatManager chatManager;
    private XHLoginManager loginManager;

    public static synchronized XHClient getInstance() {
        if (instance == null) {
            instance = new XHClient();
        }
        return instance;
    }

    /**
     * Made once per client. Each XHChatManager registers with the core, so a second one would also
     * receive every message.
     */
    public synchronized XHChatManager getChatManager() {
        if (chatManager == null) {
            chatManager = new XHChatManager();
        }
        return chatManager;
    }

    public synchronized XHLoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = new XHLoginManager();
        }
        return loginManager;
    }
}
