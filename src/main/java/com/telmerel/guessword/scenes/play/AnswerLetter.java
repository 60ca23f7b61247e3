/*
 * One answer letter cell in the play scene: a tinted box, a highlighted box at the same spot and a
 * one-character text on top, all attached to the given scene. setState decides which of the three
 * are shown and updated. A press on the visible plain box notifies observers such as AnswerWord.
 * The constructor must build box and text before its first setState, which moves the cell to
 * HIDDEN.
 */
package com.telmerel.guessword.scenes.play;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.Texture;

import java.util.Observable;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

public class AnswerLetter extends Observable implements ILetter {
	private static final float LETTER_DX = 5.4f;
	private static final float LETTER_DY = 3.0f;
	private static final float ANSWER_LETTER_BOX_WIDTH = 28.0f;
	private static final float ANSWER_LETTER_BOX_HEIGHT = 34.0f;
	
	public static float getAnswerLetterBoxWidth() {
		return ANSWER_LETTER_BOX_WIDTH*CommonData.getHScale();
	}
	
	public static float getAnswerLetterBoxHeight() {
		return ANSWER_LETTER_BOX_HEIGHT*CommonData.getHScale();
	}

	public AnswerLetter(Scene scene, float x, float y) {
		this.scene = scene;
		this.x = x;
		this.y = y;
		width = ANSWER_LETTER_BOX_WIDTH*CommonData.getWScale();
		height = ANSWER_LETTER_BOX_HEIGHT*CommonData.getHScale();
		createBox();
		createLetterText();
		setState(AnswerStateEnum.HIDDEN);
	}
	
	public void setLetter(char letter) {
		this.letter = letter;
		letterText.setText(String.valueOf(letter));
		
	}
	
	private char letter;
	private float x;
	private float y;
	
	private float width;
	private float height;
	
	private ChangeableText letterText;
	private Sprite box;
	private Sprite boxHighlighted;

	private AnswerStateEnum state;
	private Scene scene;

	private void createLetterText() {
		// Centres by the width of "A", minus a scaled LETTER_DX nudge, rather than by the actual
		// letter; at scale 1 with a 14-unit "A" the text starts (28 - 14 - 5.4) / 2 = 4.3 units
		// in.
		float letterX = x + (width - GameFont.SMALL_LETTER_FONT.getFont().getStringWidth("A") - LETTER_DX * CommonData.getWScale()) / 2;
		float letterY = y + (height - GameFont.SMALL_LETTER_FONT.getFont().getLineHeight()) / 2;
		// Room for one character, matching the single char setLetter writes.
		letterText = new ChangeableText(letterX, letterY,
				GameFont.SMALL_LETTER_FONT.getFont(), "A",
				HorizontalAlign.LEFT, 1);
		
		letterText.setVisible(false);
		scene.attachChild(letterText);
	}


	private void createBox() {
		box = new Sprite(x, y, width, height, Texture.PLAY_ANSWER_BUTTON.getTexture()){

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean ret = false;
				// Reacts only while the plain box is visible and only on press down; setChanged
				// must come before notifyObservers or java.util.Observable sends nothing.
				// Returning true claims the touch.
				if (box.isVisible() && pSceneTouchEvent.isActionDown()) {
					AnswerLetter.this.setChanged();
					AnswerLetter.this.notifyObservers();
					ret = true;
				}
				return ret;
			}
			
		};
		// Starts tinted with the background colour, the look CLOSED restores.
		box.setColor(CommonData.BKG_COLOR.red, CommonData.BKG_COLOR.green, CommonData.BKG_COLOR.blue);
		box.setVisible(false);
		boxHighlighted = new Sprite(x, y, width, height, Texture.PLAY_ANSWER_BUTTON_HIGHLIGHTED.getTexture());
		boxHighlighted.setVisible(false);
		scene.attachChild(box);
		scene.attachChild(boxHighlighted);
		// boxHighlighted is not a touch area, so a highlighted cell ignores presses.
		scene.registerTouchArea(box);
	}

	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}

	public AnswerStateEnum getState() {
		return state;
	}

	public void setState(AnswerStateEnum state) {
		// Setting the current state again does nothing; the null check lets the constructor's
		// first call through.
		if((this.state==null) || (!this.state.equals(state))) {
			this.state = state;
			switch(state) {
			case HIDDEN:
				letterText.setVisible(false);
				// Each hidden entity also stops updating, and each shown one is re-enabled for
				// updates before it becomes visible.
				letterText.setIgnoreUpdate(true);
				box.setVisible(false);
				box.setIgnoreUpdate(true);
				boxHighlighted.setVisible(false);
				boxHighlighted.setIgnoreUpdate(true);
				break;
			case CLOSED:
				letterText.setVisible(false);
				letterText.setIgnoreUpdate(true);
				
				box.setIgnoreUpdate(false);
				box.setVisible(true);
				box.setColor(CommonData.BKG_COLOR.red, CommonData.BKG_COLOR.green, CommonData.BKG_COLOR.blue);
				boxHighlighted.setVisible(false);
				boxHighlighted.setIgnoreUpdate(true);
				break;
				
			case OPEN:
				boxHighlighted.setVisible(false);
				boxHighlighted.setIgnoreUpdate(true);
				
				box.setIgnoreUpdate(false);
				// A white tint shows the box texture uncoloured for OPEN, while CLOSED tints it
				// with the background colour.
				box.setColor(1, 1, 1);
				box.setVisible(true);
				
				letterText.setIgnoreUpdate(false);
				letterText.setVisible(true);
				break;
				
			case CLOSED_HIGHLIGHTED:
				letterText.setVisible(false);
				letterText.setIgnoreUpdate(true);
				box.setVisible(false);
				box.setIgnoreUpdate(true);
				boxHighlighted.setIgnoreUpdate(false);
				boxHighlighted.setVisible(true);
				break;
				
			case OPEN_HIGHLIGHTED:
				box.setVisible(false);
				box.setIgnoreUpdate(true);
				
				boxHighlighted.setIgnoreUpdate(false);
				boxHighlighted.setVisible(true);
				
				letterText.setIgnoreUpdate(false);
				letterText.setVisible(true);
				break;
				
				default:
					break;
			}
		}
	}

}
