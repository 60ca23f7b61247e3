/*
 * Holds a row of eight guessed-letter slots and uses the filled part as a stack. lastLetterIndex
 * is the top, and it is NO_LETTERS (-1) when the row is empty. addLetter pushes into the next slot
 * up to the current word length; removeLetter and removeAllLetters pop, and removeLetters pops
 * down to a tapped slot. updateNumberOfLetters sets how many slots are shown.
 */
package com.telmerel.guessword.scenes.play;

import com.telmerel.guessword.CommonData;

import org.anddev.andengine.entity.scene.Scene;

public class GuessedWord {

	//Drawing related constants
	private static float WORD_X = 15,
						 WORD_Y = 678,
						 PLACE_SPACE = 6;
	private static final int NO_LETTERS = -1;
	
	private Scene scene;
	private GuessedLetter pickedLetters[];
	private ILetterSelectionListener selectionListener;
	private int numberOfLetters;
	private int lastLetterIndex = NO_LETTERS;
	
	public GuessedWord(Scene scene) {
		this.scene = scene;
		pickedLetters = new GuessedLetter[8];
		createPlaceholders();
	}

	/**
	 * Expects 0 to 8; letters already placed stay assigned.
	 */
	public void updateNumberOfLetters(int noOfLetters) {
		numberOfLetters = noOfLetters;
		int i;
		//Show letters
		for(i = 0; i < noOfLetters; i++) {
			pickedLetters[i].setVisible(true);
		}
		
		//Hide letters
		for(i = noOfLetters; i < 8; i ++) {
			pickedLetters[i].setVisible(false);
		}
	}

	private void createPlaceholders() {
		lastLetterIndex = NO_LETTERS;
		float x = WORD_X*CommonData.getWScale();
		float y = WORD_Y*CommonData.getHScale();
		
		float space = PLACE_SPACE*CommonData.getWScale();
		
		GuessedLetter pl;
		for(int i = 0; i < 8; i++) {
			pl = new GuessedLetter(scene, x, y);
			// Slots step right by width plus gap; at scale 1 that is 42+6 = 48, so slot 3 starts
			// at 15 + 3*48 = 159.
			x += (pl.getWidth() + space);
			
			//At start hide everything
			pl.setVisible(false);
			pickedLetters[i] = pl;
		}
	}

	public boolean addLetter(GivenLetter selectedLetter) {
		boolean addOK;
		
		// With a 5-letter word, adding fails once the top index is 4.
		if(lastLetterIndex >= (numberOfLetters - 1)) { //cant add letter as all letters are filled
			addOK = false;
		} else {
			lastLetterIndex ++;
			pickedLetters[lastLetterIndex].setLetter(selectedLetter);
			addOK = true;
		}
		
		return addOK;
	}

	/**
	 * Returns null when empty, otherwise the given letter from the top slot.
	 */
	public GivenLetter removeLetter() {
		GivenLetter toRet;
		
		if(lastLetterIndex == NO_LETTERS) {
			toRet = null;
		} else {
			GuessedLetter selectedEmptyLetter = pickedLetters[lastLetterIndex];
			toRet = selectedEmptyLetter.getUsedLetter();
			selectedEmptyLetter.unasignLetter();
			lastLetterIndex --;
		}
		return toRet;
	}

	public void setSelectionListener(ILetterSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
		for(int i = 0; i < 8; i++) {
			pickedLetters[i].setSelectionListener(selectionListener);
		}
	}

	public String getWord() {
		StringBuilder word = new StringBuilder();
		// Only the filled prefix, 0 to lastLetterIndex, is read.
		for(int i = 0; i <= lastLetterIndex; i ++) {
			word.append(pickedLetters[i].getLetter());
		}
		return word.toString();
	}

	public GivenLetter[] removeAllLetters() {
		// Length equals the filled count, 0 when empty; unlike removeLetters, this leaves the
		// given letters' pressed state unchanged.
		GivenLetter lettersToReturn[] = new GivenLetter[lastLetterIndex + 1];
		for(int i = 0; i <= lastLetterIndex; i++) {
			lettersToReturn[i] = pickedLetters[i].getUsedLetter();
			pickedLetters[i].unasignLetter();
		}
		
		lastLetterIndex = NO_LETTERS;
		return lettersToReturn;
	}

	/**
	 * Clears from the top down to the tapped slot, including it, and releases each given letter's
	 * button. With slots 0 to 4 filled and slot 2 tapped, slots 4, 3 and 2 are cleared and
	 * lastLetterIndex becomes 1.
	 */
	public void removeLetters(GuessedLetter selectedletter) {
		GuessedLetter currentLetter;
		GivenLetter domainLetter;
		int i = lastLetterIndex;
		while(true) {
			currentLetter = pickedLetters[i];
			domainLetter = currentLetter.getUsedLetter();
			currentLetter.unasignLetter();
			domainLetter.switchButton();
			
			if(selectedletter.equals(pickedLetters[i])) {
				lastLetterIndex = i - 1;
				break;
			} else {
				i--;
			}
		}
		
		
	}
}
