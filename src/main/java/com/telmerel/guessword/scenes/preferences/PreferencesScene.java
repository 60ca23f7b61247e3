/*
 * Builds the preferences screen: a header sprite, an authors button that opens an AboutDialog, and
 * a sound toggle made of three touch areas (speaker sprite, sound-wave sprite and text) that all
 * call switchSound on the same soundOn flag. load must run before any touch, because switchSound
 * uses the sprites, strings and activity that load creates. The Back key returns to the main menu.
 * Every position and size is a fixed base value multiplied by a CommonData width or height scale
 * factor, so the layout stretches with the screen.
 */
package com.telmerel.guessword.scenes.preferences;

import android.app.Activity;
import android.view.KeyEvent;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.R;
import com.telmerel.guessword.controls.Button;
import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.scenes.GameScene;
import com.telmerel.guessword.scenes.Scenes;
import com.telmerel.guessword.utils.Backgrounds;
import com.telmerel.guessword.utils.GameFont;
import com.telmerel.guessword.utils.Languages;
import com.telmerel.guessword.utils.SoundEffects;
import com.telmerel.guessword.utils.Texture;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class PreferencesScene extends GameScene
{
	private Activity activity;	
	
	private EngineOptions.ScreenOrientation scrOrientation;

	private Sprite head;
	private Button authorsButton;
	private Sprite speaker;
	private Sprite sound;
	private boolean soundOn = true;
	private String soundOnString;
	private String soundOffString;
	private ChangeableText volumeText;

	@Override
	public void load(Activity activity, Camera camera, Game game, Backgrounds curBackground)
	{
		// getDisplayedNameIdxByLanguage returns values().length when the name is not found, so
		// this checks that the default language is one of the enum constants; it runs only when
		// assertions are enabled.
		assert Languages.getDisplayedNameIdxByLanguage(Languages.getDefaultLanguage().name()) < Languages.values().length;

		this.activity = activity;
		
	    // Both labels are read once here so switchSound can swap them without a resource lookup on
	    // every tap.
	    soundOnString = activity.getResources().getString(R.string.sound_on);	    
	    soundOffString = activity.getResources().getString(R.string.sound_off);	    
		
		head = new Sprite(getPreferencesHeadX(), getPreferencesHeadY(), getPreferencesHeadWidth(), 
				getPreferencesHeadHeight(), Texture.PREFERENCES_HEAD.getTexture());
				
		// The anonymous subclass runs Button's own touch handling first, then opens the dialog
		// only on finger release, so a press that slides off still reaches the base class.
		authorsButton = new Button(getAuthorsButtonX(), getAuthorsButtonY(), getAuthorsButtonWidth(), getAuthorsButtonHeight(),
				null, Texture.PREFERENCES_AUTHORS_BUTTON.getTexture(),Texture.PREFERENCES_AUTHORS_BUTTON_PRESSED.getTexture())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if(pSceneTouchEvent.isActionUp())
				{
					AboutDialog dialog = new AboutDialog(activity);
					dialog.show();
				}

				// Returning true for every action marks the event as handled by this area.
				return true;
			}
		};

		this.attachChild(head);
		this.attachChild(authorsButton);
		
		// Attaching only makes the button drawn; registering it as a touch area is what routes
		// touches to onAreaTouched.
		this.registerTouchArea(authorsButton);
		
		createVolumeControl();
	}

	/**
	 * Keeps four things in step: the flag, the visibility of the wave sprite, the label text and
	 * the mute state of the shared SoundEffects instance.
	 */
	private void switchSound()
	{
		soundOn = !soundOn;
		sound.setVisible(soundOn);
		volumeText.setText(soundOn ? soundOnString : soundOffString);
		SoundEffects.getInstance(activity.getApplicationContext()).mute(!soundOn);
	}
	
	private void createVolumeControl()
	{
		// Each of the three areas toggles on ACTION_DOWN only, so one tap flips the sound once
		// even though move and up events also arrive and are consumed.
		speaker = new Sprite(getSpeakerX(),getSpeakerY(),getSpeakerWidth(),getSpeakerHeight(),Texture.PREFERENCES_SPEAKER.getTexture())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					switchSound();					
				}
		
				return true;
			};
		};
		
		sound = new Sprite(getSoundX(),getSoundY(),getSoundWidth(),getSoundHeight(),Texture.PREFERENCES_SOUND.getTexture())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					switchSound();					
				}
		
				return true;
			};
		};

		// The last argument is the ChangeableText character capacity, so both sound labels must
		// fit within 10 characters for setText to show them whole.
		volumeText = new ChangeableText(getSoundVolumeTextX(), getSoundVolumeTextY(), GameFont.PRFERENCES_VALUE.getFont(), soundOnString, 10)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					switchSound();					
				}
		
				return true;
			};
		};
		
		this.attachChild(speaker);
		this.attachChild(sound);
		this.attachChild(volumeText);
		
		this.registerTouchArea(speaker);
		this.registerTouchArea(sound);
		this.registerTouchArea(volumeText);
	}
	
	@Override
	public void onKeyPressed(int keyCode, KeyEvent event)
	{
		// Checking ACTION_DOWN keeps a single Back press from switching scenes twice, once on
		// press and once on release.
		if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			Scenes.changeState(Scenes.MAIN_MENU);
		}
	}
	
	@Override
	public void update()
	{
	}
	
	public static float getPreferencesHeadX()
	{
		return 30 * CommonData.getWScale();
	}

	public static float getPreferencesHeadY()
	{
		return 40 * CommonData.getHScale();
	}

	public static float getPreferencesHeadWidth()
	{
		return 455 * CommonData.getWScale();
	}

	/**
	 * Height uses the width scale, so the header keeps its 455:130 proportions; with WScale 1.5 it
	 * is 682.5 by 195.
	 */
	public static float getPreferencesHeadHeight()
	{
		return 130 * CommonData.getWScale();
	}

	public static float getBackButtonX()
	{
		return 210 * CommonData.getWScale();
	}

	public static float getBackButtonY()
	{
		return 680 * CommonData.getHScale();
	}

	/**
	 * Both sides use the height scale, so the back button stays square.
	 */
	public static float getBackButtonWidth()
	{
		return 80 * CommonData.getHScale();
	}

	public static float getBackButtonHeight()
	{
		return 80 * CommonData.getHScale();
	}
	
	public static float getLanguagesX()
	{
		return 30 * CommonData.getWScale();
	}

	public static float getLanguagesY()
	{
		return 250 * CommonData.getHScale();
	}
	
	public static float getCopyRightsWidth()
	{
		return 340 * CommonData.getHScale();
	}
	
	public static float getCopyRightsHeight()
	{
		return 60 * CommonData.getHScale();
	}
	
	public static float getCopyRightsX()
	{
		return (480 * CommonData.getWScale() - getCopyRightsWidth())/2;
	}

	public static float getCopyRightsY()
	{
		return 710 * CommonData.getHScale();
	}	

	private float getSpeakerX()
	{
		return 70 * CommonData.getWScale();
	}

	private float getSpeakerY()
	{
		return 295 * CommonData.getHScale();
	}

	public static float getSpeakerWidth()
	{
		return 84 * CommonData.getWScale();
	}

	public static float getSpeakerHeight()
	{
		return 102 * CommonData.getHScale();
	}
	
	private float getSoundX()
	{
		return 155 * CommonData.getWScale();
	}

	private float getSoundY()
	{
		return 311 * CommonData.getHScale();
	}

	public static float getSoundWidth()
	{
		return 45 * CommonData.getWScale();
	}

	public static float getSoundHeight()
	{
		return 65 * CommonData.getHScale();
	}
	
	private float getSoundVolumeTextX()
	{
		return 250 * CommonData.getWScale();
	}

	private float getSoundVolumeTextY()
	{
		return 318 * CommonData.getHScale();
	}
	
	private float getAuthorsButtonX()
	{
		return 140 * CommonData.getWScale();
	}

	private float getAuthorsButtonY()
	{
		return 700 * CommonData.getHScale();
	}
	
	public static float getAuthorsButtonWidth()
	{
		return 200 * CommonData.getWScale();
	}

	public static float getAuthorsButtonHeight()
	{
		return 50 * CommonData.getHScale();
	}
}
