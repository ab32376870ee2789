package app.inbox.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxMessage;

import java.util.ArrayList;

/**
 * Stores a conversation's messages as its JSON text in one column; null stays null both ways.
 */
public class MessageListConverter {
    private final Gson gson = new Gson();

    public String toDatabaseValue(ArrayList<InboxMessage> value) {
        return value == null ? null : gson.toJson(value);
    }

    public ArrayList<InboxMessage> fromDatabaseValue(String value) {
        return value == null ? null : gson.fromJson(value, new TypeToken<ArrayList<InboxMessage>>() {}.getType());
    }
}
