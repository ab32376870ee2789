package app.inbox.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stores the ids of the users who left a conversation as its JSON text in one column; null stays
 * null both ways.
 */
public class UserIdListConverter {
    private final Gson gson = new Gson();

    public String toDatabaseValue(ArrayList<Integer> value) {
        return value == null ? null : gson.toJson(value);
    }

    public ArrayList<Integer> fromDatabaseValue(String value) {
        return value == null ? null : gson.fromJson(value, new TypeToken<ArrayList<Integer>>() {}.getType());
    }
}
