/*
 * Adapts an AdStaticView banner into an AdWhirlLayout rotation. Construction builds the view and
 * wraps its listener so that resize and expand events pause the adapter and their close events
 * resume it, before forwarding to an optional outer listener. showMadBanner pushes the view into
 * the layout, loading banners on the first call only. It then starts a background task that sleeps
 * one cycle, blocks while paused, and on the UI thread asks the layout to roll over. Pause and
 * resume meet on the monitor of the "lock" string literal, which is interned and so is one object
 * shared by every adapter instance.
 */
package com.mad.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.adwhirl.AdWhirlLayout;

import java.util.concurrent.Executors;

public class AdWhirlMadAdapter implements AdWhirlLayout.AdWhirlInterface {

    AdStaticView adView;
    AdStaticView.AdListener listener = null;
    private AdRequest adRequest = null;
    /**
     * Written from view callbacks and read by the background wait loop; volatile makes each write
     * visible to that thread.
     */
    volatile Boolean paused = false;
    private Dimension adSize;
    private String spaceId;
    private String partnerId;
    private Boolean testmode = false;
    private Boolean debugMode = false;
    private Context context;
    private String name;
    AdWhirlLayout adWhirlLayout;
    /**
     * Only the first showMadBanner call loads banners; later calls reuse the already loaded view.
     */
    private Boolean firstLoad = true;

    public AdWhirlMadAdapter(AdWhirlLayout adWhirlLayout, Context context, Dimension adSize, String spaceId, String partnerId) {
        this.adSize = adSize;
        this.spaceId = spaceId;
        this.partnerId = partnerId;
        this.context = context;
        this.adWhirlLayout = adWhirlLayout;

        createAdView();
    }

    public AdWhirlMadAdapter(AdWhirlLayout adWhirlLayout, Context context, Dimension adSize, String spaceId, String partnerId, boolean testmode, boolean debugMode) {
        this.adSize = adSize;
        this.spaceId = spaceId;
        this.partnerId = partnerId;
        this.context = context;
        this.adWhirlLayout = adWhirlLayout;
        this.debugMode = debugMode;
        this.testmode = testmode;

        createAdView();
    }

    public void setRequest(AdRequest request) {
        this.adRequest = request;
        // The request goes to the view as well, and showMadBanner hands the same request to
        // showBanners on first load.
        adView.mRequest = adRequest;
    }

    @Override
    public void adWhirlGeneric() {}

    /**
     * Any existing view is replaced, and a nonzero duration is carried over: an old duration of
     * 5000 is set on the new view, while 0 leaves the new view's own default.
     */
    private void createAdView() {
        long duration = 0L;
        if (adView != null)
            duration = adView.getDuration();

        adView = new AdStaticView(context, adSize, spaceId, partnerId, testmode, debugMode);
        adView.setAdWhirlAdapter(this);

        if (duration != 0L)
            adView.setDuration(duration);

        // Resize and expand pause the cycle wait so the layout does not rotate away from an
        // enlarged ad, and the matching close events resume it. Each event is forwarded only while
        // an outer listener is set.
        adView.setListener(new AdStaticView.AdListener() {

            @Override
            public final void onReady() {
                if (listener != null)
                    listener.onReady();
            }

            @Override
            public final void onResize() {
                setPaused(true);
                if (listener != null)
                    listener.onResize();
            }

            @Override
            public final void onExpand() {
                setPaused(true);
                if (listener != null)
                    listener.onExpand();
            }

            @Override
            public final void onResizeClose() {
                setPaused(false);
                if (listener != null)
                    listener.onResizeClose();
            }

            @Override
            public final void onExpandClose() {
                setPaused(false);
                if (listener != null)
                    listener.onExpandClose();
            }

            @Override
            public final void onClick() {
                if (listener != null)
                    listener.onClick();
            }

            @Override
            public final void onGetResponse(AdResponseStatus responseStatus) {
                if (listener != null)
                    listener.onGetResponse(responseStatus);
            }
        });
    }

    public final Long getDuration() {
        return adView.getDuration();
    }

    public final void setDuration(Long duration) {
        adView.setDuration(duration);
    }

    /**
     * Clearing the listener stops forwarding only; the wrapper still pauses and resumes.
     */
    public final void setListener(AdStaticView.AdListener listener) {
        this.listener = listener;
    }

