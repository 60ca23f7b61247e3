/*
 * Draws a row of three rating stars on a scene. Each star is an on sprite and an off sprite
 * stacked at the same spot, and a rating toggles which one of each pair is visible. The
 * constructor lays the stars out left to right from xInit with scaled spacing and starts them all
 * off. setRating then lights the first n.
 */
package com.telmerel.guessword.scenes.play;

import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.utils.Texture;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Shows number of stars related to the current level progress
 */

public class StarsIndicator {

  /**
   * Step from one star's left edge to the next. With 28-wide stars this leaves a 5-unit gap, so
   * star i sits at xInit + i × 33 × width scale.
   */
  private static final float SPACE_BETWEEN_STARS = 33;

  private static final float STAR_WIDTH = 28;
  private static final float STAR_HEIGHT = 25;

  private static final int STARS_COUNT = 3;

  private final Sprite[] offStars = new Sprite[STARS_COUNT];
  private final Sprite[] onStars = new Sprite[STARS_COUNT];

  private Scene scene;

  public StarsIndicator(Scene scene, float xInit, float y) {
    this.scene = scene;

    float x = xInit;
    for (int i = 0; i < STARS_COUNT; i++) {
      
      // Both sprites are attached to the scene. Only their visibility changes afterwards.
      offStars[i] =
          createStar(Texture.PLAY_STAR_OFF.getTexture(), x, y);
      onStars[i] =
          createStar(Texture.PLAY_STAR_ON.getTexture(), x, y);

      lightStar(i, false);

      x += getSpaceBetweenStars();
    }
  }

  private Sprite createStar(TextureRegion textureRegion, float x, float y) {

    Sprite star = new Sprite(x, y, getStarWidth(),
            getStarHeight(),
            textureRegion);
    scene.attachChild(star);

    return star;
  }

  /**
   * Accepts 0 to 3 and throws IllegalArgumentException otherwise. A value of 2 lights stars 0 and
   * 1 and turns star 2 off.
   */
  public void setRating(int numberOfStars) {

    if (numberOfStars < 0 || numberOfStars > STARS_COUNT) {
      throw new IllegalArgumentException(
          String.format("Stars number should be between 0 and %s",
              STARS_COUNT));
    }

    for (int i = 0; i < STARS_COUNT; i++) {

      lightStar(i, i < numberOfStars);
    }
  }

  /**
   * Keeps exactly one sprite of the pair visible.
   */
  private void lightStar(int index, boolean light) {
    onStars[index].setVisible(light);
    offStars[index].setVisible(!light);
  }
  
    
  public static float getStarWidth() {
    return STAR_WIDTH * CommonData.getWScale();
  }
  
  /**
   * Height follows the height scale and width the width scale, so stars stretch when the two
   * scales differ.
   */
  public static float getStarHeight() {
    return STAR_HEIGHT * CommonData.getHScale();
  }
  
  public static float getSpaceBetweenStars() {
    return SPACE_BETWEEN_STARS * CommonData.getWScale();
  }
}
