/*
 * Exposes the script version tables through a ContentProvider, mapping each of four paths under
 * the package-derived authority to one table: ormma, ormma_bridge, mraid and builder. onCreate
 * must run first, because it sets the static authority, builds the UriMatcher from it and creates
 * MadDatabase. Queries and deletes name the table on a fresh SelectionBuilder and pass it the
 * selection and arguments. Inserts append a row with insertOrThrow and notify observers of the
 * URI. An update deletes through delete and then inserts. Any unmatched URI throws
 * UnsupportedOperationException in every operation.
 */
package com.mad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.BuilderUri;
import unnamed.MraidUri;
import unnamed.OrmmaBridgeUri;
import unnamed.OrmmaUri;
import unnamed.SelectionBuilder;

public class MadProvider extends ContentProvider {
    /**
     * Set in onCreate to the package name plus .mad.provider, for example
     * com.example.app.mad.provider; stays null until then.
     */
    public static String authority;
    /**
     * Match codes returned by uriMatcher; each selects one table in the switch statements below.
     */
    private static final int MATCH_BUILDER = 400;
    private static final int MATCH_MRAID = 300;
    private static final int MATCH_ORMMA = 100;
    private static final int MATCH_ORMMA_BRIDGE = 200;
    private MadDatabase database;
    private UriMatcher uriMatcher;

    /**
     * Reads authority when called, so it must run after authority is set; an unmatched URI yields
     * NO_MATCH (-1), which falls to the default branches.
     */
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(MadProvider.authority, "ormma", MATCH_ORMMA);
        matcher.addURI(MadProvider.authority, "ormma_bridge", MATCH_ORMMA_BRIDGE);
        matcher.addURI(MadProvider.authority, "mraid", MATCH_MRAID);
        matcher.addURI(MadProvider.authority, "builder", MATCH_BUILDER);
        return matcher;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        int match = this.uriMatcher.match(uri);
        // A new SelectionBuilder is made per call, so table and where state never carry over
        // between requests.
        SelectionBuilder builder = new SelectionBuilder();
        int count;
        switch(match) {
            case MATCH_ORMMA:
                builder.table = "ormma_versions";
                count = builder.where(selection, selectionArgs).delete(db);
                break;
            case MATCH_ORMMA_BRIDGE:
                builder.table = "ormma_bridge_versions";
                count = builder.where(selection, selectionArgs).delete(db);
                break;
            case MATCH_MRAID:
                builder.table = "mraid_versions";
                count = builder.where(selection, selectionArgs).delete(db);
                break;
            case MATCH_BUILDER:
                builder.table = "builder_versions";
                count = builder.where(selection, selectionArgs).delete(db);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // count is whatever SelectionBuilder's delete reports for the selected table.
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        switch(this.uriMatcher.match(uri)) {
            case MATCH_ORMMA:
                type = "vnd.android.cursor.item/vnd.mad.madsdk.ormma";
                break;
            case MATCH_ORMMA_BRIDGE:
                type = "vnd.android.cursor.item/vnd.mad.madsdk.ormma_bridge";
                break;
            case MATCH_MRAID:
                type = "vnd.android.cursor.item/vnd.mad.madsdk.mraid";
                break;
            case MATCH_BUILDER:
                type = "vnd.android.cursor.item/vnd.mad.madsdk.builder";
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        Uri result;
        switch(this.uriMatcher.match(uri)) {
            case MATCH_ORMMA:
                // insertOrThrow raises SQLException on failure, for example when values lack
                // version, which the table declares NOT NULL.
                db.insertOrThrow("ormma_versions", null, values);
                // Observers registered on the URI are notified only after the row is written.
                this.getContext().getContentResolver().notifyChange(uri, null);
                // Each branch returns the path's fixed content URI, not one carrying the new row
                // id.
                result = OrmmaUri.CONTENT_URI;
                break;
            case MATCH_ORMMA_BRIDGE:
                db.insertOrThrow("ormma_bridge_versions", null, values);
                this.getContext().getContentResolver().notifyChange(uri, null);
                result = OrmmaBridgeUri.CONTENT_URI;
                break;
            case MATCH_MRAID:
                db.insertOrThrow("mraid_versions", null, values);
                this.getContext().getContentResolver().notifyChange(uri, null);
                result = MraidUri.CONTENT_URI;
                break;
            case MATCH_BUILDER:
                db.insertOrThrow("builder_versions", null, values);
                this.getContext().getContentResolver().notifyChange(uri, null);
                result = BuilderUri.CONTENT_URI;
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        // The value depends only on the package name, so every provider instance in the same app
        // computes the same authority.
        MadProvider.authority = context.getPackageName() + ".mad.provider";
        this.uriMatcher = MadProvider.buildUriMatcher();
        // The helper defers opening the database file until getReadableDatabase or
        // getWritableDatabase is first called.
        this.database = new MadDatabase(context);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Read-only access is enough here; the cursor comes from SelectionBuilder's query with the
        // caller's projection and sort order.
        SQLiteDatabase db = this.database.getReadableDatabase();
        int match = this.uriMatcher.match(uri);
        SelectionBuilder builder = new SelectionBuilder();
        Cursor cursor;
        switch(match) {
            case MATCH_ORMMA:
                builder.table = "ormma_versions";
                cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
                break;
            case MATCH_ORMMA_BRIDGE:
                builder.table = "ormma_bridge_versions";
                cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
                break;
            case MATCH_MRAID:
                builder.table = "mraid_versions";
                cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
                break;
            case MATCH_BUILDER:
                builder.table = "builder_versions";
                cursor = builder.where(selection, selectionArgs).query(db, projection, sortOrder);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return cursor;
    }

    // An update replaces the matching rows with a single new row
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // delete throws for an unknown URI, so nothing is written and the default branch below is
        // never reached.
        this.delete(uri, selection, selectionArgs);
        SQLiteDatabase db = this.database.getWritableDatabase();
        switch(this.uriMatcher.match(uri)) {
            case MATCH_ORMMA:
                // values must hold a complete row because the matched rows are gone; with a null
                // selection, all rows are deleted and exactly one remains afterwards.
                db.insertOrThrow("ormma_versions", null, values);
                this.getContext().getContentResolver().notifyChange(uri, null);
                break;
            case MATCH_ORMMA_BRIDGE:
                db.insertOrThrow("ormma_bridge_versions", null, values);
                this.getContext().getContentResolver().notifyChange(uri, null);
                break;
            case MATCH_MRAID:
                db.insertOrThrow("mraid_versions", null, values);
                this.getContext().getContentResolver().notifyChange(uri, null);
                break;
            case MATCH_BUILDER:
                db.insertOrThrow("builder_versions", null, values);
                this.getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Returns 1 regardless of how many rows delete removed, including zero.
        return 1;
    }
}
