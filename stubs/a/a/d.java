/* Small working replacement for the tween engine: a tween that eases a target's values towards
 * new ones. */
package a.a;

import a.a.a.e;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class d {
	private static final int TYPE = 3;
	private static final int COMPLETE = 8;
	private static final Map<Class<?>, g> accessors = new HashMap<Class<?>, g>();

	private final Object target;
	private final float duration;
	private final g accessor;
	private final float[] start = new float[4];
	private final float[] end = new float[4];
	private final float[] values = new float[4];
	private int count;
	private float elapsed;
	private e easing;
	private h callback;

	/** Registers the accessor of a class's values. */
	public static void a(Class<?> type, g accessor) {
		accessors.put(type, accessor);
	}

	/** A tween of the target's values over that many seconds. */
	public static d a(Object target, float seconds) {
		return new d(target, seconds);
	}

	private d(Object target, float seconds) {
		this.target = target;
		this.duration = seconds;
		this.accessor = accessors.get(target.getClass());
	}

	/** Towards zero. */
	public d j() {
		Arrays.fill(end, 0);
		return this;
	}

	public d a(e easing) {
		this.easing = easing;
		return this;
	}

	public d a(h callback) {
		this.callback = callback;
		return this;
	}

	/** Starts in that manager. */
	public void a(j manager) {
		count = accessor.a(target, TYPE, start);
		manager.add(this);
	}

	/** Returns whether the tween completed. */
	boolean update(float seconds) {
		elapsed += seconds;
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		float k = easing == null ? t : easing.a(t);
		for (int i = 0; i < count; i++)
			values[i] = start[i] + (end[i] - start[i]) * k;
		accessor.b(target, TYPE, values);
		if (t < 1)
			return false;
		if (callback != null)
			callback.a_(COMPLETE);
		return true;
	}
}
