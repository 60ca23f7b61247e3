// Stand-in for AndEngine GLES1's BaseGameActivity: headless game loop on the main looper.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class BaseGameActivity extends Activity {
    /**
     * Frames run on the main looper with a fixed 16 ms delay, where AndEngine updates on its own
     * update thread.
     */
    private static final long FRAME_MS = 16;

    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameLoaded;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLastFrameUptime;

    /** One frame: updates the engine with the uptime passed since the last one. */
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float seconds = (now - mLastFrameUptime) / 1000f;
            mLastFrameUptime = now;
            mHandler.postDelayed(this, FRAME_MS);
            mEngine.onUpdate(seconds);
        }
    };

    public abstract Engine onLoadEngine();

    public abstract void onLoadResources();

    public abstract Scene onLoadScene();

    public abstract void onLoadComplete();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = onLoadEngine();
        onSetContentView();
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
        setContentView(mRenderSurfaceView);
    }

    /** The first resume loads the game; every resume starts the frames. */
    @Override
    protected void onResume() {
        super.onResume();
        // Loads on the first resume, whereas AndEngine also waits for window focus before loading.
        if (!mGameLoaded) {
            mGameLoaded = true;
            onLoadResources();
            mEngine.setScene(onLoadScene());
            onLoadComplete();
        }
        mHandler.removeCallbacks(mFrame);
        mLastFrameUptime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mFrame, FRAME_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mFrame);
    }

    public Engine getEngine() {
        return mEngine;
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }
}
