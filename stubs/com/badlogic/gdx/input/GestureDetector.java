/* Stand-in for libgdx (renderer side): turns touches into gestures for its listener. This host
 * delivers no touches. */
package com.badlogic.gdx.input;

import com.badlogic.gdx.InputProcessor;

public class GestureDetector implements InputProcessor {
	public interface GestureListener {
	}

	public GestureDetector(GestureListener listener) {
	}

	public boolean a(int keycode) {
		return false;
	}

	public boolean b(int keycode) {
		return false;
	}

	public boolean a(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean b(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean a(int screenX, int screenY, int pointer) {
		return false;
	}

	public boolean a(char character) {
		return false;
	}
}
