/*
 * An in-memory HTTPS server that the app reaches through a local proxy that accepts CONNECT. start
 * must run before stop: it makes a fresh key store with keytool, prepares the TLS context, starts
 * the HttpsServer on a free port and then binds the proxy socket, whose thread reads each CONNECT
 * header up to the blank line and pipes bytes both ways. handle is synchronized, parses the JSON
 * body and dispatches on the path after /api/v1/. Every answer is status 200 with a success flag
 * and a message, and bad input becomes a failed reply. Tests fill owners and read watchRequests
 * directly through the public fields.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the tenant-monitoring API server behind https://server.example/api/v1/, which
 * can't be had here. It answers the app's six calls from its districts file and from what it is
 * sent, and keeps its owners and watch requests in memory while it runs. The SMS gateway is not
 * rebuilt: each SMS is printed on the console. It serves HTTPS with a self-signed certificate for
 * server.example, made by keytool at each start. The app reaches it through the JVM's
 * https.proxyHost and https.proxyPort, and trusts it through javax.net.ssl.trustStore (see
 * README.md).
 */
public class ApiServer {

    public static class Owner {
        public int id;
        public String name, mobileNumber, address, doorNumber, latitude, longitude, districtId, municipalId;
        public String otp, token;
        public boolean verified;
    }

    public final Map<Integer, Owner> owners = new LinkedHashMap<>();
    public final List<JsonObject> watchRequests = new ArrayList<>();

    private final JsonArray districts;
    private final SecureRandom random = new SecureRandom();
    private int nextOwnerId = 1001;
    private HttpsServer server;
    private ServerSocket proxy;

    /** The key store with the certificate, which is also the app's trust store. */
    public Path keyStore;
    public static final String PASSWORD = "stand-in";

    public ApiServer(Path districtsFile) throws IOException {
        districts = JsonParser.parseString(Files.readString(districtsFile)).getAsJsonArray();
    }

