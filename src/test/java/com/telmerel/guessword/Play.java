package com.telmerel.guessword;

import crashreports.CrashReportServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start (README): runs the game and answers the commands read on standard input.
 */
public class Play extends GameTestBase {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Play.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        CrashReportServer server = CrashReportServer.start();
        try {
            start();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while (!activity.isFinishing() && (line = in.readLine()) != null) {
                String[] words = line.trim().split("\\s+");
                switch (words[0]) {
                    case "tap":
                        tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                        break;
                    case "key":
                        if (words.length > 1 && words[1].equals("back")) {
                            back();
                            break;
                        }
                    case "wait":
                        idle(Double.parseDouble(words[1]));
                        break;
                    case "screen":
                        System.out.print(screen());
                        break;
                    default:
                        System.out.println("commands: tap X Y, key back, wait S, screen");
                }
                System.out.flush();
            }
        } finally {
            server.stop();
        }
    }
}
