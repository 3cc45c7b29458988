package im.apay.wallet.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter for String that writes a null value as an empty string, so serialized output never
 * carries a null string.
 */
public class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A number or boolean reads as its text, so 12 gives "12". An object or array throws
        // IllegalStateException.
        return json.getAsJsonPrimitive().getAsString();
    }

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        // Only the write side maps null. Reading never turns anything into "".
        if (src == null) {
            return new JsonPrimitive("");
        }
        return new JsonPrimitive(src);
    }
}
