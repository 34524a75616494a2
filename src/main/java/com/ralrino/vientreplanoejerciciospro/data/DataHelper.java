/*
 * Opens the app's SQLite database through SQLiteAssetHelper, which supplies it from a prepackaged
 * asset file named by DB_NAME at schema version DB_VERSION.
 */
package com.ralrino.vientreplanoejerciciospro.data;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DataHelper extends SQLiteAssetHelper {

    static String DB_NAME = "vientreplanoejerciciospro_db.db";
    static int DB_VERSION = 1;

    public DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
}
