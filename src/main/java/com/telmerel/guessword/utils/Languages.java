/*
 * Lists the supported interface languages, each tied to a string resource holding its display
 * name. loadLanguages must run first: it fills languageNames in enum order and makes the default
 * the constant whose name equals the device locale's language code.
 */
package com.telmerel.guessword.utils;

import android.content.Context;

import com.telmerel.guessword.R;

public enum Languages
{		
	ru(R.string.preferences_lang_menu_ru);
	
	protected int resourceID;
	protected String resourceValue;
	
	/**
	 * Stays ru unless loadLanguages finds a constant matching the device language.
	 */
	protected static Languages defaultLanguage = ru;
	
	Languages(int resourceID)
	{
		this.resourceID = resourceID;		
	}

	static String languageNames[];

	public static void loadLanguages(Context context)
	{		
		int idx = 0;
		languageNames = new String[Languages.values().length];
		for(Languages lang:Languages.values())
		{			
			if(lang.name().equals(context.getResources().getConfiguration().locale.getLanguage()))
			{
				defaultLanguage = lang;
			}
			
			lang.resourceValue = context.getString(lang.resourceID);			
			languageNames[idx] = lang.resourceValue;
			++idx;
		}
	}

	public static String[] getAllDisplayedNames()
	{
		return languageNames;
	}

	public static Languages getDefaultLanguage()
	{
		return defaultLanguage;
	}

	public static int getDisplayedNameIdxByLanguage(String lang)
	{
		int idx = 0;
		for(Languages language:Languages.values())
		{
			if(language.name().equals(lang))
			{
				return idx;
			}
			
			++idx;			
		}
		
		// Not found returns the count, one past the last valid index.
		return Languages.values().length;
	}
}
