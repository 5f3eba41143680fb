/*
 * Replacement for take3app's web service, which cannot be had here: a small server on this
 * machine, JDK only, answering the three calls of the app's RetrofitClient.
 *   getNotification         records the device's five values and answers the day's quotes,
 *                           picked by the given date from quotes.txt
 *   updateNotificationTime  stores the device's new notification time and answers its record
 *   getAdvertisement        a plain stand-in for the ad service: the ads in ads.txt, each a
 *                           solid-colour picture that this server serves, and a link
 * Run from the project's root: java stubs/webservice/WebService.java [port]  (default 8080,
 * which the app's Constants.baseUrl names).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class WebService {
    static final String[] FIELDS = {"device_type", "device_token", "current_date", "notification_time", "time_zone"};
    static final int QUOTES_A_DAY = 3;
    static final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    static List<String> quotes;
    static List<String[]> ads = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Path dir = Path.of("stubs", "webservice");
        quotes = Files.readAllLines(dir.resolve("quotes.txt"));
        for (String line : Files.readAllLines(dir.resolve("ads.txt"))) {
            ads.add(line.split(" ", 2));
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/getNotification", WebService::getNotification);
        server.createContext("/updateNotificationTime", WebService::updateNotificationTime);
        server.createContext("/getAdvertisement", WebService::getAdvertisement);
        server.createContext("/ads/", WebService::adImage);
        server.start();
        System.out.println("web service on http://localhost:" + port + "/");
    }

    static void getNotification(HttpExchange exchange) throws IOException {
        Map<String, String> device = form(exchange);
        devices.put(device.getOrDefault("device_token", ""), device);
        long day;
        try {
            day = LocalDate.parse(device.get("current_date")).toEpochDay();
        } catch (RuntimeException e) {
            day = LocalDate.now().toEpochDay();
        }
        List<String> data = new ArrayList<>();
        for (int i = 0; i < QUOTES_A_DAY; i++) {
            data.add("{\"quotes\":" + json(quotes.get((int) Math.floorMod(day * QUOTES_A_DAY + i, quotes.size()))) + "}");
        }
        send(exchange, "application/json", answer("1", data).getBytes(StandardCharsets.UTF_8));
    }

    static void updateNotificationTime(HttpExchange exchange) throws IOException {
        Map<String, String> values = form(exchange);
        for (String field : FIELDS) {
            if (values.getOrDefault(field, "").isEmpty()) {
                send(exchange, "application/json", answer("0", null).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        Map<String, String> device = devices.computeIfAbsent(values.get("device_token"), token -> new ConcurrentHashMap<>());
        device.putAll(values);
        List<String> record = new ArrayList<>();
        for (String field : FIELDS) {
            record.add(json(field) + ":" + json(device.get(field)));
        }
        List<String> data = List.of("{" + String.join(",", record) + "}");
        send(exchange, "application/json", answer("1", data).getBytes(StandardCharsets.UTF_8));
    }

    static void getAdvertisement(HttpExchange exchange) throws IOException {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/ads/";
        List<String> data = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            data.add("{\"image\":" + json(host + i + ".png") + ",\"link\":" + json(ads.get(i)[1]) + "}");
        }
        send(exchange, "application/json", answer("1", data).getBytes(StandardCharsets.UTF_8));
    }

    /** /ads/N.png: a solid picture in the colour that ads.txt gives ad N. */
    static void adImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/ads/".length());
        int index;
        try {
            index = Integer.parseInt(name.replace(".png", ""));
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= ads.size()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(320, 60, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(ads.get(index)[0].substring(1), 16);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> values = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static String answer(String success, List<String> data) {
        return "{\"success\":" + json(success) + (data == null ? "" : ",\"data\":[" + String.join(",", data) + "]") + "}";
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
