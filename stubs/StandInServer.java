/*
 * Stand-in for the app's outside servers, which can't be reached here: the rate feed
 * (/api/rate_full.php, asked of www.rates-service.example and rates.example) and the enquiry
 * service (/androidmail_enquiry.php). It is no part of the app; stubs/hosts points those host
 * names at this machine. It listens on 127.0.0.1 port 80, as the app's URLs carry no port.
 *
 * Run alone: java stubs/StandInServer.java stubs/rates.txt target/enquiries.txt
 *
 * The rates file is read on every request, so editing it changes the app's next refresh; when it
 * is missing the feed answers 503. Its lines are key=value, # starts a comment:
 *   trade_type, rate_display, market_closed (plain text, sent URL-encoded), gold_bid, gold_ask,
 *   silver_lgd_bid, silver_lgd_ask, inr_bid, inr_ask, and one commodity=name|buying|selling a
 *   commodity, in feed order.
 * Each enquiry is appended as a line to the enquiries file and printed.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StandInServer {

    private static final String[] SINGLE_TAGS = {"trade_type", "rate_display", "gold_bid", "gold_ask",
            "silver_lgd_bid", "silver_lgd_ask", "inr_bid", "inr_ask"};

    private final HttpServer server;

    public StandInServer(Path rates, Path enquiries) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/api/rate_full.php", exchange -> {
            if (!Files.exists(rates)) {
                answer(exchange, 503, "rates file missing: " + rates);
            } else {
                answer(exchange, 200, feed(Files.readAllLines(rates, StandardCharsets.UTF_8)));
            }
        });
        server.createContext("/androidmail_enquiry.php", exchange -> {
            StringBuilder line = new StringBuilder();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : (query == null ? "" : query).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    line.append(line.length() == 0 ? "" : "\t").append(kv[0]).append('=')
                            .append(URLDecoder.decode(kv[1], StandardCharsets.ISO_8859_1));
                }
            }
            Files.writeString(enquiries, line + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            System.out.println("enquiry: " + line);
            answer(exchange, 200, line.toString());
        });
        server.start();
    }

    /** Builds the feed in the tag format that the app's two rate screens read. */
    static String feed(List<String> lines) {
        StringBuilder body = new StringBuilder("<rates>\n");
        String time = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a").format(new Date());
        body.append("<gold_updatetime>").append(time).append("</gold_updatetime>\n");
        for (String tag : SINGLE_TAGS) {
            body.append('<').append(tag).append('>').append(value(lines, tag)).append("</").append(tag).append(">\n");
        }
        body.append("<market_closed>").append(URLEncoder.encode(value(lines, "market_closed"), StandardCharsets.UTF_8))
                .append("</market_closed>\n");
        for (String line : lines) {
            if (line.startsWith("commodity=")) {
                String[] c = line.substring("commodity=".length()).split("\\|", -1);
                body.append("<commodity><name>").append(c[0]).append("</name><buying_rate>").append(c[1])
                        .append("</buying_rate><selling_rate>").append(c[2]).append("</selling_rate></commodity>\n");
            }
        }
        return body.append("</rates>\n").toString();
    }

    private static String value(List<String> lines, String key) {
        for (String line : lines) {
            if (line.startsWith(key + "=")) {
                return line.substring(key.length() + 1).trim();
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(Path.of(args[0]), Path.of(args[1]));
        System.out.println("stand-in listening on 127.0.0.1:80");
    }
}
