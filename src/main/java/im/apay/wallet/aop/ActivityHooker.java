/*
 * Declares an empty public class with no fields or methods.
 */
package im.apay.wallet.aop;

public class ActivityHooker {
}
