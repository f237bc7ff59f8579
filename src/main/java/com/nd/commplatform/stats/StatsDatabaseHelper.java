/*
 * SQLite helper whose onCreate builds two tables: custom_event, with time, id, action, label and
 * value columns, and startup_event, with version, time and count columns.
 */
package com.nd.commplatform.stats;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatsDatabaseHelper extends SQLiteOpenHelper
{
    protected StatsDatabaseHelper()
    {
        // A null context and a null name give version 1 of an unnamed database, which
        // SQLiteOpenHelper keeps in memory.
        super(null, null, 1, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table custom_event("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "time INTEGER, id NVARCHAR(50), action NVARCHAR(50),"
                + "label NVARCHAR(50), value INTEGER)");
        db.execSQL("create table startup_event("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "version NVARCHAR(50), time INTEGER, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
