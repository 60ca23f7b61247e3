/*
 * Callback that receives the Locale of a new interface language.
 */
package com.telmerel.guessword.utils;

import java.util.Locale;

public interface ILanguageChangeListener
{
	public void onChangeInterfaceLanguage(Locale defaultLocale);
}
