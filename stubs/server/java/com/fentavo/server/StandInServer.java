/*
 * Stand-in for the lending platform's server, which can't be had here. A small working replacement on
 * loopback: each action the app sends is a path (POST http://127.0.0.1:PORT/<action>, the param object as
 * JSON), answered by {"code":0,"data":...,"errMsg":""} or {"code":1,"data":"","errMsg":"..."}; an action that
 * returns bytes (a picture, a file) is answered with the bytes, and a GET brings its fields in the query. The work is
 * done for real on in-memory state (State) seeded from seed.json beside this class. Test code starts it on
 * a free port with start(0) and points the app at it with pointAppHere(); main() runs it on port 8080.
 */
package com.fentavo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import net.sf.json.JSONObject;

public class StandInServer {

	/** One action of the platform: takes the request's JSON, returns the reply's data. */
	public interface Action {
		Object run(JSONObject request);
	}

	/** Thrown by an action to refuse a request; its message becomes errMsg. */
	public static class Refusal extends RuntimeException {
		public Refusal(String message) {
			super(message);
		}
	}

	public final State state = new State();
	private final Map<String, Action> actions = new HashMap<>();
	private final Map<String, Integer> requests = new HashMap<>();
	private HttpServer http;

	public static StandInServer start(int port) throws IOException {
		StandInServer server = new StandInServer();
		HomeActions.register(server);
		AccountActions.register(server);
		LoanActions.register(server);
		MoneyActions.register(server);
		MyActions.register(server);
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.http.createContext("/", server::handle);
		server.http.setExecutor(Executors.newCachedThreadPool());
		server.http.start();
		return server;
	}

	public void on(String name, Action action) {
		actions.put(name, action);
	}

	/** The action answers only once the latch is open, as a slow server would. */
	public void hold(String name, CountDownLatch open) {
		Action action = actions.get(name);
		on(name, request -> {
			try {
				open.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			return action.run(request);
		});
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** Points the app's HttpConnection (setting fentavo.server) at this server. */
	public StandInServer pointAppHere() {
		System.setProperty("fentavo.server", url());
		return this;
	}

	/** How many requests the action has had. */
	public synchronized int requests(String action) {
		return requests.getOrDefault(action, 0);
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(1);
		synchronized (this) {
			requests.merge(name, 1, Integer::sum);
		}
		Action action = actions.get(name);
		String path = "";
		if (action == null && name.indexOf('/') > 0) {
			// a picture or file addressed by a path: the action is its first part
			path = name.substring(name.indexOf('/') + 1);
			action = actions.get(name.substring(0, name.indexOf('/')));
		}
		JSONObject reply = new JSONObject();
		int status = 200;
		byte[] file = null;
		if (action == null) {
			status = 404;
			reply.put("code", 1);
			reply.put("data", "");
			reply.put("errMsg", "no such action: " + name);
		} else {
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			JSONObject request = body.isEmpty() ? new JSONObject() : JSONObject.fromObject(body);
			if (!path.isEmpty()) {
				request.put("path", path);
			}
			// a GET (a file or picture) brings its fields in the query
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				request.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			try {
				Object data;
				synchronized (state) {
					data = action.run(request);
				}
				if (data instanceof byte[]) {
					file = (byte[]) data;
				}
				reply.put("code", 0);
				reply.put("data", data == null || file != null ? "" : data);
				reply.put("errMsg", "");
			} catch (Refusal e) {
				reply.put("code", 1);
				reply.put("data", "");
				reply.put("errMsg", e.getMessage());
			}
			System.out.println("[stand-in server] " + name + " " + request + " -> code " + reply.getInt("code"));
		}
		byte[] bytes = file != null ? file : reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on " + server.url());
	}
}
