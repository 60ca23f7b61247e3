/*
 * Keeps the stored ormma, ormma_bridge and mraid scripts current. checkForUpdates first seeds the
 * content provider from bundled resources, then, once a day has passed since last_update, asks the
 * update server which scripts need replacing. State is shared through the mad_sync preferences:
 * local_version marks that seeding happened, and last_update, written by UpdateFetchTask, gates
 * the server check. Stored versions are read through the provider, collected into a
 * name-to-version map and encoded as query parameters. The URL is then handed to UpdateFetchTask,
 * whose work continues after checkForUpdates returns.
 */
package com.mad.controller.version;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.IoUtils;
import unnamed.MraidUri;
import unnamed.OrmmaBridgeUri;
import unnamed.OrmmaUri;

public final class VersionController {
    /**
     * Sent as native_sdk in every update query.
     */
    private static final String SDK_VERSION = "0.0.1";
    private static String ORMMA_SCRIPT_NAME = "ormma.js";
    private static String ORMMA_BRIDGE_SCRIPT_NAME = "ormma_bridge.js";
    private static String MRAID_SCRIPT_NAME = "mraid.js";
    /**
     * Versions recorded with the bundled scripts on first run, later read back by readVersionInto
     * and reported to the server.
     */
    private static String ORMMA_VERSION = "1.7";
    private static String ORMMA_BRIDGE_VERSION = "1.7";
    private static String MRAID_VERSION = "1.6";
    private static final int NO_VERSION = 0;
    private String lastUpdateUrl;
    private String lastCachedVersion;
    private Context context;

    public VersionController(Context context) {
        this.context = context;
    }

    /**
     * Runs its provider reads and writes on the calling thread; only the network fetch is moved
     * off it by UpdateFetchTask.
     */
    public final void checkForUpdates() {
        SharedPreferences prefs = this.context.getSharedPreferences("mad_sync", Context.MODE_PRIVATE);
        // NO_VERSION (0) is returned when the key is absent, which is what triggers first-run
        // seeding.
        int localVersion = prefs.getInt("local_version", NO_VERSION);
        this.seedAssetsIfFirstRun(prefs, localVersion);
        // A missing last_update reads as 0, so the first call always fetches; a last_update 1,000
        // ms ago is under the 86,400,000 ms day and skips the fetch.
        long lastUpdate = prefs.getLong("last_update", 0L);
        // Ask the server for newer scripts at most once a day
        if(new Date().getTime() - lastUpdate >= DateUtils.DAY_IN_MILLIS) {
            HashMap<String, String> versions = new HashMap<String, String>();
            this.readVersionInto(versions, OrmmaUri.CONTENT_URI, OrmmaVersionColumns.columns, ORMMA_SCRIPT_NAME);
            this.readVersionInto(versions, OrmmaBridgeUri.CONTENT_URI, OrmmaBridgeVersionColumns.columns, ORMMA_BRIDGE_SCRIPT_NAME);
            this.readVersionInto(versions, MraidUri.CONTENT_URI, MraidVersionColumns.columns, MRAID_SCRIPT_NAME);
            // Produces a query such as ?native_sdk=0.0.1&ormma.js=1.7&...&client=android, with the
            // script parameters in HashMap iteration order.
            String updateUrl = this.buildUpdateUrl(versions);
            new UpdateFetchTask(this.context).execute(new String[]{updateUrl});
        }
    }

    // On first run, store the bundled scripts so they are available offline
    private void seedAssetsIfFirstRun(SharedPreferences prefs, int localVersion) {
        // Any other stored value, including 1, skips seeding; the flag is set even if a resource
        // is missing, and readVersionInto later seeds an empty table with version 0.
        if(localVersion == NO_VERSION) {
            this.writeAssetBlob(ORMMA_SCRIPT_NAME, OrmmaUri.CONTENT_URI, ORMMA_VERSION);
            this.writeAssetBlob(ORMMA_BRIDGE_SCRIPT_NAME, OrmmaBridgeUri.CONTENT_URI, ORMMA_BRIDGE_VERSION);
            this.writeAssetBlob(MRAID_SCRIPT_NAME, MraidUri.CONTENT_URI, MRAID_VERSION);
            prefs.edit().putInt("local_version", 1).commit();
        }
    }

