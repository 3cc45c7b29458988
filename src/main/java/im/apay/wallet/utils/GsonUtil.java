/*
 * JSON helpers built on Gson. json2bean and bean2json use a default Gson each call. getGson builds
 * a Gson that keeps null fields and routes String, Boolean, Double, Float and Integer through the
 * custom converters. getInfo reads a text file from the app's assets.
 */
package im.apay.wallet.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GsonUtil {
    /**
     * Uses a default Gson without the converters of getGson, so a JSON value of the wrong type
     * makes fromJson throw instead of being coerced.
     */
    public static <T> T json2bean(String json, Class<T> clazz) {
        return new Gson().fromJson(json ,clazz);
    }
    public static String bean2json(Object object) {
        // Starts empty so that a failed serialization returns an empty string rather than throwing
        // to the caller.
        String json = "";
        try {
            json = new Gson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String getInfo(Context context,String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String str;
            while ((str = bufferedReader.readLine()) != null) {
                // readLine strips line endings and nothing is added back, so a two-line file "a"
                // then "b" yields "ab".
                builder.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 读取出错时返回已读到的内容
        return builder.toString();
    }

    /**
     * Builds a new Gson on every call.
     */
    public static Gson getGson(){
        return new GsonBuilder()
                .serializeNulls() //配置Gson序列化时遇到空对象时保留字段
                .registerTypeAdapter(String.class, new StringConverter())
                .registerTypeAdapter(Boolean.class, new BooleanConverter())
                .registerTypeAdapter(Double.class, new DoubleConverter())
                .registerTypeAdapter(Float.class, new FloatConverter())
                .registerTypeAdapter(Integer.class, new IntegerConverter())
                .create();
    }
}
