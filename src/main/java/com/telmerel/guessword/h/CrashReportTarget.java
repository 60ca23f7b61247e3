package com.telmerel.guessword.h;

/**
 * Whom a crash report is for: one target per language version of the game.
 */
public enum CrashReportTarget
{
	ru
}
