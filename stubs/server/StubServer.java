// Stand-in for the app's backend server: a small JDK HTTP server with its state in memory, seeded from
// stubs/server/seed.properties and the listening catalogue stubs/server/catalogue.properties. Each endpoint
// answers from the request and that state.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer {

    /** One endpoint: the answer body for the request's params. */
    interface Endpoint {
        String answer(Map<String, String> params);
    }

    private final HttpServer http;
    private final Properties seed = new Properties();
    private final Properties catalogue = new Properties();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();

    /** A user of the backend, known by the lt token it signs requests with. */
    static class User {
        int coins;
        int steps;
        boolean bonusPaid;
        final TreeSet<LocalDate> signDates = new TreeSet<>();
        /** Unlocked album and track ids ("albums", "tracks"), copied from the catalogue on first use. */
        final Map<String, List<String>> unlocked = new HashMap<>();
    }

    public StubServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/server/seed.properties"), StandardCharsets.UTF_8)) {
            seed.load(in);
        }
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/server/catalogue.properties"), StandardCharsets.UTF_8)) {
            catalogue.load(in);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/h5/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String name = path.substring("/h5/".length()).replace(".html", "");
                String title = seed.getProperty("h5." + name);
                if (title == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>" + title
                            + "</title></head><body><h1>" + title + "</h1></body></html>");
                }
            }
        });
        http.createContext("/img/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A solid 64 x 64 image in the colour the path names: /img/RRGGBB.png
                String name = exchange.getRequestURI().getPath().substring("/img/".length()).replace(".png", "");
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        image.setRGB(x, y, Integer.parseInt(name, 16));
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, png.size());
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(png.toByteArray());
                }
            }
        });
        endpoint("/api/stat", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                return ok("{}");
            }
        });
        endpoint("/api/newuser/bonus/config", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                return ok("{\"bonus\":" + seed.getProperty("newuser.bonus") + "}");
            }
        });
        endpoint("/api/newuser/bonus/receive", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                User user = user(p);
                if (user == null) {
                    return fail("1", "未登录");
                }
                if (user.bonusPaid) {
                    return fail("-1", "已领取");
                }
                user.bonusPaid = true;
                int bonus = Integer.parseInt(seed.getProperty("newuser.bonus"));
                user.coins += bonus;
                return ok("{\"bonus\":" + bonus + "}");
            }
        });
        endpoint("/api/polling", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                boolean review = Arrays.asList(seed.getProperty("polling.review_channels").split(",")).contains(p.get("channel"));
                return ok("{\"open\":" + review
                        + ",\"insert_screen_ad\":" + quote(seed.getProperty("polling.insert_screen_ad"))
                        + ",\"dia_style\":" + seed.getProperty("polling.dia_style")
                        + ",\"channel_open\":" + quote(seed.getProperty("polling.channel_open"))
                        + ",\"st_step_click\":" + quote(seed.getProperty("polling.st_step_click"))
                        + ",\"notify_type\":" + seed.getProperty("polling.notify_type") + "}");
            }
        });
        endpoint("/api/message/unread", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                int unread = 0;
                for (String key : seed.stringPropertyNames()) {
                    unread += user(p) != null && key.startsWith("message.") ? 1 : 0;
                }
                return ok("{\"unread\":" + unread + "}");
            }
        });
        endpoint("/api/steps/sync", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                User user = user(p);
                if (user == null) {
                    return fail("1", "未登录");
                }
                user.steps = Integer.parseInt(p.get("steps"));
                return ok("{\"steps\":" + user.steps + "}");
            }
        });
        endpoint("/api/sign/sign", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                User user = user(p);
                if (user == null) {
                    return fail("1", "未登录");
                }
                LocalDate today = LocalDate.now();
                if (!user.signDates.add(today)) {
                    return fail("-1", "今日已签到");
                }
                int goal = goal(streak(user, today));
                user.coins += goal;
                return ok("{\"extranum\":" + goal + ",\"total\":" + user.coins + "}");
            }
        });
        endpoint("/api/sign/info", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                User user = user(p);
                if (user == null) {
                    return fail("1", "未登录");
                }
                return ok(signInfo(user, LocalDate.now()));
            }
        });
        endpoint("/api/user/coins", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                User user = user(p);
                if (user == null) {
                    return fail("1", "未登录");
                }
                return ok("{\"coins\":" + user.coins + "}");
            }
        });
        endpoint("/api/login", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                String lt = "lt-" + UUID.randomUUID();
                synchronized (StubServer.this) {
                    users.put(lt, new User());
                    return ok("{\"uid\":" + quote("u" + users.size()) + ",\"lt\":" + quote(lt) + "}");
                }
            }
        });
        for (final String kind : new String[]{"albums", "tracks"}) {
            endpoint("/api/listen/unlock/" + kind, new Endpoint() {
                @Override
                public String answer(Map<String, String> p) {
                    User user = user(p);
                    if (user == null) {
                        return fail("1", "未登录");
                    }
                    List<String> ids = unlocked(user, kind);
                    int size = Integer.parseInt(catalogue.getProperty("page.size"));
                    int from = Math.min((Integer.parseInt(p.get("page")) - 1) * size, ids.size());
                    int to = Math.min(from + size, ids.size());
                    List<String> list = new ArrayList<>();
                    for (String id : ids.subList(from, to)) {
                        list.add("albums".equals(kind) ? albumJson(id, "") : trackJson(id));
                    }
                    return ok("{\"list\":[" + String.join(",", list) + "],\"more\":" + (to < ids.size()) + "}");
                }
            });
        }
        endpoint("/api/listen/unlock/delete", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                User user = user(p);
                if (user == null) {
                    return fail("1", "未登录");
                }
                List<String> ids = unlocked(user, "1".equals(p.get("is_album")) ? "albums" : "tracks");
                return ids.remove(p.get("id")) ? ok("{}") : fail("-1", "已删除");
            }
        });
        endpoint("/api/listen/album", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                String tracks = catalogue.getProperty("album." + p.get("album_id") + ".tracks");
                if (tracks == null) {
                    return fail("-1", "专辑不存在");
                }
                List<String> list = new ArrayList<>();
                for (String id : tracks.split(",")) {
                    list.add(trackJson(id));
                }
                return ok(albumJson(p.get("album_id"), ",\"list\":[" + String.join(",", list) + "]"));
            }
        });
        endpoint("/sdk/config", new Endpoint() {
            @Override
            public String answer(Map<String, String> p) {
                // The SDK sends its environment Base64-encoded; the region is read back from it, the
                // scenes switched on come from the seed.
                return ok("{\"appname\":" + quote(String.valueOf(p.get("appname"))) + ",\"region\":"
                        + quote(base64(p.get("province")) + base64(p.get("city"))) + ",\"scenes\":"
                        + quote(seed.getProperty("sdk.scenes")) + "}");
            }
        });
    }

    static String base64(String value) {
        return value == null ? "" : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    /** The user's unlocked ids of the kind; a new user starts with the catalogue's. */
    synchronized List<String> unlocked(User user, String kind) {
        if (!user.unlocked.containsKey(kind)) {
            user.unlocked.put(kind, new ArrayList<>(Arrays.asList(catalogue.getProperty("unlocked." + kind).split(","))));
        }
        return user.unlocked.get(kind);
    }

    String albumJson(String id, String more) {
        return "{\"album_id\":" + quote(id) + ",\"title\":" + quote(catalogue.getProperty("album." + id)) + more + "}";
    }

    /** A track with its album and its place in it, found in the albums' track lists. */
    String trackJson(String id) {
        for (String key : catalogue.stringPropertyNames()) {
            int index = key.endsWith(".tracks") ? Arrays.asList(catalogue.getProperty(key).split(",")).indexOf(id) : -1;
            if (index >= 0) {
                return "{\"track_id\":" + quote(id) + ",\"album_id\":" + quote(key.substring(6, key.length() - 7))
                        + ",\"order_num\":\"" + (index + 1) + "\",\"title\":" + quote(catalogue.getProperty("track." + id)) + "}";
            }
        }
        return null;
    }

    /** The user of the request's lt token, made on first sight; null without a token. */
    synchronized User user(Map<String, String> params) {
        String lt = params.get("lt");
        if (lt == null || lt.isEmpty()) {
            return null;
        }
        if (!users.containsKey(lt)) {
            users.put(lt, new User());
        }
        return users.get(lt);
    }

    /** Days signed in a row up to and including the day. */
    static int streak(User user, LocalDate day) {
        int days = 0;
        while (user.signDates.contains(day.minusDays(days))) {
            days++;
        }
        return days;
    }

    /**
     * The sign calendar of last, this and next month: each day's type (1 box claimed, 2 signed, 4 box to
     * come, 8 not signed or to come, 16 today to claim), its coins (none for a missed day) and whether it
     * is a box day, the n-th day in a row for n a multiple of the goals' count; the days signed in a row;
     * and the first sign date, today without one, no earlier than the first day shown.
     */
    synchronized String signInfo(User user, LocalDate today) {
        LocalDate start = today.withDayOfMonth(1).minusMonths(1);
        boolean signedToday = user.signDates.contains(today);
        int dayCount = streak(user, signedToday ? today : today.minusDays(1));
        LocalDate first = user.signDates.isEmpty() ? today : user.signDates.first();
        int cycle = seed.getProperty("sign.goals").split(",").length;
        StringBuilder days = new StringBuilder();
        for (LocalDate day = start; day.isBefore(start.plusMonths(3)); day = day.plusDays(1)) {
            int n = 0;
            int type = 8;
            if (user.signDates.contains(day)) {
                n = streak(user, day);
                type = 2;
            } else if (!day.isBefore(today)) {
                // Days to come continue today's run as if each is signed.
                n = dayCount + (int) ChronoUnit.DAYS.between(today, day) + (signedToday ? 0 : 1);
                type = day.equals(today) ? 16 : 8;
            }
            boolean box = n > 0 && n % cycle == 0;
            if (box && type != 16) {
                type = type == 2 ? 1 : 4;
            }
            days.append(days.length() == 0 ? "" : ",").append("{\"date\":\"").append(day)
                    .append("\",\"type\":").append(type).append(",\"goal\":").append(n > 0 ? goal(n) : 0)
                    .append(",\"isBox\":").append(box).append(",\"signver\":").append(quote(seed.getProperty("sign.signver")))
                    .append('}');
        }
        return "{\"dayCount\":" + dayCount + ",\"firstDate\":\"" + (first.isBefore(start) ? start : first)
                + "\",\"days\":[" + days + "]}";
    }

    /** The coins for the n-th day in a row, from the seed's list; the last one repeats. */
    int goal(int n) {
        String[] goals = seed.getProperty("sign.goals").split(",");
        return Integer.parseInt(goals[Math.min(Math.max(n, 1), goals.length) - 1].trim());
    }

    /** Starts a server on the port; 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The params of every request the endpoint received, oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> list = received.get(path);
        return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(list);
    }

    void endpoint(final String path, final Endpoint endpoint) {
        http.createContext(path, new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                synchronized (StubServer.this) {
                    if (!received.containsKey(path)) {
                        received.put(path, new ArrayList<Map<String, String>>());
                    }
                    received.get(path).add(params);
                }
                send(exchange, 200, "application/json; charset=utf-8", endpoint.answer(params));
            }
        });
    }

    static String ok(String data) {
        return "{\"code\":\"0\",\"msg\":\"ok\",\"data\":" + data + "}";
    }

    static String fail(String code, String msg) {
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + server.getPort());
    }
}
