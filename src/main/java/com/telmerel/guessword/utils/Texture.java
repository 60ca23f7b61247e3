/*
 * Describes each on-screen image as a constant that holds its asset file, its target pixel size,
 * an optional tile grid and whether the file sits under a language folder. loadTextures sums the
 * sizes of all constants to choose one power-of-two atlas, then rasterizes or loads every asset
 * into it. It packs the atlas and hands it to the engine's texture manager. The resulting regions
 * are kept in mutable fields on the constants and shared by every caller, so getTexture and
 * getTiledTexture only return usable regions after loadTextures has run.
 */
package com.telmerel.guessword.utils;

import com.telmerel.guessword.IUpdateLocale;
import com.telmerel.guessword.scenes.DialogScene;
import com.telmerel.guessword.scenes.MainMenuScene;
import com.telmerel.guessword.scenes.levels.LevelsScene;
import com.telmerel.guessword.scenes.play.AnswerLetter;
import com.telmerel.guessword.scenes.play.Balloon;
import com.telmerel.guessword.scenes.play.PlaySceneMetrics;
import com.telmerel.guessword.scenes.play.StarsIndicator;
import com.telmerel.guessword.scenes.preferences.PreferencesScene;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

public enum Texture {

	/**
	 * The sizes come from static getters on the scene classes and are evaluated once, when this
	 * enum is first initialized. Those getters must already return final values at that moment;
	 * later changes to the metrics are not seen here.
	 */
	MAIN_CHUDIK("chudik_main.svg", MainMenuScene.getChudikMainWidth(), MainMenuScene.getChudikMainHeight(), 0, 0, false),
	/**
	 * A true last argument puts the file under a folder named after the language constant, so for
	 * a constant named X the asset read is "gfx/X/play_button_disabled.svg".
	 */
	MAIN_PLAY_BUTTON_DISABLED("play_button_disabled.svg", MainMenuScene.getPlayButtonWidth(), MainMenuScene.getPlayButtonHeight(), 0, 0, true),
	MAIN_PLAY_BUTTON_ENABLED("play_button_enabled.svg", MainMenuScene.getPlayButtonWidth(), MainMenuScene.getPlayButtonHeight(), 0, 0, true),
	MAIN_PLAY_BUTTON_SELECTED("play_button_selected.svg", MainMenuScene.getPlayButtonWidth(), MainMenuScene.getPlayButtonHeight(), 0, 0, true),
	MAIN_PLAY_CHAPTERS_DISABLED("play_chapters_disabled.svg", MainMenuScene.getChaptersButtonWidth(), MainMenuScene.getChaptersButtonHeight(), 0, 0, false),
	MAIN_PLAY_CHAPTERS_ENABLED("play_chapters_enabled.svg", MainMenuScene.getChaptersButtonWidth(), MainMenuScene.getChaptersButtonHeight(), 0, 0, false),
	MAIN_PLAY_CHAPTERS_SELECTED("play_chapters_selected.svg", MainMenuScene.getChaptersButtonWidth(), MainMenuScene.getChaptersButtonHeight(), 0, 0, false),
	MAIN_PREFERENCES_BUTTON_DISABLED("preferences_button_disabled.svg", MainMenuScene.getPreferencesButtonWidth(), MainMenuScene.getPreferencesButtonHeight(), 0, 0, false),
	MAIN_PREFERENCES_BUTTON_ENABLED("preferences_button_enabled.svg", MainMenuScene.getPreferencesButtonWidth(), MainMenuScene.getPreferencesButtonHeight(), 0, 0, false),
	MAIN_PREFERENCES_BUTTON_SELECTED("preferences_button_selected.svg", MainMenuScene.getPreferencesButtonWidth(), MainMenuScene.getPreferencesButtonHeight(), 0, 0, false),
	
