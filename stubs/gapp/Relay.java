// Stand-in for the relay web app (the real one can't be had here): checks name and password
// against the accounts it was started with and hands on each command by printing it, one line each.
// Usage: java stubs/gapp/Relay.java PORT NAME:PASSWORD ...
// POST /login and /send take the form fields name, pass (and msg for send): 200 when the account
// matches, 401 when it does not, 404 for any other path.
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Relay {
	public static void main(String[] args) throws IOException {
		Set<String> accounts = new HashSet<>();
		for (int i = 1; i < args.length; ++i)
			accounts.add(args[i]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Map<String, String> form = new HashMap<>();
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] pair = field.split("=", 2);
				if (pair.length == 2)
					form.put(pair[0], URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
			}
			String path = exchange.getRequestURI().getPath();
			int status = 404;
			if (path.equals("/login") || path.equals("/send")) {
				status = accounts.contains(form.get("name") + ":" + form.get("pass")) ? 200 : 401;
				if (status == 200 && path.equals("/send"))
					System.out.println(form.get("name") + " " + form.get("msg"));
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		System.out.println("relay stand-in listening on 127.0.0.1:" + args[0]);
	}
}
