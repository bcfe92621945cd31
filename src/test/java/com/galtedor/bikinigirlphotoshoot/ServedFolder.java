/*
 * A JUnit rule that creates a temporary folder, starts a StaticFileServer over it as a proxy
 * before each test, and stops it afterwards. Files written with text or png are served at their
 * relative paths.
 */
package com.galtedor.bikinigirlphotoshoot;

import android.graphics.Bitmap;

import com.example.stubs.StaticFileServer;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/** The app's servers for one test: a temporary folder that the StaticFileServer stand-in serves. */
class ServedFolder extends TemporaryFolder {

	private StaticFileServer server;

	@Override
	protected void before() throws Throwable {
		super.before();
		// Must follow super.before, which creates the root folder being served.
		server = StaticFileServer.serveAsProxy(getRoot());
	}

	@Override
	protected void after() {
		// The server stops before super.after deletes the folder it serves.
		server.stop();
		super.after();
	}

	private File file(String path) {
		File file = new File(getRoot(), path);
		// Creates missing parent folders so nested paths such as uploads/remote_stickers can be
		// written.
		file.getParentFile().mkdirs();
		return file;
	}

	void text(String path, String text) throws IOException {
		try (FileWriter writer = new FileWriter(file(path))) {
			writer.write(text);
		}
	}

	void png(String path, int width, int height, int color) throws IOException {
		Host.writePhoto(new FileOutputStream(file(path)), Bitmap.CompressFormat.PNG, width, height, color);
	}
}
