/*
 * Holds the accumulated X and Y parallax offsets that gyroscope readings move. Each move clamps to
 * a symmetric range read from the owner's service at that moment, so a changed limit applies from
 * the next reading. The plain setters skip the clamp and are used to zero both offsets.
 */
package com.torrilio.ios7parallax;

public final class ParallaxOffsets {

	final ParallaxWallpaper owner;

	private float offsetX;
	private float offsetY;


	public final float getOffsetX() {
		return offsetX;
	}

	public final float getOffsetY() {
		return offsetY;
	}

	public final void setOffsetX(float xOffset) {
		offsetX = xOffset;
	}

	public final void setOffsetY(float yOffset) {
		offsetY = yOffset;
	}

	/**
	 * moveY
	 * 
	 * Adds a value onto offsetY, clamped to the range
	 * -maxRotation..maxRotation.
	 */
	public final void moveY(float amount) {
		offsetY += amount;
		// Example: maxRotation 180, offsetY 170, moveY(15) gives 185, which is stored as 180.
		if (offsetY >= owner.service.maxRotation) {
			offsetY = owner.service.maxRotation;
		} else if (offsetY <= (owner.service.maxRotation*-1.0f)) {
			offsetY = owner.service.maxRotation*-1.0f;
		}

	}
	/**
	 * moveX
	 * 
	 * Adds a value onto offsetX, clamped to the range
	 * -rotationLimit..rotationLimit.
	 */
	
	public final void moveX(float amount) {
		offsetX += amount;
		// After any preference change other than "userkey", the wallpaper copies maxRotation into
		// rotationLimit, so both axes clamp to the same range.
		if (offsetX >= owner.service.rotationLimit) {
			offsetX = owner.service.rotationLimit;
		} else if (offsetX <= (owner.service.rotationLimit*-1.0f)) {
			offsetX = owner.service.rotationLimit*-1.0f;
		}

	}

	public ParallaxOffsets(ParallaxWallpaper listener) {

		super();
		owner = listener;
		offsetX = 0.0f;
		offsetY = 0.0f;
	}

}
