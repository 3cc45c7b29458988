/*
 * Declares an empty public class with no fields or methods.
 */
package im.apay.wallet.information;

public class Constants {
}
