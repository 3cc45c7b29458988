/*
 * Converts JSON primitives to and from Boolean for Gson; GsonUtil.getGson registers it for Boolean
 * fields.
 */
package im.apay.wallet.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanConverter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Works only on a primitive: an object or array makes getAsJsonPrimitive throw, and a
        // string is true only if it reads "true", ignoring case.
        return json.getAsJsonPrimitive().getAsBoolean();
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        // A null Boolean handed to this method is written as false, not as JSON null.
        if (src == null) {
            return new JsonPrimitive(false);
        }
        return new JsonPrimitive(src);
    }
}
