// Stand-in for Recovery 1.0.0 (com.zxy.recovery, not served by any registry): crash report callback,
// called on the crashing thread before the app restarts or dies.
package com.zxy.recovery.callback;

public interface RecoveryCallback {
    void stackTrace(String stackTrace);

    void cause(String cause);

    void exception(String throwExceptionType, String throwClassName, String throwMethodName, int throwLineNumber);

    void throwable(Throwable throwable);
}
