/*
 * Tests DBHelper against the game's bundled content: the first getInstance gives 56 words and a
 * start at chapter 1, level 1 with score 0. updateOpenWord writes the score, the opened word and
 * two levels as one unit, so a failure on the second level undoes the earlier writes and comes out
 * as an Error. updateKnownWord records a dictionary word per level, and a second record of the
 * same pair is refused by a constraint without changing the score.
 */
package com.telmerel.guessword.db;

import static com.telmerel.guessword.GameTestBase.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import com.telmerel.guessword.om.Level;
import com.telmerel.guessword.om.LevelState;
import com.telmerel.guessword.om.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * Score, the states of levels 1 and 2, and word 1's isOpened flag in one string, such as "30
     * ALLOW_NEXT AVAILABLE 1".
     */
    private static final String PROGRESS = "SELECT (SELECT OverallScore FROM CurState) || ' '"
            + " || (SELECT group_concat(State, ' ') FROM Levels WHERE _id IN (1, 2))"
            + " || ' ' || (SELECT isOpened FROM Words WHERE _id = 1)";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a level from an id and a state alone.
     */
    private static Level level(int id, LevelState state) {
        Level level = new Level(id);
        level.setState(state);
        return level;
    }

    // One method only: DBHelper is a singleton and Robolectric gives each method a new data dir.
    @Test
    public void theFirstStartCopiesTheContentAndEachUpdateIsAllOrNothing() {
        DBHelper db = DBHelper.getInstance(context);
        assertEquals("56", query("SELECT COUNT(*) FROM Words"));
        assertEquals("1 1 0", query("SELECT CurChapterID || ' ' || CurLevelID || ' ' || OverallScore FROM CurState"));

        Word word = db.getWords(1).get(0);
        word.setOpened(true);
        Level level1 = level(1, LevelState.ALLOW_NEXT);
        // No level 999: its update fails after the score and level 1 were written.
        Error error = assertThrows(Error.class,
                () -> db.updateOpenWord(word, level1, level(999, LevelState.AVAILABLE), 30));
        assertEquals("Error while updating database", error.getMessage());
        // Nothing of the failed call remains: score, level 1 and word 1 keep their starting
        // values.
        assertEquals("0 AVAILABLE UNAVAILABLE 0", query(PROGRESS));
        db.updateOpenWord(word, level1, level(2, LevelState.AVAILABLE), 30);
        assertEquals("30 ALLOW_NEXT AVAILABLE 1", query(PROGRESS));

        Word known = db.getWord("ель");
        assertFalse(db.isWordUsedForLevel(level1, known));
        db.updateKnownWord(known, level1, 36);
        assertTrue(db.isWordUsedForLevel(level1, known));
        assertFalse(db.isWordUsedForLevel(level(2, LevelState.AVAILABLE), known));
        // Recording the same word for the same level again breaks a constraint, and the score
        // stays at the 36 of the first record.
        assertThrows(SQLiteConstraintException.class, () -> db.updateKnownWord(known, level1, 42));
        assertEquals("36", query("SELECT OverallScore FROM CurState"));
    }
}
