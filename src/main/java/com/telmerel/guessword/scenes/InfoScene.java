/*
 * A scene with no content whose only behaviour is returning to the main menu on Back.
 */
package com.telmerel.guessword.scenes;

import android.app.Activity;
import android.view.KeyEvent;

import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.utils.Backgrounds;

import org.anddev.andengine.engine.camera.Camera;

public class InfoScene extends GameScene 
{	
	
	@Override
	public void onKeyPressed(int keyCode, KeyEvent event) 
	{
		 // Acts on key-down only, so one press switches state once.
		 if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) 
		 {
			 Scenes.changeState(Scenes.MAIN_MENU);
		 }		
	}

	@Override
	public void load(Activity activity, Camera camera, Game game, Backgrounds curBackground) 
	{		
	}

	@Override
	public void update() 
	{ 		
	}
}
