/* Stand-in for the live-wallpaper backend: marks a wallpaper's input processor. */
package com.badlogic.gdx.backends.android.livewallpaper;

public interface InputProcessorLW {
}
