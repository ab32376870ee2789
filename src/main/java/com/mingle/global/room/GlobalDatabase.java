package com.mingle.global.room;

import android.content.Context;

import actiontoken.ActionTokenStore;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class GlobalDatabase extends RoomDatabase {

    // Final vars
    private static final Object LOCK = new Object();

    // The only instance
    private static volatile GlobalDatabase instance;

    /**
     * Get the only instance connection to the database
     * @param context       Context
     */
    public static GlobalDatabase getInstance(Context context) {

        // Double-checked locking. The volatile field makes a finished instance visible to other
        // threads, and the second check stops two threads from both building it.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, GlobalDatabase.class, "global_room")
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }

        return instance;
    }

    /**
     * Connection to {@link ActionTokenStore}
     */
    public abstract ActionTokenStore getActionTokenDao();
}