	PLAY_CHUDIK_NEUTRAL("chudik_neutral.svg", PlaySceneMetrics.getChudikWidth(), PlaySceneMetrics.getChudikHeight(), 0, 0, false),
	PLAY_CHUDIK_LUCKY("chudik_lucky.svg", PlaySceneMetrics.getChudikWidth(), PlaySceneMetrics.getChudikHeight(), 0, 0, false),
	PLAY_CHUDIK_SAD("chudik_said.svg", PlaySceneMetrics.getChudikWidth(), PlaySceneMetrics.getChudikHeight(), 0, 0, false),
	/**
	 * The only tiled entry: with 2 columns and 1 row, the SVG is rasterized at twice the given
	 * width and once the height, then split into two tiles of the given size each.
	 */
	PLAY_LETTER_BUTTON("letter_button.svg", PlaySceneMetrics.getLetterWidth(), PlaySceneMetrics.getLetterHeight(), 2, 1, false),
	PLAY_ANSWER_BUTTON("answer_letter_box.svg", AnswerLetter.getAnswerLetterBoxWidth(), AnswerLetter.getAnswerLetterBoxHeight(), 0, 0, false),
	PLAY_ANSWER_BUTTON_HIGHLIGHTED("answer_letter_box_highlighted.svg", AnswerLetter.getAnswerLetterBoxWidth(), AnswerLetter.getAnswerLetterBoxHeight(), 0, 0, false),
	PLAY_LEVEL_CIRCLE("play_level_circle.svg", PlaySceneMetrics.getLevelCircleWidth(), PlaySceneMetrics.getLevelCircleHeight(), 0, 0, false),
	PLAY_NEXT_LEVEL_BUTTON_DISABLED("right_button_disabled.svg", PlaySceneMetrics.getNextLevelButtonWidth(), PlaySceneMetrics.getNextLevelButtonHeight(), 0, 0, false),
	PLAY_NEXT_LEVEL_BUTTON_ENABLED("right_button_enabled.svg", PlaySceneMetrics.getNextLevelButtonWidth(), PlaySceneMetrics.getNextLevelButtonHeight(), 0, 0, false),
	PLAY_NEXT_LEVEL_BUTTON_SELECTED("right_button_selected.svg", PlaySceneMetrics.getNextLevelButtonWidth(), PlaySceneMetrics.getNextLevelButtonHeight(), 0, 0, false),
	PLAY_BALOON("balloon2.svg", Balloon.getBalloonWidth(), Balloon.getBalloonHeight(), 0, 0, false),
	RATE_BALOON("rate_balloon.svg", DialogScene.getBaloon_Width(), DialogScene.getBaloon_Height(), 0, 0, false),
	
	DLG_YES_BTN_ENABLED("dlg_yes_enabled.svg", PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0,0, false),
	DLG_YES_BTN_SELECTED("dlg_yes_selected.svg", PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0,0, false),
	DLG_DELAY_BTN_ENABLED("dlg_delay_enabled.svg", PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0,0, false),
	DLG_DELAY_BTN_SELECTED("dlg_delay_selected.svg", PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0,0, false),
	DLG_NO_BTN_ENABLED("dlg_no_enabled.svg", PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0,0, false),
	DLG_NO_BTN_SELECTED("dlg_no_selected.svg", PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0,0, false),
	
	PREFERENCES_HEAD("pref_scene_head.svg", PreferencesScene.getPreferencesHeadWidth(), PreferencesScene.getPreferencesHeadHeight(), 0, 0, true),
	PREFERENCES_COPYRIGHTS("cr.svg", PreferencesScene.getCopyRightsWidth(), PreferencesScene.getCopyRightsHeight(), 0, 0, false),
	PREFERENCES_SPEAKER("speaker.svg", PreferencesScene.getSpeakerWidth(), PreferencesScene.getSpeakerHeight(), 0, 0, false),
	PREFERENCES_SOUND("sound.svg", PreferencesScene.getSoundWidth(), PreferencesScene.getSoundHeight(), 0, 0, false),
	PREFERENCES_AUTHORS_BUTTON("authors_button_enabled.svg", PreferencesScene.getAuthorsButtonWidth(), PreferencesScene.getAuthorsButtonHeight(), 0, 0, true),
	PREFERENCES_AUTHORS_BUTTON_PRESSED("authors_button_selected.svg", PreferencesScene.getAuthorsButtonWidth(), PreferencesScene.getAuthorsButtonHeight(), 0, 0, true),

	LEFT_ARROW_BUTTON_DISABLED("left_button_disabled.svg",PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0, 0, false),
	LEFT_ARROW_BUTTON_ENABLED("left_button_enabled.svg",PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0, 0, false),
	LEFT_ARROW_BUTTON_SELECTED("left_button_selected.svg",PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0, 0, false),
	
