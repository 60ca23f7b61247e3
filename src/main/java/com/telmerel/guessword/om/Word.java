/*
 * Holds one game word in memory and maps it to and from a database row. The Cursor constructor
 * reads each column named by DBHelper.Words, and storeValues writes the same columns back into
 * ContentValues, so both switches must handle the same enum constants. Scores are derived from the
 * word's length and whether a tip was used, and words sort by id.
 */
package com.telmerel.guessword.om;

import android.content.ContentValues;
import android.database.Cursor;

import com.telmerel.guessword.db.DBHelper;

public class Word implements IWord, Comparable<Word> {

	private String value;
	private int id;
	private int levelID;
	private String description;
	private String language;

	private boolean isOpen;
	private boolean isTipUsed;

	/**
	 * Adds one entry to cv for each Words constant, using the constant's toString as the column
	 * key; a constant that no case handles reaches the assert.
	 */
	public void storeValues(ContentValues cv) {
		for (DBHelper.Words column : DBHelper.Words.values()) {
			switch (column) {
			case _id:
				cv.put(column.toString(), id);
				break;
			case Description:
				cv.put(column.toString(), description);
				break;
			case isOpened:
				cv.put(column.toString(), isOpen);
				break;
			case isTipUsed:
				cv.put(column.toString(), isTipUsed);
				break;
			case LevelID:
				cv.put(column.toString(), levelID);
				break;
			case Word:
				cv.put(column.toString(), value);
				break;
			case Language:
				cv.put(column.toString(), language);
				break;
			default:
				assert false;
				break;
			}
		}
	}

	public Word(Cursor c) {
		for (DBHelper.Words column : DBHelper.Words.values()) {
			switch (column) {
			case _id:
				id = c.getInt(c.getColumnIndex(column.toString()));
				break;
			case Description:
				description = c.getString(c.getColumnIndex(column.toString()));
				break;
			case isOpened:
				// Flags are stored as integers, and only 1 reads as true, so 0 or any other value
				// gives false.
				isOpen = c.getInt(c.getColumnIndex(column.toString())) == 1;
				break;
			case isTipUsed:
				isTipUsed = c.getInt(c.getColumnIndex(column.toString())) == 1;
				break;
			case LevelID:
				levelID = c.getInt(c.getColumnIndex(column.toString()));
				break;
			case Word:
				value = c.getString(c.getColumnIndex(column.toString()));
				break;
			case Language:
				language = c.getString(c.getColumnIndex(column.toString()));
				break;
			default:
				assert false;
				break;
			}
		}
	}

	Word(int id) {
		this.id = id;
	}

	@Override
	public String getValue() {
		// Upper-cases on every read, while storeValues writes the text as stored; value is null
		// after the id-only constructor until setValue is called.
		return this.value.toUpperCase();
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public boolean isOpen() {
		return this.isOpen;
	}

	@Override
	public boolean isTipUsed() {
		return this.isTipUsed;
	}

	public String getLanguage() {
		return this.language;
	}
	
	public void setLanguage(String language) {
		this.language = language;
	}

	public String getDescription() {
		return this.description;
	}

	public int getLevelID() {
		return this.levelID;
	}

	public void setLevelID(int levelID) {
		this.levelID = levelID;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOpened(boolean isOpened) {
		this.isOpen = isOpened;
	}

	public void setTipUsed(boolean isTipUsed) {
		this.isTipUsed = isTipUsed;
	}
	
	/**
	 * Gives ten points per letter, halved with integer division when a tip was used: a 7-letter
	 * word gives 70, or 35 with a tip.
	 */
	public int getWordScore() {
		if (this.isTipUsed())
			return this.value.length() * 10 / 2;
		else 
			return this.value.length() * 10;
	}
	
	public int getKnownWordScore(){
		// Gives a fifth of the full score, so 7 letters give 70 / 5 = 14.
		return this.value.length() * 10 / 5;
	}

	@Override
	public int compareTo(Word another) {
		// Sorts ascending by id, so a lower id comes first.
		return this.id - another.id;
	}
}
