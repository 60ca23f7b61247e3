/*
 * Holds the single-column projection used to read stored mraid versions.
 */
package com.mad.controller.version;

interface MraidVersionColumns {
    int NO_VERSION = 0;
    String[] columns = {"version"};
}
