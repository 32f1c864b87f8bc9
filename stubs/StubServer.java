// Stand-in for the report server and the update-information server, for trying the app on this
// machine (stubs/hosts points their host names here). Run as root, on the URLs' own port 80:
//   java stubs/StubServer.java stubs/update.json
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class StubServer {
    public static void main(String[] args) throws Exception {
        byte[] updateInfo = Files.readAllBytes(Paths.get(args[0]));
        HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
        server.createContext("/wzdh/appforandroid.html", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("hip=")) {
                    String hip = URLDecoder.decode(param.substring(4), "UTF-8");
                    System.out.println("record: " + new String(Base64.getUrlDecoder().decode(hip), StandardCharsets.UTF_8));
                }
            }
            answer(exchange, new byte[0]);
        });
        server.createContext("/android/update.json", exchange -> answer(exchange, updateInfo));
        server.start();
        System.out.println("stand-in servers listening on port 80");
    }

    static void answer(HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
