/*
 * Lays out a row of eight answer letter cells once and reuses them for every word. updateWord
 * fills and closes the leading cells and hides the rest. State and highlight changes reach only
 * the current word's cells, and a press on any cell is forwarded to this object's observers.
 */
package com.telmerel.guessword.scenes.play;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.om.IWord;

import java.util.Observable;
import java.util.Observer;

import org.anddev.andengine.entity.scene.Scene;

public class AnswerWord extends Observable {
	private static final float SPACE = 1.0f;
	
	private int numberOfLetters;
	private AnswerLetter[] letters;
	
	private float x;
	private float y;
	private AnswerStateEnum state;
	private IWord word;
	
	private Scene scene;
	
	public AnswerWord(Scene scene, float x, float y) {
		this.x = x;
		this.y = y;
		this.scene = scene;
		createAllLetterBoxes();
	}
	
	public void updateWord(IWord word) {
		this.word = word;
		String wordValue = word.getValue();
		// A word longer than the eight cells would index past the end of letters.
		numberOfLetters = wordValue.length();
		
		char[] c = wordValue.toCharArray();
		int i = 0;
		for(i = 0; i < numberOfLetters; ++i) {
			letters[i].setLetter(c[i]);
			letters[i].setState(AnswerStateEnum.CLOSED);
		}
		// hide the boxes not used by this word
		for(i = numberOfLetters; i < 8; ++i) {
			if(!letters[i].getState().equals(AnswerStateEnum.HIDDEN)) {
				letters[i].setState(AnswerStateEnum.HIDDEN);
			}
		}
	}

	private void createAllLetterBoxes() {
		// Positions given to the constructor are scaled here; each following cell starts one box
		// width plus a scaled 1-unit gap further right, e.g. 29 units apart at scale 1.
		float letter_x = x *CommonData.getWScale();
		float letter_y = y *CommonData.getHScale();
		float space = SPACE *CommonData.getWScale();
		letters = new AnswerLetter[8];
		for(int i = 0; i < 8; ++i) {
			AnswerLetter letter = new AnswerLetter(scene, letter_x, letter_y);
			letter.addObserver(letterObserver);
			letter_x += letter.getWidth() + space;
			letters[i] = letter;
		}
	}

	public IWord getWord() {
		return this.word;
	}

	public AnswerStateEnum getState() {
		return state;
	}

	public void setState(AnswerStateEnum state) {
		this.state = state;
		for(int i = 0; i < numberOfLetters; ++i) {
			letters[i].setState(state);
		}
	}

	public void setHighligted(boolean highlighted) {
		if(highlighted) {
			// state is set only through setState, so that must be called first; switching on a
			// null enum throws NullPointerException.
			switch (state) {
			case CLOSED:
				setState(AnswerStateEnum.CLOSED_HIGHLIGHTED);
				break;
			case OPEN:
				setState(AnswerStateEnum.OPEN_HIGHLIGHTED);
				break;
				
			default:
				break;
			}
		} else {
			switch (state) {
			case CLOSED_HIGHLIGHTED:
				setState(AnswerStateEnum.CLOSED);
				break;
			case OPEN_HIGHLIGHTED:
				setState(AnswerStateEnum.OPEN);
				break;
				
			default:
				break;
			}
		}
	}
	
	private Observer letterObserver = new Observer() {

		@Override
		public void update(Observable observable, Object data) {
			// The notification carries no data, so observers cannot tell which letter was pressed.
			setChanged();
			notifyObservers();
			
		}
		
	};
	

}
