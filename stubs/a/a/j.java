/* Small working replacement for the tween engine: the manager that advances started tweens. */
package a.a;

import java.util.ArrayList;
import java.util.List;

public final class j {
	private final List<d> tweens = new ArrayList<d>();

	void add(d tween) {
		tweens.add(tween);
	}

	/** Advances every started tween; completed ones are dropped. */
	public void a(float seconds) {
		for (d tween : new ArrayList<d>(tweens)) {
			if (tween.update(seconds))
				tweens.remove(tween);
		}
	}
}
