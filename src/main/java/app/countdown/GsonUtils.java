/*
 * Converts between JSON and objects, building a new default Gson on every call.
 */
package app.countdown;

import com.google.gson.Gson;

public class GsonUtils {
    public static <E> E fromJson40(String json, Class<E> clazz) {
        return new Gson().fromJson(json, clazz);
    }
    
    public static <E> String toJson40(E object) {
        return new Gson().toJson(object);
    }
}
