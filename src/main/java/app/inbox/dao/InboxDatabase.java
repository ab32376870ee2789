/*
 * Gives one shared Room database, stored in the file "inbox_room" and built on first use with
 * double-checked locking on LOCK; the volatile field makes the finished instance visible to other
 * threads.
 */
package app.inbox.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The local store of inbox conversations and of the messages the user has reported.
 */
public abstract class InboxDatabase extends RoomDatabase {

    private static final Object LOCK = new Object();

    private static volatile InboxDatabase instance;

    public static InboxDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    // When the version changes and no migration exists, Room drops and recreates
                    // the tables and the stored rows are lost; queries are also allowed on the
                    // main thread.
                    instance = Room.databaseBuilder(context, InboxDatabase.class, "inbox_room")
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }

        return instance;
    }

    public abstract ConversationDao conversationDao();
}
