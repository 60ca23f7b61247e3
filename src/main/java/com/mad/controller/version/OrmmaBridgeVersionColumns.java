/*
 * Holds the single-column projection used to read stored ormma_bridge versions.
 */
package com.mad.controller.version;

interface OrmmaBridgeVersionColumns {
    int NO_VERSION = 0;
    String[] columns = {"version"};
}
