package com.mad.controller.version;

interface VersionColumnsInitB {
    String[] columns = null;
    int NO_VERSION = 0;
    boolean initialized = VersionColumnsInitB.initColumns();

    // The array built here is not kept; columns stays null
    static boolean initColumns() {
        (new String[1])[0] = "version";
        return true;
    }
}
