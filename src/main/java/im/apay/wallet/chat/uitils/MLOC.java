package im.apay.wallet.chat.uitils;

/**
 * Chat state shared by the screens and the IM service.
 */
public class MLOC {
    /**
     * Set when a peer's message arrives, cleared when a chat screen shows the messages.
     */
    public static boolean hasNewC2CMsg = false;
    /**
     * True while the IM session is logged in; the chat screen disables its input otherwise.
     */
    public static boolean isLogin = false;
}
