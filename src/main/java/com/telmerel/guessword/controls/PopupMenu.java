package com.telmerel.guessword.controls;

import android.opengl.GLES11;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.utils.GameFont;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.TextMenuItem;
import org.anddev.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Shows the selected value with a comment line; tapping it opens a full-screen menu listing all
 * items, and a click stores the chosen index.
 */
public class PopupMenu extends Entity implements MenuScene.IOnMenuItemClickListener{
	
	private Rectangle menuBackground;
	private ChangeableText defValue; //default selected value
	private Text comment; //comment for listbox value
	private Rectangle touchArea; //invisible touch area for touching listbox content
	private MenuScene menuScene; // used for listbox  
	private int defIdx; //default idx in the string list
	private String itemsNames[];
	private Scene parentScene;
	
	public PopupMenu(float pX, float pY, Scene scene, Camera cam, String listBoxItems[], int defaultItemIdx, String commentForItem)
	{
		super(0, 0); // should be (0, 0) since listBoxItems[i] is added with pX ...
		this.parentScene = scene;
		//PreferencesList menu
		menuScene = new MenuScene(cam);
		//prepare menu background
		menuBackground = new Rectangle(0f,0f, 480*CommonData.getWScale(), 800*CommonData.getHScale());
		menuBackground.setColor(CommonData.BKG_COLOR.red, CommonData.BKG_COLOR.green, CommonData.BKG_COLOR.blue ,0.9f);
		menuScene.attachChild(menuBackground);

		
		//prepare items and add them to the menuScene
		for(int i=0; i<listBoxItems.length; i++)
		{
			// The item ID is the list index, which onMenuItemClicked uses to look the name up in
			// itemsNames.
			final IMenuItem listItem = new ColorMenuItemDecorator(new TextMenuItem(i, GameFont.PRFERENCES_LANG_LIST.getFont(), listBoxItems[i]),
		  			 										 CommonData.WHITE_COLOR.red, CommonData.WHITE_COLOR.green, CommonData.WHITE_COLOR.blue,
		  			 										 CommonData.ORANGE_HEAVY_COLOR.red, CommonData.ORANGE_HEAVY_COLOR.green, CommonData.ORANGE_HEAVY_COLOR.blue);
		  	    // Alpha blending so the colour-decorated text is drawn with transparency.
		  	    listItem.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		  	 	menuScene.addMenuItem(listItem);
			 
		}

		menuScene.setBackgroundEnabled(false);
 		// Must follow all addMenuItem calls so every item is included in the layout.
 		menuScene.buildAnimations();
		menuScene.setOnMenuItemClickListener(this);
		
		//area where non-opened list is placed
		touchArea = new Rectangle(0, pY, 
				480*CommonData.getWScale(), 
				GameFont.PRFERENCES_VALUE.getFont().getLineHeight() + 
				GameFont.SMALL_WHITE_TEXT.getFont().getLineHeight())
		{
    		@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    		{
    			// The parent keeps drawing but stops updating and taking touches while the list is
    			// open.
    			PopupMenu.this.parentScene.setChildScene(menuScene, false, true, true);
    			return true;
    		}
		};
		
		touchArea.setColor(CommonData.BKG_COLOR.red, CommonData.BKG_COLOR.green, CommonData.BKG_COLOR.blue);
		this.attachChild(touchArea);
		parentScene.registerTouchArea(touchArea);
		
		//create default value and comment for the list
		defValue = new ChangeableText(pX, pY, GameFont.PRFERENCES_VALUE.getFont(), listBoxItems[defaultItemIdx]);
		comment = new Text(pX, GameFont.PRFERENCES_VALUE.getFont().getLineHeight() + pY, GameFont.SMALL_WHITE_TEXT.getFont(), commentForItem);
		this.attachChild(defValue);
		this.attachChild(comment);
		
		//store default idx value and list items
		//default idx should be less than listBoxItems length, because listbox always contains the default item
		assert(defaultItemIdx < listBoxItems.length);
		itemsNames = listBoxItems;
		defIdx = defaultItemIdx;
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) 
	{
		// store user-selected idx from list
		defIdx = pMenuItem.getID();
		//setup defaultValue text
		defValue.setText(itemsNames[defIdx]);
		// clear child scene
		parentScene.clearChildScene();
 		return true;
	}
	
	public void closeEditMode()
	{
		parentScene.clearChildScene();
	}
	
	/**
	 * True whenever the parent has any child scene, not only this menu; closeEditMode likewise
	 * clears whatever child is set.
	 */
	public boolean isInEditMode()
	{
		return parentScene.hasChildScene();
	}
	
}
