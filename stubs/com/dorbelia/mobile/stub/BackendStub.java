/*
 * Stand-in for the shop's back-end, which can't be had here: a small HTTP server for the calls that
 * the product screen makes. The owner and the spec and colour templates come from a data file
 * (stubs/backend-data.json); products are kept in memory. Every reply is
 * {"errorCode": ..., "message": ..., "data": ...}, with errorCode "200" on success.
 * Start: java -cp <test classes and Gson> com.dorbelia.mobile.stub.BackendStub [port] [data file]
 */
package com.dorbelia.mobile.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

public class BackendStub {
    private final JsonObject data;
    private final Map<Long, JsonObject> products = new TreeMap<>();
    private long lastId;
    private HttpServer server;

    public BackendStub(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(Paths.get(args.length > 1 ? args[1] : "stubs/backend-data.json"));
        int port = stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back-end stand-in listening on http://127.0.0.1:" + port);
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free one. Returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JsonObject create(JsonObject product) {
        product.addProperty("id", ++lastId);
        products.put(lastId, product);
        return product;
    }

    public synchronized JsonObject get(long id) {
        return products.get(id);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        long id = request.has("id") ? request.get("id").getAsLong() : 0;
        JsonElement reply;
        switch (path) {
            case "/crm/owner/get":
                reply = data.get("owner");
                break;
            case "/prod/spec/template/list":
                reply = data.get("specTemplates");
                break;
            case "/prod/color/template/list":
                reply = data.get("colorTemplates");
                break;
            case "/prod/create":
                reply = create(request);
                break;
            case "/prod/update":
                reply = products.containsKey(id) ? request : null;
                if (reply != null) {
                    products.put(id, request);
                }
                break;
            case "/prod/attr/exist/check":
                reply = checkExists(request);
                break;
            default:
                reply = path.matches("/prod/\\d+/get") ? get(Long.parseLong(path.split("/")[2])) : null;
        }
        JsonObject result = new JsonObject();
        result.addProperty("errorCode", reply == null ? "404" : "200");
        result.addProperty("message", reply == null ? "Not found: " + path + " " + id : "OK");
        result.add("data", reply);
        byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A barcode or SKU repeats when a product other than prodId already has it.
     */
    private JsonObject checkExists(JsonObject request) {
        long prodId = request.has("prodId") ? request.get("prodId").getAsLong() : 0;
        JsonObject result = new JsonObject();
        for (String field : new String[]{"barcode", "sku"}) {
            boolean repeat = false;
            for (Map.Entry<Long, JsonObject> entry : products.entrySet()) {
                repeat |= entry.getKey() != prodId && request.has(field) && !request.get(field).getAsString().isEmpty()
                        && request.get(field).equals(entry.getValue().get(field));
            }
            result.addProperty(field + "Repeat", repeat);
        }
        return result;
    }
}
