/*
 * STAND-IN for the camera cloud server (not the real service), for running and testing the app here.
 * A plain JDK HttpServer on 127.0.0.1 (port 8089 by default, the app's base_url setting) that answers every
 * CellCamApi request (POST application/x-www-form-urlencoded under /cellCamM1/...) from its own state, and serves
 * the image, original and PDF files its records name under GET /files/<name> (URLs built from the request's Host).
 * There are no cameras here: the cameras it knows, their photos and messages, the accounts to start with and a few
 * timings are loaded from a JSON data file (see stubs/data/sample.json); the files are looked up next to it.
 * "E-mailed" verification codes are written to stdout. State lives in memory only.
 *   java -cp <classes>:<gson.jar> server.CloudServer stubs/data/sample.json [port]
 * From tests: CloudServer s = CloudServer.start(new File("stubs/data/sample.json"), 8089); ... s.stop();
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CloudServer {

    private static final Gson GSON = new Gson();
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern CLOCK = Pattern.compile("(\\d{1,2}):(\\d{2})");
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final List<String> ALERT_KEYS = Arrays.asList("onlineAlert", "photoThumbUploadAlert",
            "videoThumbUploadAlert", "hdPhotoUploadAlert", "photoDeletedAlert", "sdFormattedAlert", "resetAlert",
            "firmwareUpgradedAlert", "originalNotExistAlert");
    /** Endpoints that need a valid session (userAccount + loginId); any other login id answers 2018. */
    private static final Set<String> SESSION = new HashSet<>(Arrays.asList("checkAccountLogin", "doLogOut",
            "getBindDevice", "bindDevice", "uploadDeviceToken", "uploadUserAlertSetting", "getUserAlertSetting",
            "applyDeviceUpdateByApp", "getAllDeviceStatusInfo", "getAccountMessage", "deletePhotoSnap",
            "deleteCellCamM1Photo", "searchDevicePhotoSnapInfo", "uploadPhotoRequest", "deleteUploadRequestByPidId",
            "getProductManual"));
    /** Keys of the data records that are the server's own and are not sent to the app. */
    private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("owner", "updateAt", "file", "original",
            "requestAt", "downloadedAt"));
    private static final String MESSAGES = "1:ok;1000:failed;1028:done;1029:failed;1031:bound;2000:account exists;"
            + "2001:account free;2002:code sent;2003:bad e-mail;2004:too many codes today;2007:registered;"
            + "2008:registration failed;2011:wrong code;2012:code expired;2015:e-mail not registered;2016:wrong "
            + "account or password;2017:logged in;2018:logged in elsewhere;2019:logged in;2021:photos;2023:already "
            + "added;2025:waiting for the camera;2033:too many HD requests today;2037:devices;2038:no devices;"
            + "3043:messages;3044:password reset;3056:latest version;3057:update already requested;3058:update "
            + "requested;3067:version;3072:cancelled;3073:cancel failed;3074:unknown camera id;3085:saved;"
            + "3086:unchanged;3087:alerts";

    private static final class Account {
        String email, password, loginId, token, platform, language, hdDay;
        int hdCount;
        JsonObject alerts = new JsonObject();
    }

    private static final class Mail {
        String code, day;
        long expires;
        int sent;
    }

    private final HttpServer http;
    private final File filesDir;
    private final JsonObject settings;
    private final JsonObject version;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Mail> mails = new HashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, Long> pendingBinds = new HashMap<>();
    private final List<JsonObject> photos = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> manuals = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int messageSeq;
    private String requestLogin = "";

    private CloudServer(File data, int port) throws IOException {
        JsonObject root;
        try (Reader in = new InputStreamReader(Files.newInputStream(data.toPath()), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        settings = root.has("settings") ? root.getAsJsonObject("settings") : new JsonObject();
        version = root.has("version") ? root.getAsJsonObject("version") : new JsonObject();
        File dir = new File(str(settings, "filesDir", "."));
        filesDir = dir.isAbsolute() ? dir : new File(data.getAbsoluteFile().getParentFile(), dir.getPath());
        for (JsonElement e : list(root, "accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.email = str(o, "email", "");
            a.password = str(o, "password", "");
            for (String k : ALERT_KEYS) {
                a.alerts.addProperty(k, o.has("alerts") && o.getAsJsonObject("alerts").has(k)
                        ? o.getAsJsonObject("alerts").get(k).getAsInt() : 1);
            }
            accounts.put(key(a.email), a);
        }
        for (JsonElement e : list(root, "devices")) {
            devices.put(str(e.getAsJsonObject(), "deviceId", ""), e.getAsJsonObject());
        }
        for (JsonElement e : list(root, "photos")) {
            photos.add(e.getAsJsonObject());
        }
        for (JsonElement e : list(root, "messages")) {
            messages.add(e.getAsJsonObject());
            messageSeq++;
        }
        for (JsonElement e : list(root, "manuals")) {
            manuals.add(e.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        log("listening on http://127.0.0.1:" + port() + "/ with " + accounts.size() + " accounts, " + devices.size()
                + " cameras, " + photos.size() + " photos, " + messages.size() + " messages (data " + data + ")");
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the state loaded from the data file. */
    public static CloudServer start(File data, int port) throws IOException {
        return new CloudServer(data, port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The verification code last "e-mailed" to this address (also printed on stdout), or null. */
    public synchronized String lastCode(String email) {
        Mail m = mails.get(key(email));
        return m == null ? null : m.code;
    }

    /** Changes one value of the data file's "settings" or "version" while running (e.g. offers a newer app). */
    public synchronized void set(String section, String key, String value) {
        ("version".equals(section) ? version : settings).addProperty(key, value);
    }

    /** What the camera settings portal (a web page outside the app) does when the user unbinds a camera there. */
    public synchronized void unbind(String deviceId) {
        if (devices.containsKey(deviceId)) {
            devices.get(deviceId).remove("owner");
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: server.CloudServer <data.json> [port]");
            System.exit(2);
        }
        start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String files = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/files/";
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            JsonObject reply = null;
            if (path.startsWith("/cellCamM1/") && "POST".equals(ex.getRequestMethod())) {
                Map<String, List<String>> form = parseForm(readAll(ex.getRequestBody()));
                synchronized (this) {
                    reply = answer(path.substring(11), form, files);
                }
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            log(path + " -> " + reply.get("code").getAsInt());
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(filesDir, name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !f.isFile()) {
            send(ex, 404, "text/plain", ("no such file: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = name.toLowerCase(Locale.ROOT);
        String type = n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        send(ex, 200, type, "HEAD".equals(ex.getRequestMethod()) ? null : Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Form fields; a repeated name (Retrofit sends an array field as name=a&name=b) keeps all its values. */
    private static Map<String, List<String>> parseForm(String body) throws IOException {
        Map<String, List<String>> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.computeIfAbsent(k.endsWith("[]") ? k.substring(0, k.length() - 2) : k, x -> new ArrayList<>()).add(v);
        }
        return form;
    }

    // ------------------------------------------------------------------ endpoints

    private JsonObject answer(String name, Map<String, List<String>> f, String files) {
        requestLogin = s(f, "loginId");
        advanceCameras();
        switch (name) {
            case "checkAccountUsed":
                return reply(accounts.containsKey(key(s(f, "userName"))) ? 2000 : 2001, null);
            case "sendIdentifyEmail":
                return reply(sendCode(s(f, "email").trim()), null);
            case "registEmailAccount":
                return reply(register(s(f, "email"), s(f, "passwd"), s(f, "identifyCode")), null);
            case "updatePasswordByCode":
                return reply(resetPassword(s(f, "email"), s(f, "newPasswd"), s(f, "identifyCode")), null);
            case "loginByPasswd":
                return login(s(f, "userName"), s(f, "password"));
            case "getLatestVersionForAndroid":
                return reply(3067, version.deepCopy());
            default:
                break;
        }
        if (!SESSION.contains(name)) {
            return null;
        }
        Account a = accounts.get(key(s(f, "userAccount")));
        if (a == null || a.loginId == null || !a.loginId.equals(requestLogin)) {
            return reply(2018, null);
        }
        switch (name) {
            case "checkAccountLogin":
                return reply(2019, null);
            case "doLogOut":
                a.loginId = null;
                log("logged out " + a.email);
                return reply(1, null);
            case "uploadDeviceToken":
                return uploadToken(a, s(f, "deviceToken"), s(f, "platForm"), s(f, "language"));
            case "getUserAlertSetting":
                return alerts(3087, a);
            case "uploadUserAlertSetting":
                return saveAlerts(a, s(f, "alerts"));
            case "getBindDevice":
                return bindDeviceList(a);
            case "getAllDeviceStatusInfo":
                return deviceStatus(a);
            case "bindDevice":
                return reply(bind(a, s(f, "uniqueId").trim()), null);
            case "applyDeviceUpdateByApp":
                return reply(applyUpdate(a, s(f, "deviceId")), null);
            case "searchDevicePhotoSnapInfo":
                return searchPhotos(a, f, files);
            case "deletePhotoSnap":
                return deletePhotos(a, all(f, "picIds"));
            case "uploadPhotoRequest":
                return requestHd(a, all(f, "picIds"));
            case "deleteUploadRequestByPidId":
                return cancelHd(a, all(f, "picIds"));
            case "deleteCellCamM1Photo":
                return reportDownload(a, s(f, "deviceId"), s(f, "picId"));
            case "getAccountMessage":
                return messageList(a, f);
            default:
                return manualList(s(f, "language"), files);
        }
    }

    // accounts -------------------------------------------------------

    private int sendCode(String email) {
        if (!EMAIL.matcher(email).matches()) {
            return 2003;
        }
        Mail m = mails.computeIfAbsent(key(email), k -> new Mail());
        String today = LocalDate.now().toString();
        if (!today.equals(m.day)) {
            m.day = today;
            m.sent = 0;
        }
        if (m.sent >= num(settings, "maxCodesPerDay", 5)) {
            return 2004;
        }
        m.sent++;
        m.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        m.expires = System.currentTimeMillis() + num(settings, "codeValidSeconds", 300) * 1000L;
        log("e-mail to " + email + ": your verification code is " + m.code);
        return 2002;
    }

    /** 0 when the code is the one last sent to this address and still valid; 2011 wrong, 2012 expired. */
    private int checkCode(String email, String code) {
        Mail m = mails.get(key(email));
        if (m == null || m.code == null || !m.code.equals(code.trim())) {
            return 2011;
        }
        return System.currentTimeMillis() > m.expires ? 2012 : 0;
    }

    private int register(String email, String password, String code) {
        if (accounts.containsKey(key(email))) {
            return 2000;
        }
        int check = checkCode(email, code);
        if (check != 0) {
            return check;
        }
        if (!EMAIL.matcher(email.trim()).matches() || password.length() < 6) {
            return 2008;
        }
        Account a = new Account();
        a.email = email.trim();
        a.password = password;
        for (String k : ALERT_KEYS) {
            a.alerts.addProperty(k, 1);
        }
        accounts.put(key(email), a);
        mails.get(key(email)).code = null;
        log("registered " + a.email);
        return 2007;
    }

    private int resetPassword(String email, String password, String code) {
        Account a = accounts.get(key(email));
        if (a == null) {
            return 2015;
        }
        int check = checkCode(email, code);
        if (check != 0) {
            return check;
        }
        if (password.length() < 6) {
            return 1000;
        }
        a.password = password;
        mails.get(key(email)).code = null;
        log("password reset for " + a.email);
        return 3044;
    }

    private JsonObject login(String user, String password) {
        Account a = accounts.get(key(user));
        if (a == null || !a.password.equals(password)) {
            return reply(2016, null);
        }
        a.loginId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        requestLogin = a.loginId;
        log("logged in " + a.email + " as " + a.loginId + " (an older login id now answers 2018)");
        JsonObject c = new JsonObject();
        c.addProperty("userAccount", a.email);
        c.addProperty("email", a.email);
        c.addProperty("loginId", a.loginId);
        return reply(2017, c);
    }

    private JsonObject uploadToken(Account a, String token, String platform, String language) {
        if (token.isEmpty()) {
            return reply(1000, null);
        }
        a.token = token;
        a.platform = platform;
        a.language = language;
        log("push token of " + a.email + " (" + platform + ", " + language + "): " + token);
        return reply(1, null);
    }

    private JsonObject alerts(int code, Account a) {
        JsonObject c = new JsonObject();
        c.addProperty("alerts", a.alerts.toString());
        return reply(code, c);
    }

    private JsonObject saveAlerts(Account a, String json) {
        JsonObject in;
        try {
            in = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return reply(1000, null);
        }
        boolean changed = false;
        for (String k : ALERT_KEYS) {
            if (in.has(k) && in.get(k).getAsInt() != a.alerts.get(k).getAsInt()) {
                a.alerts.addProperty(k, in.get(k).getAsInt() == 1 ? 1 : 0);
                changed = true;
            }
        }
        return alerts(changed ? 3085 : 3086, a);
    }

    // cameras --------------------------------------------------------

    private boolean owns(Account a, JsonObject device) {
        return device != null && a.email.equalsIgnoreCase(str(device, "owner", ""));
    }

    private int updateStatus(JsonObject d) {
        if (d.has("updateAt")) {
            return 2;
        }
        String lastDsp = str(d, "lastDspVer", ""), lastMcu = str(d, "lastMcu", "");
        return !lastDsp.isEmpty() && !lastDsp.equals(str(d, "dspVer", ""))
                || !lastMcu.isEmpty() && !lastMcu.equals(str(d, "mcuVer", "")) ? 1 : 0;
    }

    private JsonObject bindDeviceList(Account a) {
        JsonArray list = new JsonArray();
        for (JsonObject d : devices.values()) {
            if (owns(a, d)) {
                JsonObject o = new JsonObject();
                o.addProperty("deviceId", str(d, "deviceId", ""));
                o.addProperty("nick", str(d, "nick", ""));
                o.addProperty("userAccount", a.email);
                o.addProperty("brand", str(d, "brand", ""));
                list.add(o);
            }
        }
        JsonObject c = new JsonObject();
        c.add("deviceList", list);
        return reply(1, c);
    }

    private JsonObject deviceStatus(Account a) {
        JsonArray list = new JsonArray();
        for (JsonObject d : devices.values()) {
            if (owns(a, d)) {
                JsonObject o = visible(d);
                o.addProperty("updateVersionStatus", updateStatus(d));
                list.add(o);
            }
        }
        JsonObject c = new JsonObject();
        c.add("deviceList", list);
        return reply(list.size() == 0 ? 2038 : 2037, c);
    }

    /** A known camera binds once it confirms: the first request waits (2025), one after bindConfirmSeconds binds (1031). */
    private int bind(Account a, String deviceId) {
        JsonObject d = devices.get(deviceId);
        if (d == null) {
            return 3074;
        }
        if (d.has("owner") && !str(d, "owner", "").isEmpty()) {
            return 2023;
        }
        String key = deviceId + "|" + a.email;
        Long since = pendingBinds.get(key);
        long now = System.currentTimeMillis();
        if (since == null || now - since < num(settings, "bindConfirmSeconds", 0) * 1000L) {
            pendingBinds.putIfAbsent(key, now);
            return 2025;
        }
        pendingBinds.keySet().removeIf(k -> k.startsWith(deviceId + "|"));
        d.addProperty("owner", a.email);
        log("camera " + deviceId + " bound to " + a.email);
        return 1031;
    }

    private int applyUpdate(Account a, String deviceId) {
        JsonObject d = devices.get(deviceId);
        if (!owns(a, d)) {
            return 1000;
        }
        int status = updateStatus(d);
        if (status != 1) {
            return status == 2 ? 3057 : 3056;
        }
        d.addProperty("updateAt", System.currentTimeMillis());
        return 3058;
    }

    /** What the cameras do by themselves as time passes: firmware updates and HD uploads that were asked for. */
    private void advanceCameras() {
        long now = System.currentTimeMillis();
        for (JsonObject d : devices.values()) {
            if (d.has("updateAt")
                    && now - d.get("updateAt").getAsLong() >= num(settings, "firmwareSeconds", 60) * 1000L) {
                d.remove("updateAt");
                d.addProperty("dspVer", str(d, "lastDspVer", ""));
                d.addProperty("mcuVer", str(d, "lastMcu", ""));
                addMessage(str(d, "deviceId", ""), 3, "");
            }
        }
        for (JsonObject p : photos) {
            if (p.has("requestAt")
                    && now - p.get("requestAt").getAsLong() >= num(settings, "hdUploadSeconds", 20) * 1000L) {
                p.remove("requestAt");
                boolean exists = p.has("original") && new File(filesDir, str(p, "original", "")).isFile();
                p.addProperty("photoState", exists ? 2 : 0);
                addMessage(str(p, "deviceId", ""), exists ? 9 : 10, str(p, "picId", ""));
            }
        }
    }

    /** Message times are kept in UTC, as the app reads them (it shows them in the phone's zone). */
    private void addMessage(String deviceId, int type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", "M" + (++messageSeq));
        m.addProperty("deviceId", deviceId);
        m.addProperty("messageTime", LocalDateTime.now(ZoneOffset.UTC).format(STAMP));
        m.addProperty("messageType", type);
        m.addProperty("messageContent", content);
        messages.add(m);
    }

    // photos ---------------------------------------------------------

    private JsonObject ownedPhoto(Account a, String picId) {
        for (JsonObject p : photos) {
            if (picId.equals(str(p, "picId", "")) && owns(a, devices.get(str(p, "deviceId", "")))) {
                return p;
            }
        }
        return null;
    }

    private static int state(JsonObject p) {
        return p.has("photoState") ? p.get("photoState").getAsInt() : 0;
    }

    private JsonObject searchPhotos(Account a, Map<String, List<String>> f, String files) {
        String deviceId = s(f, "deviceId"), cursor = s(f, "snapTime");
        int count = intOf(s(f, "count"), 40), isHd = intOf(s(f, "isHd"), 0), dateRange = intOf(s(f, "dateRange"), 0);
        Set<Integer> ai = ints(all(f, "aiType")), moon = ints(all(f, "moonPhase"));
        String fromDay = null, toDay = null;
        if (dateRange >= 1 && dateRange <= 4) {
            LocalDate today;
            try {
                today = LocalDate.parse(s(f, "phoneDate"));
            } catch (RuntimeException e) {
                today = LocalDate.now();
            }
            toDay = today.format(DAY);
            fromDay = (dateRange == 1 ? today : dateRange == 2 ? today.minusDays(2)
                    : dateRange == 3 ? today.minusDays(6) : today.minusMonths(1)).format(DAY);
        }
        int[] time = minutes(s(f, "timeRange"));
        double[] temp = numbers(s(f, "tempRange"));
        temp = temp != null && temp.length == 2 ? temp : null;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : photos) {
            String t = str(p, "photoSnapTime", "");
            if (!owns(a, devices.get(str(p, "deviceId", ""))) || t.length() < 12
                    || !deviceId.isEmpty() && !deviceId.equals(str(p, "deviceId", ""))
                    || isHd == 1 && state(p) != 2 || isHd == 2 && state(p) == 2
                    || fromDay != null && (t.substring(0, 8).compareTo(fromDay) < 0
                    || t.substring(0, 8).compareTo(toDay) > 0)
                    || !moon.isEmpty() && !moon.contains(p.has("moonPhase") ? p.get("moonPhase").getAsInt() : 0)) {
                continue;
            }
            if (time != null) {
                int m = Integer.parseInt(t.substring(8, 10)) * 60 + Integer.parseInt(t.substring(10, 12));
                if (time[0] <= time[1] ? m < time[0] || m > time[1] : m < time[0] && m > time[1]) {
                    continue;
                }
            }
            if (temp != null) {
                double[] pt = numbers(str(p, "temperature", ""));
                if (pt == null || pt[0] < Math.min(temp[0], temp[1]) || pt[0] > Math.max(temp[0], temp[1])) {
                    continue;
                }
            }
            if (!ai.isEmpty()) {
                boolean any = false;
                for (JsonElement e : list(p, "aiType")) {
                    any |= ai.contains(e.getAsInt());
                }
                if (!any) {
                    continue;
                }
            }
            hits.add(p);
        }
        hits.sort(Comparator.comparing((JsonObject p) -> str(p, "photoSnapTime", ""))
                .thenComparing(p -> str(p, "picId", "")).reversed());
        JsonArray page = new JsonArray();
        int left = 0;
        for (JsonObject p : hits) {
            if (cursor.isEmpty() || str(p, "photoSnapTime", "").compareTo(cursor) < 0) {
                if (page.size() < count) {
                    page.add(photoOut(p, files));
                } else {
                    left++;
                }
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("deviceId", deviceId);
        c.addProperty("endFlag", left == 0 ? 1 : 0);
        c.addProperty("total", hits.size());
        c.add("infoArrayList", page);
        return reply(2021, c);
    }

    private JsonObject photoOut(JsonObject p, String files) {
        JsonObject o = visible(p);
        JsonObject d = devices.get(str(p, "deviceId", ""));
        String file = str(p, "file", "");
        o.addProperty("photoState", state(p));
        o.addProperty("photoSnapUrl", files + file);
        o.addProperty("photoUrl", state(p) == 2 ? files + str(p, "original", "") : "");
        String ext = file.substring(Math.max(0, file.lastIndexOf('.')));
        o.addProperty("photoSnapName", str(p, "photoSnapName", str(p, "picId", "") + ext));
        o.addProperty("photoSnapRand", str(p, "photoSnapRand", Integer.toHexString(str(p, "picId", "").hashCode())));
        o.addProperty("brand", str(p, "brand", d == null ? "" : str(d, "brand", "")));
        o.addProperty("snapType", p.has("snapType") ? p.get("snapType").getAsInt() : 0);
        return o;
    }

    private JsonObject deletePhotos(Account a, List<String> picIds) {
        JsonArray done = new JsonArray();
        for (String id : picIds) {
            JsonObject p = ownedPhoto(a, id);
            if (p != null) {
                photos.remove(p);
                done.add(id);
            }
        }
        return reply(done.size() == 0 ? 1029 : 1028, done);
    }

    /** Asks the cameras for HD originals: each goes to state 1 (requested); hdDailyLimit a day per account. */
    private JsonObject requestHd(Account a, List<String> picIds) {
        String today = LocalDate.now().toString();
        if (!today.equals(a.hdDay)) {
            a.hdDay = today;
            a.hdCount = 0;
        }
        JsonArray done = new JsonArray();
        boolean limited = false;
        for (String id : picIds) {
            JsonObject p = ownedPhoto(a, id);
            if (p != null && state(p) == 0) {
                if (a.hdCount >= num(settings, "hdDailyLimit", 20)) {
                    limited = true;
                    continue;
                }
                a.hdCount++;
                p.addProperty("photoState", 1);
                p.addProperty("requestAt", System.currentTimeMillis());
            }
            if (p != null && state(p) == 1) {
                done.add(id);
            }
        }
        return reply(limited ? 2033 : done.size() == 0 ? 1029 : 1028, done);
    }

    private JsonObject cancelHd(Account a, List<String> picIds) {
        JsonArray done = new JsonArray();
        for (String id : picIds) {
            JsonObject p = ownedPhoto(a, id);
            if (p != null && state(p) == 1) {
                p.remove("requestAt");
                p.addProperty("photoState", 0);
                done.add(id);
            }
        }
        return reply(done.size() == 0 ? 3073 : 3072, done);
    }

    /** The app reports that it has downloaded a photo's original: recorded on the photo. */
    private JsonObject reportDownload(Account a, String deviceId, String picId) {
        JsonObject p = ownedPhoto(a, picId);
        if (p == null || !deviceId.equals(str(p, "deviceId", "")) || state(p) != 2) {
            return reply(1029, null);
        }
        p.addProperty("downloadedAt", LocalDateTime.now().format(STAMP));
        return reply(1, null);
    }

    // messages and manuals ------------------------------------------

    private JsonObject messageList(Account a, Map<String, List<String>> f) {
        String cursor = s(f, "messageTime"), from = s(f, "fromTime"), to = s(f, "toTime"), deviceId = s(f, "deviceId");
        int count = intOf(s(f, "count"), 20);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : messages) {
            String t = str(m, "messageTime", "");
            if (owns(a, devices.get(str(m, "deviceId", "")))
                    && (deviceId.isEmpty() || deviceId.equals(str(m, "deviceId", "")))
                    && (from.isEmpty() || t.compareTo(from) >= 0) && (to.isEmpty() || t.compareTo(to) <= 0)
                    && (cursor.isEmpty() || t.compareTo(cursor) < 0)) {
                hits.add(m);
            }
        }
        hits.sort(Comparator.comparing((JsonObject m) -> str(m, "messageTime", ""))
                .thenComparing(m -> intOf(str(m, "messageId", "").replaceAll("\\D", ""), 0)).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject m : hits.subList(0, Math.min(count, hits.size()))) {
            JsonObject o = m.deepCopy();
            o.addProperty("nick", str(devices.get(str(m, "deviceId", "")), "nick", ""));
            if (!o.has("messageContent")) {
                o.addProperty("messageContent", "");
            }
            page.add(o);
        }
        JsonObject c = new JsonObject();
        c.addProperty("endFlag", hits.size() <= count ? 1 : 0);
        c.add("messageList", page);
        return reply(3043, c);
    }

    /** The manuals in the asked language, else the English ones. */
    private JsonObject manualList(String language, String files) {
        JsonArray list = new JsonArray();
        for (String lang : new String[]{language, "en"}) {
            for (JsonObject m : manuals) {
                if (lang.equalsIgnoreCase(str(m, "language", "en"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("manualName", str(m, "manualName", ""));
                    o.addProperty("manualUrl", files + str(m, "file", ""));
                    list.add(o);
                }
            }
            if (list.size() > 0) {
                break;
            }
        }
        JsonObject c = new JsonObject();
        c.add("manualList", list);
        return reply(1, c);
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject reply(int code, JsonElement content) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        if (content != null) {
            r.add("content", content);
        }
        JsonObject data = new JsonObject();
        data.addProperty("login_id", requestLogin);
        Matcher m = Pattern.compile("(^|;)" + code + ":([^;]*)").matcher(MESSAGES);
        data.addProperty("msg", m.find() ? m.group(2) : "code " + code);
        r.add("data", data);
        return r;
    }

    private static JsonObject visible(JsonObject record) {
        JsonObject o = record.deepCopy();
        for (Iterator<String> it = o.keySet().iterator(); it.hasNext(); ) {
            if (PRIVATE.contains(it.next())) {
                it.remove();
            }
        }
        return o;
    }

    private static void log(String text) {
        System.out.println("[cloud-server] " + text);
    }

    private static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase(Locale.ROOT);
    }

    private static String s(Map<String, List<String>> f, String name) {
        List<String> v = f.get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    private static List<String> all(Map<String, List<String>> f, String name) {
        List<String> v = f.get(name);
        return v == null ? new ArrayList<>() : v;
    }

    /** The values of an int array field; -1 (the app's "any") and blanks are left out. */
    private static Set<Integer> ints(List<String> values) {
        Set<Integer> set = new HashSet<>();
        for (String v : values) {
            int i = intOf(v, -1);
            if (i != -1) {
                set.add(i);
            }
        }
        return set;
    }

    private static int intOf(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** "5:00/6:00", "6:00 PM/7:00 PM" or "18:00/19:00" as minutes of the day, or null when not two times. */
    private static int[] minutes(String range) {
        String[] parts = range.split("/");
        if (parts.length != 2) {
            return null;
        }
        int[] r = new int[2];
        for (int i = 0; i < 2; i++) {
            Matcher m = CLOCK.matcher(parts[i]);
            if (!m.find()) {
                return null;
            }
            int h = Integer.parseInt(m.group(1)) % 24;
            String up = parts[i].toUpperCase(Locale.ROOT);
            h = up.contains("PM") && h < 12 ? h + 12 : up.contains("AM") && h == 12 ? 0 : h;
            r[i] = h * 60 + Integer.parseInt(m.group(2));
        }
        return r;
    }

    /** The numbers in a text ("50/75", "68"), or null when there is none. */
    private static double[] numbers(String text) {
        List<Double> found = new ArrayList<>();
        for (Matcher m = NUMBER.matcher(text); m.find(); ) {
            found.add(Double.parseDouble(m.group()));
        }
        if (found.isEmpty()) {
            return null;
        }
        return found.size() == 1 ? new double[]{found.get(0)} : new double[]{found.get(0), found.get(1)};
    }

    private static String str(JsonObject o, String name, String fallback) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : fallback;
    }

    private static int num(JsonObject o, String name, int fallback) {
        return o.has(name) ? o.get(name).getAsInt() : fallback;
    }

    private static JsonArray list(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }
}
