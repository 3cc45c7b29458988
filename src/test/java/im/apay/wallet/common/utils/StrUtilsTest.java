/*
 * Checks that a map holding a string and a list survives StrUtils' text encoding unchanged.
 */
package im.apay.wallet.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** The flat text encoding of maps and lists. */
public class StrUtilsTest {

    @Test
    public void aListInAMapComesBackFromItsText() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "wallet");
        map.put("coins", Arrays.asList("USDT", "BTC"));
        // HashMap equality compares entries only, so the order of keys in the text does not
        // matter.
        assertEquals(map, StrUtils.StringToMap(StrUtils.MapToString(map)));
    }
}
