/* Small working replacement for the tween engine: an easing equation. */
package a.a.a;

public abstract class e {
	/** Quadratic ease-out: fast at first, slowing into the end. */
	public static final e b = new e() {
		public float a(float t) {
			return t * (2 - t);
		}
	};

	/** The eased share of the way, for the share t of the time. */
	public abstract float a(float t);
}
