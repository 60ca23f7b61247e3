/*
 * Runs one round of the word game. load builds the scene once: the background sprite, the check
 * button, the tip balloon, eight letter tiles, the word being assembled and the answer list.
 * updateLevel then fills these from the game's current level. Tapping a given letter moves it into
 * the guessed word, and tapping a guessed letter sends it back. The check button runs
 * checkTheWord, which asks Answers first and the level's known words second, then refreshes score
 * and stars on the dashboard. The dashboard's next-level event and the update() hook both lead
 * back into updateLevel, and removeTip keeps the balloon and the highlighted answer in step.
 */
package com.telmerel.guessword.scenes.play;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

import com.flurry.android.FlurryAgent;
import com.telmerel.guessword.CommonData;
import com.telmerel.guessword.R;
import com.telmerel.guessword.controls.Button;
import com.telmerel.guessword.om.Game;
import com.telmerel.guessword.om.IChapter;
import com.telmerel.guessword.om.ILevel;
import com.telmerel.guessword.om.LevelState;
import com.telmerel.guessword.scenes.DialogScene;
import com.telmerel.guessword.scenes.GameScene;
import com.telmerel.guessword.scenes.Scenes;
import com.telmerel.guessword.utils.Backgrounds;
import com.telmerel.guessword.utils.IBackgroundHandler;
import com.telmerel.guessword.utils.SoundEffects;
import com.telmerel.guessword.utils.Texture;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Play scene shows the given letters of the current level and lets the
 * user pick them letter by letter to build new words.
 */
public class PlayScene extends GameScene implements Observer, IBackgroundHandler {

  /**
   * Letters picked so far. cleanCollectedLetters empties it and hands its tiles back to the
   * given-letter row.
   */
  private GuessedWord guessedWord;

  /**
   * Answer word whose description is open in the balloon, or null when no tip is open. removeTip
   * and the balloon's observer reset it.
   */
  private AnswerWord wordHighlighted = null;

  private Sprite backgroundSprite;

  private Balloon balloon;

  private HeaderDashboard dashboard;

  private SoundEffects soundEffects;

  private Answers answers;

  /**
   * One listener shared by every visible given-letter tile and by the guessed word. A given letter
   * closes any open tip and is appended to the guessed word. A guessed letter is passed to
   * removeLetters. Any other ILetter type is ignored.
   */
  private ILetterSelectionListener letterSelectionListener =
    new ILetterSelectionListener() {

      @Override
      public void onLetterSelected(ILetter selectedletter) {

        if (selectedletter instanceof GivenLetter) {
          removeTip();
          guessedWord.addLetter((GivenLetter) selectedletter);
        } else if (selectedletter instanceof GuessedLetter) {
          guessedWord.removeLetters((GuessedLetter) selectedletter);
        }
      }
    };

  private EngineOptions.ScreenOrientation scrOrientation;

  private Camera camera;

  private Game game;
  private GivenLetter[] givenLetters;
  private Activity activity;
  private ILevel level;
  private Button chudikPlay; // Button to check the guessed word
  /**
   * Letter count of the current level. updateLevel resets it and passes it to
   * guessedWord.updateNumberOfLetters.
   */
  private int numberOfLetters;

  /**
   * The creation order matters. updateLevel, called at the end, uses the balloon through
   * removeTip, dashboard setters, givenLetters, guessedWord and answers, so all of them must
   * already exist. The background handler is registered last, after backgroundSprite exists for
   * onChange to update.
   */
  @Override
  public void load(Activity activity, Camera camera, final Game game,
      Backgrounds curBackground) {
    this.activity = activity;
    this.game = game;
    this.soundEffects = SoundEffects.getInstance(activity.getApplicationContext());
    getBackground().setColor(CommonData.BKG_COLOR.red, CommonData.BKG_COLOR.green, CommonData.BKG_COLOR.blue);


    dashboard = new HeaderDashboard(this);
    dashboard.addObserver(this);

    createMiddleArea(curBackground);
    createChudik();
    createBalloon();
    createGivenLetters();
    createGuessingWord();

    createAnswerWords();

    updateLevel(game.getCurChapter(),
        game.getCurLevel());

    // Register the handler for backgrounds
    Backgrounds.registerHandler(this);
  }

