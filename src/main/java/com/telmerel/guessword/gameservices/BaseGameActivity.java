/*
 * Base for AndEngine game activities that, outside the free version, owns a GameHelper built in
 * onCreate from clientFlags and autoSignIn and listens to it for sign-in events. The helper is set
 * up on each start, disconnected on each stop, and handed activity results. In the free version
 * there is no helper, and the accessors return null or false or do nothing.
 */
package com.telmerel.guessword.gameservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telmerel.guessword.GameConfig;
import com.google.android.gms.common.api.GoogleApiClient;

import org.andengine.ui.activity.SimpleBaseGameActivity;

public abstract class BaseGameActivity extends SimpleBaseGameActivity
		implements SignInListener
{

	protected GameHelper gameHelper;

	/**
	 * Handed to GameHelper in onCreate, so subclasses must set it through the constructor.
	 */
	protected int clientFlags = 1;
	protected boolean autoSignIn = false;


	// Constructs a BaseGameActivity with the default client flags.
	protected BaseGameActivity()
	{
		super();
	}

	// Constructs a BaseGameActivity with the requested clients.
	protected BaseGameActivity(int clientFlags)
	{
		super();

		this.clientFlags = clientFlags;
	}


	@Override
	protected void onCreate(Bundle b)
	{
		super.onCreate(b);

		// The helper is created only once and only outside the free version; autoSignIn must
		// already hold its final value here.
		if (gameHelper == null && !GameConfig.isFreeVersion())
		{
			if (gameHelper == null && !GameConfig.isFreeVersion())
			{
				gameHelper = new GameHelper(this, clientFlags);
				gameHelper.setAutoSignIn(autoSignIn);
			}
		}

		if (!GameConfig.isFreeVersion())
		{
			gameHelper.setListener(this);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (gameHelper != null)
		{
			gameHelper.setup((Activity) this);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (gameHelper != null)
		{
			gameHelper.disconnect();
		}
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data)
	{
		super.onActivityResult(request, response, data);
		if (gameHelper != null)
		{
			gameHelper.onActivityResult(request, response);
		}
	}

	/**
	 * Null when no helper exists, as in the free version.
	 */
	protected final GoogleApiClient getApiClient()
	{
		return gameHelper == null ? null : gameHelper.getApiClient();
	}

	protected final boolean isSignedIn()
	{
		return gameHelper == null ? false : gameHelper.isSignedIn();
	}

	public final void signOut()
	{
		if (gameHelper != null)
		{
			gameHelper.signOut();
		}
	}

	protected final void setShowErrorDialogs(boolean showDialogs)
	{
		if (gameHelper != null)
		{
			gameHelper.setShowErrorDialogs(showDialogs);
		}
	}
}
