/*
 * Builds a Game over an Engine with a 480x800 portrait camera after moving the saved position to
 * level 3, and follows the progress rules: opening words on the current level unlocks the next
 * chapter's first level once half its letters are open, stepForward moves only when that level is
 * available, and a move saves the position, switches to the chapter's background and logs one
 * Flurry event. Level 7 of chapter 3 has no next level.
 */
package com.telmerel.guessword.om;

import static com.telmerel.guessword.GameTestBase.prepareDatabase;
import static com.telmerel.guessword.GameTestBase.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.telmerel.guessword.utils.Backgrounds;

import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives chapter id and level id, as "1/3" for level 3 of chapter 1.
     */
    private static String position(IGame game) {
        return game.getCurChapter().getId() + "/" + game.getCurLevel().getId();
    }

    // One method only: the game's singletons outlive Robolectric's per-method app data dir.
    @Test
    public void openingHalfTheLettersUnlocksTheNextLevelAndMovingOnSavesThePosition() throws Exception {
        // Changes the stored position before Game is built, so the game starts on level 3, the one
        // before chapter 2's first level.
        prepareDatabase("UPDATE CurState SET CurLevelID = 3");
        Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
                new Camera(0, 0, 480, 800)));
        Game game = new Game(context, engine, () -> {});
        ILevel level4 = game.getNextChapter(game.getCurChapter()).getFirstLevel();
        assertEquals(Backgrounds.WOOD, Backgrounds.getActiveBackground());

        // 12 of level 3's 30 letters leave the first level of chapter 2 locked; 15 unlock it.
        game.getCurLevel().openWord("КОРАБЛЬ");
        game.getCurLevel().openWord("КОБРА");
        assertEquals(LevelState.UNAVAILABLE, level4.getState());
        assertFalse(game.stepForward());
        assertEquals("1/3", position(game));
        // КОРАБЛЬ and КОБРА give 7 + 5 = 12 letters; БАК adds 3 for 15, exactly half of 30.
        game.getCurLevel().openWord("БАК");
        assertEquals(LevelState.AVAILABLE, level4.getState());
        assertEquals("AVAILABLE", query("SELECT State FROM Levels WHERE _id = 4"));
        // Unlocking logs nothing to Flurry; only the step itself does.
        assertTrue(ShadowLog.getLogsForTag(FlurryAgent.TAG).isEmpty());

        assertTrue(game.stepForward());
        assertEquals("2/4", position(game));
        assertEquals("2/4", query("SELECT CurChapterID || '/' || CurLevelID FROM CurState"));
        assertEquals(Backgrounds.WATER, Backgrounds.getActiveBackground());
        List<ShadowLog.LogItem> flurry = ShadowLog.getLogsForTag(FlurryAgent.TAG);
        assertEquals(1, flurry.size());
        // The logged step names 3, the level it started from.
        assertTrue(flurry.get(0).msg, flurry.get(0).msg.startsWith("storeFlurryForStepForward ")
                && flurry.get(0).msg.contains("Step from page =3"));

        IChapter chapter3 = game.getNextChapter(game.getCurChapter());
        // setCurLevel saves a chosen level at once, here chapter 3's level 7, and switches the
        // background.
        game.setCurLevel(chapter3, chapter3.getLevel(7));
        assertEquals("3/7", query("SELECT CurChapterID || '/' || CurLevelID FROM CurState"));
        assertEquals(Backgrounds.GREEN, Backgrounds.getActiveBackground());
        // With no next level, stepForward returns false rather than moving or failing.
        assertFalse(game.hasNextLevel());
        assertFalse(game.stepForward());
        assertEquals("3/7", position(game));
    }
}
