package com.eldetec.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The app's database, created on first use. Table tbl_ipinfo caches where each traceroute IP is,
 * with every value stored as text, as databasemanager inserts it.
 */
public class databasehelper extends SQLiteOpenHelper {

    private static final String database_name = "ipinfo.db";
    private static final int database_version = 1;

    public databasehelper(Context context) {
        super(context, database_name, null, database_version);
    }

    /**
     * Creates the database file and its table if they do not exist yet.
     */
    public void createDataBase() throws IOException {
        try {
            getWritableDatabase();
        } catch (SQLiteException e) {
            throw new IOException(e);
        }
    }

    public void openDataBase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_ipinfo ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ipaddress TEXT, "
                + "latitude TEXT, "
                + "longitude TEXT, "
                + "city TEXT, "
                + "region TEXT, "
                + "zip TEXT, "
                + "country TEXT, "
                + "flag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tbl_ipinfo");
        onCreate(db);
    }
}
