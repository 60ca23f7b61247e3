package com.telmerel.guessword;

/**
 * Puts the game language's locale in force, so resources read next come in that language.
 */
public interface IUpdateLocale
{
	public void updateDefaultLocale();
}
