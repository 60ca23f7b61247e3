/*
 * Models one level: its state, read from the database row, and its words, which are loaded on
 * first use through the game's DBHelper together with the letter set and letter counts. Opening a
 * word updates the opened-letter count and advances the state through AVAILABLE, STARTED,
 * ALLOW_NEXT and FINISHED. It then notifies Game, which unlocks the next level and saves progress.
 * Known words from other levels are checked against the database and scored through Game. Word and
 * level lookups rely on id ordering for binarySearch.
 */
package com.telmerel.guessword.om;

import android.database.Cursor;

import com.telmerel.guessword.db.DBHelper;

import java.util.Collections;
import java.util.List;

public class Level implements ILevel, Comparable<Level> {
	private static Word wordIdComparator = new Word(0);
	private int id;
	private int chapterId;
	private String description;
	private LevelState state;
	private List<Word> words;
	private int openedLettersCount;
    private int wholeLettersCount;
    /**
     * The share of letters, not of words, that must be open before the level reaches ALLOW_NEXT.
     */
    private static final float MINIMAL_OPEN_FACTOR = 0.5f;
	private Game game;

	public Level(Game in_game, Cursor cursorSelect) {
		for (DBHelper.Levels curField : DBHelper.Levels.values()) {
			switch (curField) {
			case _id:
				id = cursorSelect.getInt(cursorSelect.getColumnIndex(curField.toString()));
				break;
			case ChapterID:
				chapterId = cursorSelect.getInt(cursorSelect.getColumnIndex(curField.toString()));
				break;
			case Description:
				description = cursorSelect.getString(cursorSelect.getColumnIndex(curField.toString()));
				break;
			case State:
				try {
					
					// A null or unrecognized state string makes valueOf throw; both cases fall
					// back to UNAVAILABLE.
					state = LevelState.valueOf(cursorSelect.getString(cursorSelect.getColumnIndex(curField.toString())));
				} catch (IllegalArgumentException e) {
					//set default state
                    state = LevelState.UNAVAILABLE;
				} catch (NullPointerException e) {
                    state = LevelState.UNAVAILABLE;
				}
				break;
			default:
				assert false;
				break;
			}
		}
		this.game = in_game;
		openedLettersCount = 0;
        wholeLettersCount = 0;
	}

    /**
     * Id-only instance with no game or words, used by Chapter as a binary-search key.
     */
    public Level(int in_levelId) {
		id = in_levelId;
	}

	/*  (non-Javadoc)
	 * @see com.telmerel.guessword.om.ILevel#getDescription()
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.ILevel#getId()
	 */
	@Override
	public int getId() {
		return id;
	}
    public void setId(int in_newId) {
        id = in_newId;
    }

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.ILevel#getChapterId()
	 */
	@Override
	public int getChapterId() {
		return chapterId;
	}

    public LevelState getState() {
        return this.state;
    }

    public void setState(LevelState in_state) {
        this.state = in_state;
    }

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.ILevel#getLetters()
	 */
    @Override
	public char[] getLetters() {
		readWords();
		assert this.letters != null;
		return this.letters;
	}

	protected void readWords() {

		// Runs once; the words, the letters and both letter counts are filled together, so every
		// reader calls this first.
		if (this.words == null) {
			this.words = game.getDb().getWords(this.id);
			this.letters = generateChars(this.words);
			
			for (Word curWord: words) {
                this.wholeLettersCount += curWord.getValue().length();
                    if (curWord.isOpen()) {
                        this.openedLettersCount += curWord.getValue().length();
                    }
            }
		}

	}

	protected boolean isNextAllowed() {
        // Float division keeps fractions: 6 of 10 letters gives 0.6, which passes; with no letters
        // at all, 0/0 is NaN and the check fails.
        return  ((float)this.openedLettersCount / this.wholeLettersCount) >= MINIMAL_OPEN_FACTOR;
	}
	
	private char[] letters;

