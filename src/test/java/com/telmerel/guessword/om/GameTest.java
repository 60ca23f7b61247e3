package com.telmerel.guessword.om;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.flurry.android.FlurryAgent;
import com.telmerel.guessword.db.FileHelper;
import com.telmerel.guessword.utils.Backgrounds;

import java.io.File;
import java.io.FileOutputStream;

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

    private String query(String sql) {
        File file = context.getDatabasePath("guessword.db");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private static String position(IGame game) {
        return game.getCurChapter().getId() + "/" + game.getCurLevel().getId();
    }

    // One method only: the game's singletons outlive Robolectric's per-method app data dir.
    @Test
    public void openingHalfTheLettersUnlocksTheNextLevelAndMovingOnSavesThePosition() throws Exception {
        File file = context.getDatabasePath("guessword.db");
        file.getParentFile().mkdirs();
        FileHelper.copyFile(context.getAssets().open("db/guessword.db"), new FileOutputStream(file));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("UPDATE CurState SET CurLevelID = 3");
        }
        Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
                new Camera(0, 0, 480, 800)));
        Game game = new Game(context, engine, () -> {});
        ILevel level4 = game.getNextChapter(game.getCurChapter()).getFirstLevel();
        assertEquals(Backgrounds.WOOD, Backgrounds.getActiveBackground());

        assertFalse(game.stepForward());
        assertEquals("1/3", position(game));

        // 12 of level 3's 30 letters do not unlock the first level of chapter 2; 15 do.
        game.getCurLevel().openWord("КОРАБЛЬ");
        game.getCurLevel().openWord("КОБРА");
        assertEquals(LevelState.UNAVAILABLE, level4.getState());
        game.getCurLevel().openWord("БАК");
        assertEquals(LevelState.AVAILABLE, level4.getState());
        assertEquals("AVAILABLE", query("SELECT State FROM Levels WHERE _id = 4"));
        assertTrue(ShadowLog.getLogsForTag(FlurryAgent.TAG).isEmpty());

        assertTrue(game.stepForward());
        assertEquals("2/4", position(game));
        assertEquals("2/4", query("SELECT CurChapterID || '/' || CurLevelID FROM CurState"));
        assertEquals(Backgrounds.WATER, Backgrounds.getActiveBackground());
        String flurry = ShadowLog.getLogsForTag(FlurryAgent.TAG).get(0).msg;
        assertTrue(flurry, flurry.startsWith("storeFlurryForStepForward ") && flurry.contains("Step from page =3"));

        IChapter chapter3 = game.getNextChapter(game.getCurChapter());
        game.setCurLevel(chapter3, chapter3.getLevel(7));
        assertEquals("3/7", query("SELECT CurChapterID || '/' || CurLevelID FROM CurState"));
        assertEquals(Backgrounds.GREEN, Backgrounds.getActiveBackground());
        assertFalse(game.hasNextLevel());
        assertFalse(game.stepForward());
        assertEquals("3/7", position(game));
    }
}
