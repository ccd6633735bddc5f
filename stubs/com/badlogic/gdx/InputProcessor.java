/* Stand-in for libgdx (renderer side): receives key, touch and typed input. */
package com.badlogic.gdx;

public interface InputProcessor {
	boolean a(int keycode);

	boolean b(int keycode);

	boolean a(int screenX, int screenY, int pointer, int button);

	boolean b(int screenX, int screenY, int pointer, int button);

	boolean a(int screenX, int screenY, int pointer);

	boolean a(char character);
}
