package com.tt.android.database;

import android.os.Environment;

/** Where the app's databases live (Config.dbName). */
public class TTDBHelper {

    /** Folder of the app's databases on external storage (needs no Context, like Config.imagePath). */
    public static final String DB_DIR = Environment.getExternalStorageDirectory().getPath() + "/helimip/database";
}
