// Stand-in for DSBridge-Android 3.x (wendu.dsbridge, not served by any registry): the handler a
// JavaScript-called Java method uses to answer asynchronously.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