	RIGHT_ARROW_BUTTON_DISABLED("right_button_disabled.svg",PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0, 0, false),
	RIGHT_ARROW_BUTTON_ENABLED("right_button_enabled.svg",PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0, 0, false),
	RIGHT_ARROW_BUTTON_SELECTED("right_button_selected.svg",PreferencesScene.getBackButtonWidth(), PreferencesScene.getBackButtonHeight(), 0, 0, false),
	
	
	/**
	 * One region serves both the levels scene and the dialog scene, so it is rasterized at the
	 * larger of the two sizes in each dimension.
	 */
	LEVELS_CHUDIK("level_chudik.svg",
							Math.max(LevelsScene.getChudikWidth(), DialogScene.getChudik_Width()),
							Math.max(LevelsScene.getChudikHeight(), DialogScene.getChudik_Height()), 0, 0, false),
	LEVELS_ENTRY("level_entry.svg",				LevelsScene.getLevelsWidth(), LevelsScene.getLevelsHeight(), 0, 0, false),
	LEVELS_LETTER_OPENED("level_opened_letter_bkg.svg",	LevelsScene.getLevelsWidth(), LevelsScene.getLevelsHeight(), 0, 0, false),
	LEVELS_LETTER_SELECTED("level_selected_digit_bkg.svg",	LevelsScene.getLevelsWidth(), LevelsScene.getLevelsHeight(), 0, 0, false),
	LEVELS_BKG_SELECTED("level_selected_bkg.svg",			LevelsScene.getLevelsWidth(), LevelsScene.getLevelsHeight(), 0, 0, false),
	LEVELS_STAR_ON("star_on.svg",		LevelsScene.getLevelsWidth(), LevelsScene.getLevelsHeight(), 0, 0, false),
	LEVELS_STAR_OFF("star_off.svg",	LevelsScene.getLevelsWidth(), LevelsScene.getLevelsHeight(), 0, 0, false),
	
	/**
	 * Reuses the same SVG as the levels stars but at the indicator's size, so it is rasterized a
	 * second time and takes its own space in the atlas.
	 */
	PLAY_STAR_ON("star_on.svg",			StarsIndicator.getStarWidth(), StarsIndicator.getStarHeight(), 0, 0, false),
	PLAY_STAR_OFF("star_off.svg",			StarsIndicator.getStarWidth(), StarsIndicator.getStarHeight(), 0, 0, false),
	
	HELP_SCENE_CHUDIK_CIRCLE("help_screen/chudik_circle.svg",	DialogScene.getHelpSceneChudik_Width(), DialogScene.getHelpSceneChudik_Height(), 0, 0, false),
	HELP_SCENE_WORD_CIRCLE("help_screen/word_circle.svg",		DialogScene.getHelpSceneWord_Width(), DialogScene.getHelpSceneWord_Height(), 0, 0, false),
	HELP_SCENE_LETTERS("help_screen/letters_line.svg",			DialogScene.getHelpSceneLetters_Width(), DialogScene.getHelpSceneLetters_Height(), 0, 0, false),
	HELP_SCENE_NEXT_LEVEL_CIRCLE("help_screen/next_level_circle.svg", DialogScene.getHelpSceneNextLevel_Width(), DialogScene.getHelpSceneNextLevel_Height(), 0, 0, false);
	
	/**
	 * body is filled for plain SVG and non-SVG entries and tiledBody for tiled SVG entries; both
	 * stay null until loadTextures runs.
	 */
	protected TextureRegion body;
	protected TiledTextureRegion tiledBody;
	protected String pathToFile;
	protected float width;
	protected float height;
	/**
	 * A column count of 0 selects a single region, and rows is only read when columns is nonzero.
	 */
	protected int columns;
	protected int rows;
	protected boolean hasLangPrefix;
	
	Texture(String pathToFile, float width, float height, int columns, int rows, boolean hasLangPrefix){
		this.pathToFile = pathToFile;
		this.width = width;
		this.height = height;
		this.columns = columns;
		this.rows = rows;
		this.hasLangPrefix = hasLangPrefix;
	}
	
