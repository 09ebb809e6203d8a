/*
 * Carries the parts of one ContentResolver call: URI, projection, selection and arguments, sort
 * order, and single or bulk values. Instances are made through the five nested builders, one each
 * for select, insert, bulk insert, update and delete. Each builder fills only the fields its
 * operation uses and leaves the rest null. DBUtils then reads these fields through the getters,
 * and the setters let a caller change any part after building.
 */
package com.galmebex.core.database.utils;

import android.content.ContentValues;
import android.net.Uri;

public class QueryBuilder {

    /**
     * Fields a constructor does not assign stay null and are passed to the resolver that way.
     */
    private Uri uri;
    private String[]       projection;
    private String         selection;
    private String[]       selectionArgs;
    private String         sortOrder;
    private ContentValues contentValues;
    private ContentValues[] bulkContentValues;

    /**
     * Select form used by SelectBuilder; the single and bulk values stay null.
     */
    public QueryBuilder(final Uri uri,
                        final String[] projection,
                        final String selection,
                        final String[] selectionArgs,
                        final String sortOrder){

        this.uri           = uri;
        this.projection    = projection;
        this.selection     = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder     = sortOrder;
    }

    /**
     * Update form used by UpdateBuilder; projection and sort order stay null.
     */
    public QueryBuilder(final Uri uri,
                        final ContentValues contentValues ,
                        String selection,String [] selectionArgs){
        this.uri           = uri;
        this.contentValues = contentValues;
        this.selection     = selection;
        this.selectionArgs = selectionArgs;
    }


    /**
     * Delete form used by DeleteBuilder; projection, sort order and bulk values stay null.
     */
    public QueryBuilder(final Uri uri,
                        final String selection,final String[] selectionArgs ){
        this.uri           = uri;
        this.contentValues = contentValues;
        this.selection     = selection;
        this.selectionArgs = selectionArgs;
    }


    /**
     * Single insert form; Java picks this overload when the second argument's static type is
     * ContentValues.
     */
    public QueryBuilder(Uri uri, ContentValues contentValues) {
        this.uri           = uri;
        this.contentValues = contentValues;
    }

    /**
     * Bulk insert form, chosen over the single form when the second argument is typed
     * ContentValues[].
     */
    public QueryBuilder(Uri uri, ContentValues[] bulkContentValues) {
        this.uri           = uri;
        this.bulkContentValues = bulkContentValues;
    }


    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public void setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String[] getProjection() {
        return projection;
    }


    public ContentValues getContentValues() {
        return contentValues;
    }

    public void setContentValues(ContentValues contentValues) {
        this.contentValues = contentValues;
    }

    public ContentValues[] getBulkContentValues() {
        return bulkContentValues;
    }

    public void setBulkContentValues(ContentValues[] bulkContentValues) {
        this.bulkContentValues = bulkContentValues;
    }

    public void setProjection(String[] projection) {

        this.projection = projection;
    }


    /**
     * Fluent builder for queries; every field starts null, and each with method returns this, so
     * calls chain in any order.
     */
    public static class SelectBuilder {
        private Uri      uri   = null;
        private String   selection          = null;
        private String[] selectionArgs      = null;
        private String   sortOrder          = null;
        private String[] projection         = null;
        private Integer  limit              = null;
        private Integer  offset             = null;


        public SelectBuilder withURI(final Uri uri) {
            this.uri = uri;
            return this;
        }

        public SelectBuilder withSelection(final String selection) {
            this.selection = selection;
            return this;

        }

        public SelectBuilder withSelectionArgs( final String[] selectionArgs) {
            this.selectionArgs = selectionArgs;
            return this;
        }

