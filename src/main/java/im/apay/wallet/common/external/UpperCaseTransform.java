package im.apay.wallet.common.external;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the text of a TextView in upper case; the text itself keeps its case.
 */
public class UpperCaseTransform extends ReplacementTransformationMethod {
    /**
     * Only ASCII a to z are mapped; other letters show unchanged. Both arrays must keep the same
     * length and order.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