    /**
     * Stores one bundled resource as a provider row with the given version; a missing resource or
     * a read failure stores nothing.
     */
    private void writeAssetBlob(String assetName, Uri uri, String version) {
        InputStream stream = IoUtils.openResource(assetName);
        if(stream == null) {
            return;
        }

        try {
            String blob = IoUtils.readString(stream);
            ContentValues values = new ContentValues();
            values.put("version", version);
            values.put("blob", blob);
            // The text goes into the blob column, and the provider appends a new row rather than
            // replacing older ones.
            this.context.getContentResolver().insert(uri, values);
        }
        catch(IOException e) {
            return;
        }
    }

    /**
     * Starts with native_sdk, adds one parameter per map entry, and ends with client=android;
     * names and values are appended as they are.
     */
    private String buildUpdateUrl(Map<String, String> params) {
        StringBuilder url = new StringBuilder("https://sdk-updates.example/needupdate?");
        url.append("native_sdk=").append(SDK_VERSION);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            appendParam(url, entry.getKey(), entry.getValue());
        }
        appendParam(url, "client", "android");
        return url.toString();
    }

    // Parameters without a value are left out of the query
    private static void appendParam(StringBuilder url, String name, Object value) {
        if(value != null) {
            url.append("&").append(name).append("=").append(value);
        }
    }

    /**
     * Puts the script's stored version into versions under assetName. When the query returns null
     * or no rows, it seeds the bundled resource with version 0 and records "0".
     */
    private void readVersionInto(Map<String, String> versions, Uri uri, String[] columns, String assetName) {
        String version = null;
        Cursor cursor = this.context.getContentResolver().query(uri, columns, null, null, null);
        if(cursor == null || cursor.getCount() == 0) {
            if(cursor != null) {
                cursor.close();
            }
            this.seedAsset(assetName, uri);
        }
        else {
            cursor.moveToLast();
            // Column 0 is version, the only column in the projection; the last row of the cursor
            // supplies it.
            version = cursor.getString(0);
            cursor.close();
        }

        // Both a freshly seeded table and a null column are reported as "0", so each script always
        // has a value in the query.
        if(version == null) {
            versions.put(assetName, "0");
        }
        else {
            versions.put(assetName, version);
        }
    }

    /**
     * Follows the same query-or-seed steps as readVersionInto, but returns the version, or null
     * when it had to seed, instead of filling a map.
     */
    private String readOrSeedVersion(Uri uri, String[] columns, String assetName) {
        Cursor cursor = this.context.getContentResolver().query(uri, columns, null, null, null);
        String version = null;
        if(cursor == null || cursor.getCount() == 0) {
            if(cursor != null) {
                cursor.close();
            }
            InputStream stream = IoUtils.openResource(assetName);
            if(stream != null) {
                try {
                    String blob = IoUtils.readString(stream);
                    ContentValues values = new ContentValues();
                    values.put("version", "0");
                    values.put("blob", blob);
                    this.context.getContentResolver().insert(uri, values);
                }
                catch(IOException e) {
                }
            }
        }
        else {
            cursor.moveToLast();
            version = cursor.getString(0);
            cursor.close();
        }

        return version;
    }

    /**
     * Inserts the bundled resource with version 0; a missing resource or an IOException inserts
     * nothing.
     */
    private void seedAsset(String assetName, Uri uri) {
        InputStream stream = IoUtils.openResource(assetName);
        if(stream == null) {
            return;
        }

        try {
            String blob = IoUtils.readString(stream);
            ContentValues values = new ContentValues();
            values.put("version", "0");
            values.put("blob", blob);
            this.context.getContentResolver().insert(uri, values);
        }
        catch(IOException e) {
        }
    }
}
