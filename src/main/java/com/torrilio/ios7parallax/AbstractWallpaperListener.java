/*
 * Forwards each libGDX ApplicationListener call straight to ParallaxWallpaper. Subclasses may
 * override create, render, resize and resume. pause, dispose and setLocked are final and cannot be
 * overridden.
 */
package com.torrilio.ios7parallax;

import com.badlogic.gdx.ApplicationListener;
import com.torrilio.parallax.ParallaxWallpaper;

public abstract class AbstractWallpaperListener extends ParallaxWallpaper 
	implements ApplicationListener, com.eightbitmage.gdxlw.LibdgxWallpaperListener
{
    public void create() 
    {
    	super.create();
    }
	@Override
    public final void pause()
    {
    	super.pause();
    }
	
    public void render()
    {
    	super.render();
    }
	
    public void resize(int width, int height)
    {
    	super.resize(width, height);
    }
	
    public void resume()
    {
    	super.resume();
    }
	
    @Override
    public final void dispose()
    {
    	super.dispose();
    }
	
    /**
     * Empty here; ParallaxWallpaperListener overrides it to set a new parallax target.
     */
    public void offsetChange(float dummy)
    {
    }
	
    @Override
    public final void setLocked(boolean isLocked)
    {
    	super.setLocked(isLocked);
    }
}
