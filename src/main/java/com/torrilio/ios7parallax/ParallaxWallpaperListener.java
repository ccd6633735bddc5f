/*
 * Concrete wallpaper listener built on AbstractWallpaperListener. It forwards lifecycle calls to
 * the base and turns each offset change into a new parallax target. Key presses are left
 * unhandled.
 */
package com.torrilio.ios7parallax;

import com.badlogic.gdx.backends.android.livewallpaper.InputProcessorLW;

public final class ParallaxWallpaperListener
	extends AbstractWallpaperListener implements InputProcessorLW
{
    /**
     * The last value passed to offsetChange, kept until the next call.
     */
    private float lastRotation = 0.0f;

	/**
	 * Returning false reports the key as not consumed.
	 */
	public final boolean keyDown(int keycode)
    {
    	return false;
    }

	public final boolean keyUp(int keycode)
    {
    	return false;
    }

    public final void offsetChange(float offset)
    {
		// The offset goes to the base unchanged, with true as the second argument.
		setTargetOffset(offset, true);
    	lastRotation = offset;
    }
    
    public final void resume()
    {
    	super.resume();
    }

    public final void create()
    {
    	super.create();
    }

    public final void resize(int width, int height)
    {
    	super.resize(width, height);
    }

    public final void render()
    {
    	super.render();
    }	
    	
}
