package com.telmerel.guessword.controls;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Stacks full-size sprites as children and toggles their visibility; the base rectangle itself
 * stays transparent.
 */
public class Button extends BaseButton {

	protected Sprite disabledSprite;
	protected Sprite enabledSprite;
	protected Sprite selectedAccept;
	protected Sprite selectedDecline;
	protected Sprite selectedCurrent;

	public Button(final float pX, final float pY, final float pWidth,
			final float pHeight, TextureRegion disabled,
			TextureRegion enabled, TextureRegion selectedAccept) {
		this(pX, pY, pWidth, pHeight, disabled, enabled, selectedAccept, null);
	}

	public Button(final float pX, final float pY, final float pWidth,
			final float pHeight, float secondsForSelectionDelay,
			TextureRegion disabled, TextureRegion enabled,
			TextureRegion selectedAccept) {
		this(pX, pY, pWidth, pHeight, secondsForSelectionDelay, disabled,
				enabled, selectedAccept, null);
	}

	/*
	*  selectedDecline may be null if there is no need in accept/decline states
	 */
	public Button(final float pX, final float pY, final float pWidth,
			final float pHeight, TextureRegion disabled,
			TextureRegion enabled, TextureRegion selectedAccept,
			TextureRegion selectedDecline) {
		this(pX, pY, pWidth, pHeight, DEFAULT_SELECTION_DELAY, disabled,
				enabled, selectedAccept, selectedDecline);
	}

	public Button(final float pX, final float pY, final float pWidth,
			final float pHeight, float secondsForSelectionDelay,
			TextureRegion disabled, TextureRegion enabled,
			TextureRegion selectedAccept, TextureRegion selectedDecline) {
		super(pX, pY, pWidth, pHeight, secondsForSelectionDelay);

		assert (null != enabled);
		assert (null != selectedAccept);

		if (null != disabled) {
			disabledSprite = new Sprite(0, 0, pWidth, pHeight, disabled);
			attachChild(disabledSprite);
		}

		enabledSprite = new Sprite(0, 0, pWidth, pHeight, enabled);
		attachChild(enabledSprite);
		this.selectedAccept = new Sprite(0, 0, pWidth, pHeight, selectedAccept);
		// by default a pressed button means acceptance
		selectedCurrent = this.selectedAccept;
		attachChild(this.selectedAccept);

		if (null != selectedDecline) {
			this.selectedDecline = new Sprite(0, 0, pWidth, pHeight,
					selectedDecline);
			attachChild(this.selectedDecline);
		}

		setEnabled(true);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Without a disabled region the base state is always forced to enabled, whatever argument
		// is passed.
		if (disabledSprite != null) {
			// only a button with a disabledSprite may be disabled
			super.setEnabled(enabled);
			disabledSprite.setVisible(!enabled);
		} else
			super.setEnabled(true); // forced enabling - no more back

		// Follows the state the button took, so one that can't be disabled stays shown.
		enabledSprite.setVisible(isEnabled());
		// Selection sprites are hidden on every enable change, which also hides a press highlight
		// still showing.
		selectedAccept.setVisible(false);
		if (selectedDecline != null)
			selectedDecline.setVisible(false);
	}

	@Override
	public void onTouchDown() {
		selectedCurrent.setVisible(true);
		updateVertexBuffer();
	}

	@Override
	public void onTouchUp() {
		selectedCurrent.setVisible(false);
		updateVertexBuffer();
	}

	@Override
	public void onEnable() {
		// do nothing since Sprites are handled in setEnabled
	}

	@Override
	public void onDisable() {
		// do nothing since Sprites are handled in setEnabled
	}

	public void setAcceptSelection() {
		selectedCurrent = this.selectedAccept;
	}

	/**
	 * Requires a button built with a decline region, so that selectedCurrent is not null when the
	 * next press arrives.
	 */
	public void setDeclineSelection() {
		assert (selectedDecline != null); // must have "decline" sprite
		selectedCurrent = this.selectedDecline;
	}
}
