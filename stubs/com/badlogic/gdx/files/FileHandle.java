/* Stand-in for libgdx (renderer side): a file among the assets or on a path. */
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileHandle {
	private final AssetManager assets;
	private final String path;

	/** With assets, the path names an asset; without, a file. */
	public FileHandle(AssetManager assets, String path) {
		this.assets = assets;
		this.path = path;
	}

	/** Whether the file exists. */
	public boolean exists() {
		if (assets == null)
			return new File(path).exists();
		try {
			read().close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public InputStream read() throws IOException {
		return assets == null ? new FileInputStream(path) : assets.open(path);
	}
}
