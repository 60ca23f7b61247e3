/*
 * Crashes a fresh thread while a local CrashReportServer listens. It checks that exactly one
 * report arrives with the exception message and "target":"ru", that the process-ending handler
 * still gets the exception, and that no toast is shown.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import crashreports.CrashReportServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;
import org.acra.ACRAConstants;
import org.acra.ReportField;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CrashReportTest extends GameTestBase {
    /** What the host's own handler got once ACRA was done (Android's would end the process). */
    private static final List<Throwable> endedWith = new ArrayList<>();

    @BeforeClass
    public static void hostHandler() {
        // Installed before any activity starts, so ACRA, set up when the game starts, finds this
        // as the handler it passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> endedWith.add(throwable));
    }

    @Test
    public void anUncaughtExceptionIsReportedSilentlyWithItsTarget() throws Exception {
        CrashReportServer server = CrashReportServer.start();
        try {
            start();
            // Robolectric gives android.os.Build an instance field, which ACRA's BUILD collector
            // can't read (a device's Build has none); without BUILD the rest is collected.
            List<ReportField> fields = new ArrayList<>(Arrays.asList(ACRAConstants.DEFAULT_REPORT_FIELDS));
            fields.remove(ReportField.BUILD);
            ACRA.getConfig().setCustomReportContent(fields.toArray(new ReportField[0]));
            // Throws on its own thread so the test thread lives on to check the report.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash for the report");
            });
            crashing.start();
            crashing.join();
            // Waits at most 300 rounds of 100 ms, which is 30 seconds, ending early once the
            // handler has run.
            for (int i = 0; i < 300 && endedWith.isEmpty(); i++) {
                Thread.sleep(100);
            }
            Map<String, String> reports = server.reports();
            assertEquals(1, reports.size());
            String report = reports.values().iterator().next();
            assertTrue(report, report.contains("crash for the report"));
            // The custom data that GameConfig.setCrashTarget puts in the report.
            assertTrue(report, report.contains("\"target\":\"ru\""));
            assertEquals("crash for the report", endedWith.get(0).getMessage());
            // No toast means the report went out without telling the player.
            assertNull(ShadowToast.getLatestToast());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}
