package com.mad.ad;

/**
 * Called from startRotation on every rotation and reattach, not just the first.
 */
public interface FirstShowListener {
    void onFirstShow();
}
