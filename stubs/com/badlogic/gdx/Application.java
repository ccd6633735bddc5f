/* Stand-in for libgdx (renderer side): the running application. */
package com.badlogic.gdx;

public interface Application {
	enum ApplicationType { Android, Desktop }

	Graphics getGraphics();

	/** Logs a message under a tag. */
	void log(String tag, String message);

	/** The preferences file of that name. */
	Preferences getPreferences(String name);

	ApplicationType getType();
}
