package com.velsalix.core.database.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Singleton over the "Candiate" database, which holds candidate_contact_table.
 */
public class EventDataSQLHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "Candiate";
    static final String DB_FOLDER_NAME = "Velsalix";
    static final int DB_VERSION = 1;

    private static EventDataSQLHelper mInstance = null;

    private EventDataSQLHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A failed create is swallowed, leaving the database without the table, so later queries
        // on it fail.
        try {
            db.execSQL(Tables.ContactDetails.getCreateStatment());
        } catch (Exception ex) {
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The first context
     * passed is the one kept.
     */
    public static synchronized EventDataSQLHelper getInstance(Context ppContext) {
        if (mInstance == null) {
            mInstance = new EventDataSQLHelper(ppContext);
        }
        return mInstance;
    }

    /**
     * Any version change drops the contact table and all its rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(Tables.ContactDetails.dropStatement());
        onCreate(db);
    }
}
