/*
 * Keeps the word game's data in SQLite through a single shared helper. Building the helper opens
 * the database, and the framework callbacks only record whether it was just created or needs an
 * upgrade. initializeDataBase then acts on that record. On creation it copies the packaged
 * database from the assets folder. On upgrade it copies the asset into a temporary file, moves the
 * player's progress across from the old file, and renames the copy over it. Each read or write
 * method opens the database, works through a cursor or ContentValues, and closes it again; the two
 * score-changing methods wrap their writes in a transaction.
 */
package com.telmerel.guessword.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmerel.guessword.om.Chapter;
import com.telmerel.guessword.om.CurrentState;
import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.om.IChapter;
import com.telmerel.guessword.om.ILevel;
import com.telmerel.guessword.om.Level;
import com.telmerel.guessword.om.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class DBHelper extends SQLiteOpenHelper {
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file, and raising it sends the
	 * next start through the upgrade path in initializeDataBase.
	 */
	public static final int DB_VERSION = 1; 
	private static String DB_NAME = "guessword.db";
	/**
	 * Absolute path of the live database file, filled in by the constructor and used as the target
	 * when the asset is copied in.
	 */
	private static String dbFromSysStorageName;
	/**
	 * Written by onCreate or onUpgrade while getWritableDatabase runs, then read once by
	 * initializeDataBase to choose what to do.
	 */
	dbState state;
	private final Context context;
	
	/**
	 * Each constant's name() is used directly as a column name in the SQL built below, and TABLE
	 * gives the table name, so renaming a constant changes the query.
	 */
	public static  enum Words {
		_id, Word, LevelID, Description, isOpened, Language, isTipUsed;
		public static final String TABLE = "Words";	
	}
	public static  enum Levels {
		_id, ChapterID, Description, State;
		public static final String TABLE = "Levels";
	}
	public static  enum ExtraWordsHistory {
		LevelID, WordID;
		public static final String TABLE = "ExtraWordsHistory";
	}
	public static  enum Chapters {
		_id, ChapterKind, Description, Name, Language, TextureName;
		public static final String TABLE = "Chapters";
	}
	public static  enum CurState {
		_id, CurLevelID, CurChapterID, Language, OverallScore;
		public static final String TABLE = "CurState";
	}
	
	/**
	 * needCreation and needUpgrate are only set by the framework callbacks; stable is the starting
	 * value and means nothing needs doing.
	 */
	enum dbState {needCreation, needUpgrate, stable };
	
	private static DBHelper INSTANCE = null;
	/**
	 * Lazy and unsynchronized, so the context passed on the first call is the one kept for asset
	 * access from then on.
	 */
	public static DBHelper getInstance(Context context) {
        if(INSTANCE == null) {
        	INSTANCE = new DBHelper(context);
        }
        return INSTANCE;
    }
	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		if (INSTANCE != null) 
			throw new IllegalStateException("Already instantiated");

		this.context = context;
		
		// Set before initializeDataBase because the callbacks fire only on creation or upgrade;
		// without this an ordinary start would reach the switch with a null state.
		state = dbState.stable;
		dbFromSysStorageName = context.getDatabasePath(DB_NAME).getAbsolutePath();
		
		initializeDataBase();
	}	  
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No schema is built here; the empty file is overwritten later with the packaged copy.
		state = dbState.needCreation;
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		state = dbState.needUpgrate;
	}

	public void initializeDataBase() {
		//See if we need to do something - created, updated
		this.getWritableDatabase();
		switch(state) {
		case needCreation:
			try {
				copyDBfromAssetsToSysStorage(dbFromSysStorageName);
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
			break;
			
		case needUpgrate:
			SQLiteDatabase old_db;
			try {
				// The old file is opened directly by path, outside the helper, so its progress can
				// be read while the new copy is filled.
				old_db = SQLiteDatabase.openDatabase(dbFromSysStorageName, null, SQLiteDatabase.OPEN_READONLY);
				// The fresh asset goes to a side file so the old data stays readable until
				// copyDataToNewDB has finished.
				String dbFromSysStorageNameTemp = dbFromSysStorageName + "_temp"; 
				try {
					copyDBfromAssetsToSysStorage(dbFromSysStorageNameTemp);
					SQLiteDatabase new_db = SQLiteDatabase.openDatabase(dbFromSysStorageNameTemp, null, SQLiteDatabase.OPEN_READWRITE);
					try {
						copyDataToNewDB(old_db, new_db);
					} finally {
						new_db.close();
					}
				} finally {
					old_db.close();
				}
				//We say thet we are lucky and filesystem will let us do it! :)
				File new_db_file = new File(dbFromSysStorageNameTemp);
				File old_db_file = new File(dbFromSysStorageName);
				// Moving the filled copy onto the live path means later opens see the new asset
				// content together with the carried-over progress.
				new_db_file.renameTo(old_db_file);	
			} catch (IOException e) {
				throw new Error("Error copying database");
			} 
			break;
			
		case stable:
			//Everything is ok, all ready for operation 
			break;
		
		default:
			//Ups, nothing to do with current state
			assert(false);
			break;
		}
		// Closes the handle again so that each later method opens the database on its own.
		this.getWritableDatabase().close();
	}

	/**
	 * Carries player progress into a fresh asset copy: word opened and tip flags, the state row,
	 * every extra-word history row, and every level state. Rows are matched by _id, and an update
	 * that matches no row in the new file changes nothing and is not checked, so progress for ids
	 * missing from the new asset is dropped.
	 */
	private void copyDataToNewDB(SQLiteDatabase oldDB, SQLiteDatabase newDB) {
		ContentValues cv = new ContentValues();
		// Only words whose opened or tip flag is non-zero are read, so untouched words cause no
		// update.
		Cursor cur = oldDB.query(Words.TABLE, new String[] { Words._id.name(), Words.isOpened.name(), Words.isTipUsed.name() }, 
				Words.isOpened.name() + " <> 0 OR " + Words.isTipUsed.name() + " <> 0", null, null, null, null);
		try {
			while (cur.moveToNext()) {
				cv.put(Words.isOpened.name(), cur.getInt(cur.getColumnIndex(Words.isOpened.name())));
				cv.put(Words.isTipUsed.name(), cur.getInt(cur.getColumnIndex(Words.isTipUsed.name())));
				
				// The cv object is reused, but both keys are overwritten on every row, so no value
				// leaks from one word to the next.
				newDB.update(Words.TABLE, cv, Words._id.name() + " = " + cur.getInt(cur.getColumnIndex(Words._id.name())), null);	
			}
		} finally {
			if (cur != null) cur.close();
		}
		
		// copy from CurrentState
		cv.clear();
		// The single game state row has _id 1.
		cur = oldDB.query(CurState.TABLE, new String[] { CurState._id.name(), CurState.CurChapterID.name(), CurState.CurLevelID.name(), CurState.Language.name(), CurState.OverallScore.name() }, 
				CurState._id.name() + " == 1", null, null, null, null);
		try {
			while (cur.moveToNext()) {
				cv.put(CurState.CurChapterID.name(), cur.getInt(cur.getColumnIndex(CurState.CurChapterID.name())));
				cv.put(CurState.CurLevelID.name(), cur.getInt(cur.getColumnIndex(CurState.CurLevelID.name())));
				cv.put(CurState.Language.name(), cur.getString(cur.getColumnIndex(CurState.Language.name())));
				cv.put(CurState.OverallScore.name(), cur.getInt(cur.getColumnIndex(CurState.OverallScore.name())));
				
				newDB.update(CurState.TABLE, cv, CurState._id.name() + " = " + cur.getInt(cur.getColumnIndex(CurState._id.name())), null);
			}
		} finally {
			if (cur != null) cur.close();
		}
		
		// copy from ExtraWordsHistory
		cv.clear();
		String[] columns = new String[] { ExtraWordsHistory.LevelID.name(), ExtraWordsHistory.WordID.name() };
		cur = oldDB.query(ExtraWordsHistory.TABLE, columns, null, null, null, null, null);
		try {
			while (cur.moveToNext()) {
				cv.put(ExtraWordsHistory.LevelID.name(), cur.getInt(cur.getColumnIndex(ExtraWordsHistory.LevelID.name())));
				cv.put(ExtraWordsHistory.WordID.name(), cur.getInt(cur.getColumnIndex(ExtraWordsHistory.WordID.name())));
				
				// History rows are inserted rather than updated, because the new asset is expected
				// to bring none of the player's extra words; a failing insert throws.
				newDB.insertOrThrow(ExtraWordsHistory.TABLE, null, cv);
			}
		} finally {
			if (cur != null) cur.close();
		}
		
		
		//Copy levels
		cv.clear();
		// All levels are copied whatever their state.
		cur = oldDB.query(Levels.TABLE, new String[] { Levels._id.name(), Levels.State.name() }, null, null, null, null, null);
		try {
			while (cur.moveToNext()) {
				cv.put(Levels.State.name(), cur.getString(cur.getColumnIndex(Levels.State.name())));
				
				newDB.update(Levels.TABLE, cv, Levels._id.name() + " = " + cur.getInt(cur.getColumnIndex(Levels._id.name())), null);
			}	
		} finally {
			if (cur != null) cur.close();
		}

	}


	// Copies the database from the local assets-directory to the just created empty database in the system folder, from where it can be accessed and handled.
	// This is done by transferring bytestream.
	private void copyDBfromAssetsToSysStorage(String destName) throws IOException {
		// Closes the helper's own connection before the file under it is overwritten.
		this.close();
		 
		// open the db as the input stream
		InputStream myInput = context.getAssets().open("db/" + DB_NAME);
				
		// open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(destName);

		// transfer bytes from the input file to the output file
		FileHelper.copyFile(myInput, myOutput);
	}
	
	/**
	 * Returns the level's words in _id order, each built by Word from the current cursor row; the
	 * list is empty when the level has none.
	 */
	public List<Word> getWords(int levelID) {
		SQLiteDatabase mDb = this.getReadableDatabase();
		try {
			Cursor cur = null;
			List<Word> words = new ArrayList<Word>(16);
			try {
				cur = mDb.rawQuery("SELECT * FROM " + Words.TABLE + " WHERE " + 
						Words.LevelID.name() + " = " + levelID +  
						" ORDER BY " + 
						Words._id.name(), null);
				while (cur.moveToNext()) {
					words.add(new Word(cur));
				}
			} finally {
				if (cur != null) cur.close();
			}
			return words;
		} finally {
			mDb.close();
		}
	}
	
	
	
	/*
	 *  Looks up a word by its lower-case text, null if it is not in the database
	 */
	public Word getWord(String word) {
		SQLiteDatabase mDb = this.getReadableDatabase();
		try {
			Word res = null;
			Cursor cur = null;
			try {
				// The text is lower-cased and bound as a parameter, and only the first matching
				// row is used; for example "Apple" is looked up as "apple".
				cur = mDb.rawQuery("SELECT * FROM " + Words.TABLE + " WHERE " + Words.Word + " = ?", new String[] { word.toLowerCase() });
				if (cur.moveToNext()) {
					res = new Word(cur);
				}
			} finally {
				if (cur != null) cur.close();
			}
			return res;
		} finally {
			mDb.close();
		}
	}
	
	
	/*
	 * Reads the current game state row from the database
	 */
	public CurrentState getCurrentState() {
		SQLiteDatabase mDb = this.getReadableDatabase();
		try {
			CurrentState curState = null;
			Cursor cur = null;
			try {
				// If several rows matched, the loop would keep the last one; with no row the
				// method returns null.
				cur = mDb.rawQuery("SELECT * FROM " + CurState.TABLE + " WHERE " + 
						CurState._id.name() + " = " + CurrentState.getId(), null);
				while (cur.moveToNext()) {
					curState = new CurrentState(cur);
				}
			} finally {
				if (cur != null) cur.close();
			}
			return curState;
		} finally {
			mDb.close();
		}
	}
	
	/*
	 * Stores the current language in the game state row
	 */
	public void updateCurLanguage(String newLang) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		try {
			ContentValues new_values = new ContentValues();
			new_values.put(CurState.Language.name(), newLang);
			// Exactly one row must change; zero or several changed rows raise an Error.
			if (mDb.update(CurState.TABLE, new_values, CurState._id.name() + " = " + CurrentState.getId(), null) != 1) 
				throw new Error ("Error while updating database");
		} finally {
			mDb.close();
		}
	}
	
	
	/**
	 * Stores the current level and chapter together in one update of the state row, so they cannot
	 * be saved apart.
	 */
	public void updateCurLevelAndChapterID(int newLevelID, int newChapterID) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		try {
			ContentValues new_values = new ContentValues();
			new_values.put(CurState.CurLevelID.name(), newLevelID);
			new_values.put(CurState.CurChapterID.name(), newChapterID);
			if (mDb.update(CurState.TABLE, new_values, CurState._id.name() + " = " + CurrentState.getId(), null) != 1) 
				throw new Error ("Error while updating database");
		} finally {
			mDb.close();
		}
	}
	
	
	/**
	 * Returns the chapter's levels in _id order, each built by Level from the current cursor row.
	 */
	public List<Level> getLevels(IChapter curChapter, Game curGame) {
		SQLiteDatabase mDb = this.getReadableDatabase();
		try {
			List<Level> levels = new ArrayList<Level>(16);
			Cursor cur = null;
			try {
				cur = mDb.rawQuery("SELECT * FROM " + Levels.TABLE + " WHERE " + 
						Levels.ChapterID.name() + " = " + curChapter.getId() + 
						" ORDER BY " + 
						Levels._id.name(), null);
				while (cur.moveToNext()) {
					levels.add(new Level(curGame, cur));
				}
			} finally {
				if (cur != null) cur.close();
			}
			return levels;
		} finally {
			mDb.close();
		}
	}
	
	
	public List<Chapter> getChapters(String Language, Game curGame) {
		SQLiteDatabase mDb = this.getReadableDatabase();
		try {
			List<Chapter> chapters = new ArrayList<Chapter>(16);
			Cursor cur = null;
			try {
				cur = mDb.rawQuery("SELECT * FROM " + Chapters.TABLE + " WHERE " + 
						Chapters.Language.name() + " = ?" +  
						" ORDER BY " + 
						Chapters._id.name(), new String[] { String.valueOf(Language) }); 
				while (cur.moveToNext()) {
					chapters.add(new Chapter(curGame, cur));
				}
			} finally {
				if (cur != null) cur.close();
			}
			return chapters;
		} finally {
			mDb.close();
		}
	}
	
	
	/**
	 * Saves a newly opened word atomically: score, current level state, the next level's state
	 * when there is one (null for the last level), and the word's own columns. Any Error thrown
	 * before setTransactionSuccessful makes endTransaction roll back every earlier update.
	 */
	public void updateOpenWord(Word curWord, ILevel curLevel, ILevel nextLevel, int globalScore) {
		// This check runs only when assertions are enabled.
		assert(curWord.isOpen());
		SQLiteDatabase mDb = this.getWritableDatabase();
		mDb.beginTransaction();
		try {
			ContentValues new_values = new ContentValues();
			new_values.put(CurState.OverallScore.name(), globalScore);
			if (mDb.update(CurState.TABLE, new_values, CurState._id.name() + " = " + CurrentState.getId(), null) != 1) 
				throw new Error ("Error while updating database");
			
			new_values.clear();
			new_values.put(Levels.State.name(), curLevel.getState().name());
			if (mDb.update(Levels.TABLE, new_values, Levels._id.name() + " =  " + curLevel.getId(), null) != 1)
				throw new Error ("Error while updating database");
			
			if (nextLevel != null) {
				new_values.clear();
				new_values.put(Levels.State.name(), nextLevel.getState().name());
				if (mDb.update(Levels.TABLE, new_values, Levels._id.name() + " =  " + nextLevel.getId(), null) != 1)
					throw new Error ("Error while updating database");
			}
			
			new_values.clear();
			// Word writes its own columns into the values, so this method does not need to know
			// which fields changed.
			curWord.storeValues(new_values);
			if (mDb.update(Words.TABLE, new_values, Words._id.name() + " =  " + curWord.getId(), null) != 1)
				throw new Error ("Error while updating database");
			
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
			mDb.close();
		}
	}
	
	
	public void updateWord(Word curWord) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		try {
			ContentValues new_values = new ContentValues();
			curWord.storeValues(new_values);
			if (mDb.update(Words.TABLE, new_values, Words._id.name() + " = " + curWord.getId(), null) != 1) 
				throw new Error ("Error while updating database");
		} finally {
			mDb.close();
		}
	}
	
	
	/*
	 * Checks whether the word is already recorded as an extra word for the level
	 */
	
	public boolean isWordUsedForLevel(Level curLevel, Word word) {
		boolean isOpen = false;
		SQLiteDatabase mDb = this.getWritableDatabase();
		try {
			Cursor cur = null;
			try {
				cur = mDb.rawQuery("SELECT * FROM " + ExtraWordsHistory.TABLE + " WHERE " + 
						ExtraWordsHistory.LevelID + " = " + curLevel.getId() + " AND " + 
						ExtraWordsHistory.WordID + " = " + word.getId(), null);
				// Any matching row counts, so duplicate history rows still give true.
				if (cur.moveToNext()) {
					isOpen = true;
				}
			} finally {
				if (cur != null) cur.close();
			}
		} finally {
			mDb.close();
		}
		return isOpen;
	}
	
	/**
	 * Adds to the score and records the word in the level's history in one transaction.
	 * insertOrThrow throws on failure, which also skips setTransactionSuccessful, so the score
	 * change is rolled back with it.
	 */
	public void updateKnownWord(Word curWord, ILevel curLevel, int globalScore) {
		SQLiteDatabase mDb = this.getWritableDatabase();
		mDb.beginTransaction();
		try {
			//Change score values
			ContentValues new_values = new ContentValues();
			new_values.put(CurState.OverallScore.name(), globalScore);
			if (mDb.update(CurState.TABLE, new_values, CurState._id.name() + " = " + CurrentState.getId(), null) != 1) 
				throw new Error ("Error while updating database");
			
			new_values.clear();
			new_values.put(ExtraWordsHistory.LevelID.name(), curLevel.getId());
			new_values.put(ExtraWordsHistory.WordID.name(), curWord.getId());
			

			if (mDb.insertOrThrow(ExtraWordsHistory.TABLE, null, new_values) == -1) 
				throw new Error ("Error while inserting database");

			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
			mDb.close();
		}
	}
	

}
