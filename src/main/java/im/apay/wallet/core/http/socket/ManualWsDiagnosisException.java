/*
 * Runtime exception whose message is always its own class name.
 */
package im.apay.wallet.core.http.socket;

public class ManualWsDiagnosisException extends RuntimeException{
    public ManualWsDiagnosisException() {
        super("ManualWsDiagnosisException");
    }
}