    /* (non-Javadoc)
	 * @see com.telmerel.guessword.om.ILevel#openWord(java.lang.String)
	 */
    @Override
	public boolean openWord(String curWord) {
		boolean result = false;
		
		readWords();
		for (Word word : words) {
			if (word.getValue().equals(curWord) && !word.isOpen()) {
				word.setOpened(true);
				this.openedLettersCount += word.getValue().length();
				// Each check sees the state set by the one before it, so one word can move a level
				// from AVAILABLE through STARTED to ALLOW_NEXT, or on to FINISHED. An UNAVAILABLE
				// level keeps its state even though its count still grows.
				if (LevelState.AVAILABLE == this.state)
					this.state = LevelState.STARTED;

				if (LevelState.STARTED == this.state) {
					if (isNextAllowed())
						this.state = LevelState.ALLOW_NEXT;
				}
				
				if (LevelState.ALLOW_NEXT == this.state) {
                    if (this.openedLettersCount == this.wholeLettersCount)
                        this.state = LevelState.FINISHED;
				}
					
				
				
				// Game is notified only after the state update, because it reads the current
				// level's state to decide whether to unlock the next level.
				game.onWordOpened(word);
				result = true;
				break; // and go out of the for cycle
			}
		}
		
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.ILevel#openKnownWord(java.lang.String)
	 */
	@Override
    public KnownWord openKnownWord(String in_value) {
		KnownWord result;
        Word word = game.getDb().getWord(in_value);
        if (word != null) {
            // A word that the database reports as already used for this level is not scored again.
            if (game.getDb().isWordUsedForLevel(this, word)) {
                result = KnownWord.alreadyUsed;
            } else {
                game.onKnownWordOpened(word);
                result = KnownWord.hasJustOpened;
            }
        } else {
            result = KnownWord.unknown;
        }

        return result;
    }


    /**
     * Builds the smallest multiset of letters that can spell every word: for each character it
     * appends copies until the result holds as many as the current word needs. E.g. "ball" then
     * "lab" yields b, a, l, l, since "lab" needs nothing more.
     */
    protected char[] generateChars (List<Word> wordsSet) {
		StringBuilder usedChars = new StringBuilder(64);
		String curChar = null;
		int srcAmount;
		int dstAmount;
		for (Word word : wordsSet) {
			for (int i = 0; i < word.getValue().length(); ++i) {
				curChar = word.getValue().substring(i, i + 1);
				srcAmount = 0;
				for (int j = word.getValue().indexOf(curChar); j >= 0; j = word.getValue().indexOf(curChar, j + 1))
					srcAmount ++;
				dstAmount = 0;
				for (int j = usedChars.indexOf(curChar); j >= 0; j = usedChars.indexOf(curChar, j + 1))
					dstAmount ++;
				for (;dstAmount < srcAmount; dstAmount++)
					usedChars.append(curChar);
			}
		}
		char[] newChar = new char[usedChars.length()];
		usedChars.getChars(0, usedChars.length(), newChar, 0);
		return newChar;
	}

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.ILevel#enumerateWords(com.telmerel.guessword.om.IWordsHandler)
	 */
	@Override
	public void enumerateWords(IWordsHandler handler) {
		readWords();
		for (Word curWord : words) {
			handler.handle(curWord);
		}
	}
    @Override
	public String openWordDescription(IWord in_word) {
		String description; 
		wordIdComparator.setId(in_word.getId());
		int number = Collections.binarySearch(words, wordIdComparator);
		if (number < 0) {
			assert false;
			description = "";
		} else {
			Word word = words.get(number);
			word.setTipUsed(true);
			game.getDb().updateWord(word);
			description = word.getDescription();
		}
		
		return description;

	}
    @Override
    public int compareTo(Level another) {
        return id - another.id;
    }

	public int getWordsCount() {
		readWords();
		return words.size();
	}

    public int getOpenedWordsCount() {
        readWords();
        int result = 0;
        for (Word curWord : words) {
            if (curWord.isOpen())
                result++;
        }

        return result;
    }
};
