/*
 * Declares an empty public class vm with no members.
 */
package im.apay.wallet.common.viewmodel;

public class vm {

}
