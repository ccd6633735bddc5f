/* Small working replacement for the tween engine: reads and writes the values that a tween moves. */
package a.a;

public interface g {
	/** Reads the target's values of that type into values; returns how many. */
	int a(Object target, int type, float[] values);

	/** Writes values of that type into the target. */
	void b(Object target, int type, float[] values);
}