  /**
   * Does nothing when the same level is passed again, so repeated calls from update() keep the
   * shuffled tiles and any partly built word. On the first call this.level is null, and the equals
   * contract returns false for null, so the level loads. A new level closes the tip, resets the
   * level number, score and stars, returns picked tiles, reshuffles the row and reloads the
   * answers.
   */
  private void updateLevel(IChapter chapter, ILevel level) {

    if (!level.equals(this.level)) {
      Log.d("GTW", "Updating the level");
      this.level = level;
      // Update number of letters.
      numberOfLetters = level.getLetters().length;
      removeTip();
      dashboard.setLevelNumber(chapter.getLevelNumber(level));
      dashboard.setScore(game.getOverallScore());

      // Returns the old level's picked tiles to the row before updateGivenLetters relabels the
      // tiles.
      cleanCollectedLetters();

      updateGivenLetters(level.getLetters());
      guessedWord.updateNumberOfLetters(numberOfLetters);

      answers.updateLevel(level);

      dashboard.setRating(getStarsNumber(level.getState()));
    }
  }

  /**
   * Maps level progress to the 0–3 range StarsIndicator.setRating accepts. STARTED gives 1,
   * ALLOW_NEXT gives 2 and FINISHED gives 3. Any other state keeps the initial 0.
   */
  private int getStarsNumber(LevelState state) {
    int starsNumber = 0;

    switch (state) {
      case STARTED:
        starsNumber = 1;
        break;
      case ALLOW_NEXT:
        starsNumber = 2;
        break;
      case FINISHED:
        starsNumber = 3;
    }

    return starsNumber;
  }

  /**
   * Closes the tip by un-highlighting the answer word and hiding the balloon. Nothing changes when
   * no tip is open.
   */
  private void removeTip() {
    if (wordHighlighted != null) {
      wordHighlighted.setHighligted(false);
    }
    wordHighlighted = null;

    if (balloon.isVisible()) {
      balloon.setVisible(false);
    }
  }

  /**
   * Pressing an answer word closes any earlier tip. It then shows the level's description for that
   * word in the balloon, with its first letter upper-cased, and keeps the word highlighted until
   * the tip closes.
   */
  private void createAnswerWords() {
    answers = new Answers(this, game);
    answers.setAnswerWordPressListener(new IAnswerWordPressListener() {

      @Override
      public void wordPressed(AnswerWord answerWord) {
        removeTip();
        // capitalizeFirstLetter reads charAt(0), so the description must not be empty.
        balloon.setText(capitalizeFirstLetter(level.openWordDescription(answerWord.getWord())));

        balloon.setVisible(true);

        answerWord.setHighligted(true);
        wordHighlighted = answerWord;
      }
    });
  }

  /**
   * idx must be 0–7, the indices of GIVEN_LETTER_X_POSITIONS. With a width scale of 2, slot 2 at
   * 129 is placed at 258.
   */
  private float getLettersX(int idx) {

    return PlaySceneMetrics.GIVEN_LETTER_X_POSITIONS[idx] * CommonData.getWScale();

  }

  /**
   * The method sets number of letters to show
   * 
   * @param lettersNum number of letters to show (should be between 4 and 8)
   */
  public void setLettersNum(int lettersNum) {
    assert (lettersNum >= 4);
    assert (lettersNum <= 8);

    numberOfLetters = lettersNum;
  }

  /**
   * Check button built as an anonymous Button subclass with neutral, lucky and sad textures. A
   * press checks the guessed word and sets the accept or decline look and sound. When the level
   * has reached FINISHED, it also logs to Flurry and opens the level-completed dialog.
   */
  private void createChudik() {
    //Create chudik
    chudikPlay = new Button(PlaySceneMetrics.getChudikX(), PlaySceneMetrics.getChudikY(),
        PlaySceneMetrics.getChudikWidth(), PlaySceneMetrics.getChudikHeight(),
        CHUDIK_SELECTION_DELAY, null,
        Texture.PLAY_CHUDIK_NEUTRAL.getTexture(), Texture.PLAY_CHUDIK_LUCKY.getTexture(),
        Texture.PLAY_CHUDIK_SAD.getTexture())
    {
      @Override
      public void onTouchDown() {
        if (checkTheWord()) {
          this.setAcceptSelection();
          // The state is read after checkTheWord, so it already counts the word just accepted.
          if (LevelState.FINISHED.equals(level.getState())) {
            soundEffects.playSound(SoundEffects.LEVEL_COMPLETED);
            // Store to Flurry
            storeFlurryForLevelFullyCompleted(level);
            ((DialogScene) Scenes.DIALOGS.getScene()).showLevelCompletedDialog();
          } else {
            soundEffects.playSound(SoundEffects.WORD_GUESSED);
          }
        } else {
          this.setDeclineSelection();
          soundEffects.playSound(SoundEffects.WORD_FAIL);
        }

        // The base handler runs only after the accept or decline look has been set.
        super.onTouchDown();
      }

      @Override
      public void onTouchUp() {
        // Releasing the button hides the score gain that checkTheWord showed.
        dashboard.hideScoreDelta();
        super.onTouchUp();
      }

    };

    attachChild(chudikPlay);
    registerTouchArea(chudikPlay);
  }

