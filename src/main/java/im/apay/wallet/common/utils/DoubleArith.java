/*
 * Does decimal arithmetic on doubles by converting each operand through Double.toString into
 * BigDecimal, so 0.1 is taken as exactly 0.1 rather than its binary approximation. The result is
 * then rounded to a caller-given scale and rounding mode. Each operation has a double-returning
 * form and a BigDecimal form, and division also has a String form. Division replaces a zero
 * divisor with 1 instead of throwing. scientificNotation formats numbers as plain decimal text,
 * with "0" for zero or on failure.
 */
package im.apay.wallet.common.utils;

import java.math.BigDecimal;

public class DoubleArith {


    private static final int DEF_DIV_SCALE = 10;

    /**
     * The private constructor keeps the class from being instantiated; it only offers static
     * methods.
     */
    private DoubleArith(){}

    /**
     * type is a BigDecimal rounding-mode constant. For example, add(0.1, 0.2, 2,
     * BigDecimal.ROUND_HALF_UP) gives 0.30, returned as 0.3, where plain double addition gives
     * 0.30000000000000004.
     */
    public static double add(double v1, double v2,int scale,int type) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).setScale(scale,type).doubleValue();
    }

    /**
     * Same sum as add, but kept as BigDecimal so the scale survives: 0.30 keeps its trailing zero.
     */
    public static BigDecimal addToDecimal(double v1, double v2,int scale,int type) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).setScale(scale,type);
    }

    public static double sub(double v1, double v2,int scale,int type) {// 减法
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(scale,type).doubleValue();
    }

    public static BigDecimal subToDecimal(double v1, double v2,int scale,int type) {// 减法
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(scale,type);
    }

    /**
     * Rounds after multiplying: mul(2.5, 1.25, 2, ROUND_HALF_UP) computes 3.125 and returns 3.13.
     */
    public static double mul(double v1, double v2,int scale,int type) {// 乘法
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(scale,type).doubleValue();
    }

    public static BigDecimal mulBig(double v1, double v2,int scale,int type) {// 乘法
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(scale,type);
    }

    /**
     * A negative scale is rejected first. A v2 of 0, including -0.0 since -0.0 == 0, becomes 1. So
     * div(5, 0, 2, mode) returns 5.0 instead of throwing ArithmeticException.
     */
    public static double div(double v1, double v2,int scale,int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        double b2=v2;
        if (v2==0){
            b2=1;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b3 = new BigDecimal(Double.toString(b2));
        return b1.divide(b3, scale, roundingMode).doubleValue();
    }

    public static BigDecimal divBig(double v1, double v2,int scale,int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        double b2=v2;
        if (v2==0){
            b2=1;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b3 = new BigDecimal(Double.toString(b2));
        return b1.divide(b3, scale, roundingMode);
    }

    /**
     * toPlainString never uses exponent form: divToString(1, 3, 4, ROUND_HALF_UP) returns
     * "0.3333".
     */
    public static String divToString(double v1, double v2,int scale,int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        double b2=v2;
        if (v2==0){
            b2=1;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b3 = new BigDecimal(Double.toString(b2));
        return b1.divide(b3, scale, roundingMode).toPlainString();
    }

    /**
     * Performs the same computation as divBig, including the zero-divisor rule.
     */
    public static BigDecimal divToDecimal(double v1, double v2,int scale,int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        double b2=v2;
        if (v2==0){
            b2=1;
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b3 = new BigDecimal(Double.toString(b2));
        return b1.divide(b3, scale, roundingMode);
    }

    /**
     * Rounds half up by dividing by one at the given scale. round(2.345, 2) gives 2.35, because
     * Double.toString keeps the decimal text "2.345".
     */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 科学计数法
     */
    public static String scientificNotation(double price, int scale) {
        // Zero returns "0" directly, whatever the scale; other values default to ROUND_HALF_UP.
        if (price == 0)
            return "0";
        return scientificNotation(price, scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 科学计数法
     */
    public static String scientificNotation(double price, int scale, int mode) {
        if (price == 0)
            return "0";
        // Defaults to stripping trailing zeros.
        return scientificNotation(price, scale, mode, true);
    }

    /**
     * 科学计数法
     */
    public static String scientificNotation(double price, int scale, boolean stripTrailingZeros) {
        if (price == 0)
            return "0";
        return scientificNotation(price, scale, BigDecimal.ROUND_HALF_UP, stripTrailingZeros);
    }

    /**
     * 科学计数法
     */
    public static String scientificNotation(double price, int scale, int mode, boolean stripTrailingZeros) {
        if (price == 0)
            return "0";
        // stripTrailingZeros removes zeros that setScale pads: 1.5 at scale 4 gives "1.5" with
        // stripping and "1.5000" without. toPlainString keeps very large or small values out of
        // exponent form.
        try {
            return (
                    stripTrailingZeros ?
                            new BigDecimal(Double.toString(price)).setScale(scale, mode).stripTrailingZeros() :
                            new BigDecimal(Double.toString(price)).setScale(scale, mode)
            ).toPlainString();
        } catch (Exception e) {
            // NaN or infinity make Double.toString produce text that BigDecimal cannot parse, so
            // they return "0". ROUND_UNNECESSARY on a value that needs rounding also ends here.
            return "0";
        }
    }
}
