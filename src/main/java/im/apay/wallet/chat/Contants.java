/*
 * Declares an empty class with no fields or methods.
 */
package im.apay.wallet.chat;

public class Contants {}
