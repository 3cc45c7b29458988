/*
 * Reads a whole file into memory and returns it as Base64 text, with each '+' replaced by %2B, the
 * percent-encoded form of '+'. Returns null if the file is missing or cannot be read.
 */
package im.apay.wallet.common.utils;

import com.blankj.utilcode.util.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImgBase64 {
    public static String image2Bytes(String path) {
        try {
            InputStream inputStream = new FileInputStream(new File(path));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[1024 * 4];
            int len = 0;
            // Copies in 4 KB chunks until read returns -1 at end of file.
            while ((len = inputStream.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            byte[] bytes = out.toByteArray();
            out.close();
            inputStream.close();
            // Only '+' is escaped; '/' and '=' stay as the encoder produced them.
            return EncodeUtils.base64Encode2String(bytes).replace("+","%2B");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null signals failure, so callers must check for it.
        return null;
    }

}