        public SelectBuilder withSortOrder(final String sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        /**
         * Limit and offset take effect only when both are set and a URI is present; see build.
         */
        public SelectBuilder withLimit(final Integer limit) {
            this.limit = limit;
            return this;
        }
        public SelectBuilder withOffset(final Integer offset) {
            this.offset = offset;
            return this;
        }



        public SelectBuilder withProjection(final String[] projection) {
            this.projection = projection;
            return this;
        }

        /**
         * Paging is written into the URI only when the URI, offset and limit are all set, so
         * offset 20 and limit 10 give the query string "limit=20,10". If either value is missing,
         * the URI is left as given and both values are dropped. Projection, selection, arguments
         * and sort order pass through unchanged.
         */
        public  QueryBuilder build() {

            if (uri !=null ){
                String offsetStr = null, combined = null;
               if( offset != null){
                   offsetStr = "limit=" + offset;
               }
               if ( limit != null && offsetStr != null){
                   combined = offsetStr + "," + limit;
                   // encodedQuery replaces any query the URI already had, and the text is used
                   // without further encoding. The new URI is also stored back in the builder.
                   uri = uri.buildUpon().encodedQuery(combined).build();
               }
            }
            return new QueryBuilder (this.uri,this.projection,this.selection,
                    this.selectionArgs, this.sortOrder);
        }
    }


    /**
     * Builder for a single-row insert that carries only the URI and the values.
     */
    public static class InsertBuilder {
        private Uri      uri   = null;
        private ContentValues contentValues = null;

        public InsertBuilder withUri(final Uri uri) {
            this.uri = uri;
            return this;
        }

        public InsertBuilder withContentValues(final ContentValues contentValues) {
            this.contentValues = contentValues;
            return this;

        }

        public  QueryBuilder build() {
            return new QueryBuilder (this.uri,this.contentValues);
        }
    }


    /**
     * Builder for a bulk insert; the values array is passed through as given.
     */
    public static class BulkInsertBuilder {
        private Uri      uri   = null;
        private ContentValues[] contentValues = null;

        public BulkInsertBuilder withUri(final Uri uri) {
            this.uri = uri;
            return this;
        }

        public BulkInsertBuilder withContentValues(final ContentValues[] contentValues) {
            this.contentValues = contentValues;
            return this;

        }

        public  QueryBuilder build() {
            // The ContentValues[] field type makes this call the bulk constructor rather than the
            // single-values one.
            return new QueryBuilder (this.uri,this.contentValues);
        }
    }


    /**
     * Builder for an update; selection and arguments stay null when their with methods are not
     * called.
     */
    public static class UpdateBuilder{
        private Uri      uri   = null;
        private ContentValues     contentValues = null;
        private String   selection = null;
        private String[] selectionArgs  = null;

        public UpdateBuilder withUri(final Uri uri) {
            this.uri = uri;
            return this;
        }

        public UpdateBuilder withContentValues(final ContentValues contentValues) {
            this.contentValues = contentValues;
            return this;
        }

        public QueryBuilder build() {
            return new  QueryBuilder(this.uri,this.contentValues,this.selection,this.selectionArgs);
        }

        public UpdateBuilder withSelection(final String selection) {
            this.selection = selection;
            return this;
        }

        public UpdateBuilder withSelectionArgs(final String[] selectionArgs) {
            this.selectionArgs = selectionArgs;
            return this;
        }



    }


    /**
     * Builder for a delete; a selection that is never set reaches ContentResolver.delete as null.
     */
    public static class DeleteBuilder {
        private Uri    uri   = null;
        private String selection = null;
        private String[] selectionArgs = null;

        public DeleteBuilder withUri(final Uri uri) {
            this.uri = uri;
            return this;
        }
        public  QueryBuilder build() {
            return new QueryBuilder (this.uri,this.selection,this.selectionArgs);
        }

        public DeleteBuilder withSelection(final String selection) {
            this.selection = selection;
            return this;
        }

        public DeleteBuilder withSelectionArgs(final String[] selectionArgs) {
            this.selectionArgs = selectionArgs;
            return this;
        }
    }




}
