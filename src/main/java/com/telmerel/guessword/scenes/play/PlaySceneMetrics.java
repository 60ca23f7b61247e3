/*
 * Holds the play screen's layout in design units and converts it to screen units on demand.
 * Getters multiply x positions and widths by CommonData's width scale, and y positions and heights
 * by its height scale. The round or fixed-shape elements (level circle, next-level buttons, check
 * button, level-number offsets) use the smaller of the two scales so their proportions survive.
 * Each getter reads the scales at call time. GIVEN_LETTER_Y and GIVEN_LETTER_X_POSITIONS are
 * public and unscaled, so callers such as PlayScene apply the scale themselves.
 */
package com.telmerel.guessword.scenes.play;

import com.telmerel.guessword.CommonData;

public class PlaySceneMetrics {
  
  /**
   * The middle area starts at x 0 and spans 480, the same width as BACKGROUND_WIDTH. With a width
   * scale of 1.5 it becomes 720 wide.
   */
  private static final float MIDDLE_AREA_X = 0.0f;

  private static final float MIDDLE_AREA_Y = 170.0f;

  private static final float MIDDLE_AREA_WIDTH = 480.0f;

  private static final float MIDDLE_AREA_HEIGHT = 542.0f;

  private static final float CHUDIK_X = 342.0f;

  private static final float CHUDIK_Y = 498.0f;

  private static final float CHUDIK_WIDTH = 119.0f;

  private static final float CHUDIK_HEIGHT = 104.0f;

  private static final float GIVEN_LETTER_BOX_WIDTH = 56.0f;

  private static final float GIVEN_LETTER_BOX_HEIGHT = 61.0f;

  /**
   * Raw design value. PlayScene multiplies it by the height scale in getLettersX's counterpart,
   * getLettersY.
   */
  public static final float GIVEN_LETTER_Y = 725.0f;
  
  /**
   * Slots are 58 apart while boxes are 56 wide, which leaves a 2-unit gap. The last box ends at
   * 419 + 56 = 475. The length, eight, is the most given letters PlayScene can place, and its tile
   * array matches it.
   */
  public static final float[] GIVEN_LETTER_X_POSITIONS = new float[] {
    13.0f,
    71.0f,
    129.0f,
    187.0f,
    245.0f,
    303.0f,
    361.0f,
    419.0f
   };

  /**
   * Dimension of circle on scene with given letters.
   */
  private static final float ROUND_BUTTON_DIAMETER = 60.0f;

  private static final float LEVEL_CIRCLE_X = 31.0f;
  
  private static final float LEVEL_CIRCLE_Y = 95.0f;
  
  private static final float LEVEL_CIRCLE_HEIGHT = ROUND_BUTTON_DIAMETER;

  private static final float LEVEL_CIRCLE_WIDTH = ROUND_BUTTON_DIAMETER;

  private static final float NEXT_LEVEL_BUTTON_X = 401.0f;
  
  private static final float NEXT_LEVEL_BUTTON_Y = 95.0f;

  private static final float NEXT_LEVEL_BUTTON_HEIGHT = ROUND_BUTTON_DIAMETER;

  private static final float NEXT_LEVEL_BUTTON_WIDTH = ROUND_BUTTON_DIAMETER;

  /**
   * Background size in design units. Its getters truncate the scaled value to int.
   */
  private static final float BACKGROUND_WIDTH = 480;

  private static final float BACKGROUND_HEIGHT = 536;

  private static final float LEVEL_NUMBER_DX = 18;

  private static final float LEVEL_NUMBER_DY = 7;

  private static final float STAR_INDICATOR_Y = 132;

  private static final float STAR_INDICATOR_X = 292;

  private static final float BALLOON_X = 345;

  private static final float BALLOON_Y = 550;

  private static final float NEXT_LEVEL_DLG_BTN_X = 215;

  private static final float NEXT_LEVEL_DLG_BTN_Y = 300;

  private static final float NEXT_LEVEL_DLG_BTN_DIAM = 90;
  
  private static final float SCORE_TEXT_X = 330; 
  
  private static final float SCORE_TEXT_Y = 90;
  
  private static final float SCORE_DELTA_TEXT_X = 344; 
  
  private static final float SCORE_DELTA_TEXT_Y = 90;  
  
  /**
   * Uses the smaller scale so the button stays circular. With scales 1.5 and 1.2, the 60 diameter
   * becomes 72 in both directions.
   */
  public static float getNextLevelButtonHeight() {
    return NEXT_LEVEL_BUTTON_HEIGHT * Math.min(CommonData.getWScale(), CommonData.getHScale());
  }
  
  public static float getNextLevelButtonWidth() {
    return NEXT_LEVEL_BUTTON_WIDTH * Math.min(CommonData.getWScale(), CommonData.getHScale());
  }
  
