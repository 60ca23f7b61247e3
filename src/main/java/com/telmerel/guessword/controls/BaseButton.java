/*
 * Turns a touch into a timed pulse. A touch-down on an enabled, idle button calls onTouchDown. The
 * per-frame update then releases it after SECONDS_FOR_SELECTION seconds and calls onTouchUp,
 * regardless of when the finger lifts. Subclasses supply the press, release, enable and disable
 * hooks.
 */
package com.telmerel.guessword.controls;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseButton extends BaseRectangle {
	private boolean enabled = true;
	private boolean btnDown = false;
	private float secondsElapsed = 0; // seconds elapsed from button touch
										// down.
	protected float SECONDS_FOR_SELECTION; // amount of seconds while button
	// is selected
	protected static final float DEFAULT_SELECTION_DELAY = 0.4f;

	public BaseButton(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);

		setColor(0f, 0f, 0f, 0f);
		SECONDS_FOR_SELECTION = DEFAULT_SELECTION_DELAY;
	}

	public BaseButton(float pX, float pY, float pWidth, float pHeight,
			float secondsForSelectionDelay) {
		super(pX, pY, pWidth, pHeight);

		setColor(0f, 0f, 0f, 0f);
		SECONDS_FOR_SELECTION = secondsForSelectionDelay;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// move button down only of it was not - to make previous touch invalid
		if (enabled && !btnDown && pSceneTouchEvent.isActionDown()) {
			btnDown = true;
			secondsElapsed = 0;
			onTouchDown();
		}
		// Consumes every event, even when the button is disabled or already down.
		return true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (btnDown) {
			// forced button up
			secondsElapsed += pSecondsElapsed;
			// Example: with the default 0.4 s and 0.25 s frames, the total reaches 0.5 on the
			// second frame, so the button releases then.
			if (secondsElapsed >= SECONDS_FOR_SELECTION) {
				secondsElapsed = 0;
				btnDown = false;
				onTouchUp();
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Disabling doesn't cancel a press under way, so its release still fires.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public abstract void onTouchDown();

	public abstract void onTouchUp();

	public abstract void onEnable();

	public abstract void onDisable();

}
