/*
 * Keeps one GameScene per app state in an enum, each with a flag that controls ad visibility.
 * loadMainScene sets up a root scene, loads and attaches every sub-scene, then switches to
 * MAIN_MENU. changeState shows one sub-scene, hides and freezes the rest, and sets the ad
 * visibility. loadMainScene must run first, because changeState and touch routing rely on
 * mainActivity and curScene.
 */
package com.telmerel.guessword.scenes;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.MainActivity;
import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.scenes.levels.LevelsScene;
import com.telmerel.guessword.scenes.play.PlayScene;
import com.telmerel.guessword.scenes.preferences.PreferencesScene;
import com.telmerel.guessword.utils.Backgrounds;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public enum Scenes {

	MAIN_MENU(new MainMenuScene(), false), 
	PLAY(new PlayScene(), true), 
	PREFERENCES(new PreferencesScene(), false),
	LEVELS(new LevelsScene(), false), 
	INFO(new InfoScene(), false), 
	DIALOGS(new DialogScene(), false);

	private GameScene scene;
	
	/**
	 * Passed to setAdVisibility whenever this state becomes current; only PLAY sets it to true.
	 */
	private boolean needAdvertisment;

	Scenes(GameScene gs, boolean needAdv) {
		scene = gs;
		needAdvertisment = needAdv;
	}
	
	public static Scene mainScene;
	public static MainActivity mainActivity;
	public static Scenes curScene;
	
	public static Scene loadMainScene(MainActivity activity, Camera camera, Game game, Backgrounds curBackground) {
		mainActivity = activity;
		
		mainScene = new Scene() {
			@Override
			public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
				boolean isHandled = false;
				// Touches go to the dialog scene while it is visible and otherwise to the current
				// scene; unhandled events fall through to the base Scene handling.
				if (!DIALOGS.getScene().isVisible()) {
					isHandled = curScene.scene.onSceneTouchEvent(pSceneTouchEvent);
				} else {
					isHandled = DIALOGS.getScene().onSceneTouchEvent(pSceneTouchEvent);
				}
				if (isHandled)
					return true;
				else
					return super.onSceneTouchEvent(pSceneTouchEvent);
			}
		};

		mainScene.getBackground().setColor(CommonData.BKG_COLOR.red,
				CommonData.BKG_COLOR.green, CommonData.BKG_COLOR.blue);

		mainScene.setBackgroundEnabled(true);

		// enable touch events
		mainScene.setTouchAreaBindingEnabled(true);

		// load the included scenes
		for (Scenes s : values()) {
			s.scene.load(activity, camera, game, curBackground);
			mainScene.attachChild(s.scene);
		}
		// set the scene to the main menu
		changeState(MAIN_MENU);
		return mainScene;
	}
	
	public static void changeState(Scenes scene) {
		assert mainActivity != null;
		
		// ignore invisible scenes
		for (Scenes s : Scenes.values()) {
			if (s == scene) {
				s.scene.setIgnoreUpdate(false);
				s.scene.update();
				s.scene.setVisible(true);
			} else {
				s.scene.setVisible(false);
				s.scene.setIgnoreUpdate(true);
			}
		}
		
		// show or hide ads
		mainActivity.setAdVisibility(scene.needAdvertisment);
		curScene = scene;
		

		// The help dialog appears only on the first entry to PLAY. The flag is committed before
		// the dialog opens, so later entries skip it.
		if (curScene == Scenes.PLAY) {
			final SharedPreferences settings = mainActivity.getSharedPreferences("helpscreen", Context.MODE_PRIVATE);
			if (!settings.getBoolean("dontshowagain", false)) {
				// mark the help screen so next time the dialog is not displayed
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("dontshowagain", true);
				editor.commit();
				((DialogScene) Scenes.DIALOGS.getScene()).showHelpSceneDialog();
			}
		}
	}
	
	public static Scenes getCurrentScene() {
		assert curScene != null;
		return curScene;
	}
	
	public GameScene getScene() {
		return scene;
	}
}
