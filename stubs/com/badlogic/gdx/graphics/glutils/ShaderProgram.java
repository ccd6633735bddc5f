/* Stand-in for libgdx (renderer side): the shader attribute names. */
package com.badlogic.gdx.graphics.glutils;

public final class ShaderProgram {
	public static final String POSITION_ATTRIBUTE = "a_position";
	public static final String COLOR_ATTRIBUTE = "a_color";
}
