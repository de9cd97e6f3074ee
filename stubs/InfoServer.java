/*
 * Small working replacement for the info server that AndroidPostThread posts to (SDKClass.m_strPostURL).
 * Run as: java stubs/InfoServer.java [port]   (6041 by default). It listens on 127.0.0.1 only, answers
 * each POST with 200 and prints its decoded form fields on one line.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class InfoServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 6041;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    List<String> fields = new ArrayList<>();
                    for (String pair : body.split("&")) {
                        String[] nameValue = pair.split("=", 2);
                        fields.add(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8) + "="
                                + (nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : ""));
                    }
                    System.out.println("POST " + String.join(" ", fields));
                }
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
            exchange.close();
        });
        server.start();
        System.out.println("InfoServer listening on 127.0.0.1:" + port);
    }
}