  private void createGuessingWord() {
    guessedWord = new GuessedWord(this);
    guessedWord.setSelectionListener(letterSelectionListener);
  }

  /**
   * Returns true only when a word newly counts. That is either a fresh answer from Answers or,
   * failing that, a known word the level reports as just opened. The score before the check is
   * kept so the dashboard can show the gain: 40 before and 55 after shows 15. An already-open
   * answer or an already-used known word shows the already-used balloon and clears the letters.
   * Any other outcome leaves the letters in place and returns false.
   */
  private boolean checkTheWord() {
    Log.d("GTW", "Check the word");
    int old_value = game.getOverallScore();

    Answers.CheckWordResult checkResult = answers.checkWord(guessedWord.getWord());

    boolean correctWordInserted = false;

    if (checkResult == Answers.CheckWordResult.HAS_JUST_ADDED) {
      correctWordInserted = true;
      cleanCollectedLetters();
      dashboard.setScore(game.getOverallScore());
      dashboard.setRating(getStarsNumber(level.getState()));
      dashboard.showScoreDelta(
          game.getOverallScore() - old_value);
      removeTip();
    } else if (checkResult == Answers.CheckWordResult.ALREADY_OPEN) {
      showAlreadyUsedMessage();
    } else {
      // A word that is not an answer gets a second check against the level's known words. A newly
      // opened one updates score and stars and shows the theWordExists string in the balloon.
      ILevel.KnownWord result = level.openKnownWord(guessedWord.getWord());
      switch (result) {
        case hasJustOpened:
          correctWordInserted = true;
          balloon.setText(activity.getResources().getString(R.string.theWordExists));
          balloon.setVisible(true);
          cleanCollectedLetters();
          dashboard.setScore(game.getOverallScore());
          dashboard.setRating(getStarsNumber(level.getState()));
          dashboard.showScoreDelta(
              game.getOverallScore() - old_value);
          break;
        case alreadyUsed:
          showAlreadyUsedMessage();
          break;
      }

    }

    return correctWordInserted;
  }

  private void showAlreadyUsedMessage() {
    balloon.setText(activity.getResources().getString(R.string.theWordAlreadyUsed));
    balloon.setVisible(true);
    cleanCollectedLetters();
  }

  /**
   * Empties the guessed word and calls switchButton on each tile it returns. An empty guessed word
   * returns nothing to switch.
   */
  private void cleanCollectedLetters() {
    GivenLetter[] lettersToReturn = guessedWord.removeAllLetters();

    for (GivenLetter gl : lettersToReturn) {
      gl.switchButton();
    }
  }

  /**
   * Builds all eight tiles once, at the fixed slots of PlaySceneMetrics. For a level with fewer
   * letters, updateGivenLetters hides the extra tiles instead of removing them.
   */
  private void createGivenLetters() {

    float boxWidth = PlaySceneMetrics.getLetterWidth();
    float boxHeight = PlaySceneMetrics.getLetterHeight();

    float y = getLettersY();

    givenLetters = new GivenLetter[8];

    for (int i = 0; i < 8; i++) {

      float x = getLettersX(i);

      givenLetters[i] = new GivenLetter(this, x, y, boxWidth, boxHeight);
    }
  }

  /**
   * Copies the letters into a list, shuffles them into random order and fills slots from the left.
   * Unused slots are hidden and lose their listener: five letters fill slots 0–4 and hide 5–7.
   * More than eight letters throws IllegalArgumentException, because only eight tiles exist.
   */
  private void updateGivenLetters(char[] letters) {

    if (letters.length > 8) {
      throw new IllegalArgumentException("Too many letters");
    }

    List<Character> charList = new LinkedList<Character>();

    for (char ch : letters) {
      charList.add(ch);
    }

    Collections.shuffle(charList);

    int i = 0;
    for (Character letter : charList) {

      givenLetters[i].setLetter(letter);
      givenLetters[i].setVisible(true);
      givenLetters[i].setSelectionListener(letterSelectionListener);
      i++;
    }

    for (i = letters.length; i < 8; i++) {
      givenLetters[i].setVisible(false);
      givenLetters[i].setSelectionListener(null);
    }
  }

