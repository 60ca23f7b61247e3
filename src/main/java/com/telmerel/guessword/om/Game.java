/*
 * Central game controller: it loads the saved state and the chapters for the current language,
 * resolves the current chapter and level, and moves the player between levels. Word-opening events
 * from Level come back here to update the score, unlock the next level and write progress through
 * DBHelper. Chapter lookups use Collections.binarySearch over the id-ordered chapter list, with
 * one static id-only Chapter as the key. Changing the current level persists both ids and switches
 * the background through Backgrounds.
 */
package com.telmerel.guessword.om;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.telmerel.guessword.IUpdateLocale;
import com.telmerel.guessword.db.DBHelper;
import com.telmerel.guessword.utils.Backgrounds;
import com.telmerel.guessword.utils.Languages;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.engine.Engine;

public class Game implements IGame {
	private DBHelper db;
    private CurrentState state;
	private List<Chapter> chapters;
	/* (non-Javadoc) 
	 * @see com.telmerel.guessword.om.IGame#getCurLevel()
	 */
	@Override
    public ILevel getCurLevel() {
		return curLevel;
	}

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IGame#getCurChapter()
	 */
	@Override
    public IChapter getCurChapter() {
		return curChapter;
	}

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IGame#setCurLevel(com.telmerel.guessword.om.IChapter, com.telmerel.guessword.om.ILevel)
	 */
	@Override
    public void setCurLevel(IChapter in_chapter, ILevel in_level) {
		assert in_chapter != null;
		assert in_level != null;
		assert in_chapter.getId() == in_level.getChapterId();
		int chapterNumber = -1;
		//find this chapter
		chapterIdComparator.setId(in_chapter.getId());
		// Resolves the game's own Chapter instance, so curChapter shares its cached levels rather
		// than holding the caller's object.
		chapterNumber = Collections.binarySearch(chapters, chapterIdComparator);
		if (chapterNumber < 0)
			assert(false);

		curChapter = chapters.get(chapterNumber);

        curLevel = curChapter.getLevel(in_level.getId());

		//need not null
		assert(curLevel != null);
		
		// Saving happens only after both fields are set, so the stored ids match the position held
		// in memory.
		this.db.updateCurLevelAndChapterID(this.curLevel.getId(), this.curChapter.getId()); 		
        Backgrounds.setNewBackground(this.curChapter.getBackgroundName());
	}

	private Chapter curChapter;
	private Level curLevel;
	/**
	 * Search key shared by every Game lookup; setId must come directly before each binarySearch.
	 */
	private static Chapter chapterIdComparator = new Chapter(0);

	public DBHelper getDb() {
		return db;
	}
	
	/**
	 * Order matters: the state's language is replaced by the default language before chapters are
	 * loaded, so chapters come from that language. Then the saved chapter and level ids are
	 * resolved, and a missing chapter or level aborts with an Error.
	 */
	public Game(Context context, Engine mEngine, IUpdateLocale localeUpdater) {
		int chapterNumber = -1;
		db = DBHelper.getInstance(context);
		this.state = db.getCurrentState();
        this.state.setLanguage(Languages.getDefaultLanguage().name());
		chapters = db.getChapters(this.state.getLanguage(), this);
		//find current chapter
		chapterIdComparator.setId(this.state.getChapterID());
		
		chapterNumber = Collections.binarySearch(chapters, chapterIdComparator);
		if (chapterNumber < 0)
			throw new Error("Error while loading chapters");
		this.curChapter = this.chapters.get(chapterNumber);
		
		this.curLevel = curChapter.getLevel(state.getLevelID());
		
		//need not null
		if (null == this.curLevel)
			throw  new Error("Error while loading levels : curLevel == null ");
		
		
		// Ensures that the level the player resumes on is at least AVAILABLE in memory.
		if (LevelState.UNAVAILABLE == this.curLevel.getState())
			this.curLevel.setState(LevelState.AVAILABLE);


        Backgrounds.Init(context, mEngine, this.getCurChapter().getBackgroundName(), localeUpdater);

	}

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IGame#hasNextLevel()
	 */
    @Override
	public boolean hasNextLevel() {

		return getNextLevel() != null;
	}


