/*
 * Exposes the contact SQLite table through Android's ContentProvider calls. A static UriMatcher
 * maps the bare table path to CONTACTS and the path plus a numeric id to CONTACT_ID. Query, update
 * and delete switch on that code, narrow to one row by the _id in the second path segment, and
 * reject any other URI. onCreate must run first, because it opens the writable database held in
 * db, which every other method uses. A successful insert, and every update and delete, notifies
 * the content resolver, and query registers its cursor on the request URI, so observers reload
 * after writes.
 */
package com.velsalix.core.database.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.velsalix.core.database.ContentDescriptor;
import com.velsalix.core.database.DatabaseHelper;

import java.util.HashMap;

/**
 * Content provider for the contact table.
 */
public class ContactProvider extends ContentProvider
{
    public static final int PATH_TOKEN = 50;
    public static final String SUB_AUTHORITY = "contact";
    public static final String PATH = SUB_AUTHORITY + "_table";
    public static final String TABLE_NAME = "contact";
    /**
     * Built from the base URI for the "contact" authority plus the "contact_table" path. Inserted
     * rows are reported as this URI with their row id appended, e.g. .../contact_table/17.
     */
    public static final Uri CONTENT_URI = ContentDescriptor.getBaseUri(SUB_AUTHORITY).buildUpon()
	    .appendPath(PATH).build();

    //---URI match codes---
    static final int CONTACTS = 1;
    static final int CONTACT_ID = 2;
    //SQLite database.
    private SQLiteDatabase db;
    /**
     * NO_MATCH is what match returns for any URI not registered below. Every switch sends that
     * case to its default branch, which throws IllegalArgumentException.
     */
    static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
	// "#" matches exactly one numeric segment. So "contact_table/17" yields CONTACT_ID, while
	// "contact_table/abc" matches nothing.
	uriMatcher.addURI(ContentDescriptor.getAUTHORITY(SUB_AUTHORITY), PATH, CONTACTS);
	uriMatcher.addURI(ContentDescriptor.getAUTHORITY(SUB_AUTHORITY), PATH
		+ "/#", CONTACT_ID);
    }

    @Override
    public String getType(Uri uri)
    {
	return null;
    }

    @Override
    public boolean onCreate()
    {
	Context context = getContext();
	DatabaseHelper dbHelper = new DatabaseHelper(context);

	//---opens the database---
	db = dbHelper.getWritableDatabase();
	// Returns true only when getWritableDatabase handed back a database. Every later call reads db
	// without a null check.
	return (db != null);
    }

    /**
     * Add a new contact record
     *
     * @param uri
     *            Uri
     * @param values
     *            ContentValues
     * @return Uri
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
	//---add a new contact record---
	long rowID = db.insert(TABLE_NAME, "", values);

	//---if added successfully---
	if (rowID > 0)
	{
	    // SQLiteDatabase.insert returns -1 on error, so only a positive id counts as stored, and
	    // any other result reaches the SQLException. The request uri is used only in that error
	    // text. The returned URI is built from CONTENT_URI, not from the request.
	    Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
	    getContext().getContentResolver().notifyChange(_uri, null);
	    return _uri;
	}

	throw new SQLException("Failed to add a record into " + uri);
    }

    /**
     * Query the contact table
     *
     * @param uri
     *            The Uri
     * @param projection
     *            Project
     * @param selection
     *            Selection
     * @param selectionArgs
     *            SelectionArgs
     * @param sortOrder
     *            String
     * @return The Cursor
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder)
    {
	SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
	sqlBuilder.setTables(TABLE_NAME);

	switch (uriMatcher.match(uri))
	{
	    case CONTACTS:
		sqlBuilder.setProjectionMap(CONTACT_PROJECTION_MAP);
		break;
	    case CONTACT_ID:
		// The path segments are [contact_table, id], so index 1 is the id that "#" already proved
		// numeric. appendWhere is ANDed with the caller's selection when the builder runs the
		// query.
		sqlBuilder.appendWhere(Cols.ID + "=" + uri.getPathSegments().get(1));
		break;
	    default:
		throw new IllegalArgumentException("Unknown URI " + uri);
	}

	// With no order given, rows come back sorted by the name column.
	if (TextUtils.isEmpty(sortOrder))
	{
	    //---by default, sort on name---
	    sortOrder = Cols.NAME;
	}

	// The query has no GROUP BY or HAVING. Selection placeholders are bound from selectionArgs.
	Cursor c = sqlBuilder.query(db, projection, selection, selectionArgs,
		null, null, sortOrder);

	//---register to watch a content URI for changes---
	c.setNotificationUri(getContext().getContentResolver(), uri);
	return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
	int count;
	String id;
	switch (uriMatcher.match(uri))
	{
	    //---delete all records---
	    case CONTACTS:
		// The caller's selection is used as is. The returned count is the number of rows removed.
		count = db.delete(TABLE_NAME, selection, selectionArgs);
		break;
	    case CONTACT_ID:
		// The row filter becomes e.g. "_id = 17". A caller selection is wrapped in parentheses and
		// ANDed, giving "_id = 17 AND (name = ?)", so its OR terms cannot widen the match.
		id = uri.getPathSegments().get(1);
		//---delete a particular contact---
		count = db.delete(TABLE_NAME, Cols.ID + " = " + id +
			(!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
		break;
	    default:
		throw new IllegalArgumentException("Unknown URI " + uri);
	}
	// Observers are notified on the request URI even when count is 0.
	getContext().getContentResolver().notifyChange(uri, null);
	return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
		      String[] selectionArgs)
    {
	int count;
	String id;
	switch (uriMatcher.match(uri))
	{
	    case CONTACTS:
		count = db.update(TABLE_NAME, values, selection, selectionArgs);
		break;
	    case CONTACT_ID:
		// Same filter as in delete: the id from segment 1, plus any caller selection ANDed in
		// parentheses. The values apply only to rows passing both.
		id = uri.getPathSegments().get(1);
		count = db.update(TABLE_NAME, values, Cols.ID + " = " + id +
			(!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
		break;
	    default:
		throw new IllegalArgumentException("Unknown URI " + uri);
	}
	// Sent whether or not any row changed.
	getContext().getContentResolver().notifyChange(uri, null);
	return count;
    }

    private static HashMap<String, String> CONTACT_PROJECTION_MAP;

    /**
     * Column names shared by this provider and its callers. ID is the "_id" key used in the row
     * filters, and NAME is the default sort.
     */
    public static class Cols
    {
	public static final String HR_ID = "hr_id";
	public static final String CANDIDATE_ID = "candidate_id";
	public static final String USER_ID = "user_id";
	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String PHONE = "phone";
	public static final String ON_HR = "on_hr";
	public static final String ON_CANDIDATE = "on_candidate";
	public static final String ADDED_ON_SERVER = "added_on_server";
	public static final String PROFILE_PICTURE = "profile_picture";
	public static final String PROFILE_PICTURE_THUMB = "profile_picture_thumb";
    }
}
