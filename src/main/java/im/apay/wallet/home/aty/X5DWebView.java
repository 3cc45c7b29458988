/*
 * Adds its own call dispatcher to a BridgeWebView. Pages reach it under the JavaScript name
 * _dsbridge. Registered objects sit in a concurrent map keyed by namespace. Bridge.call splits the
 * requested name, parses the JSON arguments, looks up an annotated public method by reflection,
 * invokes it and returns a JSON answer as a string. Asynchronous methods get a CallbackHandler
 * that later posts the result to the page on the main thread. init enables JavaScript and DOM
 * storage, then adds the dispatcher.
 */
package im.apay.wallet.home.aty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.BridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import wendu.dsbridge.CompletionHandler;

/**
 * The mini-program web view: a BridgeWebView whose pages call Java objects by name in the DSBridge
 * way. Objects are added with addJavascriptObject(object, namespace); a page calls
 * {@code _dsbridge.call("namespace.method", "{\"data\":..., \"_dscbstub\":\"callbackName\"}")}.
 * The method is a {@link JavascriptInterface} method of the object taking (Object data,
 * CompletionHandler handler) - answered asynchronously by calling the page's callback function -
 * or just (Object data), answered at once. The call returns {"code":0,"data":...}, or code -1 when
 * there is no such method.
 */
public class X5DWebView extends BridgeWebView {

    private static final String TAG = "X5DWebView";
    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * A concurrent map, so lookups from the bridge's calling thread work while objects are added
     * or removed on another thread.
     */
    private final Map<String, Object> mJavascriptObjects = new ConcurrentHashMap<>();
    /**
     * evaluateJavascript has to run on the main thread, but completion handlers may be called from
     * any thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public X5DWebView(Context context) {
        super(context);
        init();
    }

    public X5DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    private void init() {
        WebSettings settings = getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
        }
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * Makes the JavaScript-callable methods of object reachable from pages as "namespace.method".
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) {
            return;
        }
        // A null namespace is stored under the empty key, which is where a method name without a
        // dot looks; registering the same namespace again replaces the object.
        mJavascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        mJavascriptObjects.remove(namespace == null ? "" : namespace);
    }

    private final class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            // lastIndexOf splits at the final dot, so "a.b.m" gives namespace "a.b" and method
            // "m".
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = mJavascriptObjects.get(namespace);
            Object data = null;
            String callback = null;
            try {
                // Null or empty arguments parse as an empty object. Invalid JSON is only logged,
                // and the call goes on with null data and no callback.
                JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
                data = args.opt("data");
                // When _dscbstub is absent the callback stays null, and send then drops every
                // asynchronous result.
                callback = args.optString("_dscbstub", null);
            } catch (JSONException e) {
                Log.w(TAG, "bad arguments for " + methodName, e);
            }
            // The two-argument asynchronous form is looked up first, so it wins when the object
            // has both forms.
            Method method = target == null ? null : find(target.getClass(), name, true);
            boolean async = method != null;
            if (method == null && target != null) {
                method = find(target.getClass(), name, false);
            }
            if (method == null) {
                Log.w(TAG, "no JavaScript method " + methodName);
                return answer(-1, null);
            }
            try {
                method.setAccessible(true);
                Object result = async
                        ? method.invoke(target, data, new CallbackHandler(callback))
                        : method.invoke(target, data);
                // For an asynchronous method, a null return gives just {"code":0}, and the actual
                // value reaches the page through the callback.
                return answer(0, result);
            } catch (IllegalAccessException e) {
                Log.w(TAG, "call " + methodName + " failed", e);
                return answer(-1, null);
            } catch (InvocationTargetException e) {
                // getCause logs the exception the called method itself threw, not the reflection
                // wrapper.
                Log.w(TAG, "call " + methodName + " failed", e.getCause());
                return answer(-1, null);
            }
        }
    }

    private static Method find(Class<?> type, String name, boolean async) {
        try {
            // getMethod finds only public methods, inherited ones included, whose parameter types
            // are exactly Object or Object and CompletionHandler.
            Method m = async ? type.getMethod(name, Object.class, CompletionHandler.class)
                    : type.getMethod(name, Object.class);
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String answer(int code, Object data) {
        JSONObject out = new JSONObject();
        try {
            out.put("code", code);
            if (data != null) {
                // Null data leaves the key out, so a failure answers {"code":-1}.
                out.put("data", data);
            }
        } catch (JSONException e) {
            Log.w(TAG, "answer", e);
        }
        return out.toString();
    }

    /**
     * Answers an asynchronous call by calling the page's callback function with
     * {"code":0,"data":value}; complete ends the call, setProgressData may be called before it.
     */
    private final class CallbackHandler implements CompletionHandler<Object> {
        private final String mCallback;

        CallbackHandler(String callback) {
            mCallback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean last) {
            // Sends only when the callback is a plain JavaScript identifier: "dscb3" passes, but
            // "a.b" or a name with brackets sends nothing.
            if (mCallback == null || !mCallback.matches("[A-Za-z_$][A-Za-z0-9_$]*")) {
                return;
            }
            // E.g. callback dscb3, value 5 and last true build dscb3({"code":0,"data":5});delete
            // window.dscb3; a progress call leaves the function in place for further calls.
            final String script = mCallback + "(" + answer(0, value) + ");"
                    + (last ? "delete window." + mCallback + ";" : "");
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
