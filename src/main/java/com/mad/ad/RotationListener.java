/*
 * Listens to each show animation and keeps the two-view rotation going. At the start it marks the
 * layout as animating. At the end it shows one view, parks the other and clears transitioning,
 * then launches two background paths. A rotator thread waits out the show time and posts 104 so
 * rotateAd schedules the next ad. A RotationTask posts 102 to call startRotation once the new page
 * has loaded. rotateAd draws from the layout's queued lists, falls back to replaying shown ones,
 * and asks the loader for more.
 */
package com.mad.ad;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.mad.view.OrmmaView;

import java.util.Timer;

import unnamed.Ad;
import unnamed.AdAnimation;

final class RotationListener
    implements Animation.AnimationListener {
    /**
     * The handler switches on the literals 100, 102 and 104; keep these values in step with those
     * cases and with RotationTask.
     */
    private static int MSG_ROTATE = 100;
    private static int MSG_SHOW = 101;
    private static int MSG_DONE = 102;
    private static int MSG_CHECK = 103;
    private static int MSG_REQUEST = 104;
    final BannerLayout layout;
    Handler handler;
    OrmmaView shownView;
    OrmmaView hiddenView;
    private Point position;
    long showTime;
    RotationListener(BannerLayout layout, OrmmaView shownView, OrmmaView hiddenView, Point position, long showTime) {
        // Binds to the looper of the thread that builds the listener, the one running animateAd;
        // messages 100, 102 and 104 are handled there.
        handler = new Handler(){

            @Override
            public final void handleMessage(Message message){
                switch (message.what) {
                    case 100:
                         startRotatorThread();
                         break;
                    case 102:
                        layout.startRotation();
                        break;
                    case 104:
                        rotateAd();
                        break;
                }
            }
        };
        this.layout = layout;
        this.shownView = shownView;
        this.hiddenView = hiddenView;
        this.position = position;
        this.showTime = showTime;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    static void sleepFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException exp) {}
    }

    /**
     * waitingForAttach stops onAttachedToWindow from replaying this cycle, and pageLoaded is reset
     * so RotationTask waits for the newly loaded page.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
        layout.waitingForAttach = true;
        layout.mCurrentlyAnimated = true;
        layout.pageLoaded = false;
        shownView.setVisibility(View.VISIBLE);
    }

    /**
     * Parks the hidden view at an offset equal to the layout's pixel size, outside its area, and
     * puts the shown view at the origin; then both the rotator thread and a RotationTask start.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        hiddenView.h();
        hiddenView.setVisibility(View.GONE);
        hiddenView.layout(position.x, position.y, position.x + hiddenView.getMeasuredWidth(), position.y +
            hiddenView.getMeasuredHeight());
        shownView.layout(0, 0, shownView.getMeasuredWidth(), shownView.getMeasuredHeight());
        layout.transitioning = false;
        layout.mCurrentlyAnimated = false;
        startRotatorThread();
        RotationTask task = new RotationTask(this);
        (new Timer("Banner rotator")).schedule(task, 0L);
        layout.cycleStarted = false;
        shownView.clearAnimation();
    }

    private void layoutViews() {
        hiddenView.setVisibility(View.GONE);
        hiddenView.layout(position.x, position.y, position.x + hiddenView.getMeasuredWidth(), position.y +
            hiddenView.getMeasuredHeight());
        shownView.layout(0, 0, shownView.getMeasuredWidth(), shownView.getMeasuredHeight());
    }

    /**
     * True if b() or c() is true on either view.
     */
    boolean isAnyViewBusy() {
        boolean busy = false;
        if (hiddenView.b()) {
            busy = true;
        }
        if (shownView.b()) {
            busy = true;
        }
        if (hiddenView.c()) {
            busy = true;
        }
        if (shownView.c()) {
            busy = true;
        }
        return busy;
    }

    /**
     * Sleeps until 5 s before the show time ends: a 60000 ms show time sleeps 55000 ms, and 5000
     * ms or less does not sleep at all. It then polls the network every 10 s and posts 104 so
     * rotateAd runs on the handler thread. running is checked between phases, not inside the
     * network loop.
     */
    final void startRotatorThread() {
        Thread th = new Thread(new Runnable() {

            @Override
            public final void run() {
                if (layout.running) {
                    if (showTime > 5000L) {
                        sleepFor(showTime - 5000L);
                    }
                    if (layout.running) {
                        while (!BannerLayout.isNetworkAvailable(layout.getContext())) {
                            sleepFor(10000L);
                        }
                        if (layout.running) {
                            handler.sendEmptyMessage(104);
                        }
                    }
                }

            }

        });
        th.start();
    }

    /**
     * Takes the oldest queued pair and loads more ads once the queue is empty. With nothing
     * queued, it replays the oldest shown ad, moves it to the end of the replay list, and loads.
     */
    private void rotateAd() {
        // A pair taken from the queue is also appended to the shown lists for later replay.
        // Example: a queue of [A, B] schedules A and leaves [B] without loading; the next call
        // schedules B, empties the queue and loads.
        if (!layout.queuedAds.isEmpty()) {
            Ad ad = (Ad) layout.queuedAds.remove(0);
            AdAnimation ani = (AdAnimation) layout.queuedAnimations.remove(0);
            layout.scheduleAd(ad, ani);
            layout.shownAds.add(ad);
            layout.shownAnimations.add(ani);
            if (layout.queuedAds.isEmpty()) {
                layout.mController.loadBanner();
            }
        } else {
           if (!layout.shownAds.isEmpty()) {
                Ad ad = (Ad) layout.shownAds.remove(0);
                AdAnimation ani = (AdAnimation) layout.shownAnimations.remove(0);
                layout.scheduleAd(ad, ani);
                layout.shownAds.add(ad);
                layout.shownAnimations.add(ani);
            }
            // Loads on every call made with an empty queue, whether or not a pair was replayed.
            layout.mController.loadBanner();
        }
    }
}