    public final void clearListener() {
        this.listener = null;
    }

    /**
     * Reads the view, so the value set through setSpaceId is returned; the field only seeds
     * createAdView.
     */
    public String getSpaceId() {
        return adView.getSpaceId();
    }

    public void setSpaceId(String spaceId) {
        adView.setSpaceId(spaceId);
    }

    public String getPartnerId() {
        return adView.getPartnerId();
    }

    public void setPartnerId(String partnerId) {
        adView.setPartnerId(partnerId);
    }

    public boolean isTestmode() {
        return testmode;
    }

    /**
     * The field is kept so that a view rebuilt by createAdView gets the current value.
     */
    public void setTestmode(boolean testmode) {
        this.testmode = testmode;
        if (adView != null)
            adView.setTestmode(testmode);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        if (adView != null)
            adView.setDebugMode(debugMode);
    }

    public boolean isCurrentlyAnimated() {
        return adView.isCurrentlyAnimated();
    }

    /**
     * Acts only on a change. Going from false to true just sets the flag, going from true to false
     * wakes every waiter on "lock" so it rechecks the flag, and setting the same value again does
     * nothing.
     */
    public void setPaused(boolean pause) {
        if (!this.paused.equals(pause)) {
            this.paused = pause;
            if (!this.paused) {
                synchronized ("lock") {
                    "lock".notifyAll();
                }
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * The caller must already hold "lock", and re-entering the monitor is allowed. An interrupt
     * simply returns, leaving the caller's loop to decide whether to wait again.
     */
    private static void waitWhilePaused() {
        synchronized ("lock") {
            try {
                "lock".wait();
            }
            catch (InterruptedException e) {
                // Ignore
            }
        }
    }

    protected final void rolloverIfAttached() {
        if (this.adView.getParent() == this.adWhirlLayout)
            this.adWhirlLayout.rollover();
    }

    public void showMadBanner() {
        // A default request is built only when none was set.
        if (adRequest == null)
            adRequest = new AdRequest.Builder().getRequest();
        if (firstLoad) {
            firstLoad = false;
            this.adWhirlLayout.pushSubView(this.adView);
            this.adView.showBanners(this.adRequest);
        }
        else {
            // If the view's rotation has not started, the layout moves to the next ad at once,
            // with no cycle wait.
            if (!this.adView.getmBannersRotationStarts()) {
                this.adWhirlLayout.rollover();
                return;
            }
            this.adWhirlLayout.pushSubView(this.adView);
        }

        AsyncTask<Void, Void, Void> waitNextCycle = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return waitForNextCycle();
            }

            @Override
            protected void onPostExecute(Void result) {
                rolloverIfStarted();
            }

            private Void waitForNextCycle() {
                try {
                    // cycleTime is in seconds, so 15 sleeps 15000 ms, and 0 or a negative value
                    // falls back to 30000. An interrupt is logged and the code goes on to the
                    // pause check.
                    Thread.sleep(AdWhirlMadAdapter.this.adWhirlLayout.extra.cycleTime > 0 ?
                            AdWhirlMadAdapter.this.adWhirlLayout.extra.cycleTime * 1000 : 30000);
                }
                catch (InterruptedException e) {
                    Log.w(AdWhirlMadAdapter.class.getSimpleName(), "Waiting next rotateAd interrupted: " + e.getMessage());
                }

                // Blocks until setPaused(false) notifies. The flag is read under the lock that the
                // notify takes, and again after every wake, so no notify is missed and a wake
                // while still paused waits again.
                synchronized ("lock") {
                    while (paused)
                        waitWhilePaused();
                }

                return null;
            }

            // Runs on the UI thread after the wait, and rolls over only if rotation has started
            // and the view is still attached.
            private void rolloverIfStarted() {
                if (AdWhirlMadAdapter.this.adView.getmBannersRotationStarts() && AdWhirlMadAdapter.this.adView.mIsAttached)
                    AdWhirlMadAdapter.this.adWhirlLayout.rollover();
            }
        };

        // On API 11 and above, each call runs its wait on a new cached thread pool instead of the
        // default AsyncTask executor.
        if (Build.VERSION.SDK_INT >= 11)
            //noinspection unchecked
            waitNextCycle.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        else
            //noinspection unchecked
            waitNextCycle.execute(new Void[0]);
    }
}
