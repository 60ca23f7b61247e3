/*
 * Builds an overlay scene, drawn over a dimmed full-screen rectangle, that holds a rate prompt, a
 * level-completed prompt, a final-level prompt and a set of help callouts, all created hidden in
 * load(). Each showX method calls show(), which makes this scene visible and pauses updates of the
 * scene from Scenes.getCurrentScene(), and then reveals its own entities. Each hideX method
 * reverses that and ends with hide(). The three prompts share rateBaloon and rateChudik, which the
 * final-level prompt resizes and moves and its hide method restores. Static getters give positions
 * and sizes on a 480 by 800 layout scaled by CommonData's width and height factors.
 */
package com.telmerel.guessword.scenes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.R;
import com.telmerel.guessword.controls.Dialog;
import com.telmerel.guessword.controls.TextBox;
import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.utils.Backgrounds;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.Texture;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class DialogScene extends GameScene 
{
	/**
	 * Set in load(); the level-completed Yes button advances it with stepForward().
	 */
	protected Game game;
	
	/**
	 * Set in load(); used for string resources, the store intent and the "apprater" preferences.
	 */
	protected Activity activity;
	
	protected Dialog rateDialog;

	/**
	 * Shared backdrop of the rate, level-completed and final-level prompts; showFinalLevelDialog
	 * stretches its height and hideFinalLevelDialog puts it back to getBaloon_Height().
	 */
	protected Sprite rateBaloon;

	/**
	 * Shared by the same three prompts; the final-level prompt moves it down and
	 * hideFinalLevelDialog moves it back to getChudik_X(), getChudik_Y().
	 */
	protected Sprite rateChudik; 
	
	protected Dialog levelCompletedDialog;
	
	protected Dialog finalLevelDialog;
	
	/**
	 * Help callouts come in sprite and TextBox pairs, all shown by showHelpSceneDialog and hidden
	 * together by hideHelpSceneDialog or by any touch on this scene.
	 */
	protected Sprite helpChudik;
	
	protected TextBox helpChudikText;
	
	protected Sprite helpWord;
	
	protected TextBox helpWordText;
	
	protected Sprite helpLetters;
	
	protected TextBox helpLettersText;
	
	protected Sprite helpNextLevel;
	
	protected TextBox helpNextLevelText;
	
	/**
	 * Covers the whole 480 by 800 layout after scaling, e.g. 720 by 1200 with both scales at 1.5,
	 * so the dimming spans the layout.
	 */
	protected Rectangle dlgBackground =
		new Rectangle(0, 0, 480 * CommonData.getWScale(), 800 * CommonData.getHScale());	
	
	public DialogScene() 
	{
		// Uses the game background colour at alpha 0.8, so the scene beneath stays faintly visible
		// behind the prompts.
		dlgBackground.setColor(CommonData.BKG_COLOR.red, CommonData.BKG_COLOR.green,
				CommonData.BKG_COLOR.blue, 0.8f);
		attachChild(dlgBackground);
		// The scene starts hidden; only show() makes it visible.
		setVisible(false);
	}
	
	/**
	 * A showX method calls this first and then reveals its own entities. Pausing the current scene
	 * keeps it from updating while a prompt sits over it, and hide() resumes it.
	 */
	protected void show()
	{
		setIgnoreUpdate(false);
		setVisible(true);		
		Scenes.getCurrentScene().getScene().setIgnoreUpdate(true);
	}
	
	protected void hide()
	{
		setVisible(false);
		setIgnoreUpdate(true);		
		Scenes.getCurrentScene().getScene().setIgnoreUpdate(false);
	}
	
	/**
	 * Back on key-down closes every prompt and the help callouts at once; key-up events and other
	 * keys are ignored.
	 */
	@Override
	public void onKeyPressed(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			hideAll();
		}		
	}
	
	/**
	 * Must run before any show or hide method, since those use the entities built here; every
	 * entity is attached hidden, so only the show methods reveal it.
	 */
	@Override
	public void load(Activity activity, Camera camera, Game game, Backgrounds curBackground) 
	{
		this.activity = activity;
		this.game = game;
		
		// The balloon has the dialogs' x, y and width, but its default height of 400 (scaled) runs
		// 100 past the 300-high rate and level dialogs.
		rateBaloon = new Sprite(
				getBaloon_X(), 
				getBaloon_Y(), 
				getBaloon_Width(),
				getBaloon_Height(), 
				Texture.RATE_BALOON.getTexture()
		); 	
		rateBaloon.setVisible(false);
		rateBaloon.setIgnoreUpdate(true);
		attachChild(rateBaloon);	
		
		rateChudik = new Sprite(
				getChudik_X(), 
				getChudik_Y(), 
				getChudik_Width(),
				getChudik_Height(), 
				Texture.LEVELS_CHUDIK.getTexture()
		); 	
		rateChudik.setVisible(false);
		rateChudik.setIgnoreUpdate(true);
		attachChild(rateChudik);
			
		// Three buttons, rate now, no and later, each with enabled and selected textures; the
		// anonymous subclass supplies what each one does.
		rateDialog = new Dialog(
				this,
				getRateDialog_X(), 
				getRateDialog_Y(), 
				getRateDialog_Width(),
				getRateDialog_Height(), 
				activity.getResources().getString(R.string.rate_question),
				null, 
				activity.getResources().getString(R.string.rate_now),
				Texture.DLG_YES_BTN_ENABLED.getTexture(), 
				Texture.DLG_YES_BTN_SELECTED.getTexture(),
				activity.getResources().getString(R.string.rate_no),
				Texture.DLG_NO_BTN_ENABLED.getTexture(), 
				Texture.DLG_NO_BTN_SELECTED.getTexture(),
				activity.getResources().getString(R.string.rate_later),
				Texture.DLG_DELAY_BTN_ENABLED.getTexture(), 
				Texture.DLG_DELAY_BTN_SELECTED.getTexture(),
				GameFont.SMALL_BLACK_TEXT,
				GameFont.VERY_SMALL_BLACK_TEXT
			)
			{
				@Override
				public void onYesItemSelected()
				{
					String uri = "market://details?id=" + 
								DialogScene.this.activity.getApplication().getPackageName();
					try 
					{
					    // If no activity handles the URI, the exception is dropped, and the code
					    // still records the choice and closes the prompt.
					    DialogScene.this.activity.startActivity(
					    		new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
					} catch (ActivityNotFoundException e) 
					{
					}				
					
					// Yes and No both store dontshowagain=true in the "apprater" preferences,
					// opened in private mode.
					SharedPreferences prefs = DialogScene.this.activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// Writes only when prefs.edit() returned an editor; commit() stores the flag
					// synchronously.
					if (editor != null)
					{
					    editor.putBoolean("dontshowagain", true);
					    editor.commit();
					}					
					DialogScene.this.hideRateDialog();
				}
				
				@Override
				public void onNoItemSelected()
				{
					// No records the same flag as Yes but opens nothing.
					SharedPreferences prefs = DialogScene.this.activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					if (editor != null)
					{
					    editor.putBoolean("dontshowagain", true);
					    editor.commit();
					}
					DialogScene.this.hideRateDialog();				
				}
				
				@Override
				public void onDelayItemSelected()
				{
					SharedPreferences prefs = DialogScene.this.activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					if (editor != null)
					{
					    // Later stores no flag; it resets launch_count in the same preferences to
					    // 0, so the count starts over.
					    editor.putLong("launch_count", 0);
					    editor.commit();
					}
					DialogScene.this.hideRateDialog();						
				}
			};	
		rateDialog.setVisible(false);
		rateDialog.setIgnoreUpdate(true);
		attachChild(rateDialog);		
		
		// Only the first button slot is filled, with right-arrow textures and no label; the other
		// two slots get nulls.
		levelCompletedDialog = new Dialog(
				this,
				getLevelCompleteDialog_X(), 
				getLevelCompleteDialog_Y(), 
				getLevelCompleteDialog_Width(),
				getLevelCompleteDialog_Height(), 
				activity.getResources().getString(R.string.level_completed_dlg_text),
				null,
				null,
				Texture.RIGHT_ARROW_BUTTON_ENABLED.getTexture(), 
				Texture.RIGHT_ARROW_BUTTON_SELECTED.getTexture(),
				null, null, null,
				null, null, null,
				GameFont.SMALL_BLACK_TEXT,
				GameFont.VERY_SMALL_BLACK_TEXT
			)
			{
				@Override
				public void onYesItemSelected()
				{		
					// stepForward() reports whether the game moved on; only then is the current
					// scene's update() called directly to refresh it. The dialog closes either
					// way.
					if (DialogScene.this.game.stepForward())
					{
						Scenes.getCurrentScene().getScene().update();
					}
					DialogScene.this.hideLevelCompletedDialog();						
				}
				
				// The No and Delay callbacks do nothing but close the dialog.
				@Override
				public void onNoItemSelected()
				{				
					DialogScene.this.hideLevelCompletedDialog();						
				}
				
				@Override
				public void onDelayItemSelected()
				{
					DialogScene.this.hideLevelCompletedDialog();						
				}
			};	
		levelCompletedDialog.setVisible(false);
		levelCompletedDialog.setIgnoreUpdate(true);
		attachChild(levelCompletedDialog);
		
		// A single yes-textured button; every callback only closes the dialog.
		finalLevelDialog = new Dialog(
				this,
				getFinalLevelDialog_X(), 
				getFinalLevelDialog_Y(), 
				getFinalLevelDialog_Width(),
				getFinalLevelDialog_Height(), 
				activity.getResources().getString(R.string.final_level_dlg_text),
				null,
				null,
				Texture.DLG_YES_BTN_ENABLED.getTexture(), 
				Texture.DLG_YES_BTN_SELECTED.getTexture(),
				null, null, null, null, null, null,
				GameFont.SMALL_BLACK_TEXT,
				GameFont.VERY_SMALL_BLACK_TEXT
			)
			{
				@Override
				public void onYesItemSelected()
				{
					DialogScene.this.hideFinalLevelDialog();					
				}
				
				@Override
				public void onNoItemSelected()
				{
					DialogScene.this.hideFinalLevelDialog();
				}
				
				@Override
				public void onDelayItemSelected()
				{
					DialogScene.this.hideFinalLevelDialog();
				}
			};
		finalLevelDialog.setVisible(false);
		finalLevelDialog.setIgnoreUpdate(true);
		attachChild(finalLevelDialog);
		
		helpChudik = new Sprite(
				getHelpSceneChudik_X(), 
				getHelpSceneChudik_Y(), 
				getHelpSceneChudik_Width(),
				getHelpSceneChudik_Height(), 
				Texture.HELP_SCENE_CHUDIK_CIRCLE.getTexture()
		); 	
		helpChudik.setVisible(false);
		attachChild(helpChudik);	
		
		helpChudikText = new TextBox(
				getHelpSceneChudikText_X(), 
				getHelpSceneChudikText_Y(), 
				getHelpSceneChudikText_Width(),
				getHelpSceneChudikText_Height(), 
				activity.getResources().getString(R.string.help_scene_chudik),
				GameFont.SMALL_WHITE_TEXT
		);

		helpChudikText.setVisible(false);
		helpChudikText.setIgnoreUpdate(true);
		attachChild(helpChudikText);
		
		helpWord = new Sprite(
				getHelpSceneWord_X(), 
				getHelpSceneWord_Y(), 
				getHelpSceneWord_Width(),
				getHelpSceneWord_Height(), 
				Texture.HELP_SCENE_WORD_CIRCLE.getTexture()
		); 	
		helpWord.setVisible(false);
		attachChild(helpWord);	
		
		helpWordText = new TextBox(
				getHelpSceneWordText_X(), 
				getHelpSceneWordText_Y(), 
				getHelpSceneWordText_Width(),
				getHelpSceneWordText_Height(), 
				activity.getResources().getString(R.string.help_scene_word),
				GameFont.SMALL_WHITE_TEXT
		);

		helpWordText.setVisible(false);
		helpWordText.setIgnoreUpdate(true);
		attachChild(helpWordText);		
		
		helpLetters = new Sprite(
				getHelpSceneLetters_X(), 
				getHelpSceneLetters_Y(), 
				getHelpSceneLetters_Width(),
				getHelpSceneLetters_Height(), 
				Texture.HELP_SCENE_LETTERS.getTexture()
		); 	
		helpLetters.setVisible(false);
		attachChild(helpLetters);	
		
		helpLettersText = new TextBox(
				getHelpSceneLettersText_X(), 
				getHelpSceneLettersText_Y(), 
				getHelpSceneLettersText_Width(),
				getHelpSceneLettersText_Height(), 
				activity.getResources().getString(R.string.help_scene_letters),
				GameFont.SMALL_WHITE_TEXT
		);

		helpLettersText.setVisible(false);
		helpLettersText.setIgnoreUpdate(true);
		attachChild(helpLettersText);	
		
		helpNextLevel = new Sprite(
				getHelpSceneNextLevel_X(), 
				getHelpSceneNextLevel_Y(), 
				getHelpSceneNextLevel_Width(),
				getHelpSceneNextLevel_Height(), 
				Texture.HELP_SCENE_NEXT_LEVEL_CIRCLE.getTexture()
		); 	
		helpNextLevel.setVisible(false);
		attachChild(helpNextLevel);	
		
		helpNextLevelText = new TextBox(
				getHelpSceneNextLevelText_X(), 
				getHelpSceneNextLevelText_Y(), 
				getHelpSceneNextLevelText_Width(),
				getHelpSceneNextLevelText_Height(), 
				activity.getResources().getString(R.string.help_scene_next_level),
				GameFont.SMALL_WHITE_TEXT
		);

		helpNextLevelText.setVisible(false);
		helpNextLevelText.setIgnoreUpdate(true);
		attachChild(helpNextLevelText);	
	}

	/**
	 * Nothing to recompute here; all state is built in load() and toggled by the show and hide
	 * methods.
	 */
	@Override
	public void update() 
	{		
	}
	
	/**
	 * Closes everything without tracking which prompt is open. Each hide method ends with hide(),
	 * so the current scene resumes updating even when nothing was shown.
	 */
	public void hideAll()
	{
		hideRateDialog();	
		hideLevelCompletedDialog();
		hideFinalLevelDialog();
		hideHelpSceneDialog();
	}
	
	/**
	 * Reveals the rate dialog over rateBaloon with rateChudik beside it. Touch registration comes
	 * last, after the entities are live, and hideRateDialog removes it first.
	 */
	public void showRateDialog()
	{		
		show();
		
		rateBaloon.setIgnoreUpdate(false);
		rateBaloon.setVisible(true);	
		
		rateDialog.setIgnoreUpdate(false);
		rateDialog.setVisible(true);		
		
		rateChudik.setIgnoreUpdate(false);
		rateChudik.setVisible(true);			
		rateDialog.registerTouchArea(this);
	}
		
	public void hideRateDialog() 
	{
		rateDialog.unregisterTouchArea(this);			
		rateDialog.setVisible(false);
		rateDialog.setIgnoreUpdate(true);		
		rateBaloon.setVisible(false);
		rateBaloon.setIgnoreUpdate(true);
		rateChudik.setVisible(false);
		rateChudik.setIgnoreUpdate(true);
		
		hide();
	}
	
	/**
	 * Reuses the rate dialog's balloon and chudik geometry unchanged, since both dialogs are 300
	 * high.
	 */
	public void showLevelCompletedDialog()
	{		
		show();		
		
		levelCompletedDialog.setIgnoreUpdate(false);
		levelCompletedDialog.setVisible(true);		
		
		rateBaloon.setIgnoreUpdate(false);
		rateBaloon.setVisible(true);	
		
		rateChudik.setIgnoreUpdate(false);
		rateChudik.setVisible(true);		
		levelCompletedDialog.registerTouchArea(this);
	}
		
	public void hideLevelCompletedDialog() 
	{
		levelCompletedDialog.unregisterTouchArea(this);			
		levelCompletedDialog.setVisible(false);
		levelCompletedDialog.setIgnoreUpdate(true);		
		rateBaloon.setVisible(false);
		rateBaloon.setIgnoreUpdate(true);		
		rateChudik.setVisible(false);
		rateChudik.setIgnoreUpdate(true);		
				
		hide();
	}
	
	
	/**
	 * The final-level dialog is 440 high, so the shared entities are reshaped to fit before they
	 * are revealed.
	 */
	public void showFinalLevelDialog()
	{		
		show();		
		
		finalLevelDialog.setIgnoreUpdate(false);
		finalLevelDialog.setVisible(true);		
		
		// Balloon height becomes dialog height plus tail: 440 + 130 = 570 (scaled), against the
		// default 400.
		rateBaloon.setHeight(getFinalLevelDialog_Height() + getBaloonTail_Height());
		rateBaloon.setIgnoreUpdate(false);
		rateBaloon.setVisible(true);	
		
		// The chudik drops by the extra dialog height: y = 470 + 440 - 300 = 610 (scaled); x is
		// getBaloon_X() minus 6 unscaled units, e.g. 54 at width scale 1.
		rateChudik.setPosition(
				getBaloon_X() - 6, 
				getChudik_Y() + getFinalLevelDialog_Height() - getRateDialog_Height()
		);
		rateChudik.setIgnoreUpdate(false);
		rateChudik.setVisible(true);		
		finalLevelDialog.registerTouchArea(this);
	}
		
	/**
	 * Besides hiding, this restores rateBaloon's height and rateChudik's position, because the
	 * rate and level-completed dialogs reuse them and expect the defaults.
	 */
	public void hideFinalLevelDialog() 
	{
		finalLevelDialog.unregisterTouchArea(this);			
		finalLevelDialog.setVisible(false);
		finalLevelDialog.setIgnoreUpdate(true);		
		rateBaloon.setVisible(false);
		rateBaloon.setIgnoreUpdate(true);
		rateBaloon.setHeight(getBaloon_Height());
		rateChudik.setPosition(
				getChudik_X(), 
				getChudik_Y()
		);
		rateChudik.setVisible(false);
		rateChudik.setIgnoreUpdate(true);		
	    
		hide();
	}	
	
	/**
	 * Shows the four help pairs without registering any touch area; they are dismissed through
	 * onSceneTouchEvent or the back key.
	 */
	public void showHelpSceneDialog()
	{		
		show();
		
		helpChudikText.setIgnoreUpdate(false);
		helpChudikText.setVisible(true);			
		
		helpWordText.setIgnoreUpdate(false);
		helpWordText.setVisible(true);				
		
		helpLettersText.setIgnoreUpdate(false);
		helpLettersText.setVisible(true);			
		
		helpNextLevelText.setIgnoreUpdate(false);
		helpNextLevelText.setVisible(true);		
		
		helpChudik.setIgnoreUpdate(false);
		helpChudik.setVisible(true);
		
		helpWord.setIgnoreUpdate(false);
		helpWord.setVisible(true);
		
		helpLetters.setIgnoreUpdate(false);
		helpLetters.setVisible(true);
		
		helpNextLevel.setIgnoreUpdate(false);
		helpNextLevel.setVisible(true);			
	}
		
	public void hideHelpSceneDialog() 
	{			
		helpChudikText.setVisible(false);
		helpChudikText.setIgnoreUpdate(true);
		
		helpWordText.setVisible(false);
		helpWordText.setIgnoreUpdate(true);
		
		helpLettersText.setVisible(false);
		helpLettersText.setIgnoreUpdate(true);
		
		helpNextLevelText.setVisible(false);
		helpNextLevelText.setIgnoreUpdate(true);
		
		helpChudik.setVisible(false);
		helpChudik.setIgnoreUpdate(true);
		
		helpWord.setVisible(false);
		helpWord.setIgnoreUpdate(true);
		
		helpLetters.setVisible(false);
		helpLetters.setIgnoreUpdate(true);
		
		helpNextLevel.setVisible(false);
		helpNextLevel.setIgnoreUpdate(true);
		
	    hide();	    
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) 
	{
		// While the help callouts are up, any touch anywhere closes them. helpChudikText's
		// visibility stands for the whole set because all pairs are shown and hidden together.
		if (helpChudikText.isVisible())
		{
			hideHelpSceneDialog();
		}
		
		// Always passes the event on, so dialog buttons registered as touch areas still receive
		// it.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	/**
	 * Values below are 480 by 800 layout units multiplied by the matching scale, e.g.
	 * getBaloon_X() is 60 * 1.5 = 90 at width scale 1.5.
	 */
	public static float getBaloon_X() {
		return 60 * CommonData.getWScale();
	}
	
	public static float getBaloon_Y() {
		return 100 * CommonData.getHScale();
	}
	
	public static float getBaloon_Width() {
		return 360 * CommonData.getWScale();
	}
	
	public static float getBaloon_Height() {
		return 400 * CommonData.getHScale();
	}
	
	/**
	 * Extra balloon height added only for the final-level dialog.
	 */
	public static float getBaloonTail_Height() {
		return 130 * CommonData.getHScale();
	}
	
	public static float getChudik_X() {
		return 50 * CommonData.getWScale();
	}
	
	public static float getChudik_Y() {
		return 470 * CommonData.getHScale();
	}
	
	/**
	 * Uses the smaller scale on both axes so the chudik keeps its 140:130 shape: with width scale
	 * 1.5 and height scale 1.0 it is 140 by 130, not 210 by 130.
	 */
	public static float getChudik_Width() {
		return 140 * Math.min(CommonData.getWScale(), CommonData.getHScale());
		
	}
	
	public static float getChudik_Height() {
		return 130 * Math.min(CommonData.getWScale(), CommonData.getHScale());
	}
	
	/**
	 * The rate, level-completed and final-level dialogs share the balloon's x, y and width; only
	 * their heights differ (300, 300, 440).
	 */
	public static float getRateDialog_X() {
		return 60 * CommonData.getWScale();
	}
	
	public static float getRateDialog_Y() {
		return 100 * CommonData.getHScale();
	}
	
	public static float getRateDialog_Width() {
		return 360 * CommonData.getWScale();
	}
	
	public static float getRateDialog_Height() {
		return 300 * CommonData.getHScale();
	}		
	
	public static float getLevelCompleteDialog_X() {
		return 60 * CommonData.getWScale();
	}
	
	public static float getLevelCompleteDialog_Y() {
		return 100 * CommonData.getHScale();
	}
	
	public static float getLevelCompleteDialog_Width() {
		return 360 * CommonData.getWScale();
	}
	
	public static float getLevelCompleteDialog_Height() {
		return 300 * CommonData.getHScale();
	}
	
	public static float getFinalLevelDialog_X() {
		return 60 * CommonData.getWScale();
	}
	
	public static float getFinalLevelDialog_Y() {
		return 100 * CommonData.getHScale();
	}
	
	public static float getFinalLevelDialog_Width() {
		return 360 * CommonData.getWScale();
	}
	
	public static float getFinalLevelDialog_Height() {
		return 440 * CommonData.getHScale();
	}	
	
	public static float getHelpSceneChudikText_X() {
		return 170 * CommonData.getWScale();
	}
	
	public static float getHelpSceneChudikText_Y() {
		return 400 * CommonData.getHScale();
	}
	
	public static float getHelpSceneChudikText_Width() {
		return 280 * CommonData.getWScale();
	}
	
	public static float getHelpSceneChudikText_Height() {
		return 100 * CommonData.getHScale();
	}			
	
	public static float getHelpSceneChudik_X() {
		return 320 * CommonData.getWScale();
	}
	
	public static float getHelpSceneChudik_Y() {
		return 470 * CommonData.getHScale();
	}
	
	public static float getHelpSceneChudik_Width() {
		return 150 * CommonData.getWScale();
	}
	
	public static float getHelpSceneChudik_Height() {
		return 150 * CommonData.getHScale();
	}	
	
	public static float getHelpSceneWordText_X() {
		return 10 * CommonData.getWScale();
	}
	
	public static float getHelpSceneWordText_Y() {
		return 90 * CommonData.getHScale();
	}
	
	public static float getHelpSceneWordText_Width() {
		return 280 * CommonData.getWScale();
	}
	
	public static float getHelpSceneWordText_Height() {
		return 60 * CommonData.getHScale();
	}			
	
	public static float getHelpSceneWord_X() {
		return 4 * CommonData.getWScale();
	}
	
	public static float getHelpSceneWord_Y() {
		return 170 * CommonData.getHScale();
	}
	
	public static float getHelpSceneWord_Width() {
		return 120 * CommonData.getWScale();
	}
	
	public static float getHelpSceneWord_Height() {
		return 50 * CommonData.getHScale();
	}			

	/**
	 * The letters text (y 620 to 680) sits above the letters sprite (y 720 to 790), which is the
	 * lowest element, 10 units short of the 800 bottom.
	 */
	public static float getHelpSceneLettersText_X() {
		return 4 * CommonData.getWScale();
	}
	
	public static float getHelpSceneLettersText_Y() {
		return 620 * CommonData.getHScale();
	}
	
	public static float getHelpSceneLettersText_Width() {
		return 472 * CommonData.getWScale();
	}
	
	public static float getHelpSceneLettersText_Height() {
		return 60 * CommonData.getHScale();
	}			
	
	public static float getHelpSceneLetters_X() {
		return 20 * CommonData.getWScale();
	}
	
	public static float getHelpSceneLetters_Y() {
		return 720 * CommonData.getHScale();
	}
	
	public static float getHelpSceneLetters_Width() {
		return 460 * CommonData.getWScale();
	}
	
	public static float getHelpSceneLetters_Height() {
		return 70 * CommonData.getHScale();
	}		
	
	public static float getHelpSceneNextLevelText_X() {
		return 230 * CommonData.getWScale();
	}
	
	public static float getHelpSceneNextLevelText_Y() {
		return 160 * CommonData.getHScale();
	}
	
	public static float getHelpSceneNextLevelText_Width() {
		return 240 * CommonData.getWScale();
	}
	
	public static float getHelpSceneNextLevelText_Height() {
		return 80 * CommonData.getHScale();
	}			
	
	public static float getHelpSceneNextLevel_X() {
		return 390 * CommonData.getWScale();
	}
	
	public static float getHelpSceneNextLevel_Y() {
		return 70 * CommonData.getHScale();
	}
	
	public static float getHelpSceneNextLevel_Width() {
		return 100 * CommonData.getWScale();
	}
	
	public static float getHelpSceneNextLevel_Height() {
		return 100 * CommonData.getHScale();
	}	
}
