package app.inbox.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxSeenTime;

import java.util.ArrayList;

/**
 * Stores a conversation's seen times as its JSON text in one column; null stays null both ways.
 */
public class SeenTimestampConverter {
    private final Gson gson = new Gson();

    public String toDatabaseValue(ArrayList<InboxSeenTime> value) {
        return value == null ? null : gson.toJson(value);
    }

    public ArrayList<InboxSeenTime> fromDatabaseValue(String value) {
        return value == null ? null : gson.fromJson(value, new TypeToken<ArrayList<InboxSeenTime>>() {}.getType());
    }
}
