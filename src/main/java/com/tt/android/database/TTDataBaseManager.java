/*
 * Creates the folders above a database file path, so "/a/b/x.db" makes "/a/b".
 */
package com.tt.android.database;

import android.content.Context;

import java.io.File;

/** Makes the folder of an absolute dbName; its only caller, sap/OtherService, uses it no further. */
public class TTDataBaseManager {

    public TTDataBaseManager(Context context, String dbName, int version) {
        File dir = new File(dbName).getParentFile();
        // A bare name such as "x.db" has no parent, so nothing is made.
        if (dir != null) {
            dir.mkdirs();
        }
    }
}