	/**
	 * Must run before any getTexture or getTiledTexture call, because it assigns the region fields
	 * on every constant and then uploads the single shared atlas.
	 */
	public static void loadTextures(BaseGameActivity activity, Engine engine, Languages language, IUpdateLocale localeUpdater){
		
		// Both factories resolve asset names relative to this base path, so it has to be set
		// before any region is created below.
		SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// The summed area of all entries and the largest single width and height together decide
		// the atlas size.
		float curSquare = 0;
		float maxWidth = 0;
		float maxHeight = 0;
		for(Texture texture: Texture.values()){
			curSquare += texture.width * texture.height;
			maxWidth = Math.max(maxWidth, texture.width);
			maxHeight = Math.max(maxHeight, texture.height);
		}
		// leave room for packing losses
		curSquare *= 1.2;
		
		// Starting at 512, each side doubles until the widest and tallest single entries fit, so
		// the atlas side stays a power of two.
		int atlasWidth = 512;
		int atlasHeight = 512;

		while(atlasWidth < maxWidth) atlasWidth <<= 1;
		while(atlasHeight < maxHeight) atlasHeight <<= 1;
		
		// grow the atlas alternately in height and width until the total area fits
		while((atlasWidth*atlasHeight) < curSquare){
			// The sides grow in turn, height first when they are equal: for a needed area of
			// 600000 from 512x512, the height becomes 1024 (524288, still short), then the width
			// becomes 1024 (1048576, enough).
			if(atlasHeight == atlasWidth)
				atlasHeight <<= 1;
			else
				atlasWidth <<= 1;
		}
		
		// Premultiplied-alpha bilinear filtering is used because the images are scaled when drawn.
		BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = 
				new BuildableBitmapTextureAtlas(atlasWidth, atlasHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		for(Texture t: Texture.values()){
			// A language-prefixed path uses the enum name of the given language as its folder.
			String pathToFile = t.hasLangPrefix ? (language.name() + "/" + t.pathToFile): t.pathToFile;
			if(pathToFile.endsWith(".svg")){
				// A plain region is rasterized at exactly the entry's width and height, truncated
				// to whole pixels.
				if(t.columns == 0){
					t.body = SVGBitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, activity, pathToFile, (int)t.width, (int)t.height);
				}else{
					// The full grid is rasterized at columns times width by rows times height, and
					// the factory cuts it into columns by rows tiles.
					t.tiledBody = SVGBitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, activity, pathToFile, (int)(t.width*t.columns), (int)(t.height*t.rows), t.columns, t.rows);
				}
			}else{
				// Non-SVG files keep their native pixel size; the entry's width and height only
				// feed the atlas size estimate above.
				t.body = BitmapTextureAtlasTextureRegionFactory.createFromAsset(buildableBitmapTextureAtlas, activity, pathToFile);
			}
		}
		// Runs after every region has been queued on the atlas and before the atlas is packed.
		localeUpdater.updateDefaultLocale();
		try {
			// BlackPawnTextureBuilder places every queued source into the atlas, leaving a spacing
			// of 1 pixel between sources. That spacing also uses area, which the 20 percent margin
			// above is meant to absorb.
			buildableBitmapTextureAtlas.build(new BlackPawnTextureBuilder<>(1));
		} catch (ITextureBuilder.TextureAtlasSourcePackingException e) {
			// Regions that were not placed can't be drawn, so a packing failure stops the load.
			Debug.e(e);
			// Error is unchecked, so callers of loadTextures declare nothing, and a failed pack
			// ends the load instead of leaving regions without positions.
			throw new Error("Error while packing textures", e);
		}
		// Only after the atlas is handed to the texture manager can the regions assigned above be
		// drawn.
		engine.getTextureManager().loadTexture(buildableBitmapTextureAtlas);
	}
	
	/**
	 * For single-region entries only. The asserts are checked only when assertions are enabled;
	 * otherwise a tiled or not-yet-loaded entry just returns null.
	 */
	public TextureRegion getTexture(){
		assert tiledBody == null;
		assert body != null;
		return body;
	}
	
	/**
	 * For entries with a nonzero column count only; the asserts behave as in getTexture, and an
	 * unloaded entry returns null when assertions are off.
	 */
	public TiledTextureRegion getTiledTexture(){
		assert tiledBody != null;
		assert body == null;
		return tiledBody;
	}

}
