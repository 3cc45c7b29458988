/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package im.apay.wallet.account.bean;

public class LogoutAccBean {
}
