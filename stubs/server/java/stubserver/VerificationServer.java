// Replacement for the verification back end, for local runs and tests (not the real service).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the SDK's /api/v1 endpoints on 127.0.0.1 from images kept in memory. Every request under
 * /api must carry "Authorization: TV keyId:signature" and "X-TV-Timestamp", signed as in
 * {@link #sign}.
 */
public final class VerificationServer {
    public static final String DEMO_KEY_ID = "demo-key-id";
    public static final String DEMO_KEY_SECRET = "demo-key-secret";

    private static final String PREFIX = "/api";
    private static final Gson GSON = new Gson();

    private final String keyId;
    private final String keySecret;
    private final JsonObject settings;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private volatile Headers lastHeaders = new Headers();

    public VerificationServer(int port, String keyId, String keySecret) throws IOException {
        this.keyId = Objects.requireNonNull(keyId);
        this.keySecret = Objects.requireNonNull(keySecret);
        try (InputStream in = VerificationServer.class.getResourceAsStream("client_settings.json")) {
            if (in == null) {
                throw new IOException("stubserver/client_settings.json is not on the class path");
            }
            settings = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
            settings.remove("_comment");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static void main(String[] args) throws IOException {
        VerificationServer server = new VerificationServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                DEMO_KEY_ID, DEMO_KEY_SECRET);
        server.start();
        // The server's threads keep the JVM running until it is killed.
        System.out.println(server.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + PREFIX;
    }

    /** The first value of the named header (any case) in the last request received, or null. */
    public String lastHeader(String name) {
        return lastHeaders.getFirst(name);
    }

    /** Base64(HmacSHA256(secret, METHOD + "\n" + path + "\n" + timestamp)), path without "/api". */
    private static String sign(String secret, String method, String path, String timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((method + "\n" + path + "\n" + timestamp).getBytes(UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Headers headers = new Headers();
        headers.putAll(exchange.getRequestHeaders());
        lastHeaders = headers;
        int status = 200;
        JsonObject reply = new JsonObject();
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(PREFIX + "/")) {
                throw new ApiError(404, "not_found", "unknown_endpoint");
            }
            path = path.substring(PREFIX.length());
            checkSignature(exchange.getRequestMethod(), path, headers);
            reply.add("data", route(exchange.getRequestMethod() + " " + path, headers, body));
        } catch (ApiError e) {
            status = e.status;
            reply = errors(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = errors("internal_error", "internal_error");
        }
        byte[] out = GSON.toJson(reply).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(String request, Headers headers, byte[] body) {
        return switch (request) {
            case "GET /v1/client_settings" -> settings.deepCopy();
            case "POST /v1/transactions" -> createTransaction(json(body));
            case "POST /v1/images" -> uploadImage(headers.getFirst("Content-Type"), body);
            case "POST /v1/verify_id_card_sanity_sync" -> cardSanity(json(body));
            case "POST /v1/verify_portrait_sanity_sync" -> portraitSanity(json(body));
            case "POST /v1/compare_faces_sync" -> compareFaces(json(body));
            case "POST /v1/verify_face_liveness_sync" -> faceLiveness(json(body));
            case "POST /v1/read_id_card_info_sync" -> readCardInfo(json(body));
            default -> throw new ApiError(404, "not_found", "unknown_endpoint");
        };
    }

    private void checkSignature(String method, String path, Headers headers) {
        String auth = headers.getFirst("Authorization");
        String timestamp = headers.getFirst("X-TV-Timestamp");
        int colon = auth == null ? -1 : auth.lastIndexOf(':');
        if (timestamp == null || colon < 3 || !auth.startsWith("TV ")) {
            throw new ApiError(401, "unauthorized", "invalid_signature");
        }
        byte[] expected = sign(keySecret, method, path, timestamp).getBytes(UTF_8);
        if (!auth.substring(3, colon).equals(keyId)
                || !MessageDigest.isEqual(expected, auth.substring(colon + 1).getBytes(UTF_8))) {
            throw new ApiError(401, "unauthorized", "invalid_signature");
        }
    }

    private JsonObject createTransaction(JsonObject body) {
        optString(body, "reference_id"); // Only checked to be a string when present.
        String channel = optString(body, "channel_name");
        return obj("id", UUID.randomUUID().toString(),
                "channel_id", channel == null || channel.isEmpty() ? "default" : channel);
    }

    private JsonObject uploadImage(String contentType, byte[] body) {
        Map<String, byte[]> parts = parseMultipart(contentType, body);
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) {
            throw new ApiError(400, "invalid_request", "file_is_required");
        }
        if (parts.containsKey("metadata")) {
            json(parts.get("metadata")); // Must be a JSON object; not kept.
        }
        return obj("image_id", store(file));
    }

    private JsonObject cardSanity(JsonObject body) {
        // Both sides are checked when both are given; the worse result is reported.
        ImageAnalysis.Sanity worst = Stream.of(image(body.get("image1"), "image1", true),
                        image(body.get("image2"), "image2", false))
                .filter(Objects::nonNull)
                .map(image -> ImageAnalysis.sanity(image.bytes()))
                .min(Comparator.comparing(ImageAnalysis.Sanity::good)
                        .thenComparingDouble(ImageAnalysis.Sanity::score))
                .orElseThrow();
        return syncResult("card_sanity", obj("verdict", worst.verdict(), "score", worst.score()));
    }

    private JsonObject portraitSanity(JsonObject body) {
        ImageAnalysis.Sanity sanity = ImageAnalysis.sanity(image(body.get("image"), "image", true).bytes());
        return syncResult("portrait_sanity", obj("verdict", sanity.verdict(), "score", sanity.score()));
    }

    private JsonObject compareFaces(JsonObject body) {
        Stored first = image(body.get("image1"), "image1", true);
        Stored second = image(body.get("image2"), "image2", true);
        double score = ImageAnalysis.similarity(decode(first, "image1"), decode(second, "image2"));
        String result = score >= ImageAnalysis.MATCHED ? "matched"
                : score < ImageAnalysis.UNMATCHED ? "unmatched" : "unsure";
        JsonArray matches = new JsonArray();
        matches.add(obj("face1_id", first.id(), "face2_id", second.id(), "result", result, "score", score));
        return syncResult("compare_faces", matches,
                "image1", obj("id", first.id()), "image2", obj("id", second.id()));
    }

    // Live when every image passes the sanity check and, with several images, they are not all
    // byte-identical (one frame replayed); the score is the mean sanity score, 0 for a replay.
    private JsonObject faceLiveness(JsonObject body) {
        JsonArray list = array(body, "images");
        array(body, "gestures"); // Only checked to be a list when present.
        if (list == null || list.isEmpty()) {
            throw new ApiError(400, "invalid_request", "images_is_required");
        }
        JsonArray results = new JsonArray();
        Set<ByteBuffer> distinct = new HashSet<>();
        boolean allGood = true;
        double total = 0;
        for (JsonElement element : list) {
            Stored image = image(element, "images", true);
            ImageAnalysis.Sanity sanity = ImageAnalysis.sanity(image.bytes());
            distinct.add(ByteBuffer.wrap(image.bytes()));
            allGood &= sanity.good();
            total += sanity.score();
            results.add(obj("id", image.id(), "is_live", sanity.good(), "score", sanity.score()));
        }
        boolean replay = list.size() > 1 && distinct.size() == 1;
        return syncResult("is_live", allGood && !replay,
                "score", replay ? 0 : Math.round(total / list.size() * 10000) / 10000.0, "images", results);
    }

    private JsonObject readCardInfo(JsonObject body) {
        String code = optString(body, "card_type");
        JsonObject cardType = null;
        for (JsonElement type : settings.getAsJsonArray("card_types")) {
            if (type.getAsJsonObject().get("code").getAsString().equals(code)) {
                cardType = type.getAsJsonObject();
            }
        }
        if (cardType == null) {
            throw new ApiError(400, "invalid_card_type",
                    code == null ? "card_type_is_required" : "unknown_card_type");
        }
        Stored[] sides = {image(body.get("image1"), "image1", true),
                image(body.get("image2"), "image2", false)};
        JsonObject data = syncResult();
        JsonArray fields = new JsonArray();
        fields.add(obj("field", "card_type", "value", code));
        fields.add(obj("field", "card_name", "value", cardType.get("name").getAsString()));
        fields.add(obj("field", "sides", "value", String.valueOf(sides[1] == null ? 1 : 2)));
        boolean qrListed = false;
        for (int side = 1; side <= 2 && sides[side - 1] != null; side++) {
            Stored image = sides[side - 1];
            BufferedImage decoded = decode(image, "image" + side);
            // The QR code is looked for on the side itself, then on that side's extra QR images.
            String qr = ImageAnalysis.readQr(decoded);
            String extraName = "qr" + side + "_images";
            JsonArray extra = array(body, extraName);
            for (int i = 0; qr == null && extra != null && i < extra.size(); i++) {
                qr = ImageAnalysis.readQr(decode(image(extra.get(i), extraName, true), extraName));
            }
            // The QR text's '|'-separated parts become qr_1, qr_2, ...; the first code found is
            // also listed in card_information.
            JsonArray parsed = new JsonArray();
            String[] parts = qr == null ? new String[0] : qr.split("\\|", -1);
            for (int i = 0; i < parts.length; i++) {
                parsed.add(obj("field", "qr_" + (i + 1), "value", parts[i]));
            }
            if (qr != null && !qrListed) {
                fields.addAll(parsed);
                qrListed = true;
            }
            data.add("image" + side, obj("id", image.id(),
                    "transformed_image_id", store(ImageAnalysis.greyJpeg(decoded)),
                    "qr", obj("raw", qr == null ? "" : qr, "parsed", parsed)));
        }
        data.add("card_information", fields);
        return data;
    }

    /** The image a request field names, by stored id or inline base64 (stored under a new id). */
    private Stored image(JsonElement element, String field, boolean required) {
        if (element != null && !element.isJsonNull() && !element.isJsonObject()) {
            throw new ApiError(400, "invalid_request", field + "_must_be_an_object");
        }
        JsonObject image = element == null || element.isJsonNull()
                ? new JsonObject() : element.getAsJsonObject();
        String id = optString(image, "id");
        String base64 = optString(image, "base64");
        if (id != null) {
            byte[] bytes = images.get(id);
            if (bytes == null) {
                throw new ApiError(400, "image_not_found", "image_not_found");
            }
            return new Stored(id, bytes);
        }
        if (base64 != null) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(base64);
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, "invalid_image", "invalid_base64");
            }
            return new Stored(store(bytes), bytes);
        }
        if (required) {
            throw new ApiError(400, "invalid_request", field + "_is_required");
        }
        return null;
    }

    private static BufferedImage decode(Stored image, String field) {
        BufferedImage decoded = ImageAnalysis.decode(image.bytes());
        if (decoded == null) {
            throw new ApiError(400, "invalid_image", field + "_is_not_an_image");
        }
        return decoded;
    }

    private String store(byte[] bytes) {
        String id = UUID.randomUUID().toString();
        images.put(id, bytes);
        return id;
    }

    /** Form fields by name; the boundary comes from the Content-Type header. */
    private static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Matcher boundary = contentType == null ? null : Pattern
                .compile("(?i)^multipart/form-data;.*boundary=\"?([^\";]+)").matcher(contentType);
        if (boundary == null || !boundary.find()) {
            throw new ApiError(400, "invalid_request", "multipart_body_expected");
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Map<String, byte[]> parts = new HashMap<>();
        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= data.length
                && !(data[at + delimiter.length] == '-' && data[at + delimiter.length + 1] == '-')) {
            int start = at + delimiter.length;
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(data, delimiter, headerEnd + 4);
            if (next < 0) {
                throw new ApiError(400, "invalid_request", "malformed_multipart_body");
            }
            String partHeaders = new String(data, start, headerEnd - start, UTF_8);
            Matcher name = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"").matcher(partHeaders);
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(data, headerEnd + 4, next));
            }
            at = next;
        }
        if (at < 0) {
            throw new ApiError(400, "invalid_request", "malformed_multipart_body");
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject json(byte[] body) {
        try {
            JsonElement element = JsonParser.parseString(new String(body, UTF_8));
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // Reported below.
        }
        throw new ApiError(400, "invalid_request", "body_must_be_a_json_object");
    }

    private static String optString(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            throw new ApiError(400, "invalid_request", key + "_must_be_a_string");
        }
        return value.getAsString();
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (!value.isJsonArray()) {
            throw new ApiError(400, "invalid_request", key + "_must_be_a_list");
        }
        return value.getAsJsonArray();
    }

    /** A sync endpoint's answer: the given members plus a success status and a new request id. */
    private static JsonObject syncResult(Object... pairs) {
        JsonObject data = obj(pairs);
        data.addProperty("status", "success");
        data.addProperty("request_id", UUID.randomUUID().toString());
        return data;
    }

    /** A JSON object from alternating keys and values (JSON, strings, numbers or booleans). */
    private static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            json.add((String) pairs[i],
                    value instanceof JsonElement element ? element : GSON.toJsonTree(value));
        }
        return json;
    }

    private static JsonObject errors(String code, String message) {
        JsonArray list = new JsonArray();
        list.add(obj("code", code, "message", message));
        return obj("errors", list);
    }

    private record Stored(String id, byte[] bytes) {
    }

    private static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message, null, false, false);
            this.status = status;
            this.code = code;
        }
    }
}