	protected void storeFlurryForStepForward() {
		assert curLevel.getOpenedWordsCount() > 0;
		final Map<String, String> params = new HashMap<String, String>();
		params.put("Step from page ", Integer.toString(curLevel.getId()));
		// Integer division of total words by opened words, e.g. 10 words with 4 open logs 2.
		params.put("Page " + curLevel.getId() + " completed range", Integer.toString(curLevel.getWordsCount() / curLevel.getOpenedWordsCount()));
		curLevel.enumerateWords(new  IWordsHandler() {
			@Override
			public void handle(IWord word) {
				if (!word.isOpen())
					params.put("closed words", word.getValue());

			}

		});

		FlurryAgent.logEvent("storeFlurryForStepForward", params);
	}

	/* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IGame#stepForward()
	 */
    @Override
	public boolean stepForward() {
		boolean result = false;
		Level nextLevel = getNextLevel();
		// Refuses to move when there is no next level or it is still locked; nothing is logged in
		// that case.
		if (nextLevel == null || nextLevel.getState() == LevelState.UNAVAILABLE) {
            return false;
		}
		//Flurry
		storeFlurryForStepForward();
		result = true;
		//find new chapter
		chapterIdComparator.setId(nextLevel.getChapterId());
		int number = Collections.binarySearch(this.chapters, chapterIdComparator);
		setCurLevel(this.chapters.get(number), nextLevel);

		
		return result;

	}

    /* (non-Javadoc)
	 * @see com.telmerel.guessword.om.IGame#getNextChapter(com.telmerel.guessword.om.IChapter)
	 */
    @Override
	public Chapter getNextChapter(IChapter chapter) {
		Chapter nextchapter = null;

		//find this chapter
		chapterIdComparator.setId(chapter.getId());
		int number = Collections.binarySearch(this.chapters, chapterIdComparator);
		if (number < 0) {
			assert false;
		} else if (number + 1 < this.chapters.size()) {
			nextchapter = this.chapters.get(number + 1);
		}

		return nextchapter;
	}

    /* (non-Javadoc)
     * @see com.telmerel.guessword.om.IGame#getPrevChapter(com.telmerel.guessword.om.IChapter)
     */
    @Override
    public Chapter getPrevChapter(IChapter chapter) {
        Chapter prevchapter = null;

        //find this chapter
        chapterIdComparator.setId(chapter.getId());
        int number = Collections.binarySearch(this.chapters, chapterIdComparator);
        // Index 0 means the first chapter, which has no predecessor, so null is returned.
        if ((number < 0) || (number >= this.chapters.size())) {
            assert false;
        } else if (number != 0) {
            prevchapter = this.chapters.get(number - 1);
        }

        return prevchapter;
    }

	/**
	 * Returns the next level in the current chapter, else the first level of the next chapter,
	 * else null; e.g. at the last level of the final chapter it returns null.
	 */
	protected Level getNextLevel() {
		Level nextlevel = null;

        nextlevel = this.curChapter.getNextLevel(this.curLevel);
        if (null == nextlevel) {
            Chapter nextchapter = getNextChapter(this.curChapter);
            if (nextchapter == null)
                nextlevel = null;
            else {
                nextlevel = nextchapter.getFirstLevel();
            }
        }
		return nextlevel;
	}

	/**
	 * Called by Level.openWord after the word and the level state have changed. If the current
	 * level has reached ALLOW_NEXT or FINISHED, a locked next level becomes AVAILABLE. The score
	 * is added before the update, so DBHelper receives the new total along with the next level,
	 * which may be null.
	 */
	public void onWordOpened(Word curWord) {
		Level next_level = null;

		//unlock the next level once the current one allows it
		next_level = getNextLevel();
		if (next_level != null) {
			if (curLevel.getState() ==  LevelState.ALLOW_NEXT || curLevel.getState() == LevelState.FINISHED) {
				if (next_level.getState() == LevelState.UNAVAILABLE) {
					next_level.setState(LevelState.AVAILABLE);
				}
			}
		}

		state.addScore(curWord);
		db.updateOpenWord(curWord, this.getCurLevel(), next_level, state.getOverallScore());

	}

    public void onKnownWordOpened(Word curWord) {
        state.addScore(curWord.getKnownWordScore());
        db.updateKnownWord(curWord, this.getCurLevel(), state.getOverallScore());
    }
	@Override
	public void enumerateChapters(IChapterHandler handler) {
		for (Chapter curChapter : chapters) {
			handler.handle(curChapter);
		}
	}

    @Override
    public int getOverallScore() {
        return  state.getOverallScore();
    }
}
