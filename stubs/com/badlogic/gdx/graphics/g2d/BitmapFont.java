/* Stand-in for libgdx (renderer side): a font. The renderer only declares fields of it. */
package com.badlogic.gdx.graphics.g2d;

public final class BitmapFont {
}
