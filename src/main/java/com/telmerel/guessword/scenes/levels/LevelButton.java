/*
 * Draws one level tile from layered children: a base background, three star sprites, a digit
 * background, the pressed-state layers, and the number in black and in white fonts. Every offset
 * is a base-layout number multiplied by the factors height / 156 and width / 130. setState maps a
 * LevelState to the enabled flag and the number of stars shown. Touch down shows the pressed
 * layers; touch up hides them and reports the number to the listener.
 */
package com.telmerel.guessword.scenes.levels;

import com.telmerel.guessword.controls.BaseButton;
import com.telmerel.guessword.om.LevelState;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.Texture;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;

public class LevelButton extends BaseButton {

	private static final float BASE_WIDTH = 130;
	private static final float BASE_HEIGHT = 156;

	private float hScaleFactor = 1;
	private float wScaleFactor = 1;

	private Sprite btnDefaultBkg;

	private Sprite yellowStarOne;
	private Sprite yellowStarTwo;
	private Sprite yellowStarThree;

	private Sprite digitOpenBkg;
	private Text numberText;

	private Sprite btnSelectedBkg;
	private Sprite digitSelectedBkg;
	private Text numberSelectedText;

	private int number;

	private ILevelSelectionListener selectionListener;
	
	private LevelState state;

	public LevelButton(float pX, float pY, float width, float height,
			int number, LevelState state, ILevelSelectionListener selectionListener) {
		super(pX, pY, width, height);

		this.number = number;
		this.selectionListener = selectionListener;

		// The factors must be set before the sprites below are built, because every offset and
		// size getter multiplies by them; for example, height 234 gives 1.5.
		hScaleFactor = height / BASE_HEIGHT;
		wScaleFactor = width / BASE_WIDTH;

		btnDefaultBkg = new Sprite(get_X(), get_Y(), getWidth(), getHeight(),
				Texture.LEVELS_ENTRY.getTexture());
		btnDefaultBkg.setIgnoreUpdate(true);

		yellowStarOne = new Sprite(getStarOne_X(), getStars_Y(),
				getStarWidth(), getStarHeight(),
				Texture.LEVELS_STAR_ON.getTexture());

		yellowStarTwo = new Sprite(getStarTwo_X(), getStars_Y(),
				getStarWidth(), getStarHeight(),
				Texture.LEVELS_STAR_ON.getTexture());

		yellowStarThree = new Sprite(getStarThree_X(),
				getStars_Y(), getStarWidth(), getStarHeight(),
				Texture.LEVELS_STAR_ON.getTexture());

		digitOpenBkg = new Sprite(getDigitBkg_X(), getDigitBkg_Y(),
				getDigitBkgWidth(), getDigitBkgHeight(),
				Texture.LEVELS_LETTER_OPENED.getTexture());

		btnSelectedBkg = new Sprite(getBtnSelectedBkg_X(),
				getBtnSelectedBkg_Y(), getBtnSelectedBkgWidth(),
				getBtnSelectedBkgHeight(),
				Texture.LEVELS_BKG_SELECTED.getTexture());
		btnSelectedBkg.setVisible(false);

		digitSelectedBkg = new Sprite(getDigitBkg_X(), getDigitBkg_Y(),
				getDigitBkgWidth(), getDigitBkgHeight(),
				Texture.LEVELS_LETTER_SELECTED.getTexture());
		digitSelectedBkg.setVisible(false);

		numberText = new Text(getNumber_X(), getNumber_Y(),
				GameFont.BIG_LETTER_FONT_BLACK.getFont(),
				Integer.toString(number));
		numberText.setIgnoreUpdate(true);

		numberSelectedText = new Text(getNumber_X(), getNumber_Y(),
				GameFont.BIG_LETTER_FONT_WHITE.getFont(),
				Integer.toString(number));
		numberSelectedText.setVisible(false);

		// Attach order is draw order: the pressed layers and the white number come after the
		// normal ones, so they cover them while pressed.
		attachChild(btnDefaultBkg);
		attachChild(yellowStarOne);
		attachChild(yellowStarTwo);
		attachChild(yellowStarThree);
		attachChild(digitOpenBkg);
		attachChild(btnSelectedBkg);
		attachChild(digitSelectedBkg);
		attachChild(numberText);
		attachChild(numberSelectedText);

		setState(state);
	}

