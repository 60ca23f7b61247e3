/*
 * Builds each control by hand on a bare Scene instead of through the game's scenes, after one
 * start of the game has loaded the shared fonts and textures. touch feeds a single down event into
 * the scene and then updates it once. The checks cover the guessed word's letter limit, the ranges
 * of the stars and the header, how a dialog places one to three buttons and what each answers, and
 * the value the popup menu shows after a choice.
 */
package com.telmerel.guessword.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.telmerel.guessword.GameTestBase;
import com.telmerel.guessword.scenes.play.GivenLetter;
import com.telmerel.guessword.scenes.play.GuessedWord;
import com.telmerel.guessword.scenes.play.HeaderDashboard;
import com.telmerel.guessword.scenes.play.StarsIndicator;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.Texture;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;

/** The controls on a scene of their own, with the game's fonts and pictures loaded. */
public class ControlsTest extends GameTestBase {
    /**
     * Static so the game starts once for the whole class; JUnit makes a new instance per test,
     * which would reset an instance field.
     */
    private static boolean loaded;
    /**
     * New for every test, so children added in one test never carry into the next.
     */
    private final Scene scene = new Scene();

    @Before
    public void loadFontsAndPictures() {
        if (!loaded) {
            start();
            loaded = true;
        }
    }

    /**
     * Sends only a down event, with no up, then advances the scene by one second through
     * onUpdate(1).
     */
    private void touch(float x, float y) {
        scene.onSceneTouchEvent(TouchEvent.obtain(x, y, TouchEvent.ACTION_DOWN));
        scene.onUpdate(1);
    }

    @Test
    public void theGuessedWordTakesNoMoreLettersThanTheLevelHas() {
        GuessedWord word = new GuessedWord(scene);
        // The word's capacity is set to 2 before any letter goes in, so only the first two of the
        // three fit.
        word.updateNumberOfLetters(2);
        List<GivenLetter> letters = new ArrayList<>();
        for (char letter : "ЛЕС".toCharArray()) {
            GivenLetter given = new GivenLetter(scene, 0, 0, 56, 61);
            given.setLetter(letter);
            letters.add(given);
        }
        assertTrue(word.addLetter(letters.get(0)));
        assertTrue(word.addLetter(letters.get(1)));
        assertFalse(word.addLetter(letters.get(2)));
        assertEquals("ЛЕ", word.getWord());
    }

    @Test
    public void starsAndTheHeaderTakeTheirWholeRangeAndRefuseValuesOutsideIt() {
        StarsIndicator stars = new StarsIndicator(scene, 0, 0);
        stars.setRating(3);
        assertThrows(IllegalArgumentException.class, () -> stars.setRating(4));
        assertThrows(IllegalArgumentException.class, () -> stars.setRating(-1));
        // Counting the scene's children before the header is built gives the index of the header's
        // first child, the level circle, whose first child is the level number's text.
        int levelCircle = scene.getChildCount();
        HeaderDashboard header = new HeaderDashboard(scene);
        header.setLevelNumber(10);
        assertEquals("10", ((Text) scene.getChild(levelCircle).getChild(0)).getText());
        assertThrows(IllegalArgumentException.class, () -> header.setScore(-1));
        assertThrows(IllegalArgumentException.class, () -> header.setLevelNumber(-1));
    }

    @Test
    public void dialogsLayOutOneTwoOrThreeButtonsEachWithItsAnswer() {
        // Across the 360-wide dialog a single button is centred, and in every layout no sits on
        // the left, yes on the right and delay between them.
        assertEquals("{140=yes}", answersByPosition(true, false, false));
        assertEquals("{65=no, 210=yes}", answersByPosition(true, true, false));
        assertEquals("{30=no, 140=delay, 250=yes}", answersByPosition(true, true, true));
    }

    /** Touches each button of a 360x260 dialog at 0, 0 and records the answer by the button's x. */
    private String answersByPosition(boolean yes, boolean no, boolean delay) {
        List<String> answers = new ArrayList<>();
        // A null enabled texture leaves that button out; the selected textures are passed in every
        // case.
        Dialog dialog = new Dialog(scene, 0, 0, 360, 260, "?", null, "Да",
                yes ? Texture.DLG_YES_BTN_ENABLED.getTexture() : null, Texture.DLG_YES_BTN_SELECTED.getTexture(),
                "Нет", no ? Texture.DLG_NO_BTN_ENABLED.getTexture() : null, Texture.DLG_NO_BTN_SELECTED.getTexture(),
                "Позже", delay ? Texture.DLG_DELAY_BTN_ENABLED.getTexture() : null,
                Texture.DLG_DELAY_BTN_SELECTED.getTexture(), GameFont.SMALL_BLACK_TEXT, GameFont.VERY_SMALL_BLACK_TEXT) {
            @Override
            public void onYesItemSelected() {
                answers.add("yes");
            }

            @Override
            public void onNoItemSelected() {
                answers.add("no");
            }

            @Override
            public void onDelayItemSelected() {
                answers.add("delay");
            }
        };
        // The dialog's touch areas have to be registered on the scene before a touch can reach its
        // buttons, and are unregistered afterwards to leave the scene as it was.
        dialog.registerTouchArea(scene);
        TreeMap<Integer, String> byPosition = new TreeMap<>();
        for (int i = 0; i < dialog.getChildCount(); i++) {
            if (dialog.getChild(i) instanceof Button) {
                Button button = (Button) dialog.getChild(i);
                // 40 pixels in from the button's corner lands inside the button.
                touch(button.getX() + 40, button.getY() + 40);
                // Each touch is expected to add one answer, so the last one recorded belongs to
                // this button; x is rounded to make a stable key.
                byPosition.put(Math.round(button.getX()), answers.get(answers.size() - 1));
            }
        }
        dialog.unregisterTouchArea(scene);
        return byPosition.toString();
    }

    @Test
    public void thePopupMenuOpensItsListAndShowsTheItemChosen() {
        // The 0 selects the first choice, so picking the second must change the value shown.
        PopupMenu menu = new PopupMenu(30, 300, scene, new Camera(0, 0, 480, 800),
                new String[] {"Русский", "Другой"}, 0, "Язык");
        // A touch on the menu's row opens its list as the scene's child scene.
        touch(240, 310);
        assertTrue(menu.isInEditMode());
        IMenuItem other = ((MenuScene) scene.getChildScene()).getMenuItem(1);
        // Items are placed inside the child scene, so the item's origin is turned into scene
        // coordinates before its centre is touched.
        float[] at = ((IEntity) other).convertLocalToSceneCoordinates(0, 0);
        touch(at[0] + other.getWidth() / 2, at[1] + other.getHeight() / 2);
        assertFalse(menu.isInEditMode());
        assertEquals("Другой", ((Text) shownValue(menu)).getText());
    }

    private static IEntity shownValue(PopupMenu menu) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The shown value is the Text child placed at the menu's own y of 300.
            if (menu.getChild(i) instanceof Text && menu.getChild(i).getY() == 300) {
                return menu.getChild(i);
            }
        }
        throw new AssertionError("no value shown");
    }
}
