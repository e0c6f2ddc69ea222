package com.vellevik.www.worldofdope.datenbank;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vellevik.www.worldofdope.StartScreenActivity;

/**
 * Opens the game's database, a copy of the asset of the same name that StartScreenActivity.initDB
 * writes. The tables and their rows come with that file.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    public static final String DATENBANK_NAME = "worldofdopev01.db";
    // equals PRAGMA user_version of the asset, so neither onCreate nor onUpgrade runs on it
    public static final int DATENBANK_VERSION = 1;

    public SQLiteHelper(Context context) {
        super(context, DATENBANK_NAME, null, DATENBANK_VERSION);
        // initDB rewrites the file in place while other handles may be open, which needs the
        // rollback journal
        setWriteAheadLoggingEnabled(false);
        if (!context.getDatabasePath(DATENBANK_NAME).exists()) {
            StartScreenActivity.initDB(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
