/*
 * Base for the game's scenes: each supplies load() for one-time setup and update() for refreshes,
 * and takes key presses via IKeyListener.
 */
package com.telmerel.guessword.scenes;

import android.app.Activity;

import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.utils.Backgrounds;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;

public abstract class GameScene extends Scene implements IKeyListener
{	
	public GameScene() 
	{
		// The Scene draws no background of its own, so what lies beneath shows through.
		setBackgroundEnabled(false);
	}
	
	public abstract void load(Activity activity, Camera camera, Game game, 
			Backgrounds curBackground);
	
	public abstract void update();
}
