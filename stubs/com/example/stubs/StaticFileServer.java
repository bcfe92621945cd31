/*
 * Stand-in for the app's web servers (apps.example, ads.example, adserver.example), which can't be
 * had here: a small static file server on 127.0.0.1 serving a folder that the run gives it. The run
 * makes it the http proxy, so every URL stays as the code writes it; a request for
 * http://any.host/a/b.json answers the file <folder>/a/b.json, or 404.
 */
package com.example.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StaticFileServer {

	private final HttpServer server;

	private StaticFileServer(final File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
	}

	/** Serves the folder and makes this server the http proxy of this JVM. */
	public static StaticFileServer serveAsProxy(File folder) throws IOException {
		StaticFileServer fileServer = new StaticFileServer(folder);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(fileServer.server.getAddress().getPort()));
		return fileServer;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}
}
