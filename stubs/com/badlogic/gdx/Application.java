/* Stand-in for libgdx (renderer side): the running application. */
package com.badlogic.gdx;

public interface Application {
	enum ApplicationType { Android, Desktop }

	Graphics a();

	/** Logs a message under a tag. */
	void a(String tag, String message);

	/** The preferences file of that name. */
	Preferences a(String name);

	ApplicationType c();
}
