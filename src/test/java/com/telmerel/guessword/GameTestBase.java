/*
 * Starts MainActivity under Robolectric and feeds it input as screen pixels, which match scene
 * coordinates because the camera spans the screen at pixel size. Each touch or key is followed by
 * one second on the paused main looper, so scene changes finish before checks read the entity tree
 * under Scenes.mainScene. The Android view tree gives the ad banner and dialog buttons.
 * prepareDatabase must run before start, and query reads the same file afterwards.
 */
package com.telmerel.guessword;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.adwhirl.AdWhirlLayout;
import com.flurry.android.FlurryAgent;
import com.telmerel.guessword.db.FileHelper;
import com.telmerel.guessword.scenes.Scenes;
import com.telmerel.guessword.utils.SoundEffects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives the game as a player does: MainActivity under Robolectric, touches and keys through the
 * activity, game time on the main looper, and a description of what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Null until start; tap, back, adShown and screen need it.
     */
    protected MainActivity activity;

    protected MainActivity start() {
        // Setup takes the activity through create, start and resume. The idle then runs the
        // loading work it posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return activity;
    }

    protected static void idle(double seconds) {
        // Advances the looper's clock and runs every task due by then; 0.25 becomes 250 ms, and
        // fractions of a millisecond are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The Android dialog that shows, or null. */
    private static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed, so only a showing one counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Touches the screen at pixel x, y and lets one second of game time pass. While an Android
     * dialog shows, its window gets the touch, as on a device.
     */
    protected void tap(float x, float y) {
        AlertDialog dialog = shownDialog();
        // Dialog and Activity are both Window.Callbacks, so the event takes the same dispatch path
        // as on a device.
        Window.Callback window = dialog != null ? dialog : activity;
        int[] origin = new int[2];
        if (dialog != null) {
            // The dialog's views expect coordinates relative to its window: a window at 40,300
            // turns a tap at 240,500 into 200,200. For the activity the origin stays 0,0.
            dialog.getWindow().getDecorView().getLocationOnScreen(origin);
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share the down time as their downTime, which ties the up to the down as
            // one gesture.
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x - origin[0], y - origin[1], 0);
            window.dispatchTouchEvent(event);
            // Recycling after dispatch returns the event to the pool.
            event.recycle();
        }
        idle(1);
    }

    /** Presses Back; while an Android dialog shows, its window gets the key. */
    protected void back() {
        AlertDialog dialog = shownDialog();
        Window.Callback window = dialog != null ? dialog : activity;
        // MainActivity acts on the down event; the up completes the press for other receivers.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1);
    }

    /** Taps the given letters of a word in turn, each on a letter button not pressed yet. */
    protected void type(String word) {
        // Compared in upper case, so only upper-case button texts match.
        for (char letter : word.toUpperCase().toCharArray()) {
            float[] button = freeLetterButton(String.valueOf(letter));
            // Taps the centre of the button: x plus half its width, y plus half its height.
            tap(button[0] + button[2] / 2, button[1] + button[3] / 2);
        }
    }

    private static float[] freeLetterButton(String letter) {
        for (IEntity entity : visibleEntities()) {
            // A button counts as not pressed while its tile index is 0.
            if (entity instanceof AnimatedSprite && ((AnimatedSprite) entity).getCurrentTileIndex() == 0) {
                float[] box = bounds(entity);
                for (IEntity text : visibleEntities()) {
                    float[] at = text.convertLocalToSceneCoordinates(0, 0);
                    // The letter must start inside the box, with the right and bottom edges
                    // excluded.
                    if (text instanceof Text && ((Text) text).getText().equals(letter) && at[0] >= box[0]
                            && at[0] < box[0] + box[2] && at[1] >= box[1] && at[1] < box[1] + box[3]) {
                        return box;
                    }
                }
            }
        }
        // Fails the test when every button with that letter is pressed or none exists.
        throw new AssertionError("no free letter button " + letter);
    }

    /** Taps the figure, which checks the guessed word, and lets its answer play out. */
    protected void checkWord() {
        tap(400, 550);
    }

    /** Plays from the main menu, closing the help overlay that the first visit shows. */
    protected void openPlayScene() {
        // The point 240,590 opens the play scene; the second tap closes the help overlay, which
        // any touch closes.
        tap(240, 590);
        tap(240, 20);
    }

    /** Scene x, y, width, height of the topmost visible picture made from this asset, or null. */
    protected static float[] findPicture(String assetPath) {
        float[] found = null;
        for (IEntity entity : visibleEntities()) {
            if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion().getAssetPath().equals(assetPath)) {
                // Keeps the last match, which is drawn on top because the list is in drawing
                // order.
                found = bounds(entity);
            }
        }
        return found;
    }

    protected void tapPicture(String assetPath) {
        float[] box = findPicture(assetPath);
        tap(box[0] + box[2] / 2, box[1] + box[3] / 2);
    }

    private static float[] bounds(IEntity entity) {
        float[] at = entity.convertLocalToSceneCoordinates(0, 0);
        // The cast assumes that each entity passed in is a Shape, as sprites are.
        Shape shape = (Shape) entity;
        return new float[] {at[0], at[1], shape.getWidth(), shape.getHeight()};
    }

    /** Visible texts, their lines joined, that contain the part. */
    protected static boolean showsText(String part) {
        for (IEntity entity : visibleEntities()) {
            // A space before a line break joins the lines: "Hello \nworld" matches "Hello world".
            // A bare break stays.
            if (entity instanceof Text && ((Text) entity).getText().replace(" \n", " ").contains(part)) {
                return true;
            }
        }
        return false;
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static int timesPlayed(int rawId) throws ReflectiveOperationException {
        // The pool is private, so it is read by reflection; its shadow counts plays per raw
        // resource id.
        Field pool = SoundEffects.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundEffects.getInstance(RuntimeEnvironment.getApplication())))
                .getResourcePlaybacks(rawId).size();
    }

    protected static boolean flurryLogged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FlurryAgent.TAG)) {
            // The name must be followed by a space, so a shorter name cannot match a longer one
            // that starts with it.
            if (item.msg.startsWith(event + " ")) {
                return true;
            }
        }
        return false;
    }

    /** Gives the game its asset database before it starts, changed by these statements. */
    public static void prepareDatabase(String... statements) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("guessword.db");
        // The databases folder may not exist before the app has opened any database.
        file.getParentFile().mkdirs();
        // Overwrites any earlier copy, so each test starts from the asset plus its own statements.
        FileHelper.copyFile(context.getAssets().open("db/guessword.db"), new FileOutputStream(file));
        // Closed before start, so the game does not share an open handle.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            for (String statement : statements) {
                db.execSQL(statement);
            }
        }
    }

    public static String query(String sql, String... args) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("guessword.db");
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = db.rawQuery(sql, args)) {
            // Only the first column of the first row, or null when there are no rows.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Every visible entity under the main scene, in drawing order. */
    protected static List<IEntity> visibleEntities() {
        List<IEntity> result = new ArrayList<>();
        collectVisible(Scenes.mainScene, result);
        return result;
    }

    private static void collectVisible(IEntity entity, List<IEntity> result) {
        // The children of a hidden entity are skipped too, since they are not drawn.
        if (!entity.isVisible()) {
            return;
        }
        result.add(entity);
        // Each parent comes before its children, matching the order the engine draws in.
        for (int i = 0; i < entity.getChildCount(); i++) {
            collectVisible(entity.getChild(i), result);
        }
    }

    /** The scene position of the first visible text that reads exactly so, or null. */
    protected static float[] findText(String text) {
        for (IEntity entity : visibleEntities()) {
            if (entity instanceof Text && ((Text) entity).getText().equals(text)) {
                return entity.convertLocalToSceneCoordinates(0, 0);
            }
        }
        return null;
    }

    protected boolean adShown() {
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof AdWhirlLayout) {
                // isShown is true only when the banner and all its ancestors are visible and
                // attached.
                return view.isShown();
            }
        }
        // Every check here presumes the banner exists.
        throw new AssertionError("no ad banner");
    }

    /** The view and every view under it. */
    private static List<View> views(View view) {
        // List.of is fixed, so it is copied for addAll.
        List<View> result = new ArrayList<>(List.of(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    /** What a player sees: scene, texts, pictures, Android dialog and ad banner, a line each. */
    protected String screen() {
        StringBuilder out = new StringBuilder("scene " + Scenes.getCurrentScene() + "\n");
        for (IEntity entity : visibleEntities()) {
            float[] at = entity.convertLocalToSceneCoordinates(0, 0);
            String where = Math.round(at[0]) + "," + Math.round(at[1]);
            // Blank texts are left out, and line breaks are written as \n, so each entity takes
            // one line.
            if (entity instanceof Text && !((Text) entity).getText().trim().isEmpty()) {
                out.append("text ").append(where).append(" \"")
                        .append(((Text) entity).getText().replace("\n", "\\n")).append("\"\n");
            } else if (entity instanceof Sprite) {
                Sprite sprite = (Sprite) entity;
                out.append("picture ").append(where).append(' ').append(Math.round(sprite.getWidth()))
                        .append('x').append(Math.round(sprite.getHeight())).append(' ')
                        .append(sprite.getTextureRegion().getAssetPath()).append('\n');
            }
        }
        AlertDialog dialog = shownDialog();
        if (dialog != null) {
            out.append("dialog \"").append(shadowOf(dialog).getTitle()).append("\" \"")
                    .append(shadowOf(dialog).getMessage().toString().replace("\n", "\\n")).append('"');
            for (View view : views(dialog.getWindow().getDecorView())) {
                // Lists each shown button's label with its screen position and size.
                if (view instanceof Button && view.isShown()) {
                    int[] at = new int[2];
                    view.getLocationOnScreen(at);
                    out.append(" button \"").append(((Button) view).getText()).append("\" ").append(at[0]).append(',')
                            .append(at[1]).append(' ').append(view.getWidth()).append('x').append(view.getHeight());
                }
            }
            out.append('\n');
        }
        // adShown throws when no banner exists, so this does too.
        return out.append("ad banner ").append(adShown() ? "shown" : "hidden").append('\n').toString();
    }
}
