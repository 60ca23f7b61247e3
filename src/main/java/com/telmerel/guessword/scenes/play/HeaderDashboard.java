/*
 * Builds the play scene header: the level number inside a circle, the score and a temporary score
 * delta, a stars rating indicator, and the next-level button. All positions come from
 * PlaySceneMetrics. Releasing the next-level button notifies observers with
 * NEXT_LEVEL_PRESSED_EVENT. setRating ties that button's enabled state to the rating.
 */
package com.telmerel.guessword.scenes.play;

import com.telmerel.guessword.controls.Button;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.Texture;

import java.util.Observable;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.util.HorizontalAlign;

public class HeaderDashboard extends Observable {

	//--------------------------------------
	//CONSTANT VARS
	//--------------------------------------
	public static final int NEXT_LEVEL_PRESSED_EVENT = 1;
	//--------------------------------------
	//VARS
	//--------------------------------------
	//Common scene
	private Scene scene;
	
	//Level
	private Sprite levelCircleSprite;
	private ChangeableText levelNumberText;
	private StarsIndicator starsIndicator;
	
	//Score
	private ChangeableText scoreText;
	private ChangeableText scoreDelta;
	
	//Next level button
	private Button nextLevelButton;
	
	public HeaderDashboard(Scene scene) {
		this.scene = scene;
		
		// Children attach in this order, and in AndEngine later children draw over earlier ones.
		createLevelNumber();
		
		createNextLevelButton();
		
		createScoreText();

		starsIndicator = new StarsIndicator(scene, PlaySceneMetrics.getStarIndicatorX(), PlaySceneMetrics.getStarIndicatorY());
	}

	private void createLevelNumber() {
		levelCircleSprite = new Sprite(PlaySceneMetrics.getLevelCircleX(), PlaySceneMetrics.getLevelCircleY(),
									   PlaySceneMetrics.getLevelCircleWidth(), PlaySceneMetrics.getLevelCircleHeight(),
									   Texture.PLAY_LEVEL_CIRCLE.getTexture());
		scene.attachChild(levelCircleSprite);
		
		// Offsets are relative to the circle sprite, its parent. The text holds up to two digits.
		levelNumberText = new ChangeableText(PlaySceneMetrics.getLevelNumberDX(), PlaySceneMetrics.getLevelNumberDY(),
											 GameFont.LEVEL_NUMBER_FONT.getFont(), "0", HorizontalAlign.CENTER, 2);
		levelCircleSprite.attachChild(levelNumberText);
	}
	
	private void createScoreText() {
		// Holds up to nine characters.
		scoreText = new ChangeableText(PlaySceneMetrics.getScoreTextX(), PlaySceneMetrics.getScoreTextY(), 
									   GameFont.SCORE_TEXT_FONT.getFont(), "0", 9);
		// Runs setScore before attaching, so the initial "0" is already right-aligned to the
		// anchor.
		setScore(0);
		
		scene.attachChild(scoreText);
		
		scoreDelta = new ChangeableText(PlaySceneMetrics.getScoreDeltaTextX(), PlaySceneMetrics.getScoreDeltaTextY(),
										GameFont.SCORE_DELTA_TEXT_FONT.getFont(), "", 9);
		scoreDelta.setVisible(false);
		scoreDelta.setIgnoreUpdate(false);
		scene.attachChild(scoreDelta);
	}
	
	/**
	 * The sign is always "+", so 15 shows as "+15"; updates resume here and are paused again by
	 * hideScoreDelta.
	 */
	public void showScoreDelta(int delta) {
		scoreDelta.setIgnoreUpdate(false);
		scoreDelta.setText("+"+delta);
		scoreDelta.setVisible(true);
	}

	public void hideScoreDelta() {
		scoreDelta.setVisible(false);
		scoreDelta.setIgnoreUpdate(true);
	}

	private void createNextLevelButton() {
		nextLevelButton = new Button(PlaySceneMetrics.getNextLevelButtonX(), PlaySceneMetrics.getNextLevelButtonY(),
									 PlaySceneMetrics.getNextLevelButtonWidth(), PlaySceneMetrics.getNextLevelButtonHeight(),
									 Texture.PLAY_NEXT_LEVEL_BUTTON_DISABLED.getTexture(), Texture.PLAY_NEXT_LEVEL_BUTTON_ENABLED.getTexture(),
									 Texture.PLAY_NEXT_LEVEL_BUTTON_SELECTED.getTexture()) {

			@Override
			public void onTouchUp() {
				super.onTouchUp();
				HeaderDashboard.this.setChanged();
				HeaderDashboard.this.notifyObservers(HeaderDashboard.NEXT_LEVEL_PRESSED_EVENT);
			}
			
		};
		
		// Starts enabled until the first setRating call.
		nextLevelButton.setEnabled(true);
		
		scene.attachChild(nextLevelButton);
		scene.registerTouchArea(nextLevelButton);
	}
	
	//--------------------------------------
	//PUBLIC METHODS
	//--------------------------------------
	public void setLevelNumber(int levelNumber) {
		// Negative numbers are rejected; the text holds two characters.
		if(levelNumber < 0) throw new IllegalArgumentException("Level number should be >=0");
		levelNumberText.setText(String.valueOf(levelNumber));
	}

	public void setScore(int score) {
		if(score < 0) throw new IllegalArgumentException("Score should be >=0");
		
		String text = String.valueOf(score);
		// getScoreTextX acts as the right edge: if "120" measures 36 and the anchor is 400, the
		// text starts at 364.
		float offset = GameFont.SCORE_TEXT_FONT.getFont().getStringWidth(text);
		float newX = PlaySceneMetrics.getScoreTextX() - offset;
		// The text only moves when the width of the new text changes its x.
		if(scoreText.getX() != newX)
			scoreText.setPosition(newX, scoreText.getY());
		scoreText.setText(text);
	}

	public void setRating(int rating) {
		starsIndicator.setRating(rating);
		// Enabled at a rating of 2 or more, so rating 1 disables the button and 2 enables it.
		nextLevelButton.setEnabled(rating >= 2);
	}

	public Button getNextLevelButton() {
		return nextLevelButton;
	}

}
