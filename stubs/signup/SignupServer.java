/*
 * Stand-in for the signup web service (http://signup.example/androidapp.php) that
 * ServiceForRegistration posts to: the real one can't be reached. It records each
 * registration it receives (the query's fields, decoded), prints it and answers with it.
 * Run: java stubs/signup/SignupServer.java [port]   (port 80 by default)
 */
package signup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SignupServer {
	public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public SignupServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/androidapp.php", this::signup);
		server.start();
	}

	private void signup(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] field = pair.split("=", 2);
			fields.put(decode(field[0]), field.length > 1 ? decode(field[1]) : "");
		}
		registrations.add(fields);
		System.out.println("registration: " + fields);
		byte[] answer = ("registered " + fields).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(answer);
		}
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new SignupServer(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}
}
