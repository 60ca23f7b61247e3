/*
 * Robolectric tests of how opening words moves a level's state and score, and of which letters a
 * level offers. The first test seeds the database, builds a Game on a headless Engine and opens
 * words through open, so each assertion sees the words and score left by the steps before it. The
 * second checks generateChars on two hand-built words.
 */
package com.telmerel.guessword.om;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerel.guessword.GameTestBase;

import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /**
     * Asserts that each word opens, naming the refused word on failure, then returns the state
     * after all of them.
     */
    private static LevelState open(ILevel level, String... words) {
        for (String word : words) {
            assertTrue(word, level.openWord(word));
        }
        return level.getState();
    }

    // One method only: the game's singletons outlive Robolectric's per-method app data dir.
    @Test
    public void openingWordsMovesTheLevelStateByOpenLetters() throws Exception {
        // Level 3, still locked in the db, with БАК ЛОБ КОРА (10 of 30 letters) open; level 2
        // with all words but КАРТИНА open.
        GameTestBase.prepareDatabase("UPDATE CurState SET CurLevelID = 3",
                "UPDATE Words SET isOpened = 1 WHERE _id IN (16, 17, 18) OR _id BETWEEN 9 AND 14",
                "UPDATE Levels SET State = 'AVAILABLE' WHERE _id = 2");
        Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
                new Camera(0, 0, 480, 800)));
        Game game = new Game(RuntimeEnvironment.getApplication(), engine, () -> {});
        IChapter chapter = game.getCurChapter();

        // Exactly half the letters: AVAILABLE passes STARTED to ALLOW_NEXT in one word.
        assertEquals(LevelState.AVAILABLE, game.getCurLevel().getState());
        // 10 of 30 letters are already open; КОБРА's five letters make 15 of 30.
        assertEquals(LevelState.ALLOW_NEXT, open(game.getCurLevel(), "КОБРА"));

        assertEquals(ILevel.KnownWord.hasJustOpened, game.getCurLevel().openKnownWord("ЕЛЬ"));
        // 56 matches КОБРА's 5 × 10 = 50 plus ЕЛЬ's 3 × 10 / 5 = 6.
        assertEquals(56, game.getOverallScore());
        assertEquals(ILevel.KnownWord.alreadyUsed, game.getCurLevel().openKnownWord("ЕЛЬ"));
        assertEquals(ILevel.KnownWord.unknown, game.getCurLevel().openKnownWord("ЛЕСА"));
        // Neither the repeated word nor the unknown one adds to the score.
        assertEquals(56, game.getOverallScore());

        game.setCurLevel(chapter, chapter.getLevel(1));
        ILevel level = game.getCurLevel();
        assertEquals(LevelState.STARTED, open(level, "ЛЕС"));
        // Half the words but 15 of 37 letters.
        assertEquals(LevelState.STARTED, open(level, "ЛИСА", "ПИЛА", "ЛИПА"));
        assertEquals(LevelState.ALLOW_NEXT, open(level, "СИЛА", "СПИНА", "ПЕНАЛ"));
        assertEquals(LevelState.FINISHED, open(level, "АПЕЛЬСИН"));
        int score = game.getOverallScore();
        // A word that is already open is refused and earns nothing the second time.
        assertFalse(level.openWord("ЛЕС"));
        assertEquals(score, game.getOverallScore());

        assertEquals(6, chapter.getLevel(2).getOpenedWordsCount()); // its words not read yet
        game.setCurLevel(chapter, chapter.getLevel(2));
        // КАРТИНА is the level's only word still closed, so opening it finishes the level.
        assertEquals(LevelState.FINISHED, open(game.getCurLevel(), "КАРТИНА"));
    }

    @Test
    public void lettersAreTheLargestCountOfEachInAnyWordUpperCased() {
        Word first = new Word(1);
        first.setValue("aa");
        Word second = new Word(2);
        second.setValue("ab");
        // "aa" needs two A, and "ab" needs one A and one B; taking the largest count of each
        // letter gives A, A, B.
        assertArrayEquals("AAB".toCharArray(), new Level(0).generateChars(List.of(first, second)));
    }
}
