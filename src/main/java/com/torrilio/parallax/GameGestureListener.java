package com.torrilio.parallax;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Handed to the GestureDetector on Android. The wallpaper reacts to no gesture.
 */
final class GameGestureListener implements GestureDetector.GestureListener {

	final ParallaxWallpaper owner;

	GameGestureListener(ParallaxWallpaper wallpaper) {
		owner = wallpaper;
	}
}
