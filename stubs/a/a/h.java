/* Small working replacement for the tween engine: told of a tween's events. */
package a.a;

public interface h {
	/** Event 8: the tween completed. */
	void a_(int event);
}
