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
 * Gson adapter for Double that writes a null value as 0.0; it reads an empty string as 0.0
 * too, so a blank field from the server does not fail the parse.
 */
public class DoubleConverter implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // An object or array here throws IllegalStateException, not JsonParseException.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        // Whitespace-only strings such as "  " also read as 0.0.
        if (primitive.isString() && primitive.getAsString().trim().isEmpty()) {
            return 0.0;
        }
        try {
            // A string holding a number, such as "2.5", parses as well.
            return primitive.getAsDouble();
        } catch (NumberFormatException e) {
            // A string like "abc" is reported as a Gson parse error.
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return new JsonPrimitive(0.0);
        }
        return new JsonPrimitive(src);
    }
}
