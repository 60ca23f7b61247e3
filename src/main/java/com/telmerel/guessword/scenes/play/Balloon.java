/*
 * Shows a speech balloon whose tail stays pinned at a fixed point while its body resizes to fit
 * wrapped text. The sprite and text start hidden at -1000, -1000, off the screen. setText wraps
 * the text, sizes the sprite around it and moves both, so the right edge meets the tail point. A
 * touch-down on the balloon notifies observers with no argument.
 */
package com.telmerel.guessword.scenes.play;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.GraphicsUtils;
import com.telmerel.guessword.utils.Texture;

import java.util.List;
import java.util.Observable;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class Balloon extends Observable {

	private Sprite balloonSprite;
	private ChangeableText textBox;
	private float tailX, tailY;
	private boolean visible;
	
	public Balloon(Scene scene, float tailX, float tailY) {
		this.tailX = tailX;
		this.tailY = tailY;
		float x = -1000,
			  y = -1000;
		
		balloonSprite = new Sprite(x, y, Texture.PLAY_BALOON.getTexture()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only touch-down notifies, but returning true claims every touch event on the
				// sprite.
				if(pSceneTouchEvent.isActionDown()) {
					Balloon.this.setChanged();
					Balloon.this.notifyObservers();
				}
				return true;
			}
		};
		
		// The text holds at most 70 characters and always keeps the same inset from the sprite's
		// top-left corner.
		textBox = new ChangeableText(x + getTextDX(), y + getTextDY(), GameFont.SMALL_LETTER_FONT.getFont(), "", HorizontalAlign.CENTER, 70);
		setVisible(false);
		
		scene.attachChild(balloonSprite);
		scene.attachChild(textBox);
		
		scene.registerTouchArea(balloonSprite);
	}

	public void setText(String textToSet) {
		Font font = GameFont.SMALL_LETTER_FONT.getFont();
		List<String> lines = GraphicsUtils.breakTextIntoLines(font, textToSet, getMaxTextWidth());
		float textWidth = 0;
		StringBuffer textBuf = new StringBuffer();
		for(String line : lines) {
			textBuf.append(line);
			// The widest wrapped line sets the balloon width.
			textWidth = Math.max(textWidth, font.getStringWidth(line));
		}
		textBox.setText(textBuf.toString());
		
		// Two lines with line height 20 and gap 2 at scale 1 give 2*22 + 2*15 = 74.
		float textHeight = ((float)lines.size())*(font.getLineHeight() + font.getLineGap()) + 2*getTextDY(); 
		float realW = textWidth + (2*getTextDX()) + getBaloonTailWidth();
		balloonSprite.setSize(realW, textHeight);
		
		// Setting x to tailX - realW puts the right edge at tailX, and subtracting half the height
		// centres the body vertically on tailY.
		updatePosition(tailX - realW, tailY - textHeight/2);
	}
	
	private void updatePosition(float x, float y) {
		balloonSprite.setPosition(x, y);
		textBox.setPosition(x + getTextDX(), y + getTextDY());
	}

	public void setVisible(boolean b) {
		visible = b;
		balloonSprite.setVisible(b);
		textBox.setVisible(b);
	}

	/**
	 * Sizes are design pixels multiplied by the CommonData scale factors.
	 */
	public static float getBalloonWidth() {
		return 310*CommonData.getWScale();
	}

	public static float getBalloonHeight() {
		return 125*CommonData.getHScale();
	}

	private static float getMaxTextWidth() {
		return  260*CommonData.getWScale();
	}

	private float getBaloonTailWidth() {
		return  27*CommonData.getWScale();
	}

	private static float getTextDX() {
		return 15*CommonData.getWScale();
	}

	private static float getTextDY() {
		return 15*CommonData.getHScale();
	}

	public boolean isVisible() {
		return visible;
	}

}
