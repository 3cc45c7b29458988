/*
 * Masks a phone number string. It keeps the first three characters when the string is longer than
 * seven bytes, then adds four asterisks, then the last four characters. For example, "13812345678"
 * becomes "138****5678".
 */
package im.apay.wallet.common.utils;

public class DigitUtils {
    public static String settingphone(String mobileplace) {

        byte[] mobilebate = mobileplace.getBytes();
        StringBuilder cPhone = new StringBuilder();
        try {
            if (mobilebate.length > 7) {
                for (int i = 0; i < 3; i++) {
                    byte cellbate = mobilebate[i];
                    // Subtracting 0x30 ('0') turns an ASCII digit byte into its value. Other bytes
                    // give other numbers, for example '+' becomes -5.
                    int digit = cellbate - 0x30;
                    cPhone.append(digit);
                }
            }
            cPhone.append("****");
            for (int i = mobilebate.length - 4; i < mobilebate.length; i++) {
                byte cellbate = mobilebate[i];

                int digit = cellbate - 0x30;
                cPhone.append(digit);
            }
            return cPhone.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, such as for strings shorter than four bytes; the
        // input is returned unmasked.
        return mobileplace;

    }
}
