package com.mad.ad;

/**
 * Called from startRotation once, when the banner first becomes visible.
 */
public interface FirstShowListener {
    void onFirstShow();
}
