/*
 * Opens the preferences scene from the main menu and taps each of three spots that toggle the
 * sound, starting with the sound on. After each tap the label and the sound icon must match the
 * state, and a fail sound played directly through SoundEffects counts as played only while the
 * sound is on. The authors spot then opens an AboutDialog.
 */
package com.telmerel.guessword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telmerel.guessword.scenes.Scenes;
import com.telmerel.guessword.scenes.preferences.AboutDialog;
import com.telmerel.guessword.utils.SoundEffects;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class PreferencesTest extends GameTestBase {
    @Test
    public void speakerSoundIconAndLabelToggleTheSoundAndAuthorsOpensTheAboutDialog() throws Exception {
        start();
        tap(83, 723);
        assertEquals(Scenes.PREFERENCES, Scenes.getCurrentScene());
        String on = string(R.string.sound_on);
        String off = string(R.string.sound_off);
        assertNotNull(findText(on));

        float[][] toggles = {{112, 346}, {177, 343}, {270, 340}}; // speaker, sound icon, label
        int played = 0;
        for (int i = 0; i < toggles.length; i++) { // off, on, off
            tap(toggles[i][0], toggles[i][1]);
            // Even taps leave the sound off: i = 0 mutes, 1 unmutes and 2 mutes again, so played
            // ends at 1.
            boolean muted = i % 2 == 0;
            assertNotNull(findText(muted ? off : on));
            assertEquals(muted, findPicture("gfx/sound.svg") == null);
            SoundEffects.getInstance(RuntimeEnvironment.getApplication()).playSound(SoundEffects.WORD_FAIL);
            played += muted ? 0 : 1;
            assertEquals(played, timesPlayed(R.raw.word_fail));
        }

        tap(240, 725);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof AboutDialog);
        assertTrue(screen().contains("dialog \"" + string(R.string.about_title) + "\""));
    }
}
