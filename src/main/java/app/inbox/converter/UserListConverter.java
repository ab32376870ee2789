package app.inbox.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxUser;

import java.util.ArrayList;

/**
 * Stores a conversation's users as its JSON text in one column; null stays null both ways.
 */
public class UserListConverter {
    private final Gson gson = new Gson();

    public String toDatabaseValue(ArrayList<InboxUser> value) {
        return value == null ? null : gson.toJson(value);
    }

    public ArrayList<InboxUser> fromDatabaseValue(String value) {
        return value == null ? null : gson.fromJson(value, new TypeToken<ArrayList<InboxUser>>() {}.getType());
    }
}
