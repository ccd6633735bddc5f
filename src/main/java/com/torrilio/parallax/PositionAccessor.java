/*
 * Lets the tween engine read and write a Position's tilt: getValues copies the chosen fields into
 * the engine's array and returns how many it wrote, and setValues writes the interpolated values
 * back in the same order, so each type must map the same way in both methods.
 */
package com.torrilio.parallax;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween accessor of Position: type 1 is Y, 2 is X and 3 both, Y first.
 */
public final class PositionAccessor implements TweenAccessor {

	final ParallaxWallpaper owner;

	@Override
	public final int getValues(Object obj, int type, float[] returnValues) {
		Position position = (Position) obj;
		switch (type) {
		case 1:
			returnValues[0] = position.getY();
			return 1;
		case 2:
			returnValues[0] = position.getX();
			return 1;
		case 3:
			returnValues[0] = position.getY();
			returnValues[1] = position.getX();
			return 2;
		default:
			// Any other type writes nothing and returns -1 instead of a count.
			return -1;
		}
	}

	@Override
	public final void setValues(Object obj, int type, float[] newValues) {
		Position position = (Position) obj;
		switch (type) {
		case 1:
			position.setY(newValues[0]);
			return;
		case 2:
			position.setX(newValues[0]);
			return;
		case 3:
			position.setY(newValues[0]);
			position.setX(newValues[1]);
			return;
		}
	}

	public PositionAccessor(ParallaxWallpaper wallpaper) {
		super();
		owner = wallpaper;
	}
}
