/*
 * Callback for a named event carrying a success flag and payload.
 */
package im.apay.wallet.chat.uitils;

public interface IEventListener {
    public void dispatchEvent(String name, boolean result, Object data);
}
