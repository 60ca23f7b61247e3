/*
 * Builds an AlertDialog from string resources, with a positive button that has no listener.
 */
package com.telmerel.guessword.scenes.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telmerel.guessword.R;

/**
 * Names the game's authors; its one button closes it.
 */
public class AboutDialog extends AlertDialog
{
	public AboutDialog(Context context)
	{
		super(context);
		setTitle(R.string.about_title);
		setMessage(context.getString(R.string.about_authors));
		// The cast picks the listener overload of setButton over the Message one; with a null
		// listener the press only dismisses.
		setButton(BUTTON_POSITIVE, context.getString(R.string.about_close), (DialogInterface.OnClickListener) null);
	}
}
