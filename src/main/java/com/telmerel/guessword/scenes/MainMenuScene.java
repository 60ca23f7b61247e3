/*
 * Builds the main menu: a play, a chapters and a preferences button, each of which switches the
 * shared state through Scenes.changeState when released, plus a sprite and a right-aligned score
 * text. Every position and size is a base-layout number multiplied by the width or height factor
 * from CommonData. load must run before update, which reads game and scoreTitle.
 */
package com.telmerel.guessword.scenes;

import android.app.Activity;
import android.os.Process;
import android.view.KeyEvent;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.controls.Button;
import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.utils.Backgrounds;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.Texture;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;

public class MainMenuScene extends GameScene {
	/**
	 * Static, so it is shared by every instance and holds whatever activity the latest load call
	 * passed in; onKeyPressed finishes that one.
	 */
	private static Activity activity;

	// UI elements
	private Button playButton;
	private Button preferencesButton;
	private Button chaptersButton;

	private Sprite chudikMain;
	
	private ChangeableText scoreTitle;

	private EngineOptions.ScreenOrientation scrOrientation;
	
	private Game game;

	public void load(Activity act, Camera camera, Game game, Backgrounds curBackground) {
		activity = act;
		this.game = game;

		// load buttons
		playButton = new Button(getPlayButtonX(), getPlayButtonY(),
				getPlayButtonWidth(), getPlayButtonHeight(),
				Texture.MAIN_PLAY_BUTTON_DISABLED.getTexture(),
				Texture.MAIN_PLAY_BUTTON_ENABLED.getTexture(),
				Texture.MAIN_PLAY_BUTTON_SELECTED.getTexture()) {
			@Override
			public void onTouchUp() {
				super.onTouchUp();
				Scenes.changeState(Scenes.PLAY);
			}
		};
		registerTouchArea(playButton);

		chaptersButton = new Button(getChaptersButtonX(),
				getChaptersButtonY(), getChaptersButtonWidth(),
				getChaptersButtonHeight(),
				Texture.MAIN_PLAY_CHAPTERS_DISABLED.getTexture(),
				Texture.MAIN_PLAY_CHAPTERS_ENABLED.getTexture(),
				Texture.MAIN_PLAY_CHAPTERS_SELECTED.getTexture()) {
			@Override
			public void onTouchUp() {
				super.onTouchUp();
				Scenes.changeState(Scenes.LEVELS);
			}
		};
		registerTouchArea(chaptersButton);

		preferencesButton = new Button(getPreferencesButtonX(),
				getPreferencesButtonY(), getPreferencesButtonWidth(),
				getPreferencesButtonHeight(),
				Texture.MAIN_PREFERENCES_BUTTON_DISABLED.getTexture(),
				Texture.MAIN_PREFERENCES_BUTTON_ENABLED.getTexture(),
				Texture.MAIN_PREFERENCES_BUTTON_SELECTED.getTexture()) {
			@Override
			public void onTouchUp() {
				super.onTouchUp();
				Scenes.changeState(Scenes.PREFERENCES);
			}
		};
		registerTouchArea(preferencesButton);
		

		// load chudik main
		chudikMain = new Sprite(getChudikMainX(), getChudikMainY(),
				getChudikMainWidth(), getChudikMainHeight(),
				Texture.MAIN_CHUDIK.getTexture());

		// The text starts at the current overall score, placed by getScoreX for that string. The
		// last argument reserves room for 20 characters, more than any int needs.
		scoreTitle = new ChangeableText(getScoreX(Integer.toString(game.getOverallScore())), getScoreY(), 
				GameFont.SCORE_TEXT_FONT.getFont(), Integer.toString(game.getOverallScore()), 20);
		// attach children
		attachChild(playButton);
		attachChild(chaptersButton);
		attachChild(preferencesButton);
		attachChild(chudikMain);
		attachChild(scoreTitle);
	}

	@Override
	public void onKeyPressed(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Finishes the activity and then kills the process, so the back key ends the app
			// instead of returning to another scene.
			activity.finish();
			Process.killProcess(Process.myPid());
		}
	}
	
	/**
	 * Scenes.changeState calls this each time the menu is shown. The position is recomputed
	 * because getScoreX depends on the string's width. A score of 0 blanks the text, though its
	 * position is still computed from "0".
	 */
	public void update() {
		scoreTitle.setPosition(getScoreX(Integer.toString(game.getOverallScore())), getScoreY());
		if (game.getOverallScore() == 0)
			scoreTitle.setText("");
		else
			scoreTitle.setText(Integer.toString(game.getOverallScore()));
	}

	public static float getPlayButtonWidth() {
		return 214 * CommonData.getWScale();
	}

	public static float getPlayButtonHeight() {
		return 96 * CommonData.getWScale();
	}

	public static float getPlayButtonX() {
		return 136 * CommonData.getWScale();
	}

	public static float getPlayButtonY() {
		return 540 * CommonData.getHScale();
	}

	/**
	 * The chapters and preferences buttons scale both sides by the height factor, so they stay
	 * square when the two factors differ.
	 */
	public static float getChaptersButtonWidth() {
		return 80 * CommonData.getHScale();
	}

	public static float getChaptersButtonHeight() {
		return 80 * CommonData.getHScale();
	}

	public static float getChaptersButtonX() {
		return 370 * CommonData.getWScale();
	}

	public static float getChaptersButtonY() {
		return 684 * CommonData.getHScale();
	}

	public static float getPreferencesButtonWidth() {
		return 86 * CommonData.getHScale();
	}

	public static float getPreferencesButtonHeight() {
		return 86 * CommonData.getHScale();
	}

	public static float getPreferencesButtonX() {
		return 40 * CommonData.getWScale();
	}

	public static float getPreferencesButtonY() {
		return 680 * CommonData.getHScale();
	}

	/**
	 * Uses the larger factor so the sprite keeps its 300 by 310 proportions: with width factor 1
	 * and height factor 1.5 it is 450 wide.
	 */
	public static float getChudikMainWidth() {
		return 300 * Math.max(CommonData.getWScale(), CommonData.getHScale());
	}

	public static float getChudikMainHeight() {
		return 310 * Math.max(CommonData.getWScale(), CommonData.getHScale());
	}

	/**
	 * Centres the sprite across the scaled 480-unit width: a 450-wide sprite at width factor 1
	 * gets X = (480 - 450) / 2 = 15.
	 */
	public static float getChudikMainX() {
		return (float) ((480 * CommonData.getWScale() - getChudikMainWidth()) / 2.0);
	}

	/**
	 * Puts the sprite's bottom edge 75 scaled units above the play button: with both factors 1, Y
	 * is 540 - 310 - 75 = 155.
	 */
	public static float getChudikMainY() {
		return getPlayButtonY() - getChudikMainHeight() - 75
				* CommonData.getHScale();
	}

	/**
	 * Right-aligns the text with an unscaled 10-unit margin: at width factor 1, a 40-wide string
	 * gets X = 480 - 40 - 10 = 430.
	 */
	public static float getScoreX(String text) {
		return 480 * CommonData.getWScale() - GameFont.SCORE_TEXT_FONT.getFont().getStringWidth(text) - 10;
	}

	public static float getScoreY() {
		return 10 * CommonData.getHScale();
	}

}
