package com.tt.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

/** Opens a database by name; the tables are the caller's business. */
public class TTDBHelper extends SQLiteOpenHelper {

    /** Folder of the app's databases on external storage (needs no Context, like Config.imagePath). */
    public static final String DB_DIR = Environment.getExternalStorageDirectory().getPath() + "/helimip/database";

    public TTDBHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
