package com.torrilio.parallax;

/**
 * The tilt of the image: the gyroscope sets it through setRotation and the zero tween brings it
 * back to 0.
 */
public final class Position {

	final ParallaxWallpaper owner;

	private float x;
	private float y;

	public final float getX() {
		return x;
	}

	public final float getY() {
		return y;
	}

	public final void setX(float newX) {
		x = newX;
	}

	public final void setY(float newY) {
		y = newY;
	}

	public Position(ParallaxWallpaper wallpaper) {
		super();
		owner = wallpaper;
	}
}
