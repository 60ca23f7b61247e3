/*
 * Fetches ad responses for one BannerLayout and turns them into showAd calls or retries.
 * loadBanner chooses between deferring, a direct-URL task, a network request built from
 * getHTTPrequest, and an immediate failure. The request tasks report back through handler messages
 * for loaded, failed and no banner. The handler notifies the listener and adapters, and on failure
 * or no banner a one-shot timer sends a retry message after 120 s. Each retry message calls
 * loadBanner again, so the cycle repeats while loads fail.
 */
package com.mad.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import unnamed.Ad;
import unnamed.AdResponse;
import unnamed.DirectUrlTask;
import unnamed.IoUtils;
import unnamed.RequestTask;
import unnamed.UrlBuilder;

/**
 * Class of Banner layout services API. It handles banner state. Also it is
 * handle request status. In case of success it is schedule this ad to
 * show. In case of error it is schedule retry to load ad after a timeout
 * of 120 seconds, as many times as needed.
 */
public class BannerLoader {

  /**
   * These values must match the literal cases in handleMessage and the 1003 that RetryTask sends;
   * changing one without the other breaks dispatch.
   */
  private static int MSG_LOADED = 1000;
  private static int MSG_LOAD_FAILED = 1001;
  private static int MSG_NO_BANNER = 1002;
  private static int MSG_LOAD_DELAY = 1004;

  private static int MSG_RETRY = 1003;

  BannerLayout layout;

  Handler handler;

  BannerLoader(){
  }

  /**
   * The key is built as in buildBaseUrl. The insert(0, ...) calls run in reverse, so the result
   * reads HEAD, key, KEY_SEPARATOR, PATH_PREFIX, the ad's URL, then PATH_SUFFIX, QUERY_PART and
   * TAIL. Both inserts at offset 6 need KEY_START plus KEY_END to be at least 6 characters long,
   * and the second insert puts KEY_INFIX before KEY_INFIX_TAIL.
   */
  public static String buildRequestUrl(Ad ad, Context ctx) {
    StringBuilder builder = new StringBuilder(ad.getUrl());
    StringBuffer uuidBuilder = new StringBuffer(UrlBuilder.KEY_START + UrlBuilder.KEY_END);
    uuidBuilder.insert(6, UrlBuilder.KEY_INFIX_TAIL);
    uuidBuilder.insert(6, UrlBuilder.KEY_INFIX);

    UrlBuilder.mixStart(uuidBuilder, ctx);
    UrlBuilder.mixMiddle(uuidBuilder, ctx);
    UrlBuilder.mixEnd(uuidBuilder, ctx);
    StringBuffer key = UrlBuilder.encode(uuidBuilder);

    builder.insert(0, UrlBuilder.PATH_PREFIX).insert(0, UrlBuilder.KEY_SEPARATOR).insert(0, key.toString())
        .insert(0, UrlBuilder.HEAD);

    builder.append(UrlBuilder.PATH_SUFFIX).append(UrlBuilder.QUERY_PART).append(UrlBuilder.TAIL);

    return builder.toString();
  }

  /**
   * Same key steps as buildRequestUrl, returning only the encoded key.
   */
  public static StringBuffer buildBaseUrl(Context ctx) {
    StringBuffer uuidBuilder = new StringBuffer(UrlBuilder.KEY_START + UrlBuilder.KEY_END);
    uuidBuilder.insert(6, UrlBuilder.KEY_INFIX_TAIL);
    uuidBuilder.insert(6, UrlBuilder.KEY_INFIX);

    UrlBuilder.mixStart(uuidBuilder, ctx);
    UrlBuilder.mixMiddle(uuidBuilder, ctx);
    UrlBuilder.mixEnd(uuidBuilder, ctx);
    return UrlBuilder.encode(uuidBuilder);
  }

