package com.mingle.twine.room;

import android.content.Context;

import app.twine.store.TwineDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class TwineRoomDatabase extends RoomDatabase {

    // Final vars
    private static final Object LOCK = new Object();

    // The only instance
    private static volatile TwineRoomDatabase instance;

    /**
     * Get the only instance connection to the database
     * @param context       Context
     */
    public static TwineRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, TwineRoomDatabase.class, "twine_room")
                            .fallbackToDestructiveMigration()
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }

        return instance;
    }

    /**
     * Connection to {@link TwineDao}
     */
    public abstract TwineDao getTwineDao();
}
