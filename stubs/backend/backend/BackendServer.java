/*
 * Stand-in for the app's own server (the ticketing backend behind the api_base_url resource), which is
 * not part of this project. For tests and local runs only: an HTTP server on 127.0.0.1 that answers
 * every service call at /api/<methodName> with the JSON envelopes the beans parse. Its state (members,
 * SMS codes, orders, cards, viewers, uploads) lives in memory and is seeded from /backend-data.json.
 * SMS codes are printed to stdout instead of being sent; pay calls answer WeChat parameters and leave
 * the order or recharge unpaid until markPaid is called.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final int FILM_PAGE = 3;
    private static final int PAGE = 3;
    private static final int DAYS = 4;
    private static final long LOCK_MS = 15 * 60 * 1000L;
    private static final long SMS_MS = 5 * 60 * 1000L;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private static class Session {
        String showId, circulateId, hall;
        JSONObject cinema, film, map;
        LocalDateTime start;
        BigDecimal price;
    }

    private final HttpServer server;
    private final String base;
    private final String seedText;
    private JSONObject seed;
    private final Map<String, JSONObject> cities = new LinkedHashMap<>();
    private final Map<String, JSONObject> films = new LinkedHashMap<>();
    private final Map<String, JSONObject> cinemas = new LinkedHashMap<>();
    private final Map<String, JSONObject> templates = new LinkedHashMap<>();
    private final Map<String, JSONObject> cards = new LinkedHashMap<>();
    private final Map<String, JSONObject> merchants = new LinkedHashMap<>();
    private final Map<String, JSONObject> members = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> recharges = new LinkedHashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
            if (in == null) throw new IOException("backend-data.json not on the class path");
            seedText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Back to the seed data: orders, recharges, SMS codes, uploads and new members are dropped. */
    public synchronized void reset() {
        for (Map<?, ?> m : List.of(cities, films, cinemas, templates, cards, merchants, members, sessions, orders,
                recharges, smsCodes, files)) m.clear();
        seed = JSON.parseObject(seedText, Feature.OrderedField);
        for (JSONObject o : list("cities")) cities.put(o.getString("code"), o);
        LocalDate today = LocalDate.now();
        for (JSONObject o : list("films")) {
            o.put("rt", today.plusDays(o.getIntValue("rtDays")).format(DAY));
            films.put(o.getString("id"), o);
        }
        for (JSONObject o : list("cinemas")) cinemas.put(o.getString("id"), o);
        for (JSONObject o : list("templates")) templates.put(o.getString("id"), o);
        for (JSONObject o : list("cards")) cards.put(o.getString("cardNo"), o);
        for (JSONObject o : list("merchants")) merchants.put(o.getString("id"), o);
        for (JSONObject o : list("members")) members.put(o.getString("memberId"), o);
        makeSessions(today);
    }

    /** Starts a fresh server (state from the seed file) on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start: " + e.getMessage(), e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(Integer.getInteger("backend.port", 18080));
        System.out.println("Backend stand-in on " + s.base + "/api/");
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    /** The order's status code ("0" unpaid, "2" issued, "3" cancelled ...), or null for an unknown order. */
    public synchronized String orderStatus(String orderId) {
        expire();
        JSONObject o = orders.get(orderId);
        return o == null ? null : o.getString("orderStatus");
    }

    /** A copy of the member with this phone (memberId, name, imgUrl as a URL, papers ...), or null. */
    public synchronized JSONObject member(String phone) {
        JSONObject m = byPhone(phone);
        if (m == null) return null;
        JSONObject copy = JSON.parseObject(m.toJSONString());
        copy.put("imgUrl", url(m.getString("imgUrl")));
        return copy;
    }

    /** The card's balance ("100.00"), or its times left ("5次") for a count card; null if unknown. */
    public synchronized String cardBalance(String cardNo) {
        JSONObject c = cards.get(cardNo);
        return c == null ? null : balance(c);
    }

    /**
     * Stands for the WeChat payment notice: an unpaid order becomes 已出票 with ticket codes (cards put
     * towards it are charged now), a pending recharge credits its card. False if nothing was payable.
     */
    public synchronized boolean markPaid(String id) {
        expire();
        JSONObject o = orders.get(id);
        if (o != null && unpaid(o)) {
            JSONArray pending = o.getJSONArray("_pending");
            if (pending != null) charge(pending);
            issue(o);
            return true;
        }
        JSONObject r = recharges.get(id);
        if (r != null && "0".equals(r.getString("status"))) {
            JSONObject card = cards.get(r.getString("cardNo"));
            card.put("balance", card.getBigDecimal("balance").add(r.getBigDecimal("credit")));
            r.put("status", "1");
            return true;
        }
        return false;
    }

    /** Places an unpaid order for the member with this phone on the first coming show of the film. */
    public synchronized String placeOrder(String phone, String cinemaId, String filmId, int seatCount) {
        JSONObject m = byPhone(phone);
        for (Session s : sessions.values()) {
            if (m == null || !s.cinema.getString("id").equals(cinemaId) || !s.film.getString("id").equals(filmId)
                    || !s.start.isAfter(LocalDateTime.now())) continue;
            List<JSONObject> free = new ArrayList<>();
            for (JSONObject seat : seats(s)) {
                if ("CAN_SELL".equals(seat.getString("status")) && free.size() < seatCount) free.add(seat);
            }
            return free.size() < seatCount ? null : createOrder(m, s, free, phone, "100001").getString("orderId");
        }
        return null;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") && files.containsKey(path)) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", files.get(path));
            } else if (path.matches("/img/[0-9a-fA-F]{6}\\.png")) {
                send(ex, 200, "image/png", png(240, 320, path.substring(5, 11)));
            } else if (path.startsWith("/api/")) {
                Map<String, String> p = new HashMap<>();
                Map<String, Object[]> uploads = new HashMap<>();
                readParams(ex, p, uploads);
                JSONObject answer;
                synchronized (this) {
                    expire();
                    answer = call(path.substring(5), p, uploads);
                }
                if (answer == null) answer = fail("1404", "接口不存在");
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer,
                        SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    JSON.toJSONString(fail("9999", "服务器异常")).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string, then a form, JSON or multipart body; files of a multipart body go to uploads. */
    private static void readParams(HttpExchange ex, Map<String, String> p, Map<String, Object[]> uploads) throws IOException {
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (b.find()) multipart(body, b.group(1), p, uploads);
        } else if (type.contains("json")) {
            JSONObject o = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            if (o != null) o.forEach((k, v) -> p.put(k, v == null ? null : v.toString()));
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
    }

    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, Object[]> uploads) {
        Pattern name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = name.matcher(head);
            if (!n.find()) continue;
            Matcher f = fileName.matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) uploads.put(n.group(1), new Object[]{f.group(1), bytes});
            else p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private JSONObject call(String method, Map<String, String> p, Map<String, Object[]> uploads) throws IOException {
        switch (method) {
            case "getVerifyCode": return getVerifyCode(p);
            case "sendRegister": return sendRegister(p);
            case "sendLogin": return sendLogin(p);
            case "changePassword": return changePassword(p);
            case "updatePersonal": return updatePersonal(p, uploads);
            case "getBannerList": return getBannerList();
            case "getComing": return getComing(p);
            case "getComingById": return getComingById(p);
            case "getHotCityList": return getHotCityList();
            case "area": return area(p);
            case "getCinemaList": return getCinemaList(p);
            case "getCinemaDetails": return getCinemaDetails(p);
            case "getCinemaDetailsBanner": return getCinemaDetailsBanner(p);
            case "getCinemaDetailSessionsList": return getCinemaDetailSessionsList(p);
            case "getCinemaSeatsInfo": return getCinemaSeatsInfo(p);
            case "cinemaOrder": return cinemaOrder(p);
            case "cinemaOrderFind":
            case "orderById": return orderView(p);
            case "orderList": return orderList(p);
            case "cancelOrder": return cancelOrder(p);
            case "deleteOrder": return deleteOrder(p);
            case "orderPay": return orderPay(p);
            case "getPapers": return getPapers(p);
            case "papersBind": return papersBind(p);
            case "papersRemove": return papersRemove(p);
            case "memberBind": return memberBind(p);
            case "memberBindList": return memberBindList(p);
            case "allowRecharge": return allowRecharge(p);
            case "recharge": return recharge(p);
            case "scan": return scan(p);
            case "cinemas": return cinemasOfCard(p);
            case "cinemaById": return cinemaById(p);
            case "merchants": return merchantsOfCard(p);
            case "shops": return shops(p);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ account

    private JSONObject getVerifyCode(Map<String, String> p) {
        String phone = arg(p, "phone", "mobile");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("1001", "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS to " + phone + ": " + code);
        return ok(null);
    }

    /** True when the code is the phone's last one and not older than five minutes; it is then used up. */
    private boolean useCode(String phone, String code) {
        String[] c = phone == null ? null : smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(c[1]) > SMS_MS) return false;
        smsCodes.remove(phone);
        return true;
    }

    private JSONObject sendRegister(Map<String, String> p) {
        String phone = arg(p, "phone");
        if (byPhone(phone) != null) return fail("1017", "该手机号已注册，请直接登录");
        if (empty(arg(p, "password"))) return fail("1001", "请输入密码");
        if (!useCode(phone, arg(p, "verify"))) return fail("1018", "验证码错误或已过期");
        JSONObject m = obj("memberId", "M" + (1001 + members.size()), "phone", phone, "password", arg(p, "password"),
                "name", "", "sex", "0", "regTime", LocalDateTime.now().format(SECOND), "imgUrl", "",
                "channelId", empty(arg(p, "channelId")) ? "100001" : arg(p, "channelId"), "papers", new JSONArray());
        members.put(m.getString("memberId"), m);
        return ok(null);
    }

    private JSONObject sendLogin(Map<String, String> p) {
        JSONObject m = byPhone(arg(p, "phone"));
        if (m == null) return fail("1016", "该手机号未注册，请先注册");
        if ("1".equals(arg(p, "mode"))) {
            if (!useCode(m.getString("phone"), arg(p, "verify"))) return fail("1018", "验证码错误或已过期");
        } else if (!Objects.equals(m.getString("password"), arg(p, "password"))) {
            return fail("1019", "密码错误");
        }
        return ok(obj("memberId", m.get("memberId"), "name", m.get("name"), "sex", m.get("sex"),
                "regTime", m.get("regTime"), "phone", m.get("phone"), "imgUrl", url(m.getString("imgUrl"))));
    }

    private JSONObject changePassword(Map<String, String> p) {
        String password = arg(p, "password");
        if (empty(password)) return fail("1001", "请输入新密码");
        JSONObject m = byPhone(arg(p, "phone"));
        if (m == null) return fail("1016", "该手机号未注册");
        if (!useCode(m.getString("phone"), arg(p, "verify"))) return fail("1018", "验证码错误或已过期");
        m.put("password", password);
        return answer("0000", "密码修改成功", null);
    }

    private JSONObject updatePersonal(Map<String, String> p, Map<String, Object[]> uploads) {
        JSONObject m = members.get(arg(p, "memberId"));
        if (m == null) return fail("1002", "用户不存在，请重新登录");
        String name = arg(p, "name");
        if (uploads.isEmpty() && empty(name)) return fail("1001", "请修改头像或者名字后保存");
        if (!empty(name)) m.put("name", name.trim());
        for (Object[] f : uploads.values()) {
            String fileName = (String) f[0];
            String ext = fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? ".png" : ".jpg";
            String path = "/files/avatar_" + m.getString("memberId") + "_" + (++seq) + ext;
            files.put(path, (byte[]) f[1]);
            m.put("imgUrl", path);
        }
        return ok(url(m.getString("imgUrl")));
    }

    // ------------------------------------------------------------------ films, cities, cinemas

    private JSONObject getBannerList() {
        JSONArray rows = new JSONArray();
        for (JSONObject b : list("banners")) rows.add(obj("firmId", b.get("firmId"), "imgUrl", url(b.getString("imgUrl"))));
        return ok(rows);
    }

    private JSONObject getComing(Map<String, String> p) {
        int page = Math.max(1, intArg(arg(p, "page", "currentPage"), 1));
        String showst = empty(arg(p, "showst")) ? "3" : arg(p, "showst");
        String city = arg(p, "cityCode", "cityId", "city", "locationCityCode");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : films.values()) {
            String st = f.getString("showst");
            boolean hot = "3".equals(showst) && ("3".equals(st) || "4".equals(st)) && shownIn(f.getString("id"), city);
            boolean coming = "1".equals(showst) && ("1".equals(st) || "4".equals(st));
            if (hot || coming) rows.add(obj("id", f.get("id"), "name", f.get("name"), "img", url(f.getString("img")),
                    "sc", f.get("sc"), "dir", f.get("dir"), "star", f.get("star"), "ver", f.get("ver"), "rt", f.get("rt"),
                    "showst", st));
        }
        return ok(page(rows, page, FILM_PAGE));
    }

    private boolean shownIn(String filmId, String city) {
        for (Session s : sessions.values()) {
            if (s.film.getString("id").equals(filmId) && s.start.isAfter(LocalDateTime.now())
                    && (empty(city) || city.equals(s.cinema.getString("city")))) return true;
        }
        return false;
    }

    private JSONObject getComingById(Map<String, String> p) {
        JSONObject f = films.get(arg(p, "id", "filmId"));
        if (f == null) return fail("1003", "影片不存在");
        JSONArray photos = new JSONArray();
        for (Object u : f.getJSONArray("photos")) photos.add(obj("olonk", url((String) u)));
        return ok(obj("id", f.get("id"), "name", f.get("name"), "img", url(f.getString("img")), "sc", f.get("sc"),
                "dur", f.get("dur"), "dir", f.get("dir"), "star", f.get("star"), "rt", f.get("rt"),
                "category", f.get("category"), "ver", f.get("ver"), "photos", photos));
    }

    private JSONObject getHotCityList() {
        JSONArray rows = new JSONArray();
        for (JSONObject c : cities.values()) {
            if (c.getBooleanValue("hot")) rows.add(obj("name", c.get("name"), "code", c.get("code"), "spell", c.get("spell")));
        }
        return ok(rows);
    }

    /** The city's districts, led by "全部" (the city's own code: no district filter). */
    private JSONObject area(Map<String, String> p) {
        String code = arg(p, "cityCode", "cityId", "city", "code");
        if (empty(code)) return fail("1001", "城市编码不能为空");
        JSONObject c = cities.get(code);
        if (c == null) return fail("1003", "暂未开通该城市");
        JSONArray rows = new JSONArray();
        rows.add(obj("code", code, "name", "全部"));
        for (Object a : c.getJSONArray("areas")) {
            JSONArray pair = (JSONArray) a;
            rows.add(obj("code", pair.get(0), "name", pair.get(1)));
        }
        return ok(rows);
    }

    private String areaName(JSONObject cinema) {
        for (Object a : cities.get(cinema.getString("city")).getJSONArray("areas")) {
            if (((JSONArray) a).getString(0).equals(cinema.getString("area"))) return ((JSONArray) a).getString(1);
        }
        return "";
    }

    /** Cinemas of a city (by district name, by a film on show), nearest to the caller first; none: 1003, no data. */
    private JSONObject getCinemaList(Map<String, String> p) {
        String city = arg(p, "cityId", "cityCode", "city");
        String filmId = arg(p, "filmId");
        String areaName = arg(p, "areaName");
        BigDecimal lat = dec(arg(p, "latitude"));
        BigDecimal lng = dec(arg(p, "longitude"));
        List<JSONObject> rows = new ArrayList<>();
        Map<String, Double> distance = new HashMap<>();
        for (JSONObject c : cinemas.values()) {
            if (!empty(city) && !city.equals(c.getString("city"))) continue;
            if (!empty(areaName) && !"全部".equals(areaName) && !areaName.equals(areaName(c))) continue;
            BigDecimal min = minPrice(c.getString("id"), filmId);
            if (!empty(filmId) && min == null) continue;
            JSONObject row = obj("cinemaId", c.get("id"), "cinemaName", c.get("name"), "cinemaAddr", c.get("addr"),
                    "price", min == null ? "" : plain(min), "distance", "");
            if (lat != null && lng != null) {
                double d = km(lat.doubleValue(), lng.doubleValue(), c.getDoubleValue("lat"), c.getDoubleValue("lng"));
                row.put("distance", String.format(Locale.ROOT, "%.1f", d));
                distance.put(c.getString("id"), d);
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(r -> distance.getOrDefault(r.getString("cinemaId"), 0.0)));
        return rows.isEmpty() ? fail("1003", "暂无影院") : ok(rows);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Lowest price of the cinema's coming shows (of the film, when given); null when there is none. */
    private BigDecimal minPrice(String cinemaId, String filmId) {
        BigDecimal min = null;
        for (Session s : upcoming(cinemaId, filmId)) {
            if (min == null || s.price.compareTo(min) < 0) min = s.price;
        }
        return min;
    }

    private List<Session> upcoming(String cinemaId, String filmId) {
        List<Session> out = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.cinema.getString("id").equals(cinemaId) && (empty(filmId) || s.film.getString("id").equals(filmId))
                    && s.start.isAfter(LocalDateTime.now())) out.add(s);
        }
        return out;
    }

    private JSONObject getCinemaDetails(Map<String, String> p) {
        JSONObject c = cinemas.get(arg(p, "cinemaId", "id", "CinemaId"));
        if (c == null) return answer("1003", "影院不存在", new JSONObject());
        JSONArray features = new JSONArray();
        for (Object f : c.getJSONArray("features")) {
            features.add(obj("featureName", ((JSONArray) f).get(0), "featureDesc", ((JSONArray) f).get(1)));
        }
        return ok(obj("cinemaId", c.get("id"), "cinemaName", c.get("name"), "cinemaAddr", c.get("addr"),
                "tel", c.get("tel"), "longitude", c.get("lng"), "latitude", c.get("lat"), "note", c.get("note"),
                "features", features.toJSONString()));
    }

    /** The films the cinema has coming shows of, for its carousel; an unknown cinema: 1003, no data. */
    private JSONObject getCinemaDetailsBanner(Map<String, String> p) {
        String cinemaId = arg(p, "cinemaId");
        JSONArray rows = new JSONArray();
        for (JSONObject f : films.values()) {
            if (upcoming(cinemaId, f.getString("id")).isEmpty()) continue;
            rows.add(obj("id", f.get("id"), "img", url(f.getString("img")), "name", f.get("name"), "sc", f.get("sc"),
                    "dur", f.get("dur"), "ver", f.get("ver"), "star", f.get("star")));
        }
        return cinemas.containsKey(cinemaId) ? ok(rows) : fail("1003", "影院不存在");
    }

    /** The coming shows of a film at a cinema, by day ("yyyy-MM-dd", ascending). */
    private JSONObject getCinemaDetailSessionsList(Map<String, String> p) {
        JSONObject days = new JSONObject(true);
        String filmId = arg(p, "filmId");
        if (empty(filmId)) return answer("1001", "请选择影片", days);
        for (Session s : upcoming(arg(p, "cinemaId"), filmId)) {
            String day = s.start.format(DAY);
            if (!days.containsKey(day)) days.put(day, new JSONArray());
            days.getJSONArray(day).add(obj("startTime", s.start.format(HM),
                    "closeTime", s.start.plusMinutes(s.film.getIntValue("dur")).format(HM),
                    "language", s.film.get("language"), "showVersionType", s.hall.contains("IMAX") && s.film.getString("ver").contains("IMAX") ? "IMAX"
                            : s.film.getString("ver").split("/")[0],
                    "hallName", s.hall, "price", plain(s.price), "cinemaId", s.cinema.get("id"),
                    "showId", s.showId, "circulateId", s.circulateId));
        }
        return ok(days);
    }

    private JSONObject getCinemaSeatsInfo(Map<String, String> p) {
        Session s = sessions.get(arg(p, "showId"));
        if (s == null) {
            return answer("1003", "场次不存在", obj("filmName", "", "isName", 0, "sections", new JSONArray(), "seats", "[]"));
        }
        JSONArray sections = new JSONArray();
        for (String id : s.map.getJSONObject("sections").keySet()) sections.add(obj("sectionId", id));
        return ok(obj("filmName", s.film.get("name"), "isName", s.cinema.getIntValue("isName"), "sections", sections,
                "seats", JSON.toJSONString(seats(s))));
    }

    // ------------------------------------------------------------------ sessions and seats

    /** Shows for today and the next days: each film of a cinema at every other time of its day plan. */
    private void makeSessions(LocalDate today) {
        for (JSONObject c : cinemas.values()) {
            JSONArray filmIds = c.getJSONArray("films");
            JSONArray times = c.getJSONArray("times");
            JSONArray halls = c.getJSONArray("halls");
            for (int d = 0; d < DAYS; d++) {
                LocalDate day = today.plusDays(d);
                for (int fi = 0; fi < filmIds.size(); fi++) {
                    JSONObject film = films.get(filmIds.getString(fi));
                    if (day.isBefore(LocalDate.parse(film.getString("rt"), DAY))) continue;
                    for (int ti = 0; ti < times.size(); ti++) {
                        if ((ti + fi) % 2 != 0) continue;
                        Session s = new Session();
                        s.cinema = c;
                        s.film = film;
                        JSONArray hall = halls.getJSONArray(fi % halls.size());
                        s.hall = hall.getString(0);
                        s.map = seed.getJSONObject("seatMaps").getJSONObject(hall.getString(1));
                        s.start = day.atTime(LocalTime.parse(times.getString(ti), HM));
                        s.price = c.getBigDecimal("price").add(s.map.getBigDecimal("extra"));
                        s.showId = c.getString("id") + "-" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + "-"
                                + times.getString(ti).replace(":", "") + "-" + film.getString("id");
                        s.circulateId = "X" + s.showId.replace("-", "");
                        sessions.put(s.showId, s);
                    }
                }
            }
        }
    }

    private Session byCirculate(String circulateId) {
        for (Session s : sessions.values()) if (s.circulateId.equals(circulateId)) return s;
        return null;
    }

    /** The seat map of a show; seats of live orders are SOLD. */
    private List<JSONObject> seats(Session s) {
        Set<String> sold = new LinkedHashSet<>();
        for (JSONObject o : orders.values()) {
            if (s.showId.equals(o.getString("_showId")) && List.of("0", "1", "2", "6", "7").contains(o.getString("orderStatus"))) {
                for (Object k : o.getJSONArray("_seats")) sold.add((String) k);
            }
        }
        List<JSONObject> out = new ArrayList<>();
        JSONArray rows = s.map.getJSONArray("rows");
        for (int r = 0; r < rows.size(); r++) {
            String section = rows.getString(r).substring(0, 2);
            String cells = rows.getString(r).substring(3);
            BigDecimal price = s.price.add(s.map.getJSONObject("sections").getBigDecimal(section));
            int label = 0;
            for (int c = 0; c < cells.length(); c++) {
                char ch = cells.charAt(c);
                boolean aisle = ch == '_';
                if (!aisle) label++;
                String status = aisle ? "EMPTY" : ch == 'X' ? "FORBID" : ch == 'S' ? "SOLD"
                        : ch == 'L' ? "LOVE_LEFT" : ch == 'R' ? "LOVE_RIGHT" : "CAN_SELL";
                if (sold.contains((r + 1) + "-" + (c + 1))) status = "SOLD";
                out.add(obj("sectionId", section, "seatNo", aisle ? "" : section + "-" + (r + 1) + "-" + label,
                        "rowNo", String.valueOf(r + 1), "rowId", String.valueOf(r + 1),
                        "columnNo", String.valueOf(c + 1), "columnId", aisle ? "" : String.valueOf(label),
                        "status", status, "price", aisle ? "0" : plain(price),
                        "settleprice", aisle ? "0" : plain(price.multiply(new BigDecimal("0.9")).setScale(2, RoundingMode.HALF_UP))));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ orders

    private JSONObject cinemaOrder(Map<String, String> p) {
        JSONObject m = members.get(arg(p, "memberId"));
        if (m == null) return fail("1002", "请先登录");
        Session s = sessions.get(arg(p, "showId"));
        if (s == null || !s.start.isAfter(LocalDateTime.now())) return fail("1003", "场次不存在或已停止售票");
        String[] rowNos = split(arg(p, "rowNos[]", "rowNos"));
        String[] columnNos = split(arg(p, "columnNos[]", "columnNos"));
        if (rowNos.length == 0 || rowNos.length != columnNos.length) return fail("1001", "请先选座");
        Map<String, JSONObject> map = new HashMap<>();
        for (JSONObject seat : seats(s)) map.put(seat.getString("rowNo") + "-" + seat.getString("columnNo"), seat);
        List<JSONObject> chosen = new ArrayList<>();
        for (int i = 0; i < rowNos.length; i++) {
            JSONObject seat = map.get(rowNos[i] + "-" + columnNos[i]);
            if (seat == null || chosen.contains(seat) || !List.of("CAN_SELL", "LOVE_LEFT", "LOVE_RIGHT").contains(seat.getString("status"))) {
                return fail("1005", "座位已被占用，请重新选座");
            }
            chosen.add(seat);
        }
        if (s.cinema.getIntValue("isName") == 1) {
            String[] names = split(arg(p, "names[]", "names"));
            String[] idNos = split(arg(p, "idNos[]", "idNos"));
            if (names.length != chosen.size() || idNos.length != chosen.size()) return fail("1011", "请为每个座位选择一位观影人");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject seat : chosen) total = total.add(seat.getBigDecimal("price"));
        BigDecimal claimed = dec(arg(p, "shouldAmt"));
        if (claimed != null && claimed.subtract(total).abs().compareTo(new BigDecimal("0.01")) > 0) {
            return fail("1012", "座位价格已变动，请重新选座");
        }
        String phone = empty(arg(p, "phone")) ? m.getString("phone") : arg(p, "phone");
        String channel = empty(arg(p, "channelId")) ? m.getString("channelId") : arg(p, "channelId");
        return ok(obj("orderId", createOrder(m, s, chosen, phone, channel).get("orderId")));
    }

    private JSONObject createOrder(JSONObject m, Session s, List<JSONObject> chosen, String phone, String channel) {
        List<String> keys = new ArrayList<>();
        List<String> rowIds = new ArrayList<>();
        List<String> columnIds = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject seat : chosen) {
            keys.add(seat.getString("rowNo") + "-" + seat.getString("columnNo"));
            rowIds.add(seat.getString("rowId"));
            columnIds.add(seat.getString("columnId"));
            total = total.add(seat.getBigDecimal("price"));
        }
        LocalDateTime now = LocalDateTime.now();
        String id = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++seq);
        JSONObject c = s.cinema;
        JSONObject o = obj("orderId", id, "orderStatus", "0", "cinemaId", c.get("id"), "cinemaName", c.get("name"),
                "cinemaAddr", c.get("addr"), "tel", c.get("tel"), "longitude", c.get("lng"), "latitude", c.get("lat"),
                "filmId", s.film.get("id"), "filmName", s.film.get("name"), "img", s.film.get("img"),
                "ver", s.film.get("ver"), "star", s.film.get("star"), "hallName", s.hall,
                "rowNo", String.join(",", rowIds), "columnNo", String.join(",", columnIds),
                "showStartTime", s.start.format(MINUTE), "shouldAmt", money(total), "realAmt", "",
                "price", plain(s.price), "circulateId", s.circulateId, "channelId", channel,
                "lockTime", String.valueOf(LOCK_MS / 60000), "phone", phone, "orderTime", now.format(SECOND),
                "ticketCode", "", "ticketCodeName", "", "_member", m.get("memberId"), "_showId", s.showId,
                "_seats", arr(keys.toArray()), "_created", System.currentTimeMillis());
        orders.put(id, o);
        return o;
    }

    private static boolean unpaid(JSONObject o) {
        return "0".equals(o.getString("orderStatus")) || "7".equals(o.getString("orderStatus"));
    }

    /** Unpaid orders past their lock time are cancelled, which frees their seats. */
    private void expire() {
        long now = System.currentTimeMillis();
        for (JSONObject o : orders.values()) {
            if (unpaid(o) && now - o.getLongValue("_created") > LOCK_MS) o.put("orderStatus", "3");
        }
    }

    private JSONObject ownOrder(Map<String, String> p) {
        JSONObject o = orders.get(arg(p, "orderId"));
        return o == null || o.getBooleanValue("_deleted") || !o.getString("_member").equals(arg(p, "memberId")) ? null : o;
    }

    /** The order as the app reads it: public fields, image URL, and "time" = ms left to pay. */
    private JSONObject view(JSONObject o) {
        JSONObject v = new JSONObject(true);
        o.forEach((k, val) -> {
            if (!k.startsWith("_")) v.put(k, val);
        });
        v.put("img", url(o.getString("img")));
        long left = o.getLongValue("_created") + LOCK_MS - System.currentTimeMillis();
        v.put("time", String.valueOf(unpaid(o) ? Math.max(left, 1) : 0));
        return v;
    }

    private JSONObject orderView(Map<String, String> p) {
        JSONObject o = ownOrder(p);
        if (o == null) return fail("1003", "订单不存在");
        return ok(view(o));
    }

    private JSONObject orderList(Map<String, String> p) {
        String memberId = arg(p, "memberId");
        if (!members.containsKey(memberId)) return answer("1002", "请先登录", new JSONArray());
        String status = arg(p, "orderStatus");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (o.getString("_member").equals(memberId) && !o.getBooleanValue("_deleted")
                    && (empty(status) || status.equals(o.getString("orderStatus")))) rows.add(0, view(o));
        }
        return ok(rows);
    }

    private JSONObject cancelOrder(Map<String, String> p) {
        JSONObject o = ownOrder(p);
        if (o == null) return fail("1003", "订单不存在");
        if (!unpaid(o) && !"6".equals(o.getString("orderStatus"))) return fail("1006", "该订单不能取消");
        o.put("orderStatus", "3");
        return ok(null);
    }

    private JSONObject deleteOrder(Map<String, String> p) {
        JSONObject o = ownOrder(p);
        if (o == null) return fail("1003", "订单不存在");
        if (!List.of("2", "3", "4", "6").contains(o.getString("orderStatus"))) return fail("1006", "该订单不能删除");
        o.put("_deleted", true);
        return ok(null);
    }

    /**
     * payType 8: WeChat parameters for the whole amount. Card payTypes: the cards are checked and,
     * when they cover the amount, charged and the tickets issued (data null); otherwise WeChat
     * parameters for the rest, and the cards are charged once markPaid reports the payment.
     */
    private JSONObject orderPay(Map<String, String> p) {
        JSONObject o = ownOrder(p);
        if (o == null) return fail("1003", "订单不存在");
        if (!unpaid(o)) return fail("1006", "订单已取消或已支付");
        String payType = arg(p, "payType");
        BigDecimal amount = o.getBigDecimal("shouldAmt");
        o.remove("_pending");
        if ("8".equals(payType)) return ok(obj("map", wxParams(o.getString("orderId"))));
        if ("9".equals(payType)) return fail("1010", "暂不支持支付宝支付");
        if (empty(payType) || "0".equals(payType)) return fail("1001", "请选择支付方式");
        String[] cardNos = split(arg(p, "cardNos[]", "cardNos"));
        String[] cardAmts = split(arg(p, "cardAmts[]", "cardAmts"));
        String[] counts = split(arg(p, "cardCount[]", "cardCount"));
        if (cardNos.length == 0) return fail("1001", "请选择卡券");
        int seats = o.getJSONArray("_seats").size();
        BigDecimal seatPrice = amount.divide(BigDecimal.valueOf(seats), 2, RoundingMode.HALF_UP);
        BigDecimal covered = BigDecimal.ZERO;
        JSONArray uses = new JSONArray();
        int countIndex = 0;
        for (int i = 0; i < cardNos.length; i++) {
            JSONObject card = cards.get(cardNos[i]);
            if (card == null || !o.getString("_member").equals(card.getString("member"))) {
                return fail("1003", "卡券不存在：" + cardNos[i]);
            }
            JSONObject t = templates.get(card.getString("template"));
            if (!validAt(t, o.getString("cinemaId")) || expired(card)) return fail("1010", "该卡券不能用于本订单：" + cardNos[i]);
            BigDecimal amt = i < cardAmts.length && dec(cardAmts[i]) != null ? dec(cardAmts[i]) : BigDecimal.ZERO;
            if (isCount(t)) {
                int times = countIndex < counts.length ? intArg(counts[countIndex++], 0) : 0;
                if (times <= 0 || times > card.getIntValue("times") || times > seats) return fail("1007", "卡券次数不足：" + cardNos[i]);
                covered = covered.add(seatPrice.multiply(BigDecimal.valueOf(times)));
                uses.add(arr(cardNos[i], BigDecimal.ZERO, times));
            } else {
                if (amt.signum() <= 0 || amt.compareTo(card.getBigDecimal("balance")) > 0) return fail("1007", "卡券余额不足：" + cardNos[i]);
                covered = covered.add(amt.divide(new BigDecimal(t.getString("rate")), 2, RoundingMode.HALF_UP));
                uses.add(arr(cardNos[i], amt, 0));
            }
        }
        if (covered.compareTo(amount) >= 0) {
            charge(uses);
            issue(o);
            return ok(null);
        }
        o.put("_pending", uses);
        return ok(obj("map", wxParams(o.getString("orderId"))));
    }

    private void charge(JSONArray uses) {
        for (Object u : uses) {
            JSONArray use = (JSONArray) u;
            JSONObject card = cards.get(use.getString(0));
            card.put("balance", card.getBigDecimal("balance").subtract(use.getBigDecimal(1)).max(BigDecimal.ZERO));
            card.put("times", Math.max(0, card.getIntValue("times") - use.getIntValue(2)));
        }
    }

    /** Paid: the order is 已出票 with a pick-up code and a check code. */
    private void issue(JSONObject o) {
        o.put("orderStatus", "2");
        o.put("realAmt", o.getString("shouldAmt"));
        o.put("ticketCodeName", "取票码|验证码");
        o.put("ticketCode", String.format("%08d|%06d", random.nextInt(100000000), random.nextInt(1000000)));
        o.remove("_pending");
    }

    private JSONObject wxParams(String id) {
        String nonce = Long.toHexString(random.nextLong());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + id;
        String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepay + "&timestamp=" + time
                + "&key=backend-stand-in");
        return obj("prepayid", prepay, "noncestr", nonce, "timestamp", time, "sign", sign);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ film viewers

    private JSONObject getPapers(Map<String, String> p) {
        JSONObject m = members.get(arg(p, "memberId"));
        if (m == null) return fail("1002", "请先登录");
        return ok(m.getJSONArray("papers"));
    }

    private JSONObject papersBind(Map<String, String> p) {
        JSONObject m = members.get(arg(p, "memberId"));
        if (m == null) return fail("1002", "请先登录");
        String name = arg(p, "name");
        String idNo = arg(p, "idNo");
        String idType = empty(arg(p, "idType")) ? "1" : arg(p, "idType");
        if (empty(name)) return fail("1001", "请输入观影人姓名");
        if (empty(idNo)) return fail("1001", "请输入证件号码");
        if (!idType.matches("[1-4]")) return fail("1001", "证件类型错误");
        if ("1".equals(idType) && !idNo.matches("\\d{17}[0-9Xx]")) return fail("1013", "身份证号码格式错误");
        for (Object o : m.getJSONArray("papers")) {
            if (((JSONObject) o).getString("idNo").equalsIgnoreCase(idNo)) return fail("1014", "该证件已添加");
        }
        m.getJSONArray("papers").add(obj("name", name.trim(), "idNo", idNo, "idType", idType));
        return ok(m.getJSONArray("papers"));
    }

    private JSONObject papersRemove(Map<String, String> p) {
        JSONObject m = members.get(arg(p, "memberId"));
        if (m == null) return fail("1002", "请先登录");
        String idNo = arg(p, "idNo", "id");
        if (!m.getJSONArray("papers").removeIf(o -> ((JSONObject) o).getString("idNo").equals(idNo))) {
            return fail("1003", "观影人不存在");
        }
        return ok(m.getJSONArray("papers"));
    }

    // ------------------------------------------------------------------ cards

    private static boolean isCount(JSONObject template) {
        return "3".equals(template.getString("useType")) || "4".equals(template.getString("useType"));
    }

    private static boolean validAt(JSONObject template, String cinemaId) {
        JSONArray list = template.getJSONArray("cinemas");
        return list.contains("*") || list.contains(cinemaId);
    }

    private static boolean expired(JSONObject card) {
        return LocalDate.parse(card.getString("expireDate"), DAY).isBefore(LocalDate.now());
    }

    private String balance(JSONObject card) {
        return isCount(templates.get(card.getString("template"))) ? card.getIntValue("times") + "次"
                : money(card.getBigDecimal("balance"));
    }

    private JSONObject memberBind(Map<String, String> p) {
        String memberId = arg(p, "memberId");
        if (!members.containsKey(memberId)) return fail("1002", "请先登录");
        String cardNo = arg(p, "cardNo");
        if (empty(cardNo)) return fail("1001", "请输入卡号");
        if (empty(arg(p, "password"))) return fail("1001", "请输入卡密码");
        JSONObject card = cards.get(cardNo.trim());
        if (card == null) return fail("1003", "卡号不存在");
        if (!card.getString("password").equals(arg(p, "password"))) return fail("1004", "卡密码错误");
        if (memberId.equals(card.getString("member"))) return fail("1008", "该卡已绑定，请勿重复绑定");
        if (card.getString("member") != null) return fail("1008", "该卡已被其他用户绑定");
        if (expired(card)) return fail("1010", "该卡已过期");
        card.put("member", memberId);
        return ok(cardRows(memberId, null, null, 0));
    }

    /**
     * The member's cards; isUse, realEncAmt and selectedTimes tell what each card can put towards the
     * member's unpaid order of the show (circulateId), or towards one ticket when there is none.
     */
    private JSONObject memberBindList(Map<String, String> p) {
        String memberId = arg(p, "memberId");
        if (!members.containsKey(memberId)) return answer("1002", "请先登录", new JSONArray());
        String circulateId = arg(p, "circulateId");
        JSONObject order = null;
        for (JSONObject o : orders.values()) {
            if (o.getString("_member").equals(memberId) && unpaid(o) && (o.getString("orderId").equals(arg(p, "orderId"))
                    || (!empty(circulateId) && circulateId.equals(o.getString("circulateId"))))) order = o;
        }
        Session s = byCirculate(circulateId);
        BigDecimal amount = order != null ? order.getBigDecimal("shouldAmt") : s != null ? s.price : null;
        int seats = order != null ? order.getJSONArray("_seats").size() : 1;
        String cinemaId = arg(p, "cinemasId", "cinemaId");
        return ok(cardRows(memberId, cinemaId, amount, seats));
    }

    private JSONArray cardRows(String memberId, String cinemaId, BigDecimal amount, int seats) {
        JSONArray rows = new JSONArray();
        for (JSONObject card : cards.values()) {
            if (!memberId.equals(card.getString("member"))) continue;
            JSONObject t = templates.get(card.getString("template"));
            BigDecimal bal = card.getBigDecimal("balance");
            int times = card.getIntValue("times");
            boolean usable = !expired(card) && (isCount(t) ? times > 0 : bal.signum() > 0)
                    && (empty(cinemaId) || validAt(t, cinemaId));
            int selected = 0;
            BigDecimal cover = BigDecimal.ZERO;
            if (usable && isCount(t)) {
                selected = amount == null ? 0 : Math.min(times, seats);
                if (amount != null) cover = amount.divide(BigDecimal.valueOf(seats), 2, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(selected));
            } else if (usable) {
                cover = amount == null ? bal : bal.min(amount.multiply(new BigDecimal(t.getString("rate"))));
            }
            rows.add(obj("cardNo", card.get("cardNo"), "cardName", t.get("name"), "useType", t.get("useType"),
                    "rate", t.get("rate"), "source", t.get("source"), "isUse", usable ? "1" : "0",
                    "realEncAmt", money(cover), "selectedTimes", selected, "curbal", balance(card), "times", times,
                    "expireDate", card.get("expireDate")));
        }
        return rows;
    }

    private JSONObject allowRecharge(Map<String, String> p) {
        String cardNo = arg(p, "cardNo");
        if (empty(cardNo)) return fail("1001", "请输入卡号");
        JSONObject card = cards.get(cardNo.trim());
        if (card == null) return fail("1003", "卡号不存在");
        JSONObject t = templates.get(card.getString("template"));
        if (!t.getBooleanValue("recharge") || expired(card)) return fail("1010", "该卡不支持充值");
        return ok(obj("id", t.get("id"), "reba", t.get("reba"), "notice", t.get("notice")));
    }

    /** A pending recharge: amt is paid in fen; a reba over 1 adds a bonus, under 1 was a discount. */
    private JSONObject recharge(Map<String, String> p) {
        String cardNo = arg(p, "cardNo");
        if (empty(cardNo)) return fail("1001", "请输入卡号");
        JSONObject card = cards.get(cardNo.trim());
        if (card == null) return fail("1003", "卡号不存在");
        JSONObject t = templates.get(card.getString("template"));
        if (!t.getBooleanValue("recharge")) return fail("1010", "该卡不支持充值");
        if (!t.getString("id").equals(arg(p, "templateId"))) return fail("1010", "充值方案与卡券不符");
        BigDecimal fen = dec(arg(p, "amt"));
        if (fen == null || fen.signum() <= 0) return fail("1009", "请选择充值金额");
        BigDecimal paid = fen.divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal reba = new BigDecimal(t.getString("reba"));
        BigDecimal credit = reba.compareTo(BigDecimal.ONE) >= 0 ? paid.multiply(reba)
                : paid.divide(reba, 2, RoundingMode.HALF_UP);
        String id = "R" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++seq);
        recharges.put(id, obj("cardNo", card.get("cardNo"), "memberId", arg(p, "memberId"), "paid", paid,
                "credit", credit.setScale(2, RoundingMode.HALF_UP), "status", "0"));
        return ok(wxParams(id));
    }

    /** A card's details; orderId names the card's scheme, which the card-validity calls take. */
    private JSONObject scan(Map<String, String> p) throws IOException {
        String cardNo = arg(p, "cardNo");
        JSONObject card = cardNo == null ? null : cards.get(cardNo.trim());
        if (card == null) return fail("1003", "卡号不存在");
        JSONObject t = templates.get(card.getString("template"));
        return ok(obj("orderId", t.get("id"), "cardNo", card.get("cardNo"), "expireDate", card.get("expireDate"),
                "curbal", balance(card), "cardName", t.get("name"),
                "cardImg", Base64.getEncoder().encodeToString(png(320, 200, t.getString("color"))),
                "imgUrl", "card=" + card.getString("cardNo")));
    }

    private static boolean inArea(JSONObject row, String city, String area) {
        return (empty(city) || city.equals(row.getString("city")))
                && (empty(area) || area.equals(city) || area.equals(row.getString("area")));
    }

    /** Cinemas where cards of the scheme (orderId) are valid, in a city / district, paged. */
    private JSONObject cinemasOfCard(Map<String, String> p) {
        JSONObject t = templates.get(arg(p, "orderId"));
        if (t == null) return fail("1003", "卡券不存在");
        String city = arg(p, "city", "cityId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : cinemas.values()) {
            if (validAt(t, c.getString("id")) && inArea(c, city, arg(p, "area"))) rows.add(obj("cinemaId", c.get("id"),
                    "cinemaName", c.get("name"), "cinemaAddr", c.get("addr"), "tel", c.get("tel"), "lineTypes", c.get("lineTypes")));
        }
        return paged(rows, intArg(arg(p, "currentPage"), 1));
    }

    private JSONObject paged(List<JSONObject> rows, int page) {
        JSONObject a = ok(page(rows, Math.max(1, page), PAGE));
        a.put("currentPage", Math.max(1, page));
        a.put("totalPage", (rows.size() + PAGE - 1) / PAGE);
        return a;
    }

    private JSONObject cinemaById(Map<String, String> p) {
        JSONObject c = cinemas.get(arg(p, "cinemaId"));
        if (c == null) return fail("1003", "影院不存在");
        JSONObject t = templates.get(arg(p, "orderId"));
        if (t != null && !validAt(t, c.getString("id"))) return fail("1010", "该卡券不能在此影院使用");
        return ok(obj("cinemaId", c.get("id"), "cinemaName", c.get("name"), "tel", c.get("tel"),
                "cinemaAddr", c.get("addr"), "lineTypes", c.get("lineTypes")));
    }

    private JSONObject merchantsOfCard(Map<String, String> p) {
        JSONObject t = templates.get(arg(p, "orderId"));
        if (t == null) return fail("1003", "卡券不存在");
        JSONArray rows = new JSONArray();
        for (Object id : t.getJSONArray("merchants")) {
            JSONObject m = merchants.get((String) id);
            rows.add(obj("merchantId", m.get("id"), "merchantName", m.get("name"), "imgUrl", url(m.getString("img"))));
        }
        return ok(rows);
    }

    private JSONObject shops(Map<String, String> p) {
        JSONObject t = templates.get(arg(p, "orderId"));
        if (t == null) return fail("1003", "卡券不存在");
        String merchantId = arg(p, "merchantId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : list("shops")) {
            String m = s.getString("merchant");
            if (t.getJSONArray("merchants").contains(m) && (empty(merchantId) || merchantId.equals(m))
                    && inArea(s, arg(p, "city", "cityId"), arg(p, "area"))) {
                rows.add(obj("merchantId", m, "merchantName", s.get("name"), "address", s.get("addr")));
            }
        }
        return paged(rows, intArg(arg(p, "currentPage"), 1));
    }

    // ------------------------------------------------------------------ helpers

    private List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray(key)) out.add((JSONObject) o);
        return out;
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject m : members.values()) if (m.getString("phone").equals(phone)) return m;
        return null;
    }

    /** Paths of the stand-in's own images and uploads become full URLs on this server. */
    private String url(String path) {
        return path != null && path.startsWith("/") ? base + path : path;
    }

    private static <T> List<T> page(List<T> rows, int page, int size) {
        int from = (page - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONArray arr(Object... items) {
        return new JSONArray(new ArrayList<>(List.of(items)));
    }

    private static JSONObject answer(String code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static JSONObject ok(Object data) {
        return answer("0000", "success", data);
    }

    private static JSONObject fail(String code, String msg) {
        return answer(code, msg, null);
    }

    /** The first non-empty value among the keys. */
    private static String arg(Map<String, String> p, String... keys) {
        for (String k : keys) if (!empty(p.get(k)) && !"null".equals(p.get(k))) return p.get(k);
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String[] split(String s) {
        return empty(s) ? new String[0] : s.split("\\s*,\\s*");
    }

    private static int intArg(String s, int fallback) {
        BigDecimal d = dec(s);
        return d == null ? fallback : d.intValue();
    }

    private static BigDecimal dec(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    private static byte[] png(int w, int h, String hex) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Integer.parseInt(hex, 16)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
