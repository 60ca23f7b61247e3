/*
 * Models one chapter row read from a database cursor and loads its levels through the game's
 * DBHelper on first use, caching them for later calls. Level lookups, next-level and position
 * queries all run Collections.binarySearch over that cached list, with a single static id-only
 * Level as the key. They therefore rely on the list being sorted ascending by id, the same order
 * as compareTo. Game searches its chapter list in the same way.
 */
package com.telmerel.guessword.om;

import android.database.Cursor;

import com.telmerel.guessword.db.DBHelper;

import java.util.Collections;
import java.util.List;

public class Chapter implements IChapter, Comparable<Chapter> {
	private int id;
	private String name;
	private String description;
	private String kind;
    private String language;
    private String texture;
    private Game game;
    private List<Level> levels;
    /**
     * Search key shared by every Chapter; each lookup sets its id immediately before calling
     * binarySearch, so the setId and search pair must stay together.
     */
    private static Level levelIdComparator = new Level(0) ;


    /**
     * Reads one column per DBHelper.Chapters constant, by name, from the cursor's current row, so
     * the cursor must already sit on a row that has each of those columns; the levels list stays
     * null until first needed.
     */
    public Chapter(Game game, Cursor cursorSelect) {
		for (DBHelper.Chapters curField : DBHelper.Chapters.values()) {
			switch (curField) {
			case _id:
				id = cursorSelect.getInt(cursorSelect.getColumnIndex(curField.toString()));
				break;
			case ChapterKind:
				kind = cursorSelect.getString(cursorSelect.getColumnIndex(curField.toString()));
				break;
			case Description:
				description = cursorSelect.getString(cursorSelect.getColumnIndex(curField.toString()));
				break;
			case Name:
				name = cursorSelect.getString(cursorSelect.getColumnIndex(curField.toString()));
				break;
            case Language:
                language = cursorSelect.getString(cursorSelect.getColumnIndex(curField.toString()));
                break;
            case TextureName:
                texture = cursorSelect.getString(cursorSelect.getColumnIndex(curField.toString()));
                break;
			default:
				assert false;
				break;
			}
		}
		this.game = game;
	}

	/**
	 * Id-only instance with no game or levels, used by Game as a binary-search key.
	 */
	Chapter(int chapterId) {
		id = chapterId;
	}
	
	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IChapter#getDescription()
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IChapter#getKind()
	 */
	@Override
	public String getKind() {
		return kind;
	}

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IChapter#getId()
	 */
	@Override
	public int getId() {
		return id;
	}

    public void setId(int newId) {
        id = newId;
    }

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IChapter#getName()
	 */
	@Override
	public String getName() {
		return name;
	}

    /* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IChapter#getLanguage()
	 */
    @Override
    public String getLanguage() { return language; }

    /* (non-Javadoc)
     * @see com.telmerel.guessword.om.IChapter#getBackgroundName()
     */
    @Override
    public String getBackgroundName() {
        return texture;
    }

	@Override
	public int compareTo(Chapter another) {
		// Orders chapters by ascending id, the order that every binarySearch here and in Game
		// assumes.
		return id - another.id;
	}

    /* (non-Javadoc)
     * @see com.telmerel.guessword.om.IChapter#enumerateLevels(com.telmerel.guessword.om.ILevelHandler)
     */
    @Override
    public void enumerateLevels(ILevelHandler handler) {
        // Loaded once and kept; later calls reuse the same Level objects, so state changes made on
        // them persist in memory.
        if (levels == null) {
            levels = game.getDb().getLevels(this, game);
        }
        for (Level curLevel: levels) {
            handler.handle(curLevel);
        }
    }

    /* (non-Javadoc)
     * @see com.telmerel.guessword.om.IChapter#getLevel(int)
     */
    @Override
    public Level getLevel(int levelId) {
        int levelNumber = -1;
        if (levels == null) {
            levels = game.getDb().getLevels(this, game);
        }
        //find this level
        levelIdComparator.setId(levelId);

        // A negative result means no level has that id, and null is returned.
        levelNumber = Collections.binarySearch(levels, levelIdComparator);
        return levelNumber < 0 ? null : levels.get(levelNumber);
    }

    /* (non-Javadoc)
     * @see com.telmerel.guessword.om.IChapter#getFirstLevel()
     */
    @Override
    public Level getFirstLevel() {
        if (levels == null) {
            levels = game.getDb().getLevels(this, game);
        }

        // On an empty level list this get(0) throws IndexOutOfBoundsException.
        return levels.get(0);
    }

    /* (non-Javadoc)
     * @see com.telmerel.guessword.om.IChapter#getNextLevel(com.telmerel.guessword.om.ILevel)
     */
    @Override
    public Level getNextLevel(ILevel curLevel) {
        Level result = null;

        if (levels == null) {
            levels = game.getDb().getLevels(this, game);
        }
        //find this level
        levelIdComparator.setId(curLevel.getId());
        int levelNumber = Collections.binarySearch(levels, levelIdComparator);
        // Null is returned for the last level, and also for a level not in this chapter when
        // assertions are disabled.
        if (levelNumber < 0) {
            assert false;
        } else if (levelNumber + 1 < levels.size()){
            result = levels.get(levelNumber + 1);
        }

        return result;
    }

    /* (non-Javadoc)
     * @see com.telmerel.guessword.om.IChapter#getLevelNumber(com.telmerel.guessword.om.ILevel)
     */
    @Override
    public int getLevelNumber(ILevel level) {
        assert level.getChapterId() == this.getId();
        int levelNumber = -1;
        if (levels == null) {
            levels = game.getDb().getLevels(this, game);
        }
        //find this level
        levelIdComparator.setId(level.getId());
        levelNumber = Collections.binarySearch(levels, levelIdComparator);
        assert levelNumber >= 0;
        // Converts the zero-based index to a one-based number, e.g. index 2 gives 3; an id that is
        // not found yields 1 when assertions are disabled.
        return levelNumber < 0 ? 1 : levelNumber + 1;
    }

}
