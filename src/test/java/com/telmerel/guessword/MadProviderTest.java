/*
 * Exercises a content provider through the application's ContentResolver under Robolectric, using
 * four URI paths: ormma, ormma_bridge, mraid and builder. Rows inserted under one path are read
 * back only under that path, update and delete take a selection with arguments, and a path outside
 * those four throws UnsupportedOperationException from query, insert and getType.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MadProviderTest {
    private static final String AUTHORITY = "content://com.telmerel.guessword.mad.provider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds the one-column values that every insert and update here passes.
     */
    private static ContentValues version(String version) {
        ContentValues values = new ContentValues();
        values.put("version", version);
        return values;
    }

    /**
     * Joins the version of every row under uri, sorted by version, with single spaces, so rows 1.6
     * and 1.7 give "1.6 1.7" and no rows give an empty string.
     */
    private String versions(Uri uri) {
        StringBuilder result = new StringBuilder();
        try (Cursor cursor = resolver.query(uri, new String[] {"version"}, null, null, "version")) {
            while (cursor.moveToNext()) {
                result.append(cursor.getString(0)).append(' ');
            }
        }
        return result.toString().trim();
    }

    @Test
    public void eachPathKeepsItsOwnRows() {
        for (String path : new String[] {"ormma", "ormma_bridge", "mraid", "builder"}) {
            Uri uri = Uri.parse(AUTHORITY + path);
            // insert hands back the URI it was given, with no row id appended.
            assertEquals(uri, resolver.insert(uri, version("1.6")));
            resolver.insert(uri, version("1.7"));
            assertEquals("1.6 1.7", versions(uri));
            // The MIME type is an item type whose subtype ends in the path's own name.
            assertEquals("vnd.android.cursor.item/vnd.mad.madsdk." + path, resolver.getType(uri));
        }
    }

    @Test
    public void updateReplacesTheMatchingRowsWithOneAndDeleteRemoves() {
        Uri uri = Uri.parse(AUTHORITY + "mraid");
        resolver.insert(uri, version("1.5"));
        resolver.insert(uri, version("1.6"));
        resolver.insert(uri, version("2.0"));
        // The selection matches both 1.5 and 1.6, yet the count is 1 and a single row 1.7 takes
        // their place.
        assertEquals(1, resolver.update(uri, version("1.7"), "version LIKE ?", new String[] {"1.%"}));
        assertEquals("1.7 2.0", versions(uri));
        assertEquals(1, resolver.delete(uri, "version = ?", new String[] {"2.0"}));
        assertEquals("1.7", versions(uri));
        // The mraid changes leave the ormma path with no rows.
        assertEquals("", versions(Uri.parse(AUTHORITY + "ormma")));
    }

    @Test
    public void anUnknownUriThrows() {
        // event_reporter is not one of the four paths the provider answers.
        Uri unknown = Uri.parse(AUTHORITY + "event_reporter");
        assertThrows(UnsupportedOperationException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(unknown, version("1")));
        assertThrows(UnsupportedOperationException.class, () -> resolver.getType(unknown));
    }
}
