/*
 * Timer task that sends 1003 to the loader's handler, which then calls loadBanner again.
 */
package com.mad.ad;

import java.util.TimerTask;

final class RetryTask extends TimerTask {
    private BannerLoader loader;

    RetryTask(BannerLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.handler.sendEmptyMessage(1003);
    }

}
