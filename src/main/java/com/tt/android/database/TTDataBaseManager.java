package com.tt.android.database;

import android.content.Context;

import java.io.File;

/** The database dbName, opened (created if needed) when first used; an absolute name gets its folder made first. */
public class TTDataBaseManager {

    private final TTDBHelper helper;

    public TTDataBaseManager(Context context, String dbName, int version) {
        File dir = new File(dbName).getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        helper = new TTDBHelper(context, dbName, version);
    }
}
