/*
 * Lays out a fixed pool of 14 answer slots in two columns and binds the current level's words to
 * them. updateLevel clears the previous binding, lets the level enumerate its words into the slots
 * in order through the inner handler, and then hides the slots left over. checkWord asks the level
 * to open a guessed word and uses the value-to-slot map to show that slot as open. Presses on any
 * slot go through one shared observer to the press listener, if one is set.
 */
package com.telmerel.guessword.scenes.play;

import android.util.Log;

import com.telmerel.guessword.om.IGame;
import com.telmerel.guessword.om.ILevel;
import com.telmerel.guessword.om.IWord;
import com.telmerel.guessword.om.IWordsHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.anddev.andengine.entity.scene.Scene;

public class Answers {

	/**
	 * Fills slots in enumeration order, with index as the next free slot; words past the 14th are
	 * logged and dropped, so they appear in neither answerMap nor words.
	 */
	private final class IWordsHandlerImpl implements IWordsHandler {
		int index = 0;
		
		@Override
		public void handle(IWord word) {
			if(index > 14 - 1) {
				Log.e("GTW", "Too many words at level");
			} else {
				allAnswerWords[index].updateWord(word);
				allAnswerWords[index].setState(word.isOpen() ? AnswerStateEnum.OPEN : AnswerStateEnum.CLOSED);
				// Keyed by word value, so a repeated value leaves the map pointing at the later
				// slot.
				answerMap.put(word.getValue(), allAnswerWords[index]);
				words.add(word);
				index++;
			}
		}

		/**
		 * Must run before each enumeration, or index keeps counting from the previous level and
		 * new words land after the old ones.
		 */
		public void clear() {
			index = 0;
			answerMap.clear();
			words.clear();
		}
		
	};
	
	public enum CheckWordResult {
		HAS_JUST_ADDED,
		ALREADY_OPEN,
		UNKNOWN
	}
	
	//Draw constants
	private final static float TOP_Y = 185; 
	private final static float LEFT_COLUMN_X = 15;
	private final static float RIGHT_COLUMN_X = 255;
	private final static float WORD_V_SPACE = 43;

	private Scene scene;
	private IGame game;
	private ILevel level;
	private AnswerWord allAnswerWords[];
	private List<IWord> words;
	private HashMap<String, AnswerWord> answerMap;
	private IAnswerWordPressListener answerWordPressListener;
	private final IWordsHandlerImpl wordsCreator = new IWordsHandlerImpl();

	//----------------------------------------------------------
	//
	//PUBLIC METHODS
	//
	//----------------------------------------------------------
	public Answers(Scene scene, IGame game) {
		this.scene = scene;
		this.game = game;
		int maxWords = 14;
		allAnswerWords = new AnswerWord[maxWords];
		words = new ArrayList<IWord>(maxWords);
		
		// Math.round(14/2f) gives 7, so slots 0 to 6 form the left column and 7 to 13 the right;
		// slot 9 sits at y = 185 + (9-7)*43 = 271.
		final int NO_LEFT_COLUMN_WORDS = Math.round((float)maxWords/2f);
		//Now init all answers
		for(int i = 0; i < maxWords; i ++) {
			if(i < NO_LEFT_COLUMN_WORDS) {
				allAnswerWords[i] = new AnswerWord(scene, LEFT_COLUMN_X, TOP_Y + i*WORD_V_SPACE);
			} else {
				allAnswerWords[i] = new AnswerWord(scene, RIGHT_COLUMN_X, TOP_Y + (i- NO_LEFT_COLUMN_WORDS)*WORD_V_SPACE);
			}
			
			// answerWordsObserver is a field initializer, so it is already assigned when the
			// constructor body runs.
			allAnswerWords[i].addObserver(answerWordsObserver);
		}
		
		answerMap = new HashMap<String, AnswerWord>(maxWords);
	}

	public void updateLevel(ILevel level) {
		this.level = level;
		wordsCreator.clear();
		answerMap.clear();
		level.enumerateWords(wordsCreator);
		
		//Hide the unused answer slots
		for(int i = words.size(); i < 14; i++) {
			allAnswerWords[i].setState(AnswerStateEnum.HIDDEN);
		}
		
	}
	
	/**
	 * HAS_JUST_ADDED only when level.openWord accepts the word and it has a slot; a refused word
	 * that has a slot gives ALREADY_OPEN, and a word with no slot gives UNKNOWN.
	 */
	public CheckWordResult checkWord(String possibleWord) {
		CheckWordResult toRet;
		if(level.openWord(possibleWord)) {
			//Change state of answer
			AnswerWord relatedAnswer = answerMap.get(possibleWord);
			if(relatedAnswer == null) {
				toRet = CheckWordResult.UNKNOWN;
			} else {
				relatedAnswer.setState(AnswerStateEnum.OPEN);
				toRet = CheckWordResult.HAS_JUST_ADDED;
			}
		} else {
			toRet = answerMap.containsKey(possibleWord) ? CheckWordResult.ALREADY_OPEN : CheckWordResult.UNKNOWN;
		}
		
		return toRet;
	}
	

	
	public void setAnswerWordPressListener(IAnswerWordPressListener answerWordPressListener) {
		this.answerWordPressListener = answerWordPressListener;
	}
	
	//----------------------------------------------------------
	//
	//EVENT HANDLERS
	//
	//----------------------------------------------------------
	private Observer answerWordsObserver = new Observer() {
		public void update(Observable o, Object data) {
			// Only answer slots register this observer, which makes the cast hold.
			AnswerWord relatedAnswerWord = (AnswerWord) o;
			IWord wordPressed = relatedAnswerWord.getWord();
			Log.d("GTW", "word pressed "+wordPressed.getValue());
			if(Answers.this.answerWordPressListener != null)
				Answers.this.answerWordPressListener.wordPressed(relatedAnswerWord);
		}
	};
	
}
