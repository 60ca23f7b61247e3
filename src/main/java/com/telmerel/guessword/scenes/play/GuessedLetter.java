/*
 * One slot of the guessed word. A coloured bar marks the place, and a one-character text above it
 * shows the given letter assigned to the slot. Its transparent touch rectangle covers both the bar
 * and the text, and it is registered with the scene only while a letter is assigned, so empty
 * slots never report selection. setLetter and unasignLetter keep the assigned letter, the text's
 * visibility and the touch registration in step.
 */
package com.telmerel.guessword.scenes.play;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.RGB;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

public class GuessedLetter implements ILetter{

	//-------------------------------------------------------------------------
	//CONSTS
	//-------------------------------------------------------------------------
	private static final RGB PLACE_RECT_COLOR = new RGB(56, 52, 49);
	/**
	 * Design sizes scaled by CommonData; at scale 1 the bar is 42 by 5.
	 */
	private static float PLACE_RECT_W = 42,
						 PLACE_RECT_H = 5;
	/**
	 * Negative, so the text starts 52 scaled units above the bar.
	 */
	private static float LETTER_DY = -52;
	private static final float LETTER_DX = 4;
	/**
	 * A single space gives the one-character text content before any letter is assigned.
	 */
	private static final String EMPTY = " ";
						   	   
	//-------------------------------------------------------------------------
	//VARS
	//-------------------------------------------------------------------------
	private Scene scene;
	private Rectangle placeholder;
	private float x,y;
	private float width, height;
	private GivenLetter asignedLetter = null;
	private ChangeableText letterText;
	private ILetterSelectionListener selectionListener;
	private Rectangle touchAreaRect;
	
	//-------------------------------------------------------------------------
	//CONSTRUCTORS
	//-------------------------------------------------------------------------
	public GuessedLetter(Scene scene, float x, float y) {
		this.x = x;
		this.y = y;
		this.scene = scene;
		
		createPlaceHolder();
		createLetterText();
	}

	//-------------------------------------------------------------------------
	//LETTERS CREATORS
	//-------------------------------------------------------------------------
	private void createPlaceHolder() {
		width = PLACE_RECT_W*CommonData.getWScale();
		height = PLACE_RECT_H*CommonData.getHScale();
		placeholder = new Rectangle(x, y, width, height);
		placeholder.setColor(PLACE_RECT_COLOR.red, PLACE_RECT_COLOR.green, PLACE_RECT_COLOR.blue);
		scene.attachChild(placeholder);
	}
	
	private void createLetterText() {
		float letterX = x + LETTER_DX*CommonData.getWScale();
		float letterY = y + LETTER_DY*CommonData.getHScale();
		letterText = new ChangeableText(letterX, letterY, GameFont.BIG_LETTER_FONT.getFont(), EMPTY, HorizontalAlign.LEFT, 1);
		scene.attachChild(letterText);
		
		// Spans from the text top to the bar bottom; at scale 1 it starts at y-52 and is 5+52 = 57
		// high.
		touchAreaRect = new Rectangle(x, letterY, width, height + Math.abs(LETTER_DY)*CommonData.getHScale()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Any touch action, not only touch-down, reaches the listener.
				if(selectionListener != null)
					selectionListener.onLetterSelected(GuessedLetter.this);
				return true;
			}
		};
		// Alpha 0 keeps the touch rectangle invisible while it still receives touches.
		touchAreaRect.setColor(0, 0, 0, 0);
		scene.attachChild(touchAreaRect);
		
	}

	//-------------------------------------------------------------------------
	//GETTERS/SETTERS
	//-------------------------------------------------------------------------
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}
	
	public GivenLetter getUsedLetter() {
		return asignedLetter;
	}
	
	public void setLetter(GivenLetter asignedLetter) {
		// Clearing goes through unasignLetter instead.
		if(asignedLetter == null) throw new IllegalArgumentException("asignedLetter must be not null");
		this.asignedLetter = asignedLetter;
		letterText.setText(String.valueOf(asignedLetter.getLetter()));
		letterText.setVisible(true);
		scene.registerTouchArea(touchAreaRect);
	}
	
	public void unasignLetter() {
		asignedLetter = null;
		letterText.setVisible(false);
		scene.unregisterTouchArea(touchAreaRect);
	}

	public void setSelectionListener(ILetterSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * Reads through the assigned GivenLetter, so only call while a letter is assigned.
	 */
	public char getLetter() {
		return asignedLetter.getLetter();
	}

	/**
	 * Only the bar is toggled; the text and the touch area follow setLetter and unasignLetter.
	 */
	public void setVisible(boolean b) {
		placeholder.setVisible(b);
	}

}
