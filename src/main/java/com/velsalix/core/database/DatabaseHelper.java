package com.velsalix.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.MessageFormat;

/**
 * Owns the "swoon" database and its "contact" table. EventDataSQLHelper owns a different database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME    = "swoon";
    static final int DATABASE_VERSION = 9;

    public static final String KEY_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS {0} ({1})";
    public static final String KEY_DROP_TABLE = "DROP TABLE IF EXISTS {0}";

    private SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createContactTable(db);
    }

    /**
     * Any version change drops the contact table and every row in it before recreating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // recreate the contact table
        dropTable(db, "contact");
        onCreate(db);
    }

    private void createContactTable(SQLiteDatabase db) {
        StringBuilder colList = new StringBuilder();
        colList.append("_id").append(" INTEGER PRIMARY KEY, ")
                .append("name").append(" TEXT, ")
                .append("phone").append(" TEXT, ")
                .append("user_id").append(" INTEGER, ")
                .append("candidate_id").append(" LONG, ")
                .append("hr_id").append(" LONG, ")
                .append("on_candidate").append(" LONG, ")

                .append("on_hr").append(" BOOLEAN, ")
                .append("profile_picture").append(" TEXT, ")
                .append("profile_picture_thumb").append(" TEXT, ")
                .append("added_on_server").append(" INTEGER ");

        createTable(db, "contact", colList.toString());
    }

    public void createTable(SQLiteDatabase db, String tableName, String colList) {
        // MessageFormat treats a single quote as an escape, so column lists and table names must
        // not contain '. They are spliced into SQL text, not bound.
        String query = MessageFormat.format(KEY_CREATE_TABLE, tableName, colList);
        db.execSQL(query);
    }

    public void dropTable(SQLiteDatabase db, String tableName) {
        String query = MessageFormat.format(KEY_DROP_TABLE, tableName);
        db.execSQL(query);
    }
}
