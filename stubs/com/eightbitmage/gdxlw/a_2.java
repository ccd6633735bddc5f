/* Stand-in for the live-wallpaper backend: told the launcher's x offset. */
package com.eightbitmage.gdxlw;

public interface a_2 {
	void a(float xOffset);
}
