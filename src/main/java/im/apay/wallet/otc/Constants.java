/*
 * Declares a public class with no fields, methods or constants.
 */
package im.apay.wallet.otc;

public class Constants {

}
