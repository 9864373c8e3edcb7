package com.tt.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/** Opens (creating if needed) the database dbName; an absolute name gets its folder made first. */
public class TTDataBaseManager {

    private final SQLiteDatabase db;

    public TTDataBaseManager(Context context, String dbName, int version) {
        File dir = new File(dbName).getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        db = new TTDBHelper(context, dbName, version).getWritableDatabase();
    }
}
