/*
 * Declares an empty adapter class with no fields, methods or supertype.
 */
package im.apay.wallet.asset.adapter;

public class TransferAccountsAdapter {}
