/*
 * STAND-IN: a small working replacement for the lottery department's server, which can't be had
 * here. Not the real server: it holds the protocol the app's code speaks and answers from its own
 * data file (stubs/server/data.json, or one a run hands in).
 *
 * Every request is a POST with one form field, inputjson: Base64 of AES/CBC/PKCS5Padding (IV
 * "aestkdrfthrtgfbh", key = the memberkey this server issued to the device) of a JSON object with
 * "uuid", "hash" and "parameter". The one plain request is the device registration, which issues
 * the memberkey. Every hash issued to a device stays valid; an unknown device or hash gets
 * "Invalid Hash". Each success reply carries a fresh "newhash".
 *
 * Run on its own: mvn -q test-compile exec:java -Dexec.mainClass=lotis.stub.LotisServer -Dexec.args="8080"
 */
package lotis.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class LotisServer {

    static final String IV = "aestkdrfthrtgfbh";
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** A registered device: its key, every hash issued to it, and the agent who logged in on it. */
    static final class Device {
        final String uuid;
        final String memberkey;
        final Set<String> hashes = new HashSet<>();
        String agentCode;
        boolean registeredAgent;

        Device(String uuid, String memberkey) {
            this.uuid = uuid;
            this.memberkey = memberkey;
        }
    }

    final JSONObject data;
    final Map<String, Device> devices = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Operations operations;

    public LotisServer(int port, JSONObject data) throws IOException {
        this.data = data;
        this.operations = new Operations(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port with the given data file. */
    public static LotisServer start(Path dataFile) throws IOException {
        return new LotisServer(0, readData(dataFile));
    }

    static JSONObject readData(Path dataFile) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
    }

    /** The address that the app's server setting (system property "lotis.server") takes. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        LotisServer server = new LotisServer(port, readData(file));
        System.out.println("replacement server at " + server.address() + " (data " + file + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                body = operations.file(exchange.getRequestURI().getPath());
                type = "application/pdf";
            } else {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = reply(field(form, "inputjson")).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String field(String form, String name) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    JSONObject reply(String inputjson) throws JSONException {
        if (inputjson.startsWith("{")) {
            JSONObject plain = new JSONObject(inputjson);
            if (!"device_registration".equals(plain.optString("parameter"))) {
                return failure("Invalid Hash");
            }
            return register(plain.optString("uuid"));
        }
        for (Device device : devices.values()) {
            JSONObject request = open(device, inputjson);
            if (request != null && device.uuid.equals(request.optString("uuid"))) {
                if (!device.hashes.contains(request.optString("hash"))) {
                    return failure("Invalid Hash");
                }
                JSONObject reply = operations.dispatch(device, request);
                if ("success".equals(reply.optString("status"))) {
                    reply.put("newhash", newHash(device));
                }
                return reply;
            }
        }
        return failure("Invalid Hash");
    }

    private JSONObject register(String uuid) throws JSONException {
        if (uuid.isEmpty()) {
            return failure("Device id missing");
        }
        Device device = devices.get(uuid);
        if (device == null) {
            device = new Device(uuid, randomText(16));
            devices.put(uuid, device);
        }
        return success("Device registered").put("uuid", uuid).put("memberkey", device.memberkey)
                .put("newhash", newHash(device));
    }

    private String newHash(Device device) {
        String hash = randomText(32);
        device.hashes.add(hash);
        return hash;
    }

    String randomText(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length())));
        }
        return text.toString();
    }

    /** The request this device sent, or null when its key doesn't open it. */
    private static JSONObject open(Device device, String inputjson) {
        try {
            return new JSONObject(decrypt(device.memberkey, inputjson));
        } catch (Exception e) {
            return null;
        }
    }

    /** AES/CBC/PKCS5Padding with the protocol's IV and the device's key, of Base64 text. */
    public static String decrypt(String key, String base64) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return new String(aes.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static JSONObject success(String message) throws JSONException {
        return new JSONObject().put("status", "success").put("message", message);
    }

    static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("status", "failure").put("message", message);
    }
}
