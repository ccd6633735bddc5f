/*
 * Lets the tween engine read and write the offsets of a ParallaxOffsets target through integer
 * tween types: 1 is the Y offset, 2 the X offset and 3 both, with Y in slot 0 and X in slot 1.
 * getValues must report the same slot layout that setValues consumes, and the wallpaper
 * constructor registers one instance with the engine.
 */
package com.torrilio.ios7parallax;

import aurelienribon.tweenengine.TweenAccessor;

public class OffsetAccessor implements TweenAccessor {
	/**
	 * True when assertions are off for TdWallpaperService; unknown tween types then fail quietly
	 * instead of throwing AssertionError.
	 */
	private static final boolean assertionsDisabled = !TdWallpaperService.class
			.desiredAssertionStatus();

	final ParallaxWallpaper owner;

	@Override
	public final int getValues(Object obj, int type, float[] returnValues) {
		// Holds how many slots were filled, e.g. 2 for type 3, or -1 for an unknown type with
		// assertions off.
		int returnType;
		ParallaxOffsets offsets = (ParallaxOffsets) obj;
		switch (type) {
		case 1:
			returnValues[0] = offsets.getOffsetY();
			returnType = 1;
			break;
		case 2:
			returnValues[0] = offsets.getOffsetX();
			returnType = 1;
			break;
		case 3:
			returnValues[0] = offsets.getOffsetY();
			returnValues[1] = offsets.getOffsetX();
			returnType = 2;
			break;
		default:
			if (assertionsDisabled) {
				returnType = -1;
				break;
			} else {
				throw new AssertionError();
			}
		}
		return returnType;
	}

	@Override
	public final void setValues(Object obj, int type, float[] newValues) {
		ParallaxOffsets offsets = (ParallaxOffsets) obj;
		switch (type) {
		case 1:
			offsets.setOffsetY(newValues[0]);
			return;
		case 2:
			offsets.setOffsetX(newValues[0]);
			return;
		case 3:
			offsets.setOffsetY(newValues[0]);
			offsets.setOffsetX(newValues[1]);
			return;
		default:
			// With assertions off, an unknown type is ignored and the offsets stay unchanged.
			if (!assertionsDisabled) {
				throw new AssertionError();
			}
		}
	}

	public OffsetAccessor(ParallaxWallpaper listener) {
		super();
		owner = listener;
	}
}
