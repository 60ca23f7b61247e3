/*
 * Holds the single saved progress row, with fixed id 1: the current level and chapter ids, the
 * language and the running overall score. Values are read once from a cursor. Score changes
 * accumulate only in this object, and Game passes the new total to DBHelper itself.
 */
package com.telmerel.guessword.om;

import android.database.Cursor;

import com.telmerel.guessword.db.DBHelper;

public class CurrentState {
	private static final int _id = 1;
	private int LevelID;
	private int ChapterID;
    private int overallScore;
    private String Language;

	public CurrentState(Cursor cursorSelect) {
		for (DBHelper.CurState curField : DBHelper.CurState.values()) {
			switch (curField) {
			case _id:
				// Only checks that the row's id is 1; the value itself is not stored.
				assert _id == cursorSelect.getInt(cursorSelect.getColumnIndex(curField.toString()));
				break;
			case CurLevelID:
				LevelID = cursorSelect.getInt(cursorSelect.getColumnIndex(curField.toString()));
				break;
			case CurChapterID:
				ChapterID = cursorSelect.getInt(cursorSelect.getColumnIndex(curField.toString()));
				break;
            case Language:
                Language = cursorSelect.getString(cursorSelect.getColumnIndex(curField.toString()));
                break;
            case OverallScore:
                overallScore = cursorSelect.getInt(cursorSelect.getColumnIndex(curField.toString()));
                break;
			default:
				assert false;
				break;
			}
		}
	}

    public static int getId() {
		return _id;
	}

	public int getChapterID() {
		return ChapterID;
	}

	public int getLevelID() {
		return LevelID;
	}

	public String getLanguage() {return Language;}

    public void setLanguage(String curLanguage) {Language = curLanguage; }

    public int getOverallScore() {return overallScore; }
    /**
     * Adds the word's score in memory; the caller is responsible for persisting the new total.
     */
    public void addScore(Word word) {
        overallScore += word.getWordScore();
    }
    public void addScore(int addScore) {
        overallScore += addScore;
    }

}
