// Stand-in for the currency calculator web page that MainActivity fetches, which can't be reached
// here. GET /calculator/?from=X&to=Y&amount=N answers a page with N x rate(Y) / rate(X) between the
// two spans that the app cuts the figure from; a code missing from RATES gets 404.
package calculator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CalculatorServer {

	/** Units of each currency that one US dollar buys. */
	private static final Map<String, Double> RATES = new HashMap<String, Double>();
	static {
		RATES.put("USD", 1.0);
		RATES.put("EUR", 0.92);
		RATES.put("GBP", 0.79);
		RATES.put("INR", 83.2);
		RATES.put("AUD", 1.52);
		RATES.put("CAD", 1.36);
		RATES.put("SGD", 1.35);
		RATES.put("HKD", 7.82);
		RATES.put("IDR", 15650.0);
		RATES.put("JPY", 150.5);
		RATES.put("KRW", 1330.0);
		RATES.put("LKR", 300.0);
		RATES.put("MYR", 4.7);
		RATES.put("NPR", 133.1);
		RATES.put("PHP", 56.0);
		RATES.put("SAR", 3.75);
		RATES.put("KWD", 0.307);
		RATES.put("AED", 3.6725);
		RATES.put("TWD", 31.5);
		RATES.put("PKR", 278.0);
		RATES.put("ZAR", 18.6);
		RATES.put("BRL", 5.0);
		RATES.put("RUB", 92.0);
	}

	/** Serves the calculator on the loopback address; port 0 takes a free port. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/calculator/", CalculatorServer::answer);
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getQuery();
		for (String pair : (raw == null ? "" : raw).split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		Double from = RATES.get(query.get("from"));
		Double to = RATES.get(query.get("to"));
		int status = 404;
		String page = "Unknown currency";
		if (from != null && to != null) {
			double figure = Double.parseDouble(query.get("amount")) * to / from;
			page = "<html><body><span class=\"ccOutputRslt\">" + String.format(Locale.ROOT, "%.2f", figure)
					+ "<span class=\"ccOutputTrail\">" + query.get("to") + "</span></span></body></html>";
			status = 200;
		}
		byte[] body = page.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("Calculator stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/calculator/");
	}
}
