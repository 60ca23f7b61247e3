/*
 * Shows one chapter's levels as a grid of up to nine buttons, with arrow buttons that step between
 * chapters. load builds the background, character sprite, arrows and header, then fills the grid
 * by having the chapter enumerate its levels into LevelsListCreator. The arrows and update repeat
 * that enumeration for the newly current chapter and reuse buttons already made. The levels list
 * runs parallel to levelButtons, so a 1-based button number picks its level in onLevelSelected.
 * Background changes reach onChange once load has registered the scene with Backgrounds.
 */
package com.telmerel.guessword.scenes.levels;

import android.app.Activity;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.controls.Button;
import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.om.IChapter;
import com.telmerel.guessword.om.ILevel;
import com.telmerel.guessword.om.ILevelHandler;
import com.telmerel.guessword.scenes.GameScene;
import com.telmerel.guessword.scenes.Scenes;
import com.telmerel.guessword.utils.Backgrounds;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.IBackgroundHandler;
import com.telmerel.guessword.utils.Texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LevelsScene extends GameScene implements ILevelSelectionListener, IBackgroundHandler {

	private static final int MAX_LEVELS = 9;

	private Sprite chudikSprite;
	private Sprite backgroundSprite;
	private Game game;
	private ArrayList<LevelButton> levelButtons;
	private ArrayList<ILevel> levels;
	private IChapter curChapter;
	private ChangeableText sceneHead;
	private ChangeableText sceneHeadChapterString;
	private Button rightButton;
	private Button leftButton;
	/**
	 * Shared by load and update; clear must run before each enumeration so the slot counter starts
	 * again at zero.
	 */
	private LevelsListCreator levelsCreator = new LevelsListCreator();

	@Override
	public void load(Activity activity, Camera camera, Game gameOM,
			Backgrounds curBackgroundEnum) {
		game = gameOM;
		curChapter = game.getCurChapter();
		backgroundSprite = new Sprite(getMiddleAreaX(), getMiddleAreaY(),
				getMiddleAreaWidth(), getMiddleAreaHeight(),
				curBackgroundEnum.getTextureRegion());

		attachChild(backgroundSprite);

		chudikSprite = new Sprite(getChudikX(), getChudikY(),
				getChudikWidth(), getChudikHeight(),
				Texture.LEVELS_CHUDIK.getTexture());

		attachChild(chudikSprite);
		// The character sprite never changes, so it is left out of per-frame entity updates.
		chudikSprite.setIgnoreUpdate(true);
		
		
		rightButton = new Button(getRightButtonX(), getRightButtonY(),
				getRightButtonWidth(), getRightButtonHeight(),
				Texture.RIGHT_ARROW_BUTTON_DISABLED.getTexture(),
				Texture.RIGHT_ARROW_BUTTON_ENABLED.getTexture(), 
				Texture.RIGHT_ARROW_BUTTON_SELECTED.getTexture()) {
			@Override
			public void onTouchUp() {
				super.onTouchUp();
				// Relies on this arrow being enabled only while getNextChapter is non-null; a null
				// chapter would fail the assert in update, which then refreshes the grid, header
				// and both arrows.
				curChapter = game.getNextChapter(curChapter);
				LevelsScene.this.update();
			}
		};
		registerTouchArea(rightButton);
		attachChild(rightButton);
		rightButton.setEnabled(game.getNextChapter(curChapter) != null);
		
		leftButton = new Button(getLeftButtonX(), getLeftButtonY(), 
				getLeftButtonWidth(), getLeftButtonHeight(),
				Texture.LEFT_ARROW_BUTTON_DISABLED.getTexture(),
				Texture.LEFT_ARROW_BUTTON_ENABLED.getTexture(), 
				Texture.LEFT_ARROW_BUTTON_SELECTED.getTexture()) {
			@Override
			public void onTouchUp() {
				super.onTouchUp();
				curChapter = game.getPrevChapter(curChapter);
				LevelsScene.this.update();
			}
		};
		registerTouchArea(leftButton);
		attachChild(leftButton);
		leftButton.setEnabled(game.getPrevChapter(curChapter) != null);

		// Sized 16 though at most MAX_LEVELS buttons are ever created; levels and levelButtons
		// grow together, one level per button at the same index.
		levelButtons = new ArrayList<LevelButton>(16);

		levels = new ArrayList<ILevel>(16);

		levelsCreator.clear();
		curChapter.enumerateLevels(levelsCreator);

		// Created with empty text and room for 100 characters; updateHeadText below sets the
		// chapter name and recomputes the position from its width.
		sceneHead = new ChangeableText(
				getHeadText_X(GameFont.BIG_LETTER_FONT_WHITE.getFont()
						.getStringWidth(curChapter.getName())),
				getHeadText_Y(), GameFont.BIG_LETTER_FONT_WHITE.getFont(), "",
				100);

		attachChild(sceneHead);

		sceneHeadChapterString = new ChangeableText(getHeadName_X(),
				getHeadName_Y(), GameFont.SMALL_WHITE_TEXT.getFont(), "", 100);

		attachChild(sceneHeadChapterString);

		updateHeadText();

		// Registration routes later background swaps to onChange, which retextures
		// backgroundSprite.
		Backgrounds.registerHandler(this);

	}

	/**
	 * Receives a chapter's levels in order and maps each to a grid slot. A slot that never had a
	 * button gets a new one and an existing one is reused. Levels past MAX_LEVELS get no button
	 * but are still counted.
	 */
	public class LevelsListCreator implements ILevelHandler {

		protected int curLevel = 0;

		public void clear() {
			curLevel = 0;
		}

		@Override
		public void handle(ILevel level) {
			if (curLevel < LevelsScene.MAX_LEVELS) {
				// levels.size() equals curLevel only for a slot that never had a button, because
				// buttons are added strictly in slot order; e.g. a first chapter with 5 levels
				// creates slots 0 to 4, and a later one with 7 levels reuses 0 to 4 and creates 5
				// and 6.
				if (levels.size() == curLevel) {

					// create button itself
					LevelButton button = new LevelButton(
							getLevelsX(curLevel),
							getLevelsY(curLevel),
							getLevelsWidth(),
							getLevelsHeight(),
							levelButtons.size() + 1, level.getState(),
							LevelsScene.this);
					// The number given to the button is levelButtons.size() + 1, which here equals
					// curLevel + 1, the 1-based value onLevelSelected expects.
					levelButtons.add(button);
					levels.add(level);
					registerTouchArea(button);
					attachChild(button);
				} else {
					// Reuses the existing button, shows it again and refreshes its state.
					levels.set(curLevel, level);
					levelButtons.get(curLevel).setVisible(true);
					levelButtons.get(curLevel).setState(level.getState());
				}

			}
			// Incremented even past MAX_LEVELS, so after enumeration it holds the chapter's full
			// level count.
			curLevel++;
		}
	}

	@Override
	public void update() {
		assert (curChapter != null);
		// Requests the chapter's background by name; the retexturing itself happens in onChange.
		Backgrounds.setNewBackground(curChapter.getBackgroundName());
		updateHeadText();
		// The count left in curLevel marks where hiding starts below; e.g. 4 levels with 9 buttons
		// hides slots 4 to 8, and a count of 9 or more hides nothing.
		levelsCreator.clear();
		curChapter.enumerateLevels(levelsCreator);
		// Buttons past this chapter's levels are hidden and take no touches.
		for (int i = levelsCreator.curLevel; i < levelButtons.size(); i++) {
			levelButtons.get(i).setVisible(false);
			levelButtons.get(i).setEnabled(false);
		}
		rightButton.setEnabled(game.getNextChapter(curChapter) != null);
		leftButton.setEnabled(game.getPrevChapter(curChapter) != null ? true : false);
		
	}

	@Override
	public void onChange(TextureRegion newBackground) {
		backgroundSprite.setTextureRegion(newBackground);

	}

	@Override
	public void onKeyPressed(int keyCode, KeyEvent event) {
		// Acts on the key-down event only, so one back press changes scene once.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			Scenes.changeState(Scenes.MAIN_MENU);

		}

	}

	@Override
	public void onLevelSelected(int level_num) {
		// level_num is 1-based: button 3 selects levels.get(2).
		assert (level_num > 0);
		assert (level_num <= levels.size());
		ILevel new_level = levels.get(level_num - 1);
		// The game is given the chosen level before the scene switches to PLAY; the analytics
		// event is logged afterwards.
		game.setCurLevel(curChapter, new_level);
		Scenes.changeState(Scenes.PLAY);
		storeFlurryForLevelSelected(new_level);

	}

	protected void storeFlurryForLevelSelected(ILevel new_level) {
		// Capture user actions
		Map<String, String> articleParams = new HashMap<String, String>();
		// Logs the level's id, not its button number, under this parameter key.
		articleParams.put("Select page ", Integer.toString(new_level.getId()));
		FlurryAgent.logEvent("storeFlurryForLevelSelected", articleParams);

	}

	/**
	 * The position depends on the rendered width of the new name, so it is recomputed from the
	 * font each time before the text is set.
	 */
	protected void updateHeadText() {
		String headName = curChapter.getName();
		sceneHead.setPosition(
				getHeadText_X(GameFont.BIG_LETTER_FONT_WHITE.getFont()
						.getStringWidth(headName)), getHeadText_Y());
		sceneHead.setText(headName);
	}

	// ---------------------------- Scene parameters

	public static float getHeadName_X() {
		// These layout getters use coordinates on a 480-wide reference layout, multiplied by
		// CommonData's width or height scale factor.
		return 230 * CommonData.getWScale();
	}

	public static float getHeadName_Y() {
		return 8 * CommonData.getHScale();
	}

	/**
	 * Centres text of the given width in the span right of the character sprite; at scale 1 a
	 * 200-unit name gives 80 + (480 - 200 - 80 - 36) / 2 = 162.
	 */
	public static float getHeadText_X(float headTextWidth) {
		return getChudikWidth()
				+ (480 * CommonData.getWScale() - headTextWidth
						- getChudikWidth() - getChudikX()) / 2;
	}

	public static float getHeadText_Y() {
		return 30 * CommonData.getHScale();
	}

	public static float getMiddleAreaX() {
		return 0 * CommonData.getWScale();
	}

	public static float getMiddleAreaY() {
		return 90 * CommonData.getHScale();
	}

	public static float getMiddleAreaWidth() {
		return 480 * CommonData.getWScale();
	}

	public static float getMiddleAreaHeight() {
		return 570 * CommonData.getHScale();
	}

	protected static float getLevelsX(int idx) {
		// Slot positions of a 3-by-3 grid filled row by row: slot 4 sits at (176, 312) before
		// scaling. Only indexes 0 to 8 exist, matching MAX_LEVELS.
		float[] LEVELS_X = { 26, 176, 326, 26, 176, 326, 26, 176, 326 };
		assert (idx < LEVELS_X.length);
		return LEVELS_X[idx] * CommonData.getWScale();
	}

	protected static float getLevelsY(int idx) {
		float[] LEVELS_Y = { 129, 129, 129, 312, 312, 312, 493, 493, 493 };
		assert (idx < LEVELS_Y.length);
		return LEVELS_Y[idx] * CommonData.getHScale();
	}

	public static float getLevelsWidth() {
		return 130 * CommonData.getWScale();
	}

	public static float getLevelsHeight() {
		return 150 * CommonData.getHScale();
	}

	public static float getChudikX() {
		return 36 * CommonData.getWScale();
	}

	public static float getChudikY() {
		return 10 * CommonData.getHScale();
	}

	public static float getChudikWidth() {
		// Scaled by the height factor, as are both arrow buttons' sizes.
		return 80 * CommonData.getHScale();
	}

	public static float getChudikHeight() {
		return 70 * CommonData.getHScale();
	}

	public static float getRightButtonX() {
		return 370 * CommonData.getWScale();
	}

	public static float getRightButtonY() {
		return 700 * CommonData.getHScale();
	}

	public static float getRightButtonWidth() {
		return 80 * CommonData.getHScale();
	}

	public static float getRightButtonHeight() {
		return 80 * CommonData.getHScale();
	}

	public static float getLeftButtonX() {
		return 30 * CommonData.getWScale();
	}

	public static float getLeftButtonY() {
		return 700 * CommonData.getHScale();
	}

	public static float getLeftButtonWidth() {
		return 80 * CommonData.getHScale();
	}

	public static float getLeftButtonHeight() {
		return 80 * CommonData.getHScale();
	}



}
