/*
 * Static helpers that pass a QueryBuilder's URI, projection, selection, arguments, sort order and
 * values to the matching ContentResolver call, plus cursor checks, logging and an IN placeholder
 * helper. Each execute method reads only the fields its resolver call takes, so the builder should
 * come from the nested QueryBuilder builder for that operation. Fields the builder never set reach
 * the resolver as null.
 */
package com.galmebex.core.database.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.galmebex.core.util.general.Logger;

public class DBUtils {
    public static String TAG  = DBUtils.class.getSimpleName();

    /**
     * Nothing is logged when the cursor is null or has no rows.
     */
    public static void printTable(final Cursor cursor,String table){
        if ( cursor !=null && cursor.moveToFirst()){
            Logger.i(TAG, "Printing Cursor For Table  : "+ table  + " : "+ DatabaseUtils.dumpCursorToString(cursor));
        }
    }

    /**
     * The returned cursor belongs to the caller, who must close it; isValidCursor tells whether it
     * has any rows.
     */
    public static Cursor executeQuery(final Context context,final QueryBuilder builder){
        return context.getContentResolver().query( builder.getUri(),
                builder.getProjection(),
                builder.getSelection(),
                builder.getSelectionArgs(),
                builder.getSortOrder());
    }

    public static Uri executeInsert(final Context context,final QueryBuilder builder){
        return context.getContentResolver().insert( builder.getUri(),
                builder.getContentValues());
    }
    /**
     * Returns the row count the provider reports for the bulk insert.
     */
    public static int executeBulkInsert(final Context context,final QueryBuilder builder){
        return context.getContentResolver().bulkInsert( builder.getUri(),
                builder.getBulkContentValues());
    }

    public static int executeUpdate(final Context context,final QueryBuilder builder){
        return context.getContentResolver().update( builder.getUri(),
                builder.getContentValues(), builder.getSelection(),
                builder.getSelectionArgs());
    }

    /**
     * True only for a non-null cursor with at least one row.
     */
    public static boolean isValidCursor(Cursor cursor){
        return cursor != null && cursor.getCount() > 0 ? true : false ;
    }

    /**
     * Logs the URI and the deleted count at debug level before returning that count.
     */
    public static int executeDelete(Context context, QueryBuilder builder) {
        int done =  context.getContentResolver().delete(builder.getUri(), builder.getSelection(),
                builder.getSelectionArgs());
        Logger.d(TAG, "DB " + builder.getUri() +" " + done + " deleted");
        return done;
    }

    /**
     * For size 3 this returns " IN (?,?,?)" and for size 0 it returns " IN ()". The leading space
     * lets it follow a column name directly, and the caller must supply exactly size selection
     * arguments.
     */
    public static String generateInArgs(int size) {
        StringBuilder builder = new StringBuilder(size*2);
        for(int i=0; i<size; i++) {
            if(i > 0)  builder.append(",");
            builder.append("?");
        }
        return " IN (" + builder.toString() + ")";
    }

}
