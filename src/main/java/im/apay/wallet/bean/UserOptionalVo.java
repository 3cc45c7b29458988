/*
 * An empty class with no fields or methods, so instances carry no data and have no behavior.
 */
package im.apay.wallet.bean;

public class UserOptionalVo {
}
