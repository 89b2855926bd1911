/*
 * Stand-in for the app's report/VIP backend, which can't be had: the one server that both report
 * clients (the app's ReportHttpInstanceNew and the SDK's ReportHttpInstance) talk to. It holds users,
 * tokens, SMS codes, visits and received reports in memory, reads its catalogue (video groups,
 * posters, VIP plans, newest app version) from catalogue.json beside it, and serves the images and
 * the apk its answers point at. "Sending" an SMS code prints it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.imageio.ImageIO;

public class BackendServer {

    static class User {
        String id, phoneNumber, nickName;
        boolean isVip;
        String vipExpireTime, expireTime, token;
    }

    static class Group {
        String id, title, story;
        int episodes, free;
        boolean hot;
    }

    static class Catalogue {
        String version, title, description;
        boolean updateState;
        JsonArray posters, plans;
        List<Group> groups;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] APK = new byte[8192];

    private final HttpServer server;
    private final Catalogue catalogue;
    private final Map<String, User> users = new LinkedHashMap<>(); // by token
    private final Map<String, String> codes = new HashMap<>(); // phone -> last code sent
    private final Map<String, LinkedHashMap<String, Integer>> visits = new HashMap<>(); // token -> group id -> episode reached, oldest first
    private final Map<String, List<String>> received = new HashMap<>();
    private final Random random = new Random();
    private final List<String> failing = new ArrayList<>();
    private boolean visible = true;
    private String startChannel, startGroup;
    private int nextId = 1001, nextOrder = 1;

    private BackendServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = GSON.fromJson(reader, Catalogue.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void setVip(String phone, boolean vip, String expireTime) {
        for (User user : users.values()) {
            if (phone.equals(user.phoneNumber)) {
                user.isVip = vip;
                user.vipExpireTime = expireTime;
                user.expireTime = expireTime;
            }
        }
    }

    public synchronized void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The channel and video group that api/aiaa/start and video/start/videoRecord hand out; null for none. */
    public synchronized void setStartGroup(String channel, String videoGroupId) {
        startChannel = channel;
        startGroup = videoGroupId;
    }

    /** JSON bodies, or query strings for requests without one, received on a path such as "api/aiaa/start". */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    /** Paths answered with HTTP 404, as a server in trouble would, until the next call. */
    public synchronized void setFailing(String... paths) {
        failing.clear();
        failing.addAll(Arrays.asList(paths));
    }

    public synchronized void setNewestVersion(String version) {
        catalogue.version = version;
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        // The server's own thread keeps running after main returns.
        System.out.println("Backend stand-in listening on " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (path.startsWith("img/") && path.endsWith(".png")) {
            out = png(path.substring(4, path.length() - 4));
            type = "image/png";
        } else if (path.equals("apk/app.apk")) {
            out = APK;
            type = "application/vnd.android.package-archive";
        } else {
            Object answer = answer(path, query, body, exchange.getRequestHeaders().getFirst("authorization"));
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Object answer(String path, String query, String body, String authorization) {
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(body.isEmpty() ? (query == null ? "" : query) : body);
        if (failing.contains(path)) return null;
        Map<String, String> q = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject json = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        // The app sends "" and the SDK "0" when logged out; visits are kept per token, "0" = anonymous.
        String token = authorization == null || authorization.isEmpty() ? "0" : authorization;
        User user = users.get(token);
        LinkedHashMap<String, Integer> visited = visits.computeIfAbsent(token, k -> new LinkedHashMap<>());
        switch (path) {
            case "api/generateCode": {
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(q.get("telephone"), code);
                System.out.println("SMS to " + q.get("telephone") + ": code " + code);
                return ok(true);
            }
            case "api/appLogin": {
                String phone = str(json, "phone"), code = codes.get(phone);
                if (code == null || !code.equals(str(json, "code"))) return reply(400, "验证码错误", null);
                for (User u : users.values()) {
                    if (phone.equals(u.phoneNumber)) return ok(u);
                }
                return ok(newUser(null, phone));
            }
            case "api/sdkLogin": {
                String id = str(json, "channelUserId");
                User found = byId(id);
                return ok(found != null ? found : newUser(id == null || id.isEmpty() ? null : id, null));
            }
            case "api/user/getUserInfo":
                return user == null ? loginFirst() : ok(user);
            case "api/user/cancel":
                if (user == null) return loginFirst();
                users.remove(token);
                visits.remove(token);
                return ok(true);
            case "api/app/version/newest":
                return ok(map("newestState", compare(q.getOrDefault("appVersion", ""), catalogue.version) >= 0,
                        "version", catalogue.version, "title", catalogue.title, "description", catalogue.description,
                        "apkUrl", url() + "apk/app.apk", "packageSize", APK.length, "updateState", catalogue.updateState));
            case "api/aiaa/start":
                return ok(map("channel", startChannel, "videoGroupId", startGroup));
            case "api/aiaa/area/visible":
                return ok(visible);
            case "api/aiaa/dtamahistory/add":
            case "api/aiaa/dramaaddata/add":
            case "api/aiaa/behavior/log":
            case "api/video/updateVisitTime":
                return ok(true);
            case "api/app/recharge/alipay/payAndSign": {
                if (user == null) return loginFirst();
                for (JsonElement e : catalogue.plans) {
                    JsonObject plan = e.getAsJsonObject();
                    if (plan.get("id").getAsString().equals(q.get("appVipConfigId"))) {
                        return ok(map("signStr", "out_trade_no=VO" + System.currentTimeMillis() + nextOrder++
                                + "&plan_id=" + plan.get("id").getAsString() + "&total_amount=" + plan.get("amountText").getAsInt()
                                + "&subject=" + URLEncoder.encode(str(plan, "headText"), StandardCharsets.UTF_8) + "&user_id=" + user.id));
                    }
                }
                return reply(400, "套餐不存在", null);
            }
            case "api/poster/posterList": {
                List<JsonObject> posters = new ArrayList<>();
                for (JsonElement e : catalogue.posters) {
                    JsonObject poster = e.getAsJsonObject().deepCopy();
                    if (str(poster, "posterType").equals(q.get("posterType"))) {
                        poster.addProperty("coverImage", img(str(poster, "coverImage")));
                        posters.add(poster);
                    }
                }
                return ok(posters);
            }
            case "api/vip/config/list/new":
                return ok(map("vipConfigList", catalogue.plans));
            case "api/video/groupList": {
                String title = q.get("title");
                int pageNum = Integer.parseInt(q.getOrDefault("pageNum", "1")), pageSize = Integer.parseInt(q.getOrDefault("pageSize", "10"));
                List<Object> found = new ArrayList<>();
                for (Group g : catalogue.groups) {
                    if (title == null || g.title.contains(title)) found.add(item(g));
                }
                int from = Math.min(found.size(), (pageNum - 1) * pageSize), to = Math.min(found.size(), from + pageSize);
                Map<String, Object> page = ok(null);
                page.put("list", found.subList(from, to));
                page.put("hasNext", to < found.size());
                return page;
            }
            case "api/video/hot/groupList": {
                List<Object> hot = new ArrayList<>();
                for (Group g : catalogue.groups) {
                    if (g.hot) hot.add(item(g));
                }
                return ok(hot);
            }
            case "api/video/app/videoGroupInfoVo": {
                Group g = group(q.get("videoGroupId"));
                if (g == null) return reply(404, "剧集不存在", null);
                Integer reached = visited.remove(g.id);
                int current = reached == null ? 1 : reached;
                visited.put(g.id, current);
                List<Object> episodes = new ArrayList<>();
                for (int n = 1; n <= g.episodes; n++) {
                    episodes.add(map("videoId", g.id + "-" + n, "episode", n, "title", g.title + " 第" + n + "集",
                            "videoUrl", url() + "video/" + g.id + "/" + n + ".mp4", "cover", img("g" + g.id),
                            "isFree", n <= g.free || user != null && user.isVip));
                }
                return ok(map("title", g.title, "story", g.story, "img", img("g" + g.id), "landscapeImg", img("g" + g.id + "w"),
                        "currentVideoId", g.id + "-" + current, "videoList", episodes));
            }
            case "api/video/visitRecord": {
                List<Object> records = new ArrayList<>();
                for (Map.Entry<String, Integer> v : visited.entrySet()) records.add(0, record(group(v.getKey()), v.getValue()));
                return ok(records);
            }
            case "api/video/start/videoRecord": {
                Group g = group(startGroup);
                return ok(g == null ? null : record(g, visited.getOrDefault(g.id, 1)));
            }
            case "api/video/videoHistory": {
                Integer reached = visited.get(q.get("videoGroupId"));
                return ok(reached == null ? null : record(group(q.get("videoGroupId")), reached));
            }
            default:
                return null;
        }
    }

    private User newUser(String id, String phone) {
        while (id == null) {
            String next = String.valueOf(nextId++);
            if (byId(next) == null) id = next;
        }
        User user = new User();
        user.id = id;
        user.phoneNumber = phone;
        user.nickName = "用户" + id;
        user.token = UUID.randomUUID().toString().replace("-", "");
        users.put(user.token, user);
        return user;
    }

    private User byId(String id) {
        for (User user : users.values()) {
            if (user.id.equals(id)) return user;
        }
        return null;
    }

    private Group group(String id) {
        for (Group g : catalogue.groups) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    private Map<String, Object> item(Group g) {
        return map("id", g.id, "title", g.title, "img", img("g" + g.id), "story", g.story, "updateEpisode", g.episodes);
    }

    private Map<String, Object> record(Group g, int episode) {
        Map<String, Object> record = item(g);
        record.put("videoId", g.id);
        record.put("episode", episode);
        return record;
    }

    private String img(String name) {
        return url() + "img/" + name + ".png";
    }

    private static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    private static Map<String, Object> loginFirst() {
        return reply(1000001, "登录已失效，请重新登录", null);
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        return map("success", code == 200, "code", code, "msg", msg, "data", data, "timestamp", System.currentTimeMillis(), "hasNext", false);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Compares dotted versions part by part as numbers, so "1.10" is newer than "1.9". */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A small solid PNG whose colour follows from the name. */
    private static byte[] png(String name) throws IOException {
        int[] pixels = new int[120 * 160];
        Arrays.fill(pixels, name.hashCode() * 0x9E3779B1 & 0xFFFFFF);
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 120, 160, pixels, 0, 120);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
