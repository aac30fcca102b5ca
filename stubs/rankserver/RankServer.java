// Stand-in for the app's ranking server (a server that can't be had): a small HTTP server on this
// machine. It decrypts each request's params with the key and IV of stubs/jni.properties, keeps
// each account's latest draw in memory and answers ResponseData JSON.
// Start: mvn -q compile exec:java@rank-server
package rankserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RankServer {
    private final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> latest = new HashMap<>();
    private final String key;
    private final String iv;
    private HttpServer server;

    public RankServer(Properties settings) {
        key = settings.getProperty("account");
        iv = settings.getProperty("loginkey");
    }

    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        try (InputStream in = RankServer.class.getResourceAsStream("/jni.properties")) {
            settings.load(in);
        }
        return settings;
    }

    public static void main(String[] args) throws IOException {
        Properties settings = settings();
        int port = Integer.parseInt(settings.getProperty("port"));
        new RankServer(settings).start(port);
        System.out.println("ranking server stand-in on http://localhost:" + port + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/choice/saveFateChoice", exchange -> answer(exchange, true));
        server.createContext("/choice/userFateChoiceRankings", exchange -> answer(exchange, false));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean save) throws IOException {
        Map<String, Object> response = new LinkedHashMap<>();
        try {
            Map<String, String> params = readParams(exchange.getRequestURI().getRawQuery());
            response.put("code", 0);
            response.put("data", save ? save(params) : rankings(params));
        } catch (Exception e) {
            response.put("code", 1);
        }
        byte[] body = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, String> readParams(String query) throws Exception {
        String hex = null;
        for (String pair : query.split("&")) {
            if (pair.startsWith("params=")) {
                hex = URLDecoder.decode(pair.substring(7), "UTF-8");
            }
        }
        byte[] encrypted = new byte[hex.length() / 2];
        for (int i = 0; i < encrypted.length; i++) {
            encrypted[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        String json = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        Map<String, String> params = gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        if (params.get("account") == null) {
            throw new IllegalArgumentException("no account");
        }
        return params;
    }

    private synchronized String save(Map<String, String> params) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("account", params.get("account"));
        row.put("nickName", params.get("nickName"));
        row.put("level", Integer.parseInt(params.get("level")));
        row.put("signNum", Integer.parseInt(params.get("signNum")));
        row.put("modifyDate", System.currentTimeMillis());
        latest.put(params.get("account"), row);
        return "saved";
    }

    private synchronized Map<String, Object> rankings(Map<String, String> params) {
        int num = Integer.parseInt(params.get("num"));
        List<Map<String, Object>> rows = new ArrayList<>(latest.values());
        rows.sort(Comparator.comparingInt((Map<String, Object> row) -> (Integer) row.get("level"))
                .thenComparingLong(row -> (Long) row.get("modifyDate")));
        List<Map<String, Object>> ranked = new ArrayList<>();
        Map<String, Object> own = null;
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = new LinkedHashMap<>(rows.get(i));
            row.put("rowno", i + 1);
            if (i < num) {
                ranked.add(row);
            }
            if (row.get("account").equals(params.get("account"))) {
                own = row;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userFateChoicRankings", ranked);
        data.put("userFateChoicRank", own);
        return data;
    }
}
