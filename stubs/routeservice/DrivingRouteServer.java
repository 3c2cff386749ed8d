/*
 * Stand-in for the AMap web route service (its driving direction requests), which can't be reached
 * here. A small HTTP server on 127.0.0.1 that the AMap search SDK reaches when the JVM's
 * http.proxyHost and http.proxyPort point at it. Each driving request gets one path whose distance,
 * in metres, is the sum of the great-circle legs origin -> waypoints -> destination of the request.
 */
package routeservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class DrivingRouteServer {
	/** Mean radius of the earth in metres. */
	private static final double EARTH_RADIUS = 6371008.8;

	private final HttpServer server;

	/** Starts the server on a free port of 127.0.0.1. */
	public DrivingRouteServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/v3/direction/driving", this::answer);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		double distance = 0;
		double[] last = null;
		// Request fields other than origin, waypoints and destination, the key among them, are
		// ignored here, while AMap checks the key.
		String route = form.get("origin") + ";" + form.getOrDefault("waypoints", "") + ";" + form.get("destination");
		for (String point : route.split(";")) {
			if (!point.isEmpty()) {
				String[] lngLat = point.split(",");
				double[] next = { Double.parseDouble(lngLat[0]), Double.parseDouble(lngLat[1]) };
				if (last != null) {
					distance += greatCircle(last, next);
				}
				last = next;
			}
		}
		// Unlike AMap, which gives road distance, travel time and steps, this always answers
		// status 1 with one path, duration 0 and no steps.
		String json = "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\",\"count\":\"1\",\"route\":{\"origin\":\""
				+ form.get("origin") + "\",\"destination\":\"" + form.get("destination") + "\",\"paths\":[{\"distance\":\""
				+ Math.round(distance) + "\",\"duration\":\"0\",\"strategy\":\"\",\"steps\":[]}]}}";
		byte[] reply = json.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/** Haversine distance in metres between two {lng, lat} points in degrees. */
	private static double greatCircle(double[] from, double[] to) {
		double dLat = Math.toRadians(to[1] - from[1]);
		double dLng = Math.toRadians(to[0] - from[0]);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(from[1])) * Math.cos(Math.toRadians(to[1])) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
