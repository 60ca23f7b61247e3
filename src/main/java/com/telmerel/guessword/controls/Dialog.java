/*
 * Builds a dialog entity with a wrapped heading and zero to three image buttons, laid out on a 360
 * by 260 grid scaled to the requested size. The constructor sets both scale factors first, because
 * every layout getter multiplies by them. It stores the button font before placing buttons,
 * because the vertical and label getters read it. Each button press shows its selected sprite,
 * then calls the matching abstract onYes, onNo or onDelay hook. Buttons receive touches only after
 * registerTouchArea is called on a scene.
 */
package com.telmerel.guessword.controls;

import com.telmerel.guessword.utils.GameFont;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class Dialog extends Entity {

	private static final float BASE_WIDTH = 360f;
	private static final float BASE_HEIGHT = 260f;
	protected static final int MAX_BTN_AMOUNT = 3; // up to 3 buttons
	protected float wScaleFactor = 1;
	protected float hScaleFactor = 1;

	protected int btnAmount; // 0 means no buttons
	protected Text yesItemText;
	protected Button yesBtn;

	protected Text noItemText;
	protected Button noBtn;

	protected Text delayItemText;
	protected Button delayBtn;

	protected Sprite dlgBackground;
	protected TextBox headText;

	protected GameFont buttonFont;

	public Dialog(Scene scene, float pX, float pY, float width, float height,
			String headText, TextureRegion dlgBackground, String yesItemText,
			TextureRegion yesRegion, TextureRegion yesRegionSelected,
			String noItemText, TextureRegion noRegion,
			TextureRegion noRegionSelected, String delayItemText,
			TextureRegion delayRegion, TextureRegion delayRegionSelected,
			GameFont headFont, GameFont buttonFont) {
		super(pX, pY);

		// Example: 720 by 520 gives both factors 2, so margins become 40 and buttons 160 square.
		hScaleFactor = height / BASE_HEIGHT;
		wScaleFactor = width / BASE_WIDTH;

		if (null != dlgBackground) {
			// The background sits at the origin, sized getWidth by getHeight, which recompute the
			// requested width and height from the factors.
			this.dlgBackground = new Sprite(get_X(), get_Y(), getWidth(),
					getHeight(), dlgBackground);
			attachChild(this.dlgBackground);
		}

		// form dialog dependent on buttons amount, buttons are selected
		// according to height and width factors
		assert (width > 2 * get_deltaWidth());
		assert (height > 2 * get_deltaHeight());
		// The heading fills the area above the button row, inside 20-unit margins. Example at
		// scale 1 with a 30-unit line height and no gap: it starts at y 20 and is 90 tall, ending
		// 20 above the buttons.
		this.headText = new TextBox(get_deltaWidth(), get_deltaHeight(), width
				- 2 * get_deltaWidth(), height - 2 * get_deltaHeight()
				- getBtnHeight()
				- buttonFont.getFont().getLineGap()
				- buttonFont.getFont().getLineHeight() - get_deltaHeight(),
				headText, headFont);
		// attach head text to Dialog
		attachChild(this.headText);

		// Must be set before any button is built, because getBtn_Y and the label getters read this
		// field, not the parameter.
		this.buttonFont = buttonFont;

		// create first single "Yes" button or no button or two (Y/N)
		// no Y and no N and no DELAY - no buttons
		if ((noRegion == null) && (delayRegion == null) && (yesRegion == null))
			btnAmount = 0;
		else if ((noRegion == null) && (delayRegion == null)) {
			btnAmount = 1;
			assert (btnAmount < MAX_BTN_AMOUNT);
			// create single yes button
			yesBtn = new Button(getFirstBtn_X(), getBtn_Y(), getBtnWidth(),
					getBtnHeight(), null, yesRegion, yesRegionSelected) {
				// A null disabled region keeps the button permanently enabled, since
				// Button.setEnabled then forces true. The super call shows the selected sprite
				// before the dialog hook runs.
				@Override
				public void onTouchDown() {
					super.onTouchDown();
					onYesItemSelected();
				}
			};

			// A label is added only when text is given; it is centred under its button, in the row
			// below.
			if (null != yesItemText) {
				assert (null != buttonFont);
				this.yesItemText = new Text(getFirstText_X(yesItemText),
						getText_Y(), buttonFont.getFont(), yesItemText);
				attachChild(this.yesItemText);
			}

			attachChild(yesBtn);

		}
		// no DELAY button - should create meaning "Yes/No" buttons
		else if (delayRegion == null) {
			btnAmount = 2;
			assert (btnAmount < MAX_BTN_AMOUNT);
			// create "No" button in the left position
			noBtn = new Button(getFirstBtn_X(), getBtn_Y(), getBtnWidth(),
					getBtnHeight(), null, noRegion, noRegionSelected) {
				@Override
				public void onTouchDown() {
					super.onTouchDown();
					onNoItemSelected();
				}
			};

			// create "Yes" button in the right position
			yesBtn = new Button(getSecondBtn_X(), getBtn_Y(), getBtnWidth(),
					getBtnHeight(), null, yesRegion, yesRegionSelected) {
				@Override
				public void onTouchDown() {
					super.onTouchDown();
					onYesItemSelected();
				}
			};

			if (null != noItemText) {
				assert (null != buttonFont);
				this.noItemText = new Text(getFirstText_X(noItemText),
						getText_Y(), buttonFont.getFont(), noItemText);
				attachChild(this.noItemText);
			}

			if (null != yesItemText) {
				assert (null != buttonFont);
				this.yesItemText = new Text(getSecondText_X(yesItemText),
						getText_Y(), buttonFont.getFont(), yesItemText);
				attachChild(this.yesItemText);
			}
			attachChild(yesBtn);
			attachChild(noBtn);

		}
		// for Yes/Delay/No combination
		else {
			// Three buttons require yes and no labels; the delay label stays optional.
			assert (null != yesItemText);
			assert (null != noItemText);
			btnAmount = 3;
			assert (btnAmount <= MAX_BTN_AMOUNT);
			// create "No" button in the left position
			noBtn = new Button(getFirstBtn_X(), getBtn_Y(), getBtnWidth(),
					getBtnHeight(), null, noRegion, noRegionSelected) {
				@Override
				public void onTouchDown() {
					super.onTouchDown();
					onNoItemSelected();
				}
			};

			// create "Delay" button in the middle position
			delayBtn = new Button(getSecondBtn_X(), getBtn_Y(), getBtnWidth(),
					getBtnHeight(), null, delayRegion, delayRegionSelected) {
				@Override
				public void onTouchDown() {
					super.onTouchDown();
					onDelayItemSelected();
				}
			};

			// create "Yes" button in the right position
			yesBtn = new Button(getThridBtn_X(), getBtn_Y(), getBtnWidth(),
					getBtnHeight(), null, yesRegion, yesRegionSelected) {
				@Override
				public void onTouchDown() {
					super.onTouchDown();
					onYesItemSelected();
				}
			};
			// add all texts on the corresponding button positions
			if (null != noItemText) {
				assert (null != buttonFont);
				this.noItemText = new Text(getFirstText_X(noItemText),
						getText_Y(), buttonFont.getFont(), noItemText);
				attachChild(this.noItemText);
			}

			if (null != delayItemText) {
				assert (null != buttonFont);
				this.delayItemText = new Text(getSecondText_X(delayItemText),
						getText_Y(), buttonFont.getFont(), delayItemText);
				attachChild(this.delayItemText);
			}

			if (null != yesItemText) {
				assert (null != buttonFont);
				this.yesItemText = new Text(getThridText_X(yesItemText),
						getText_Y(), buttonFont.getFont(), yesItemText);
				attachChild(this.yesItemText);
			}
			// attach 3 buttons to the Dialog
			attachChild(yesBtn);
			attachChild(noBtn);
			attachChild(delayBtn);
		}

	}

	/**
	 * Registers exactly the buttons created for btnAmount. With no buttons nothing is registered,
	 * and with assertions on the call fails.
	 */
	public void registerTouchArea(Scene scene) {
		// register single Y button
		if (btnAmount == 1)
			scene.registerTouchArea(yesBtn);
		else if (btnAmount == 2) {
			scene.registerTouchArea(yesBtn);
			scene.registerTouchArea(noBtn);
		} else if (btnAmount == 3) {
			scene.registerTouchArea(yesBtn);
			scene.registerTouchArea(noBtn);
			scene.registerTouchArea(delayBtn);
		} else
			assert (false); // only 1 to 3 buttons are allowed
	}

	public void unregisterTouchArea(Scene scene) {
		// unregister single Y button
		if (btnAmount == 1)
			scene.unregisterTouchArea(yesBtn);
		else if (btnAmount == 2) {
			scene.unregisterTouchArea(yesBtn);
			scene.unregisterTouchArea(noBtn);
		} else if (btnAmount == 3) {
			scene.unregisterTouchArea(yesBtn);
			scene.unregisterTouchArea(noBtn);
			scene.unregisterTouchArea(delayBtn);
		} else
			assert (false); // only 1 to 3 buttons are allowed
	}

	public float getWidth() {
		return BASE_WIDTH * wScaleFactor;
	}

	public float getHeight() {
		return BASE_HEIGHT * hScaleFactor;
	}

	protected float get_X() {
		return 0 * wScaleFactor;
	}

	protected float get_Y() {
		return 0 * hScaleFactor;
	}

	protected float get_deltaWidth() {
		return 20 * wScaleFactor;
	}

	protected float get_deltaHeight() {
		return 20 * hScaleFactor;
	}

	/**
	 * Indexed by btnAmount - 1, so it must run only when btnAmount is 1 to 3. With 80-wide
	 * buttons, one at 140 is centred (140+40 = 180), and three at 30, 140 and 250 leave equal
	 * 30-unit gaps.
	 */
	protected float getFirstBtn_X() {
		float xCoord[] = { 140, 65, 30 };
		assert (xCoord.length == MAX_BTN_AMOUNT);
		assert (btnAmount > 0);
		return xCoord[btnAmount - 1] * wScaleFactor;
	}

	/**
	 * Places the button row above one label line and the bottom margin. Example at scale 1, line
	 * height 30, no gap: 260-80-30-20 = 130, so buttons span 130 to 210, where the labels start.
	 */
	protected float getBtn_Y() {
		return getHeight() - getBtnHeight()
				- buttonFont.getFont().getLineGap()
				- buttonFont.getFont().getLineHeight() - get_deltaHeight();
	}

	/**
	 * Centres the label under the first button: slot 140, width 80 and text 40 wide give 140+40-20
	 * = 160.
	 */
	protected float getFirstText_X(String text) {
		return getFirstBtn_X() + getBtnWidth() / 2
				- buttonFont.getFont().getStringWidth(text) / 2;
	}

	/**
	 * Labels end exactly at the bottom margin: 260-30-20 = 210 in the example above.
	 */
	protected float getText_Y() {
		return getHeight() - buttonFont.getFont().getLineHeight()
				- get_deltaHeight();
	}

	/**
	 * The 0 entry for one button is never reached from the constructor, which asks for a second
	 * slot only with two or three buttons.
	 */
	protected float getSecondBtn_X() {
		// two buttons inside the dialog
		float xCoord[] = { 0, 210, 140 };
		assert (xCoord.length == MAX_BTN_AMOUNT);
		assert (btnAmount > 0);
		return xCoord[btnAmount - 1] * wScaleFactor;
	}

	protected float getSecondText_X(String text) {
		return getSecondBtn_X() + getBtnWidth() / 2
				- buttonFont.getFont().getStringWidth(text) / 2;
	}

	protected float getThridBtn_X() {
		// three buttons inside the dialog
		float xCoord[] = { 0, 0, 250 };
		assert (xCoord.length == MAX_BTN_AMOUNT);
		assert (btnAmount > 0);
		return xCoord[btnAmount - 1] * wScaleFactor;
	}

	protected float getThridText_X(String text) {
		return getThridBtn_X() + getBtnWidth() / 2
				- buttonFont.getFont().getStringWidth(text) / 2;
	}

	protected float getBtnWidth() {
		// Both sizes use the smaller factor so buttons stay square. For example, 720 by 260 gives
		// 80-unit buttons, while slot x values still double.
		float min = Math.min(hScaleFactor, wScaleFactor);
		return 80 * min;
	}

	protected float getBtnHeight() {
		float min = Math.min(hScaleFactor, wScaleFactor);
		return 80 * min;
	}

	/**
	 * Called from the Yes button's touch-down, after its selected sprite is shown and before the
	 * timed release.
	 */
	public abstract void onYesItemSelected();

	public abstract void onDelayItemSelected();

	public abstract void onNoItemSelected();

}
