/*
 * main runs play as a JUnit test, prints each failure's trace to standard error and exits 0 only
 * on success. play copies the kept folders in before the crash report server and the game start,
 * and copies them back out in a finally block, so data written before a failure or the end of
 * input is kept as well.
 */
package com.telmerel.guessword;

import crashreports.CrashReportServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): runs the game and answers the commands read on standard input. Like a device,
 * it keeps the install's data (databases and shared preferences) in target/play-data between runs.
 */
public class Play extends GameTestBase {
    /**
     * Relative to the working directory; it outlives the Robolectric data folder, which is new on
     * each run.
     */
    private static final Path INSTALL = Path.of("target", "play-data");

    /**
     * Only these subfolders of the data folder are carried over; any other app file starts fresh
     * each run.
     */
    private static final String[] KEPT = {"databases", "shared_prefs"};

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Play.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        // Sends the app's log output to standard error, leaving standard output for replies to
        // commands.
        ShadowLog.stream = System.err;
        Path data = RuntimeEnvironment.getApplication().getDataDir().toPath();
        copyKept(INSTALL, data);
        CrashReportServer server = CrashReportServer.start();
        try {
            start();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            // Stops at the end of input or as soon as the activity is finishing.
            while (!activity.isFinishing() && (line = in.readLine()) != null) {
                String command = line.trim();
                // Splitting a blank line gives one empty word, so words[0] always exists and
                // numbers gets an empty array.
                String[] words = command.split("\\s+");
                double[] numbers = numbers(words);
                // tap needs exactly two valid numbers, as in "tap 431 125"; "tap 431" or "tap -1
                // 5" falls through to the help line.
                if (words[0].equals("tap") && numbers.length == 2) {
                    tap((float) numbers[0], (float) numbers[1]);
                } else if (command.equals("key back")) {
                    back();
                } else if (words[0].equals("wait") && numbers.length == 1) {
                    idle(numbers[0]);
                } else if (command.equals("screen")) {
                    System.out.print(screen());
                } else {
                    System.out.println("commands: tap X Y, key back, wait S, screen");
                }
                // Flushes after every reply so a program feeding standard input sees it at once.
                System.out.flush();
            }
        } finally {
            server.stop();
            copyKept(data, INSTALL);
        }
    }

    /** The numbers after a command's word, none if one of them isn't a number of zero or more. */
    private static double[] numbers(String[] words) {
        // A command with no arguments yields an empty array, the same as one with a bad argument.
        double[] numbers = new double[words.length - 1];
        for (int i = 0; i < numbers.length; i++) {
            try {
                numbers[i] = Double.parseDouble(words[i + 1]);
            } catch (NumberFormatException e) {
                return new double[0];
            }
            // The negated test also rejects NaN, which fails every comparison, so "wait NaN" gives
            // no numbers; infinity is refused as well.
            if (!(numbers[i] >= 0 && numbers[i] < Double.POSITIVE_INFINITY)) {
                return new double[0];
            }
        }
        return numbers;
    }

    /** Replaces the kept folders of one data folder by those of the other. */
    private static void copyKept(Path from, Path to) throws IOException {
        for (String kept : KEPT) {
            Path target = to.resolve(kept);
            if (Files.exists(target)) {
                try (Stream<Path> files = Files.walk(target)) {
                    // Reverse order puts each file before its parent folder, which has to be empty
                    // before it can be deleted.
                    files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                }
            }
            Path source = from.resolve(kept);
            // A missing source folder, as on the very first run, leaves the target folder deleted.
            if (Files.isDirectory(source)) {
                try (Stream<Path> files = Files.walk(source)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        // Maps each file to the same relative place under to; walk lists a folder
                        // before its contents, so the folder's copy exists first.
                        Path copy = to.resolve(from.relativize(file).toString());
                        if (Files.isDirectory(file)) {
                            Files.createDirectories(copy);
                        } else {
                            // Files.copy without options throws if the target exists, which the
                            // deletion above rules out.
                            Files.copy(file, copy);
                        }
                    }
                }
            }
        }
    }
}
