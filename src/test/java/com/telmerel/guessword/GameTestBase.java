package com.telmerel.guessword;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.adwhirl.AdWhirlLayout;
import com.telmerel.guessword.scenes.Scenes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the game as a player does: MainActivity under Robolectric, touches and keys through the
 * activity, game time on the main looper, and a description of what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected MainActivity activity;

    protected MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return activity;
    }

    protected static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Touches the screen at pixel x, y and lets one second of game time pass. */
    protected void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(1);
    }

    protected void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1);
    }

    /** Every visible entity under the main scene, in drawing order. */
    protected static List<IEntity> visibleEntities() {
        List<IEntity> result = new ArrayList<>();
        collectVisible(Scenes.mainScene, result);
        return result;
    }

    private static void collectVisible(IEntity entity, List<IEntity> result) {
        if (!entity.isVisible()) {
            return;
        }
        result.add(entity);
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
        return findAd(activity.getWindow().getDecorView()).isShown();
    }

    private static View findAd(View view) {
        if (view instanceof AdWhirlLayout) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findAd(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a player sees: scene, texts, pictures, Android dialog and ad banner, a line each. */
    protected String screen() {
        StringBuilder out = new StringBuilder("scene " + Scenes.getCurrentScene() + "\n");
        for (IEntity entity : visibleEntities()) {
            float[] at = entity.convertLocalToSceneCoordinates(0, 0);
            String where = Math.round(at[0]) + "," + Math.round(at[1]);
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
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog \"").append(shadowOf(dialog).getTitle()).append("\" \"")
                    .append(shadowOf(dialog).getMessage().toString().replace("\n", "\\n")).append("\"\n");
        }
        return out.append("ad banner ").append(adShown() ? "shown" : "hidden").append('\n').toString();
    }
}