  /**
   * The Handler binds to the looper of the constructing thread, so every message below, including
   * retries sent from timer threads, is handled there.
   */
  public BannerLoader(BannerLayout layout){
    handler = new Handler(){

      @Override
      public final void handleMessage(Message msg){
        Bundle data = msg.getData();

        switch (msg.what) {
          // Load delay for a detached layout: the timer fires after 1 ms, waits up to 2 s for
          // attachment and sends a retry. If the layout is still detached, loadBanner sends this
          // message again, so loading polls about every 2 s.
          case 1004:
            scheduleDelayedLoad(1L);
            break;
          // The AdMob adapter is told even when the message has no data; the listener and
          // handleResponse run only with data.
          case 1000:
            // Loaded
            if (layout.adMobAdapter != null) {
              layout.adMobAdapter.onMadResponse();
            }
            Log.i("BannerLayout", "Banners successfully loaded");
            if (data != null) {
              if (layout.adListener != null) {
                layout.adListener.onGetResponse(AdResponseStatus.RESPONSE_OK);
              }
              handleResponse((AdResponse) data.get("data"));
            }
            break;
          case 1001:
            // Load failed
            Log.w("BannerLayout", "Can not connect to nimbus server");
            if (layout.adListener != null) {
              layout.adListener.onGetResponse(AdResponseStatus.RESPONSE_ERROR);
            }

            // Rollover happens only before the first banner has been shown.
            if (layout.adWhirlAdapter != null && !layout.ready) {
              layout.adWhirlAdapter.rolloverIfAttached();
            }

            if (layout.adMobAdapter != null) {
              layout.adMobAdapter.onMadResponse();
            }

            // Retry after 120 s; the timer then leads to loadBanner again.
            scheduleDelayedLoad(120000L);
            break;
          case 1002:
            // No banner
            Log.w("BannerLayout", "Nimbus server have no banner for srecified request");
            if (layout.adListener != null) {
              layout.adListener.onGetResponse(AdResponseStatus.RESPONSE_EMPTY);
            }
            if (layout.adWhirlAdapter != null && !layout.ready) {
              layout.adWhirlAdapter.rolloverIfAttached();
            }

            if (layout.adMobAdapter != null) {
              layout.adMobAdapter.onMadResponse();
            }

            scheduleDelayedLoad(120000L);
            break;
          case 1003:
            loadBanner();
            break;
        }
      }

      // Each call makes its own Timer and thread; the task cancels its timer after sending, which
      // ends that thread.
      private void scheduleDelayedLoad(Long delay) {
        final Timer timer = new Timer("Delayed loading timer");
        TimerTask retryTask = new TimerTask(){

          @Override
          public void run() {
            // wait shortly for the layout to be attached before loading
            if (!layout.mIsAttached) {
              synchronized ("attachLock") {
                try {
                  "attachLock".wait(2000L);
                } catch (InterruptedException ignored) {
                }
              }
            }
            // Sent whether or not the layout attached within 2 s; loadBanner checks again.
            handler.sendEmptyMessage(MSG_RETRY);
            // one task per timer: its thread ends with it
            timer.cancel();
          }

        };
        timer.schedule(retryTask, delay);
      }
    };
    this.layout = layout;
  }

  /**
   * Clearing the shown lists first limits replay to this response's ads. An empty response with
   * retry delay -1 counts as a failure, which then schedules the 120 s retry; any other delay
   * retries through RetryTask after that many milliseconds. Otherwise the first ad starts a
   * transition and scheduleAd queues the rest.
   */
  protected final void handleResponse(AdResponse response) {
    layout.shownAds.clear();
    layout.shownAnimations.clear();
    if (response.getAds().isEmpty()) {
      long delay = response.getRetryDelay();
      if (delay == -1l) {
        handler.sendEmptyMessage(MSG_LOAD_FAILED);
      } else {
        RetryTask retryTask = new RetryTask(this);
        Log.w("BannerLayout", "have no internet connection looper prepared");
        (new Timer("204 timer")).schedule(retryTask, delay);
      }
    } else {
      Iterator<Ad> it = response.getAds().iterator();
      while (it.hasNext()) {
        layout.showAd(it.next());
      }
    }
  }

  private void scheduleRetry(long delay) {
    if (delay == -1) {
      handler.sendEmptyMessage(MSG_LOAD_FAILED);
    } else {
      RetryTask retryTask = new RetryTask(this);
      Log.w("BannerLayout", "have no internet connection looper prepared");
      (new Timer("204 timer")).schedule(retryTask, delay);
    }
  }

  protected final void loadBanner() {

    IoUtils.prepare(layout.getContext());
    // && binds tighter than ||, so loading is deferred when the layout is detached and either no
    // adapter is set or the banner is already ready. With an adapter and no banner shown yet, a
    // detached layout still loads. A direct URL wins over the network check, and with no network
    // the failure path schedules a retry.
    if (!layout.mIsAttached && (layout.adMobAdapter == null && layout.adWhirlAdapter == null || layout.ready))
      handler.sendEmptyMessage(MSG_LOAD_DELAY);
    else if (layout.directUrl != null)
      executeRequest(new DirectUrlTask(handler, layout.getContext()), layout.directUrl);
    else if (BannerLayout.isNetworkAvailable(layout.getContext())) {
      RequestTask task = new RequestTask(handler, layout.getContext());
      String url = layout.getHTTPrequest();
      Log.w("BannerLayout", "Sending request...");
      executeRequest(task, url);
    } else {
      handler.sendEmptyMessage(MSG_LOAD_FAILED);
    }
  }

  /**
   * On API 11 and later each call runs the task on a newly created cached thread pool; older
   * versions use execute.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  private static void executeRequest (RequestTask task, String url) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      task.executeOnExecutor(Executors.newCachedThreadPool(), new String[] {
        url
      });
    else
      task.execute(new String[] {
        url
      });
  }

}
