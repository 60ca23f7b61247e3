/*
 * Lists the background images and holds the static state that loads the chosen one into a texture
 * atlas and hands it to registered handlers. Init must be called first, since it sets the engine
 * and context, creates both atlases and the handler list, and loads the initial background. Two
 * atlases alternate: a new background is built in the atlas not in use, handlers are switched to
 * it, and only then is the old atlas unloaded.
 */
package com.telmerel.guessword.utils;

import android.content.Context;

import com.telmerel.guessword.IUpdateLocale;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.extension.svg.opengl.texture.atlas.bitmap.SVGBitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

public enum Backgrounds
{
	WOOD("backgrounds/wood.jpg"), 
	MARBLE("backgrounds/marble.jpg"),
	WATER("backgrounds/water.jpg"),
	GREEN("backgrounds/green.jpg"),
	YELLOW("backgrounds/yellow.jpg"),
	SNOW("backgrounds/snow.jpg"),
	KLETKA("backgrounds/kletka.jpg");

	/**
	 * Relative to the gfx/ asset base path set in Init.
	 */
	protected String pathToFile;
	
	Backgrounds(String path)
	{
		pathToFile= path;
	}
	
	
	protected static BuildableBitmapTextureAtlas leftTextureAtlas;
	protected static BuildableBitmapTextureAtlas rightTextureAtlas;
	
	protected static ArrayList<IBackgroundHandler> listOfHandlers;
	protected static TextureRegion currentTextureRegion;
	protected static Backgrounds curBkg;
    protected static Engine engine;
    protected static Context context;
    protected static IUpdateLocale localeUpdater;
	protected static BuildableBitmapTextureAtlas curTextureAtlas;
	
	public static void Init(Context context, Engine engine, String bkg, IUpdateLocale localeUpdater)
	{
		Backgrounds.context = context;	
		Backgrounds.engine = engine;
		Backgrounds.localeUpdater = localeUpdater;
		
		SVGBitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Smallest power-of-two atlas size that fits a 480x800 background
		int w,h;
		// Doubling gives w = 128, 256, 512 and h = 256, 512, 1024, so each atlas is 512x1024.
		for(w = 128;w<480;w*=2);
		for(h = 256;h<800;h*=2);
        
		leftTextureAtlas = new BuildableBitmapTextureAtlas(w, h, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rightTextureAtlas = new BuildableBitmapTextureAtlas(w, h, TextureOptions.BILINEAR_PREMULTIPLYALPHA);		

		listOfHandlers = new ArrayList<IBackgroundHandler>();
		
		setNewBackground(bkg);
	}
	
	/**
	 * Adds the image to the given atlas, packs it with 1 pixel spacing and uploads it; a packing
	 * failure is only logged, and the region is still returned and the atlas still loaded.
	 */
	protected static TextureRegion loadSingleTexture(Backgrounds newBkg, BuildableBitmapTextureAtlas textureAtlas)
	{
		TextureRegion faceTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, context, newBkg.pathToFile);
    	localeUpdater.updateDefaultLocale();
        try
        {
        	textureAtlas.build(new BlackPawnTextureBuilder<>(1));
        }
        catch (final ITextureBuilder.TextureAtlasSourcePackingException e)
        {
                Debug.e(e);
        }
        
        engine.getTextureManager().loadTexture(textureAtlas);
        
        return faceTextureRegion;
	}
	
	public static void registerHandler(IBackgroundHandler handler)
	{
		listOfHandlers.add(handler);		
	}
	
	protected static BuildableBitmapTextureAtlas nextTextureAtlas()
	{
		// Before the first background curTextureAtlas is null, so the left atlas is used first.
		return (curTextureAtlas == leftTextureAtlas)?rightTextureAtlas:leftTextureAtlas;
	}
	
	/**
	 * An unknown name or null falls back to WOOD, because Enum.valueOf throws
	 * IllegalArgumentException or NullPointerException for them.
	 */
	public static void setNewBackground(String bkg)
	{
		Backgrounds newBkg; 
		
		try
		{
			newBkg = Backgrounds.valueOf(bkg);
		}
		catch(IllegalArgumentException e)
		{
			newBkg = Backgrounds.WOOD;
		}
		catch(NullPointerException e)
		{
			newBkg = Backgrounds.WOOD;
		}

		// Optimization - we don't need to reload Texture if it's already loaded
		if(newBkg != curBkg)
		{
			// nextTextureAtlas returns the same atlas here and below, because curTextureAtlas
			// changes only after the old atlas is unloaded.
			TextureRegion newTextureRegion = loadSingleTexture(newBkg, nextTextureAtlas()); 
			for(IBackgroundHandler currentHandler:listOfHandlers)
			{
				currentHandler.onChange(newTextureRegion);
			}
	
			// Handlers are switched before this unload so no handler still points into the atlas
			// being freed.
			if(curTextureAtlas != null)
			{
				engine.getTextureManager().unloadTexture(curTextureAtlas);
			}
			curBkg = newBkg;
			curTextureAtlas = nextTextureAtlas();
			currentTextureRegion = newTextureRegion; 
		}
	}
	
	/**
	 * Every constant returns the same static region, the one loaded last.
	 */
	public TextureRegion getTextureRegion()
	{
		return currentTextureRegion;		
	}
	
	public static Backgrounds getActiveBackground()
	{
		return curBkg;
	}
}
