/*
 * An empty class with no fields or methods, used only as the type argument of
 * SearchSectionMultipleItem.
 */
package im.apay.wallet.bean;

public class SearchAllVo {
}
