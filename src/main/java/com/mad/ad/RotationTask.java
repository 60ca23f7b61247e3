/*
 * Loops on a timer thread while the layout is running, waiting about one show time per pass and
 * sometimes requesting a location update before that time ends. After each wait it reads the
 * shared view and page flags and posts a message to the owning RotationListener's handler. It ends
 * itself once the page has loaded.
 */
package com.mad.ad;

import java.util.TimerTask;

import unnamed.LocationHelper;

final class RotationTask extends TimerTask {
    private RotationListener owner;

    RotationTask(RotationListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        while(owner.layout.running) {
            // With at most one ad queued and location allowed, the wait is split so a location
            // update comes about 10 s before the show time ends. For example, 60000 ms sleeps
            // 50000, requests, then sleeps 10000; 8000 ms requests at once, then sleeps 8000.
            if (owner.layout.queuedAds.size() <= 1 && owner.layout.mRequest.isAllowLocation()) {
                if (owner.showTime > BannerLayout.DEFAULT_MAX_ANIMATION_DURATION * 2) {
                    RotationListener.sleepFor(owner.showTime - BannerLayout.DEFAULT_MAX_ANIMATION_DURATION * 2);
                }
                LocationHelper.getInstance(owner.layout.getContext()).requestUpdate();
                if (owner.showTime > BannerLayout.DEFAULT_MAX_ANIMATION_DURATION * 2) {
                    RotationListener.sleepFor(BannerLayout.DEFAULT_MAX_ANIMATION_DURATION * 2);
                } else {
                    RotationListener.sleepFor(owner.showTime);
                }
            } else {
                RotationListener.sleepFor(owner.showTime);
            }
            if (!owner.layout.running) {
                break;
            }
            // Busy views only post 101 and the loop repeats. A loaded page posts 102 so the
            // handler calls startRotation, and this task ends. Otherwise the transition is
            // released, 100 starts another rotator thread, and the loop waits again.
            if (owner.isAnyViewBusy()) {
                owner.handler.sendEmptyMessage(101);
            } else if (owner.layout.pageLoaded) {
                owner.handler.sendEmptyMessage(102);
                break;
            } else {
                owner.layout.transitioning = false;
                owner.handler.sendEmptyMessage(100);
            }
        }
    }
}
