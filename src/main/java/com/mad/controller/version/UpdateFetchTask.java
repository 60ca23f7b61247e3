/*
 * Fetches a JSON update manifest on a background thread and, back on the main thread, starts one
 * download per script the manifest lists. The caller runs execute with the manifest URL as its
 * only parameter. doInBackground passes the URL to fetchUpdateJson, and the resulting JSONObject
 * or null reaches onPostExecute. Each listed script, under the keys ormma.js, ormma_bridge.js and
 * mraid.js, goes to a BlobDownloadTask bound to that script's content URI. The stored context
 * serves both the mad_sync preference write and every download task. The last_update time is
 * written once a manifest with an update_data object has been processed.
 */
package com.mad.controller.version;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BlobDownloadTask;
import unnamed.IoUtils;
import unnamed.MraidUri;
import unnamed.OrmmaBridgeUri;
import unnamed.OrmmaUri;

final class UpdateFetchTask extends AsyncTask {
    /**
     * Used for the mad_sync preferences and as the context each BlobDownloadTask is built with.
     */
    private Context context;

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] params) {
        // params is the String[] given to execute; only its first element, the URL, is read.
        return this.fetchUpdateJson(((String[])params));
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object result) {
        JSONObject response = ((JSONObject)result);
        // A null result from fetchUpdateJson ends here without touching preferences or starting
        // downloads.
        if(response == null) {
            return;
        }

        try {
            JSONObject updateData = null;
            // An update_data value that is not an object makes getJSONObject throw, caught by the
            // outer handler, so neither downloads nor last_update happen.
            if(response.has("update_data")) {
                updateData = response.getJSONObject("update_data");
            }

            // Without update_data, last_update is not written, so the next
            // VersionController.checkForUpdates call still finds a day elapsed and fetches again.
            if(updateData == null) {
                return;
            }

            // Keys are checked in fixed order; a malformed entry throws out of this block and
            // skips the keys after it, yet last_update is still recorded below.
            try {
                if(updateData.has("ormma.js")) {
                    this.enqueueDownload(updateData, "ormma.js", OrmmaUri.CONTENT_URI);
                }

                if(updateData.has("ormma_bridge.js")) {
                    this.enqueueDownload(updateData, "ormma_bridge.js", OrmmaBridgeUri.CONTENT_URI);
                }

                if(updateData.has("mraid.js")) {
                    this.enqueueDownload(updateData, "mraid.js", MraidUri.CONTENT_URI);
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
            }

            // Stamps the current time in milliseconds, which VersionController compares against
            // one day; commit writes synchronously on the main thread.
            this.context.getSharedPreferences("mad_sync", Context.MODE_PRIVATE).edit().putLong("last_update", new Date().getTime()).commit();
        }
        catch(JSONException e) {
            return;
        }
    }

    UpdateFetchTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * Returns the parsed response, or null when an IOException or JSONException occurs.
     */
    private JSONObject fetchUpdateJson(String... params) {
        String body;
        String url = params[0];
        JSONObject result = null;
        try {
            // Only spaces are escaped, so a URL containing "a b" is requested as "a%20b"; other
            // characters pass unchanged.
            url = url.replaceAll(" ", "%20");
            // Only https URLs are requested; any other scheme leaves body null and opens no
            // connection.
            if(!url.startsWith("https://")) {
                body = null;
            }
            else {
                URL address = new URL(url);
                URLConnection connection = address.openConnection();
                ((HttpURLConnection)connection).setRequestMethod("GET");
                ((HttpURLConnection)connection).setUseCaches(false);
                // getInputStream throws IOException on connection failure or an HTTP error status,
                // which makes the method return null.
                InputStream stream = ((HttpURLConnection)connection).getInputStream();
                body = IoUtils.readString(stream);
            }

            return new JSONObject(body);
        }
        catch(IOException e) {
            return result;
        }
        catch(JSONException e) {
        }

        return result;
    }

    /**
     * Repeats onPostExecute's handling for an already parsed response, including the last_update
     * write.
     */
    private void applyUpdateData(JSONObject response) {
        if(response == null) {
            return;
        }

        try {
            JSONObject updateData = null;
            if(response.has("update_data")) {
                updateData = response.getJSONObject("update_data");
            }

            if(updateData == null) {
                return;
            }

            try {
                if(updateData.has("ormma.js")) {
                    this.enqueueDownload(updateData, "ormma.js", OrmmaUri.CONTENT_URI);
                }

                if(updateData.has("ormma_bridge.js")) {
                    this.enqueueDownload(updateData, "ormma_bridge.js", OrmmaBridgeUri.CONTENT_URI);
                }

                if(updateData.has("mraid.js")) {
                    this.enqueueDownload(updateData, "mraid.js", MraidUri.CONTENT_URI);
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
            }

            this.context.getSharedPreferences("mad_sync", Context.MODE_PRIVATE).edit().putLong("last_update", new Date().getTime()).commit();
        }
        catch(JSONException e) {
        }
    }

    /**
     * Starts downloads for the three script keys read directly from the given object, without the
     * update_data wrapper and without writing last_update.
     */
    private void applyUpdatesDirect(JSONObject json) {
        try {
            if(json.has("ormma.js")) {
                this.enqueueDownload(json, "ormma.js", OrmmaUri.CONTENT_URI);
            }

            if(json.has("ormma_bridge.js")) {
                this.enqueueDownload(json, "ormma_bridge.js", OrmmaBridgeUri.CONTENT_URI);
            }

            if(json.has("mraid.js")) {
                this.enqueueDownload(json, "mraid.js", MraidUri.CONTENT_URI);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }

    // Each entry is a two-element array handed to the download task
    private void enqueueDownload(JSONObject json, String key, Uri uri) throws JSONException {
        // getJSONArray throws JSONException if the key holds something other than an array; the
        // callers catch it.
        JSONArray entry = json.getJSONArray(key);
        BlobDownloadTask task = new BlobDownloadTask(this.context, uri);
        // Entries of any other length are ignored, and the task is created but never executed.
        if(entry.length() == 2) {
            task.execute(new String[]{entry.getString(0), entry.getString(1)});
        }
    }

    /**
     * Applies the same two-element check as enqueueDownload to an array and a task supplied by the
     * caller.
     */
    private static void enqueueDownloadFromArray(JSONArray array, BlobDownloadTask task) throws JSONException {
        if(array.length() != 2) {
            return;
        }

        task.execute(new String[]{array.getString(0), array.getString(1)});
    }

    /**
     * Follows the same request steps as fetchUpdateJson but returns the raw body text, returns
     * null for non-https URLs and lets IOException propagate.
     */
    private static String downloadText(String urlStr) throws IOException {
        String body;
        String url = urlStr.replaceAll(" ", "%20");
        if(!url.startsWith("https://")) {
            body = null;
        }
        else {
            URL address = new URL(url);
            URLConnection connection = address.openConnection();
            ((HttpURLConnection)connection).setRequestMethod("GET");
            ((HttpURLConnection)connection).setUseCaches(false);
            InputStream stream = ((HttpURLConnection)connection).getInputStream();
            body = IoUtils.readString(stream);
        }

        return body;
    }
}
