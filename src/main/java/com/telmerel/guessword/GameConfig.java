package com.telmerel.guessword;

import com.telmerel.guessword.h.CrashReportTarget;

import org.acra.ACRA;

/**
 * What this build of the game is: the free version, which shows ads, and where its crash reports
 * are tagged to go.
 */
public class GameConfig
{
	public static boolean isFreeVersion()
	{
		return true;
	}

	/**
	 * Every crash report carries the target under the key "target".
	 */
	public static void setCrashTarget(CrashReportTarget target)
	{
		ACRA.getErrorReporter().putCustomData("target", target.name());
	}
}
