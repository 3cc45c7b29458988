/*
 * FileProvider subclass with no code of its own.
 */
package im.apay.wallet.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
