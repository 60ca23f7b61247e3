// Stand-in for AndEngine GLES1's AnimatedSprite: headless, steps tiles as updates pass time.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
    private long[] mFrameDurations; // ms per frame; null when not animating
    private int[] mFrames;
    private int mLoopCount;
    private float mElapsedMs;

    public AnimatedSprite(float x, float y, float width, float height, TiledTextureRegion tiledTextureRegion) {
        super(x, y, width, height, tiledTextureRegion);
    }

    @Override
    public TiledTextureRegion getTextureRegion() {
        return (TiledTextureRegion) mTextureRegion;
    }

    public int getCurrentTileIndex() {
        return getTextureRegion().getCurrentTileIndex();
    }

    /** Plays the frames loopCount times (at least once) and stops on the last frame. */
    public void animate(long[] frameDurations, int[] frames, int loopCount) {
        if (frameDurations.length != frames.length || frames.length == 0) {
            throw new IllegalArgumentException("frameDurations and frames must have the same, non-zero length");
        }
        mFrameDurations = frameDurations.clone();
        mFrames = frames.clone();
        mLoopCount = Math.max(1, loopCount);
        mElapsedMs = 0;
        applyFrame();
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (mFrameDurations != null) {
            mElapsedMs += secondsElapsed * 1000;
            applyFrame();
        }
    }

    /** Shows the frame for the elapsed time; a frame of duration 0 is passed over at once. */
    private void applyFrame() {
        long cycle = 0;
        for (long d : mFrameDurations) {
            cycle += d;
        }
        int last = mFrames.length - 1;
        if (mElapsedMs >= cycle * mLoopCount) {
            getTextureRegion().setCurrentTileIndex(mFrames[last]);
            mFrameDurations = null; // finished
            return;
        }
        float t = mElapsedMs % cycle;
        long end = 0;
        for (int i = 0; i <= last; i++) {
            end += mFrameDurations[i];
            if (t < end) {
                getTextureRegion().setCurrentTileIndex(mFrames[i]);
                return;
            }
        }
    }
}
