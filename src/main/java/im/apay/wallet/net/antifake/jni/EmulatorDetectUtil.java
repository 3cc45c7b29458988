/*
 * Loads the native emulator_check library once, when the class initializes, and reports its detect
 * result through isEmulator.
 */
package im.apay.wallet.net.antifake.jni;

/**
 * 检测是否模拟器
 */
public class EmulatorDetectUtil {
    static {
        System.loadLibrary("emulator_check");
    }

    /**
     * 是否是模拟器
     * @return
     */
    public static boolean isEmulator() {
        return detect();
    }

    /**
     * native实现
     * @return
     */
    public native static boolean detect();

    public void throwNativeCrash() {
    }

}
