// Part of the replacement backend server (stands in for the app maker's REST server): small
// helpers for reading and building the JSON shapes of the app's models.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Static helpers that read optional fields of a Gson object, giving the fallback when the object,
 * the key or its value is null, and build the size and location objects the answers embed; price
 * picks one currency's value from a price list.
 */
final class Json {

    private Json() {
    }

    static String str(JsonObject object, String key, String fallback) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsString();
    }

    static int integer(JsonObject object, String key, int fallback) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    static boolean bool(JsonObject object, String key, boolean fallback) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsBoolean();
    }

    static JsonArray array(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }

    static JsonObject size(int width, int height) {
        JsonObject size = new JsonObject();
        size.addProperty("width", width);
        size.addProperty("height", height);
        return size;
    }

    static JsonObject location(String address, double latitude, double longitude) {
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("longitude", longitude);
        coordinates.addProperty("latitude", latitude);
        JsonObject location = new JsonObject();
        location.addProperty("address", address);
        location.add("coordinates", coordinates);
        return location;
    }

    /** The value for currencyId in a [{value, currencyId}] list: first match, else 0 (-1 = first entry). */
    static double price(JsonArray prices, int currencyId) {
        if (prices == null || prices.size() == 0) {
            return 0;
        }
        if (currencyId == -1) {
            return prices.get(0).getAsJsonObject().get("value").getAsDouble();
        }
        for (JsonElement price : prices) {
            if (price.getAsJsonObject().get("currencyId").getAsInt() == currencyId) {
                return price.getAsJsonObject().get("value").getAsDouble();
            }
        }
        return 0;
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