    /**
     * Listens on 127.0.0.1 at the given port (0 picks a free one) as the app's HTTPS proxy, and
     * returns the port.
     */
    public int start(int port) throws Exception {
        keyStore = Files.createTempDirectory("apiserver").resolve("server.p12");
        new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", keyStore.toString(), "-storepass", PASSWORD, "-alias", "server",
                "-keyalg", "RSA", "-dname", "CN=server.example", "-ext", "SAN=dns:server.example")
                .inheritIO().start().waitFor();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(keyStore.toFile(), PASSWORD.toCharArray()), PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // Robolectric puts Conscrypt first among the JVM's providers for each test, and the JDK's
        // TLS can't set itself up after that: set it up now.
        tls.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/api/v1/", this::handle);
        server.start();
        proxy = new ServerSocket();
        proxy.bind(new InetSocketAddress("127.0.0.1", port));
        new Thread(this::tunnel).start();
        return proxy.getLocalPort();
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    /** Answers each CONNECT that the app sends its proxy, and joins the connection to the HTTPS server. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket app = proxy.accept();
                InputStream request = app.getInputStream();
                for (int last = 0, b; last != 0x0d0a0d0a && (b = request.read()) != -1; ) {
                    last = last << 8 | b;
                }
                Socket https = new Socket("127.0.0.1", server.getAddress().getPort());
                app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(request, https);
                pipe(https.getInputStream(), app);
            } catch (IOException e) {
                // stop() closed the proxy socket.
            }
        }
    }

    private static void pipe(InputStream from, Socket to) {
        Thread thread = new Thread(() -> {
            try (to) {
                from.transferTo(to.getOutputStream());
            } catch (IOException e) {
                // The other side closed the connection.
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/v1/".length());
        JsonObject answer;
        try {
            JsonObject request = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            answer = answer(call, request, exchange);
        } catch (RuntimeException e) {
            answer = reply(false, "Invalid request: " + e.getMessage());
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String call, JsonObject request, HttpExchange exchange) {
        switch (call) {
            case "getMasterService": {
                JsonObject answer = reply(true, "Districts loaded.");
                answer.add("district", districts);
                return answer;
            }
            case "doRegister":
                return register(request, exchange);
            case "verifyOTP": {
                Owner owner = owners.get(number(text(request, "id")));
                if (owner == null || !owner.otp.equals(text(request, "otp"))) {
                    return reply(false, "Invalid OTP or owner ID.");
                }
                owner.verified = true;
                return reply(true, "Your mobile number is verified. Your owner ID is " + owner.id + ".");
            }
            case "resendOTP": {
                Owner owner = owners.get(number(text(request, "id")));
                if (owner == null) {
                    return reply(false, "Unknown owner ID.");
                }
                sendOtp(owner);
                return reply(true, "A new OTP is sent to " + owner.mobileNumber + ".");
            }
            case "forgotId": {
                String mobileNumber = text(request, "mobile_number");
                for (Owner owner : owners.values()) {
                    if (owner.mobileNumber.equals(mobileNumber)) {
                        sms(mobileNumber, "Your owner ID is " + owner.id + ".");
                        return reply(true, "Your owner ID is sent by SMS to " + mobileNumber + ".");
                    }
                }
                return reply(false, "No owner is registered with " + mobileNumber + ".");
            }
            case "submitWatchRequest": {
                Owner owner = owners.get(number(text(request, "owner_id")));
                if (owner == null || !owner.verified) {
                    return reply(false, "No verified owner has the ID " + text(request, "owner_id") + ".");
                }
                watchRequests.add(request);
                return reply(true, "Your watch request No. " + watchRequests.size() + " is submitted.");
            }
            default:
                return reply(false, "Unknown call " + call + ".");
        }
    }

    private JsonObject register(JsonObject request, HttpExchange exchange) {
        if (findTown(text(request, "user_id"), text(request, "municipal_id")) == null) {
            return reply(false, "Unknown district or town.");
        }
        String mobileNumber = text(request, "mobile_number");
        for (Owner owner : owners.values()) {
            if (owner.mobileNumber.equals(mobileNumber)) {
                return reply(false, "The mobile number " + mobileNumber + " is already registered.");
            }
        }
        Owner owner = new Owner();
        owner.id = nextOwnerId++;
        owner.name = text(request, "name");
        owner.mobileNumber = mobileNumber;
        owner.address = text(request, "address");
        owner.doorNumber = text(request, "door_number");
        owner.latitude = text(request, "latitude");
        owner.longitude = text(request, "longitude");
        owner.districtId = text(request, "user_id");
        owner.municipalId = text(request, "municipal_id");
        owner.token = "Bearer " + UUID.randomUUID();
        owners.put(owner.id, owner);
        sendOtp(owner);

        exchange.getResponseHeaders().set("Authorization", owner.token);
        JsonObject data = new JsonObject();
        data.addProperty("id", owner.id);
        data.addProperty("name", owner.name);
        data.addProperty("mobile_number", owner.mobileNumber);
        JsonObject answer = reply(true, "Registered. An OTP is sent to " + mobileNumber + ".");
        answer.add("data", data);
        return answer;
    }

    private JsonObject findTown(String districtId, String townId) {
        for (JsonElement district : districts) {
            if (district.getAsJsonObject().get("id").getAsString().equals(districtId)) {
                for (JsonElement town : district.getAsJsonObject().getAsJsonArray("municipal")) {
                    if (town.getAsJsonObject().get("id").getAsString().equals(townId)) {
                        return town.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private void sendOtp(Owner owner) {
        owner.otp = String.format("%06d", random.nextInt(1000000));
        sms(owner.mobileNumber, "Your OTP is " + owner.otp + ".");
    }

    private static void sms(String mobileNumber, String text) {
        System.out.println("SMS to " + mobileNumber + ": " + text);
    }

    private static JsonObject reply(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        return answer;
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(Paths.get("stubs/server/apiserver/districts.json"));
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in listening on 127.0.0.1:" + port + ", trust store " + server.keyStore);
    }
}
