package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the tenant-monitoring API server behind http://server.example/api/v1/, which can't
 * be had here. It answers the app's six calls from its districts file and from what it is sent,
 * and keeps its owners and watch requests in memory while it runs. The SMS gateway is not rebuilt:
 * each SMS is printed on the console. The app reaches it through the JVM's http.proxyHost and
 * http.proxyPort (see README.md).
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
    private HttpServer server;

    public ApiServer(Path districtsFile) throws IOException {
        districts = JsonParser.parseString(Files.readString(districtsFile)).getAsJsonArray();
    }

    /** Listens on 127.0.0.1 at the given port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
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

    public static void main(String[] args) throws IOException {
        int port = new ApiServer(Paths.get("stubs/server/apiserver/districts.json"))
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in listening on 127.0.0.1:" + port);
    }
}
