/*
 * Holds the single-column projection used to read stored ormma versions.
 */
package com.mad.controller.version;

interface OrmmaVersionColumns {
    int NO_VERSION = 0;
    String[] columns = {"version"};
}
