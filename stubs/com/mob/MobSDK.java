// Stand-in for MobSDK's entry point (the share service's SDK, not served by any registry): it keeps
// the context and the user's answer to the privacy policy.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;
    private static boolean sPolicyGranted;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        // The callback is never called here. MobSDK reports the submission's outcome through it.
        sPolicyGranted = granted;
    }
}
