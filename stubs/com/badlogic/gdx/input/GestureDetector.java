/* Stand-in for libgdx (renderer side): turns touches into gestures for its listener. This host
 * delivers no touches. */
package com.badlogic.gdx.input;

import com.badlogic.gdx.InputProcessor;

public class GestureDetector implements InputProcessor {
	public interface GestureListener {
	}

	public GestureDetector(GestureListener listener) {
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}
}
