/*
 * Checks DoubleArith's rounding helpers on small worked numbers: exact decimal sums, a fixed-scale
 * subtraction, division by zero and a negative scale.
 */
package im.apay.wallet.common.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import org.junit.Test;

/** The amount arithmetic that transfers, fees and balances rest on. */
public class DoubleArithTest {

    @Test
    public void addsDecimalAmountsExactly() {
        // 0.1 + 0.2 in binary floating point is 0.30000000000000004
        assertEquals(0.3, DoubleArith.add(0.1, 0.2, 8, BigDecimal.ROUND_DOWN), 0.0);
        // The result must keep scale 2, so 1.5 - 0.3 is expected as 1.20, not 1.2.
        assertEquals(new BigDecimal("1.20"), DoubleArith.subToDecimal(1.5, 0.3, 2, BigDecimal.ROUND_DOWN));
    }

    @Test
    public void divisionByZeroDividesByOne() {
        // The test expects 5 / 0 to give 5.0, the zero divisor treated as one.
        assertEquals(5.0, DoubleArith.div(5, 0, 2, BigDecimal.ROUND_HALF_UP), 0.0);
        assertEquals("0.33", DoubleArith.divToString(1, 3, 2, BigDecimal.ROUND_HALF_UP));
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeScaleIsRefused() {
        DoubleArith.div(1, 3, -1, BigDecimal.ROUND_HALF_UP);
    }
}
