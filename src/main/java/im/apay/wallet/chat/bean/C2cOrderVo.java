/*
 * An empty class with no fields, methods or constructors declared.
 */
package im.apay.wallet.chat.bean;

public class C2cOrderVo {
}
