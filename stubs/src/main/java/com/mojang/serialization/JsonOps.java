// Stand-in for DataFixerUpper: DynamicOps over Gson's JsonElement.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {}

    @Override public JsonElement empty() { return JsonNull.INSTANCE; }
    @Override public JsonElement emptyMap() { return new JsonObject(); }
    @Override public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }
    @Override public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }
    @Override public JsonElement createString(String value) { return new JsonPrimitive(value); }

    @Override public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(v -> array.add(v == null ? JsonNull.INSTANCE : v));
        return array;
    }

    @Override public JsonElement createMap(Stream<Pair<JsonElement, JsonElement>> entries) {
        JsonObject object = new JsonObject();
        entries.forEach(p -> object.add(keyOf(p.getFirst()), p.getSecond() == null ? JsonNull.INSTANCE : p.getSecond()));
        return object;
    }

    private static String keyOf(JsonElement key) {
        if (key instanceof JsonPrimitive p) return p.getAsString();
        throw new IllegalArgumentException("Map key is not a string: " + key);
    }

    /** Integral numbers come back as Integer (or Long when too big), all others as Double; booleans as 1/0. */
    @Override public DataResult<Number> getNumberValue(JsonElement input) {
        if (input instanceof JsonPrimitive p) {
            // Gson's parsed number is replaced through narrow by Integer, Long or Double, so "5"
            // gives Integer 5 and "3000000000" gives a Long, where DataFixerUpper returns the
            // element's own number unchanged.
            if (p.isNumber()) return DataResult.success(narrow(p.getAsString()));
            if (p.isBoolean()) return DataResult.success(p.getAsBoolean() ? 1 : 0);
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    static Number narrow(String text) {
        if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
            try { return Integer.parseInt(text); } catch (NumberFormatException ignored) { }
            try { return Long.parseLong(text); } catch (NumberFormatException ignored) { }
        }
        return Double.parseDouble(text);
    }

    @Override public DataResult<Boolean> getBooleanValue(JsonElement input) {
        if (input instanceof JsonPrimitive p) {
            if (p.isBoolean()) return DataResult.success(p.getAsBoolean());
            // Nonzero is tested on the double value here, so 256 and 0.5 both give true;
            // DataFixerUpper tests byteValue(), which gives false for both.
            if (p.isNumber()) return DataResult.success(p.getAsDouble() != 0);
        }
        return DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override public DataResult<String> getStringValue(JsonElement input) {
        if (input instanceof JsonPrimitive p && p.isString()) return DataResult.success(p.getAsString());
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        if (input instanceof JsonArray a) return DataResult.success(StreamSupport.stream(a.spliterator(), false));
        return DataResult.error(() -> "Not a json array: " + input);
    }

    @Override public DataResult<Stream<Pair<JsonElement, JsonElement>>> getMapValues(JsonElement input) {
        if (input instanceof JsonObject o) return DataResult.success(o.entrySet().stream()
                .map(e -> Pair.of((JsonElement) new JsonPrimitive(e.getKey()), e.getValue())));
        return DataResult.error(() -> "Not a JSON object: " + input);
    }

    @Override public DataResult<JsonElement> get(JsonElement input, String key) {
        if (!(input instanceof JsonObject o)) return DataResult.error(() -> "Not a JSON object: " + input);
        JsonElement value = o.get(key);
        return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in MapLike[" + input + "]");
    }

    @Override public DataResult<JsonElement> mergeToMap(JsonElement map, JsonElement key, JsonElement value) {
        if (!(key instanceof JsonPrimitive k && k.isString())) return DataResult.error(() -> "key is not a string: " + key, map);
        JsonObject out = new JsonObject();
        if (map instanceof JsonObject o) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) out.add(e.getKey(), e.getValue());
        } else if (!(map instanceof JsonNull) && map != null) {
            return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        }
        out.add(k.getAsString(), value == null ? JsonNull.INSTANCE : value);
        return DataResult.success(out);
    }

    @SuppressWarnings("unchecked")
    @Override public <U> U convertTo(DynamicOps<U> outOps, JsonElement input) {
        if (outOps == this) return (U) input;
        if (input instanceof JsonObject) return convertMap(outOps, input);
        if (input instanceof JsonArray) return convertList(outOps, input);
        if (input instanceof JsonPrimitive p) {
            if (p.isString()) return outOps.createString(p.getAsString());
            if (p.isBoolean()) return outOps.createBoolean(p.getAsBoolean());
            // Numbers convert only as Integer, Long or Double here; DataFixerUpper picks the
            // smallest type that fits, so "5" goes to createByte and "1.5" to createFloat there,
            // but to createInt and createDouble here.
            return DynamicOps.convertNumber(outOps, narrow(p.getAsString()));
        }
        return outOps.empty();
    }
}