	/**
	 * STARTED shows one star, ALLOW_NEXT two and FINISHED three; UNAVAILABLE disables the button,
	 * and AVAILABLE enables it without showing any star here.
	 */
	public void setState(LevelState state) {
		this.state = state;
		switch (state) {
		case UNAVAILABLE:
			setEnabled(false);
			break;
		case AVAILABLE:
			setEnabled(true);
			break;
		case STARTED:
			setEnabled(true);
			yellowStarOne.setVisible(true);
			break;
		case ALLOW_NEXT:
			setEnabled(true);
			yellowStarOne.setVisible(true);
			yellowStarTwo.setVisible(true);
			break;
		case FINISHED:
			setEnabled(true);			
			yellowStarOne.setVisible(true);
			yellowStarTwo.setVisible(true);
			yellowStarThree.setVisible(true);
			break;
		default:
			assert false;
		}
	}

	@Override
	public void onEnable() {
		yellowStarOne.setVisible(false);
		yellowStarTwo.setVisible(false);
		yellowStarThree.setVisible(false);

		digitOpenBkg.setVisible(true);
	}

	/**
	 * Unlike onEnable, this also hides the opened-digit background, leaving the base tile and the
	 * number text.
	 */
	@Override
	public void onDisable() {
		yellowStarOne.setVisible(false);
		yellowStarTwo.setVisible(false);
		yellowStarThree.setVisible(false);

		digitOpenBkg.setVisible(false);
	}

	@Override
	public void onTouchDown() {
		digitSelectedBkg.setVisible(true);
		btnSelectedBkg.setVisible(true);

		numberSelectedText.setVisible(true);
	}

	@Override
	public void onTouchUp() {
		// Hides the pressed layers, then reports this button's number to the listener given at
		// construction.
		digitSelectedBkg.setVisible(false);
		btnSelectedBkg.setVisible(false);

		numberSelectedText.setVisible(false);

		selectionListener.onLevelSelected(number);
	}

	@Override
	public float getWidth() {
		// Equals the width given to the constructor, because wScaleFactor is width / 130: width
		// 195 gives 1.5 * 130 = 195.
		return BASE_WIDTH * wScaleFactor;
	}

	@Override
	public float getHeight() {
		return BASE_HEIGHT * hScaleFactor;
	}

	protected float get_X() {
		return 0 * wScaleFactor;
	}

	protected float get_Y() {
		return 0 * hScaleFactor;
	}

	protected float getNumber_X() {
		// Valid only for levels 1 to 9. The table holds nine offsets indexed by number - 1, so
		// level 1 sits at 50 base units and the rest at 51. With assertions off, level 10 throws
		// ArrayIndexOutOfBoundsException.
		assert number > 0 && number < 10;
		int[] x_offsets = { 50, 51, 51, 51, 51, 51, 51, 51, 51 };
		return x_offsets[number - 1] * wScaleFactor;
	}

	protected float getNumber_Y() {
		return 30 * hScaleFactor;
	}

	protected float getStarOne_X() {
		return 19 * wScaleFactor;
	}

	protected float getStarTwo_X() {
		return 52 * wScaleFactor;
	}

	protected float getStarThree_X() {
		return 85 * wScaleFactor;
	}

	protected float getStars_Y() {
		return 126 * hScaleFactor;
	}

	/**
	 * Star width also uses the height factor, so stars stay square: height 234 gives 25 * 1.5 =
	 * 37.5 on each side.
	 */
	protected float getStarWidth() {
		return 25 * hScaleFactor;
	}

	protected float getStarHeight() {
		return 25 * hScaleFactor;
	}

	protected float getDigitBkg_X() {
		return 32 * wScaleFactor;
	}

	protected float getDigitBkg_Y() {
		return 26 * hScaleFactor;
	}

	protected float getDigitBkgWidth() {
		return 65 * wScaleFactor;
	}

	protected float getDigitBkgHeight() {
		return 65 * hScaleFactor;
	}

	protected float getBtnSelectedBkg_X() {
		return 6 * wScaleFactor;
	}

	protected float getBtnSelectedBkg_Y() {
		return 5 * hScaleFactor;
	}

	protected float getBtnSelectedBkgWidth() {
		return 119 * wScaleFactor;
	}

	protected float getBtnSelectedBkgHeight() {
		return 116 * hScaleFactor;
	}
}
