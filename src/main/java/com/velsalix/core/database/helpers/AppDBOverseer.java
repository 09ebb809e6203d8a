package com.velsalix.core.database.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galmebex.core.contact_sync.model.Contact;
import com.galmebex.core.exceptions.ContactConflictException;
import com.galmebex.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton. init must run before get(), otherwise get() returns null. Every method
 * reassigns the one shared static database handle.
 */
public class AppDBOverseer {

    private static Context context = null;
    private static EventDataSQLHelper eventDataSQLHelper = null;
    private static SQLiteDatabase sqlLiteDatabase;
    private static AppDBOverseer mInstance;
    private static String insertQuery = "";

    private final String PHONE_DETAILS = "candidate_contact_table";

    private AppDBOverseer(Context context) {
        AppDBOverseer.context = context;
        AppDBOverseer.eventDataSQLHelper = EventDataSQLHelper.getInstance(context);
    }

    public Context getContext() {
        return context;
    }

    public static AppDBOverseer get() {
        return mInstance;
    }

    /**
     * Only the first context is kept; later calls do nothing.
     */
    public static void init(Context ctx) {
        if (mInstance == null) {
            mInstance = new AppDBOverseer(ctx);
        }
    }


    //Used locally to close cursor
    private static void close(Cursor c) {

        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    // close the shared database
    public void close() {
        if (sqlLiteDatabase != null) {
            sqlLiteDatabase.close();
        }
    }

    /**
     * Throws ContactConflictException when any row already has this phone. Otherwise it inserts
     * the contact and returns false, or throws IllegalStateException when the insert fails; it
     * never returns true. A null phone is looked up as the text "null".
     */
    public boolean checkIfPhoneNumberExist(Contact contact) throws ContactConflictException {

        String selection = "phone=?";

        sqlLiteDatabase = eventDataSQLHelper.getReadableDatabase();
        Cursor cursor = sqlLiteDatabase.query(PHONE_DETAILS, null, selection, new String[] {String.valueOf(contact.getPhone())}, null, null, null);
        boolean exists = (cursor.getCount() > 0);
        if (exists) {
            String message = contact + " already exists by sqlLite withCursor";
            close(cursor);
            throw new ContactConflictException(message);
        }
        close(cursor);

        /**
         * Insert the new contact locally
         */
        addContactRecords(contact);

        return false;
    }

    public void updateContactRecords(Contact contact) {
        ContentValues values = new ContentValues();
        // Values are bound, so quotes are stored as they are.
        values.put(Tables.ContactDetails.NAME, contact.getName());
        values.put(Tables.ContactDetails.PHONE, contact.getPhone());
        values.put(Tables.ContactDetails.PROFILE_PICTURE_THUMB, contact.getProfilePictureThumb());
        sqlLiteDatabase = eventDataSQLHelper.getWritableDatabase();
        sqlLiteDatabase.update(PHONE_DETAILS, values, Tables.ContactDetails.PHONE + " = ? ", new String[] {contact.getPhone()} );
    }

    /**
     * Unlike the Contact overload, this only checks and never inserts.
     */
    public boolean checkIfPhoneNumberExist(String phoneNumber) throws ContactConflictException {

        String selection = "phone=?";
        sqlLiteDatabase = eventDataSQLHelper.getReadableDatabase();
        Cursor cursor = sqlLiteDatabase.query(PHONE_DETAILS, null, selection, new String[] {String.valueOf(phoneNumber)}, null, null, null);
        boolean exists = (cursor.getCount() > 0);

        if (exists) {
            String message = phoneNumber + " already exists by sqlLite withString";
            close(cursor);
            throw new ContactConflictException(message);
        }
        close(cursor);
        return false;
    }

    /**
     * Insert failures, including a null name or phone in trim(), are logged and thrown on as
     * IllegalStateException, so the caller knows that no row was added. A null value from the other
     * getters, apart from the profile pictures, is stored as the text "null", not SQL NULL.
     */
    public void addContactRecords(Contact contact) {

        Cursor cursor = null;
        try {
            sqlLiteDatabase = eventDataSQLHelper.getWritableDatabase();
            insertQuery = "INSERT INTO " + PHONE_DETAILS + "(" +
                    Tables.ContactDetails.NAME + ", " +
                    Tables.ContactDetails.PHONE + ", " +
                    Tables.ContactDetails.USER_ID + ", " +
                    Tables.ContactDetails.CANDIDATE_ID + ", " +
                    Tables.ContactDetails.HR_ID + ", " +
                    Tables.ContactDetails.ON_HR + ", " +
                    Tables.ContactDetails.ON_CANDIDATE + ", " +
                    Tables.ContactDetails.PROFILE_PICTURE + ", " +
                    Tables.ContactDetails.PROFILE_PICTURE_THUMB + ", " +
                    Tables.ContactDetails.ADDED_ON_SERVER +
                    ") values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            // Values are bound in the same order as the column list above; reordering one without
            // the other stores data in the wrong columns.
            Object[] bindArgs = new Object[] {
                    contact.getName().trim(),
                    contact.getPhone().trim(),
                    String.valueOf(contact.getUserID()),
                    String.valueOf(contact.getCandidateID()),
                    String.valueOf(contact.getHrID()),
                    String.valueOf(contact.getOnHR()),
                    String.valueOf(contact.getOnCandidate()),
                    contact.getProfilePicture(),
                    contact.getProfilePictureThumb(),
                    String.valueOf(contact.getAddedOnServer())
            };

            sqlLiteDatabase.execSQL(insertQuery, bindArgs);
        } catch (Exception ex) {
            Utils.getErrors(ex);
            throw new IllegalStateException(ex);
        } finally {
            close(cursor);
        }
    }

    /**
     * A null selection loads every row. On error, the rows read so far are returned instead of an
     * exception.
     */
    public List<Contact> loadLocalContacts(String selection, String selectionValue[]) {
        Cursor cursor = null;
        List<Contact> contactList = new ArrayList<>();
        try {
            sqlLiteDatabase = eventDataSQLHelper.getReadableDatabase();

            cursor = sqlLiteDatabase.query(PHONE_DETAILS, null, selection, selectionValue, null, null, null);

            while (cursor.moveToNext()) {
                contactList.add(getContactObj(cursor));
            }

        } catch (Exception ex) {
            Utils.getErrors(ex);
        } finally {
            close(cursor);
        }
        return contactList;
    }


    /**
     * getColumnIndex returns -1 for a missing column. Only the profile picture read is guarded
     * against that.
     */
    private Contact getContactObj(Cursor cursor) {
        Contact contact = new Contact();
        contact.setId(cursor.getInt(cursor.getColumnIndex(Tables.ContactDetails.ID)));
        contact.setName(cursor.getString(cursor.getColumnIndex(Tables.ContactDetails.NAME)));
        contact.setPhone(cursor.getString(cursor.getColumnIndex(Tables.ContactDetails.PHONE)));

        // the profile picture column may be missing; ignore failures
        try {
            contact.setProfilePicture(cursor.getString(cursor.getColumnIndex(Tables.ContactDetails.PROFILE_PICTURE)));
        } catch (Exception exe) { }
        contact.setProfilePictureThumb(cursor.getString(cursor.getColumnIndex(Tables.ContactDetails.PROFILE_PICTURE_THUMB)));

        return contact;
    }

    private void deleteAllContacts() {
        sqlLiteDatabase = eventDataSQLHelper.getWritableDatabase();
        sqlLiteDatabase.delete(PHONE_DETAILS, null, null);
    }

    /**
     * Any failure is swallowed, so callers cannot tell whether rows were removed.
     */
    public void deleteAll() {
        try {
            deleteAllContacts();
        } catch (Exception e) {
        }
    }
}