  public static float getLevelCircleHeight() {
    return LEVEL_CIRCLE_HEIGHT * Math.min(CommonData.getWScale(), CommonData.getHScale());
  }
  
  public static float getLevelCircleWidth() {
    return LEVEL_CIRCLE_WIDTH * Math.min(CommonData.getWScale(), CommonData.getHScale());
  }

  /**
   * Position, unlike size, uses the axis scale alone, so it follows the screen's stretch while the
   * button keeps its shape.
   */
  public static float getNextLevelButtonX() {
    return NEXT_LEVEL_BUTTON_X * CommonData.getWScale();
  }
  
  public static float getNextLevelButtonY() {
    return NEXT_LEVEL_BUTTON_Y * CommonData.getHScale();
  }

  public static float getLevelCircleX() {
    return LEVEL_CIRCLE_X * CommonData.getWScale();
  }
  
  public static float getScoreTextX() {
    return SCORE_TEXT_X * CommonData.getWScale();
  }
  
  public static float getScoreTextY() {
    return SCORE_TEXT_Y * CommonData.getHScale();
  }
  
  public static float getScoreDeltaTextX() {
    return SCORE_DELTA_TEXT_X * CommonData.getWScale();
  }
  
  public static float getScoreDeltaTextY() {
    return SCORE_DELTA_TEXT_Y * CommonData.getHScale();
  }
  
  
  public static float getLevelCircleY() {
    return LEVEL_CIRCLE_Y * CommonData.getHScale();
  }  
  
  
  public static float getMiddleAreaX() {
    return MIDDLE_AREA_X * CommonData.getWScale();
  }

  public static float getMiddleAreaY() {
    return MIDDLE_AREA_Y * CommonData.getHScale();
  }

  public static float getMiddleAreaWidth() {
    return MIDDLE_AREA_WIDTH * CommonData.getWScale();
  }

  public static float getMiddleAreaHeight() {
    return MIDDLE_AREA_HEIGHT * CommonData.getHScale();
  }

  public static float getLetterWidth() {
    return GIVEN_LETTER_BOX_WIDTH * CommonData.getWScale();
  }

  public static float getLetterHeight() {
    return GIVEN_LETTER_BOX_HEIGHT * CommonData.getHScale();
  }
  
  public static float getChudikX() {
    return CHUDIK_X * CommonData.getWScale();
  }

  public static float getChudikY() {
    return CHUDIK_Y * CommonData.getHScale();
  }

  /**
   * The check button's size uses the smaller scale, while getChudikX and getChudikY use the
   * separate axis scales.
   */
  public static float getChudikWidth() {
    return CHUDIK_WIDTH * Math.min(CommonData.getWScale(), CommonData.getHScale());
  }

  public static float getChudikHeight() {
    return CHUDIK_HEIGHT * Math.min(CommonData.getWScale(), CommonData.getHScale());
  }

  /**
   * The cast truncates toward zero. For example, 536 at a height scale of 1.33 is 712.88 and
   * returns 712.
   */
  public static int getBackgroundWidth() {
    return (int) (BACKGROUND_WIDTH * CommonData.getWScale());
  }

  public static int getBackgroundHeight() {
    return (int) (BACKGROUND_HEIGHT * CommonData.getHScale());
  }

  public static float getLevelNumberDX() {
    return (LEVEL_NUMBER_DX * Math.min(CommonData.getWScale(), CommonData.getHScale()));
  }

  public static float getLevelNumberDY() {
    return (LEVEL_NUMBER_DY * Math.min(CommonData.getWScale(), CommonData.getHScale()));
  }

  public static float getStarIndicatorX() {
    return (STAR_INDICATOR_X) * CommonData.getWScale();
  }

  public static float getStarIndicatorY() {
    return (STAR_INDICATOR_Y) * CommonData.getHScale();
  }

  public static float getBalloonX() {
    return (BALLOON_X) * CommonData.getWScale();
  }

  public static float getBalloonY() {
    return BALLOON_Y * CommonData.getHScale();
  }

  /**
   * Returns the left edge that centres the button on design x 215. With both scales at 1, that is
   * 215 − 90 / 2 = 170.
   */
  public static float getNextLevelDlgButtonX() {
    return NEXT_LEVEL_DLG_BTN_X * CommonData.getWScale() - getNextLevelDlgButtonWidth() / 2;
  }

  public static float getNextLevelDlgButtonY() {
    return NEXT_LEVEL_DLG_BTN_Y * CommonData.getHScale();
  }

  public static float getNextLevelDlgButtonWidth() {
    return NEXT_LEVEL_DLG_BTN_DIAM
        * Math.min(CommonData.getWScale(), CommonData.getHScale());
  }

  /**
   * Equal to the width, so the button stays square at any scale.
   */
  public static float getNextLevelDlgButtonHeight() {
    return getNextLevelDlgButtonWidth();
 } 

}
