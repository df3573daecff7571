/*
 * Stand-in for the Nacos config server, which no registry serves. It is not the real server: it
 * serves only what the Nacos client 1.4.8 calls for this library, from files on disk.
 *
 *   java stubs/NacosConfigServerStub.java <port> <data folder> [username password]
 *
 * - GET  /nacos/v1/cs/configs?dataId=&group=&tenant=  the file <data folder>/<tenant>/<group>/<dataId>, or 404
 * - POST /nacos/v1/cs/configs/listener                 long-poll: the files whose md5 differs from the client's
 * - POST /nacos/v1/auth/users/login                    only with username and password: a token for that pair,
 *                                                       which config requests then need (403 without it)
 * It listens on 127.0.0.1 only.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class NacosConfigServerStub {

    private static final long POLL_INTERVAL_MS = 100;

    public static void main(String[] args) throws IOException {
        Path dataFolder = Paths.get(args[1]);
        String username = args.length > 3 ? args[2] : null;
        String password = args.length > 3 ? args[3] : null;
        String accessToken = UUID.randomUUID().toString();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/nacos/v1/auth/users/login", exchange -> {
            Map<String, String> params = params(exchange);
            boolean valid = username != null && username.equals(params.get("username")) && password.equals(params.get("password"));
            reply(exchange, valid ? 200 : 403, valid ? "{\"accessToken\":\"" + accessToken + "\",\"tokenTtl\":18000}" : "unknown user");
        });
        server.createContext("/nacos/v1/cs/configs", exchange -> {
            Map<String, String> params = params(exchange);
            if (username != null && !accessToken.equals(params.get("accessToken"))) {
                reply(exchange, 403, "no right");
            } else if (exchange.getRequestURI().getPath().endsWith("/listener")) {
                listen(exchange, dataFolder, params.get("Listening-Configs"));
            } else {
                Path file = file(dataFolder, params.get("tenant"), params.get("group"), params.get("dataId"));
                if (Files.isRegularFile(file)) {
                    reply(exchange, 200, Files.readString(file));
                } else {
                    reply(exchange, 404, "config data not exist");
                }
            }
        });
        server.start();
        System.out.println("Nacos config server stand-in on 127.0.0.1:" + args[0] + ", data " + dataFolder);
    }

    /** Answers the lines "dataId^2group^2tenant^1" of the files whose md5 differs from the client's. */
    private static void listen(HttpExchange exchange, Path dataFolder, String listeningConfigs) throws IOException {
        String timeoutHeader = exchange.getRequestHeaders().getFirst("Long-Pulling-Timeout");
        boolean noHangup = "true".equals(exchange.getRequestHeaders().getFirst("Long-Pulling-Timeout-No-Hangup"));
        long deadline = System.currentTimeMillis() + (timeoutHeader == null ? 0 : Long.parseLong(timeoutHeader) - 500);
        StringBuilder changed = new StringBuilder();
        while (true) {
            for (String line : listeningConfigs.split("\u0001")) {
                String[] fields = line.split("\u0002", -1);
                if (fields.length < 3) {
                    continue;
                }
                String tenant = fields.length > 3 ? fields[3] : "";
                if (!md5(file(dataFolder, tenant, fields[1], fields[0])).equals(fields[2])) {
                    changed.append(fields[0]).append('\u0002').append(fields[1]).append('\u0002').append(tenant).append('\u0001');
                }
            }
            if (changed.length() > 0 || noHangup || System.currentTimeMillis() >= deadline) {
                break;
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        reply(exchange, 200, URLEncoder.encode(changed.toString(), StandardCharsets.UTF_8));
    }

    private static Path file(Path dataFolder, String tenant, String group, String dataId) {
        return dataFolder.resolve(tenant == null ? "" : tenant).resolve(String.valueOf(group)).resolve(String.valueOf(dataId));
    }

    /** Lowercase hex md5 of the file's UTF-8 content; empty when there is no such file. */
    private static String md5(Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            return "";
        }
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The query's parameters and, on a POST, the form body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
