/* Stand-in for libgdx (renderer side): key and touch input. */
package com.badlogic.gdx;

public interface Input {
	/** Sets the processor that receives input. */
	void setInputProcessor(InputProcessor processor);

	/** Whether the key is pressed. */
	boolean isKeyPressed(int key);

	final class Keys {
		public static final int UP = 19;
		public static final int DOWN = 20;
		public static final int LEFT = 21;
		public static final int RIGHT = 22;
		public static final int A = 29;
		public static final int D = 32;
		public static final int S = 47;
		public static final int W = 51;
	}
}