  /**
   * Logs a Flurry event whose single parameter is the id of the level that reached FINISHED.
   */
  protected void storeFlurryForLevelFullyCompleted(ILevel cur_level) {

    Map<String, String> params = new HashMap<String, String>();
    params.put("Page fully completed ", Integer.toString(cur_level.getId()));
    FlurryAgent.logEvent("storeFlurryForLevelFullyCompleted", params);
  }

  /**
   * Logs a Flurry event with the id of the level shown when a next level was asked for and none
   * exists.
   */
  protected void storeFlurryForLastPageAchieved(ILevel cur_level) {

    Map<String, String> params = new HashMap<String, String>();
    params.put("Final Page achieved  ", Integer.toString(cur_level.getId()));
    FlurryAgent.logEvent("storeFlurryForLastPageAchieved", params);
  }

  /**
   * The balloon starts hidden. When it notifies observers while visible, it hides itself and
   * clears the highlighted answer word.
   */
  private void createBalloon() {
    balloon = new Balloon(this, PlaySceneMetrics.getBalloonX(), PlaySceneMetrics.getBalloonY());
    balloon.setVisible(false);

    balloon.addObserver(new Observer() {

      @Override
      public void update(Observable observable, Object data) {
        if (balloon.isVisible()) {
          if (wordHighlighted != null) {
            wordHighlighted.setHighligted(false);
            wordHighlighted = null;
          }
          balloon.setVisible(false);
        }
      }
    });

  }

  /**
   * Middle-area sprite. onChange later swaps its texture when the background changes.
   */
  private void createMiddleArea(Backgrounds curBackground) {
    backgroundSprite = new Sprite(PlaySceneMetrics.getMiddleAreaX(), PlaySceneMetrics.getMiddleAreaY(),
        PlaySceneMetrics.getMiddleAreaWidth(), PlaySceneMetrics.getMiddleAreaHeight(),
        curBackground.getTextureRegion());
    attachChild(backgroundSprite);
  }

  @Override
  public void onKeyPressed(int keyCode, KeyEvent event) {
    // Reacting only to ACTION_DOWN keeps the release of the same key from triggering a second
    // scene change.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      Scenes.changeState(Scenes.MAIN_MENU);
    }
  }

  /**
   * Handles only the dashboard's next-level event, whose data must be an Integer. If the game
   * advances, the new level loads. If it cannot advance and has no next level, the final-level
   * dialog opens and the event is logged. When stepForward fails while a next level exists,
   * nothing happens.
   */
  @Override
  public void update(Observable source, Object data) {

    if (source instanceof HeaderDashboard) {
      int event = (Integer) data;
      switch (event) {
        case HeaderDashboard.NEXT_LEVEL_PRESSED_EVENT:
          if (game.stepForward()) {
            updateLevel(game.getCurChapter(), game.getCurLevel());
          } else {
            if (!game.hasNextLevel()) {
              ((DialogScene) Scenes.DIALOGS.getScene()).showFinalLevelDialog();
              // Store to Flurry
              storeFlurryForLastPageAchieved(level);
            } 
          }
          break;
      }
    }
  }

  private static final float CHUDIK_SELECTION_DELAY = 0.7f;

  private float getLettersY() {
    return PlaySceneMetrics.GIVEN_LETTER_Y * CommonData.getHScale();
  }

  /**
   * Applies the background named by the current chapter, then reloads the level only if it
   * changed.
   */
  @Override
  public void update() {
    Backgrounds.setNewBackground(game.getCurChapter().getBackgroundName());
    updateLevel(game.getCurChapter(),
        game.getCurLevel());
  }

  /**
   * Background-handler callback registered in load. It replaces the texture of the existing sprite
   * rather than creating a new one.
   */
  @Override
  public void onChange(TextureRegion newBackground) {
    backgroundSprite.setTextureRegion(newBackground);
  }

  /**
   * Upper-cases only the first character, so "apple" becomes "Apple". An empty string throws.
   */
  private String capitalizeFirstLetter(String str) {
    return new StringBuilder(String.valueOf(Character.toUpperCase(str.charAt(0)))).append(str.substring(1)).toString();
  }
}
