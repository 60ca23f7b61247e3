/*
 * Creates the SQLite file MadDatabase at schema version 1 with five tables of identical layout,
 * one per script kind. Each row holds an autoincrement _id, the script text in blob, and a
 * required version string.
 */
package com.mad.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MadDatabase extends SQLiteOpenHelper {
    private static final String TAG = "MadDatabase";
    private static final String DATABASE_NAME = "MadDatabase";
    private static final int DATABASE_VERSION = 1;
    private static final int SCHEMA_VERSION = 1;
    private static volatile MadDatabase instance = null;

    public MadDatabase(Context context) {
        super(context, MadDatabase.DATABASE_NAME, null, MadDatabase.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // version is NOT NULL, so MadProvider's insertOrThrow throws for rows lacking it; blob
        // receives the resource text that VersionController stores as a string.
        db.execSQL("CREATE TABLE ormma_versions (_id INTEGER PRIMARY KEY AUTOINCREMENT,blob BLOB,version TEXT NOT NULL,timestampTEXT,updated TEXT)");
        db.execSQL("CREATE TABLE ormma_bridge_versions (_id INTEGER PRIMARY KEY AUTOINCREMENT,blob BLOB,version TEXT NOT NULL,timestampTEXT,updated TEXT)");
        db.execSQL("CREATE TABLE mraid_versions (_id INTEGER PRIMARY KEY AUTOINCREMENT,blob BLOB,version TEXT NOT NULL,timestampTEXT,updated TEXT)");
        db.execSQL("CREATE TABLE builder_versions (_id INTEGER PRIMARY KEY AUTOINCREMENT,blob BLOB,version TEXT NOT NULL,timestampTEXT,updated TEXT)");
        db.execSQL("CREATE TABLE event_reporter_versions (_id INTEGER PRIMARY KEY AUTOINCREMENT,blob BLOB,version TEXT NOT NULL,timestampTEXT,updated TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
