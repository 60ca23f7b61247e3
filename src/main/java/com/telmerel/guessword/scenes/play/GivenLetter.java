/*
 * A pressable letter tile from the pool of given letters. Its animated sprite has two frames. A
 * touch-down on a visible, unpressed tile flips it to pressed and tells the selection listener.
 * switchButton is also called from outside to release it. The letter text sits centred on the tile
 * and shows one character.
 */
package com.telmerel.guessword.scenes.play;

import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.Texture;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;

public class GivenLetter implements ILetter{

	//--------------------------------------
	// CONSTANT VARS
	//--------------------------------------
	private static final float LETTER_DX = 47,
						   	   LETTER_DY = 5;
	/**
	 * Each switch plays one two-frame run once, ending on frame 1 when pressed and on frame 0 when
	 * released.
	 */
	private static final long FRAMES_DURATION[] = new long[]{0,10};
	private static final int PRESS_FRAMES[] = new int[]{0,1},
							 UNPRESS_FRAMES[] = new int[]{1,0};
						   	   
	//--------------------------------------
	// VARIABLES
	//--------------------------------------
	private Scene scene;
	private AnimatedSprite sprite;
	private boolean pressed = false;
	private float x, y, width, height;
	private char letter;
	private ChangeableText letterText;
	private ILetterSelectionListener selectionListener;
	
	//--------------------------------------
	// CONSTRUCTORS
	//--------------------------------------
	public GivenLetter(Scene scene, float x, float y, float w, float h) {
		this.scene = scene;
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		
		
		sprite = new AnimatedSprite(x, y, width, height, Texture.PLAY_LETTER_BUTTON.getTiledTexture().deepCopy()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					// Hidden or already pressed tiles ignore touches, so a letter can be picked
					// once until switchButton releases it.
					if(isVisible() && !pressed) {
						switchButton();
						if(selectionListener != null)
							selectionListener.onLetterSelected(GivenLetter.this);
					}
				}
				return true;
			}
		};
		scene.registerTouchArea(sprite);
		
		createLetterText();
		
		//Attach to scene
		scene.attachChild(sprite);
		scene.attachChild(letterText);
	}
	
	//--------------------------------------
	// PRIVATE METHODS
	//--------------------------------------
	private void createLetterText() {
		// The position is fixed from the width of "A" and the line height, so it is not recomputed
		// when setLetter changes the character.
		float letterX = x + (width - GameFont.BIG_LETTER_FONT.getFont().getStringWidth("A"))/2f;
		float letterY = y + (height - GameFont.BIG_LETTER_FONT.getFont().getLineHeight())/2f;
		// Capacity of one character, matching setLetter.
		letterText = new ChangeableText(letterX, letterY, GameFont.BIG_LETTER_FONT.getFont(), "A", HorizontalAlign.CENTER, 1);
	}

	//--------------------------------------
	// PUBLIC METHODS
	//--------------------------------------
	public void switchButton() {
		// pressed flips before the animation starts, so isSelected reflects the new state at once.
		pressed = !pressed;
		sprite.animate(FRAMES_DURATION, pressed ? PRESS_FRAMES : UNPRESS_FRAMES, 1);
	}

	public void setVisible(boolean b) {
		sprite.setVisible(b);
		letterText.setVisible(b);
	}

	public void setLetter(char letter) {
		this.letter = letter;
		letterText.setText(new String(new char[] {letter}));
	}

	public char getLetter() {
		return letter;
	}

	public ILetterSelectionListener getSelectionListener() {
		return selectionListener;
	}

	public void setSelectionListener(ILetterSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public boolean isSelected() {
		return pressed;
	}
}
