/* Stand-in for libgdx (renderer side): file access. */
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	/** Whether external storage is mounted. */
	boolean isExternalStorageAvailable();

	/** A file of the application's assets. */
	FileHandle internal(String path);

	/** A file by its absolute path. */
	FileHandle absolute(String path);
}
