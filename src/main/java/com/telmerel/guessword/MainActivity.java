/*
 * Sizes the engine's camera to the display in pixels and lays a hidden ad banner over the render
 * surface. It loads languages, fonts, textures and the Game, passing itself as the locale updater,
 * then returns the main scene built from them. After loading, it counts launches toward the rate
 * dialog and hands off to NotificationCreator. Back presses go to the engine's scenes instead of
 * the activity.
 */
package com.telmerel.guessword;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adwhirl.AdWhirlLayout;
import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.scenes.DialogScene;
import com.telmerel.guessword.scenes.GameScene;
import com.telmerel.guessword.scenes.Scenes;
import com.telmerel.guessword.utils.Backgrounds;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.Languages;
import com.telmerel.guessword.utils.Texture;

import java.util.Locale;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game's only activity. The engine calls onLoadEngine, onSetContentView, onLoadResources,
 * onLoadScene and onLoadComplete in that order.
 */
public class MainActivity extends BaseGameActivity implements IUpdateLocale
{
	/**
	 * The rate dialog shows on this launch, counted in the "apprater" preferences, unless the
	 * player has answered it with yes or no.
	 */
	private static final int LAUNCHES_UNTIL_RATE_PROMPT = 5;

	/**
	 * At density 1.5 the banner is 75 pixels tall; the int cast truncates, so 1.33 gives 66.
	 */
	private static final int AD_HEIGHT_DP = 50;

	/**
	 * Covers the whole screen in pixels, not the 480x800 layout, which is why positions written
	 * for that layout need CommonData's scales.
	 */
	private Camera camera;

	private Game game;

	/**
	 * Created in onSetContentView, so setAdVisibility can run only after that.
	 */
	private AdWhirlLayout adView;

	@Override
	public Engine onLoadEngine()
	{
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Set before any resource or scene loads, so every later getWScale or getHScale sees it; a
		// 720x1280 screen gives 1.5 and 1.6.
		CommonData.setScreenSize(metrics.widthPixels, metrics.heightPixels);
		camera = new Camera(0, 0, metrics.widthPixels, metrics.heightPixels);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, camera));
	}

	/**
	 * The ad banner lies over the top edge of the render surface; only the play scene shows it.
	 */
	@Override
	protected void onSetContentView()
	{
		FrameLayout layout = new FrameLayout(this);
		mRenderSurfaceView = new RenderSurfaceView(this);
		// The surface draws nothing until the engine is its renderer.
		mRenderSurfaceView.setRenderer(mEngine);
		// Added first so it lies beneath the banner, since a FrameLayout draws later children on
		// top.
		layout.addView(mRenderSurfaceView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		adView = new AdWhirlLayout(this);
		// GONE takes no space until setAdVisibility(true) shows it.
		adView.setVisibility(View.GONE);
		layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (AD_HEIGHT_DP * getResources().getDisplayMetrics().density), Gravity.TOP));
		setContentView(layout);
	}

	@Override
	public void onLoadResources()
	{
		// Languages must load first, because textures are chosen by the default language.
		Languages.loadLanguages(this);
		GameFont.loadFonts(this, getEngine(), this);
		Texture.loadTextures(this, getEngine(), Languages.getDefaultLanguage(), this);
		game = new Game(this, getEngine(), this);
	}

	@Override
	public Scene onLoadScene()
	{
		return Scenes.loadMainScene(this, camera, game, Backgrounds.getActiveBackground());
	}

	@Override
	public void onLoadComplete()
	{
		// Runs here, after onLoadScene, because it reaches the dialog scene through Scenes.
		showRatePromptIfDue();
		NotificationCreator.showScene(this, game);
		NotificationCreator.resetNotificationType(this);
		NotificationCreator.scheduleNext(this);
	}

	private void showRatePromptIfDue()
	{
		SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false))
			return;

		// Incremented before the compare: the first launch stores 1, and the fifth stores 5 and
		// shows the dialog. Each later launch shows it too until "dontshowagain" is set.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		prefs.edit().putLong("launch_count", launchCount).commit();
		if (launchCount >= LAUNCHES_UNTIL_RATE_PROMPT)
			((DialogScene) Scenes.DIALOGS.getScene()).showRateDialog();
	}

	/**
	 * While the dialog scene shows, it takes the keys; otherwise the current scene does.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			GameScene dialogs = Scenes.DIALOGS.getScene();
			// The dialog scene is checked first, so a dialog open over a scene takes Back.
			GameScene target = dialogs.isVisible() ? dialogs : Scenes.getCurrentScene().getScene();
			target.onKeyPressed(keyCode, event);
			// Returning true keeps the activity from finishing on its own; the scene decides.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setAdVisibility(final boolean visible)
	{
		// Views may only change on the UI thread, so the change is posted there.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				adView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void updateDefaultLocale()
	{
		// Built from the enum constant's name, so the constant must be named as a language code.
		Locale locale = new Locale(Languages.getDefaultLanguage().name());
		Locale.setDefault(locale);
		// Works on a copy so that the live configuration is not changed in place before
		// updateConfiguration.
		Configuration config = new Configuration(getResources().getConfiguration());
		config.setLocale(locale);
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}
}
