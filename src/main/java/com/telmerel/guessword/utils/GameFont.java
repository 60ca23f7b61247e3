/*
 * Describes each game font by asset file, base size and ARGB color, and loadFonts turns every
 * constant into a loaded Font. Sizes are multiplied by CommonData's height scale, and each font
 * gets its own atlas, 512x256 when the scaled size reaches 40 and 256x256 below that. getFont is
 * only valid after loadFonts has run.
 */
package com.telmerel.guessword.utils;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.IUpdateLocale;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public enum GameFont
{
	BIG_LETTER_FONT("DroidSansMono.ttf", 45, CommonData.BKG_COLOR.toInt()), 
	BIG_LETTER_FONT_BLACK("DroidSansMono.ttf", 45, CommonData.BLACK_COLOR.toInt()), 
	BIG_LETTER_FONT_WHITE("DroidSansMono.ttf", 45, CommonData.WHITE_COLOR.toInt()), 
	
	SMALL_LETTER_FONT("DroidSansMono.ttf", 21, CommonData.BKG_COLOR.toInt()), 
	LEVEL_NUMBER_FONT("DroidSans-Bold.ttf", 37, CommonData.BKG_COLOR.toInt()),
	PRFERENCES_VALUE("DroidSans-Bold.ttf",37,0xFFFFFFFF), 
	SMALL_WHITE_TEXT("DroidSans.ttf",23,0xFFFFFFFF),
	SMALL_BLACK_TEXT("DroidSans.ttf",23,0xFF000000),
	VERY_SMALL_BLACK_TEXT("DroidSans.ttf",16,0xFF000000),
	PRFERENCES_LANG_LIST("DroidSans-Bold.ttf", 56, 0xFFFFFFFF),
	SCORE_TEXT_FONT("DroidSans.ttf",32,0xFFFFFFFF),
	SCORE_DELTA_TEXT_FONT("DroidSans.ttf",32,CommonData.ORANGE_LIGHT_COLOR.toInt());
	
	protected final static int FONT_SIZE_WHICH_REQUIRE_MORE_SPACE = 40;
	
	protected String pathToFile;
	protected int fontSize;
	protected int fontColor;
	protected Font font;
	
	GameFont(String path, int size, int color)
	{
		pathToFile = path;
		fontSize = size;
		fontColor = color;
	}
	
	public static void loadFonts(BaseGameActivity activity,Engine engine,IUpdateLocale localeUpdater) 
	{ 
        FontFactory.setAssetBasePath("font/");
    
        for(GameFont curFont:GameFont.values())
        {        
        	BitmapTextureAtlas textureAtlas;
        	
        	// The threshold compares the rendered size, size * HScale.
        	if(curFont.fontSize*CommonData.getHScale() >= FONT_SIZE_WHICH_REQUIRE_MORE_SPACE)
        	{
        		// For example BIG_LETTER_FONT at HScale 1 is 45, so it gets 512 wide;
        		// PRFERENCES_VALUE at HScale 1.1 is 40.7, also 512; SMALL_LETTER_FONT at HScale
        		// 1.5 is 31.5, so it stays 256.
        		textureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        	}
        	else
        	{
        		textureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        	}
        	// The true argument enables antialiasing.
        	curFont.font = FontFactory.createFromAsset(textureAtlas, activity, curFont.pathToFile, curFont.fontSize*CommonData.getHScale(), true, curFont.fontColor);
        	
        	localeUpdater.updateDefaultLocale();
        	
        	engine.getTextureManager().loadTexture(textureAtlas);
            activity.getFontManager().loadFont(curFont.font);
        }
    }

    public Font getFont()
    {
    	// The check runs only with assertions enabled; otherwise a call before loadFonts returns
    	// null.
    	assert(font != null);
    	return font;    	
    }
}
