/*
 * Stand-in for the app's backend servers (api.example, api.bookkeeping.example, n1.server.example,
 * n1.backend.example under /api/<name>, and images.example/get_img), which can't be had here.
 * A small loopback HTTP server (JDK only) that does the real work on the data it is given: users
 * and sessions, bills, month lists, totals, statistics, images, SMS codes (written to its log in
 * place of a text message), phone binding, account deletion, app config and feedback; it also
 * takes the offer wall's app-info report and serves the files a test hands it (game packages).
 * The app reaches it through the msjz.server setting read by Net.WebHandler.
 */
package com.norvefen.backend;

import com.google.gson.Gson;
import com.mgc.leto.game.base.utils.StringUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Keeps every account, bill, image and setting in memory, so everything is lost on stop. Each
 * request goes through handle: paths registered with serve come first, then /get_img, then
 * /api/<name>. Under /api/, the body is read as a URL-encoded form and answered by answer, which
 * wraps results with ok or error. The login calls set a session cookie, and later calls find their
 * user through that cookie. Handlers run on pooled threads, but shared state is changed only under
 * the instance lock.
 */
public class BackendServer {
    /**
     * One character per weekday, starting with Monday, indexed by DayOfWeek value minus 1; a
     * Sunday (value 7) takes index 6, the last character.
     */
    private static final String WEEK = "一二三四五六日";
    /**
     * Groups 1 to 5 are year, month, day, hour and minute; callers use find, so a timer with more
     * text after the minutes, such as seconds, still matches.
     */
    private static final Pattern TIME = Pattern.compile("(\\d+)-(\\d+)-(\\d+)\\s+(\\d+):(\\d+)");

    /**
     * One account. Its token stays the same across logins and is what userlogin accepts, while
     * each login creates a separate session id.
     */
    static class User {
        String token = UUID.randomUUID().toString();
        String id;
        String wxCode;
        String device;
        String nickname;
        String header_img;
        String isphone;
        /**
         * Bills as written by edit, keyed id, code, type, money, remarks, timer, place and image.
         */
        final List<Map<String, Object>> bills = new ArrayList<>();
        final List<String> actTypes = new ArrayList<>();
        /**
         * Phone number to the last code sent to it; a new send_sms to the same phone overwrites
         * the old code.
         */
        final Map<String, String> smsCodes = new HashMap<>();
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    /**
     * Session cookie value to its user; every login adds a new entry, so one user can have
     * several.
     */
    private final Map<String, User> sessions = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    /**
     * Image name to bytes, served by GET /get_img?name=.
     */
    private final Map<String, byte[]> images = new HashMap<>();
    /**
     * Exact request path to answer function, checked before every built-in route, so a test can
     * also take over an /api/ path.
     */
    private final Map<String, Function<HttpExchange, Object>> extraFiles = new HashMap<>();
    /**
     * Trimmed, non-blank feedback texts in the order received.
     */
    public final List<String> feedback = new ArrayList<>();
    /** The offer wall's app-info reports, as received. */
    public final List<String> appInfoReports = new ArrayList<>();
    /** The app config: the ads and the newest app version with its prompt. */
    public final Map<String, Object> homePage = new LinkedHashMap<>();
    /**
     * Sent as start_page in every get_advertising answer.
     */
    public final Map<String, Object> startPage = new LinkedHashMap<>();
    /**
     * Copied into the get_update answer, which adds is_update.
     */
    public final Map<String, Object> update = new LinkedHashMap<>();
    /**
     * Compared with the version the client reports to set is_update.
     */
    public String latestVersion = "1.0";
    /**
     * Shared by stored images and new bills, so ids are unique across both but not consecutive for
     * one user.
     */
    private int nextId = 1;
    /**
     * Ids given to new accounts: the first is 10001, the next 10002.
     */
    private int nextUserId = 10001;
    /**
     * Set by start once the server runs; null before that.
     */
    private String base;

    /**
     * Binds only the loopback address; a backlog of 0 lets the system choose its default.
     */
    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // Exchanges run on daemon threads, so these threads alone do not hold the JVM open.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "BackendServer");
            thread.setDaemon(true);
            return thread;
        }));
        // Two fixed images: start.png is the one startPage points at, and avatar.png is what new
        // WeChat-code users get as header_img.
        images.put("start.png", png(0xFFFFB74D));
        images.put("avatar.png", png(0xFF4FC3F7));
        startPage.put("image", "https://images.example/get_img?name=start.png");
        startPage.put("url", "");
        update.put("is_pop", 1);
        update.put("is_strong", 1);
        update.put("title", "发现新版本");
        update.put("content", "修复了已知问题，提升了稳定性。");
        update.put("url", "https://api.example/download/app.apk");
    }

    /** Starts on the port (0: a free one) of the loopback address. */
    public static BackendServer start(int port) throws IOException {
        // The server binds in the constructor but serves only after start; base is read from the
        // bound address, so asking for port 0 gives the port actually chosen.
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        backend.base = "http://127.0.0.1:" + backend.server.getAddress().getPort();
        return backend;
    }

    public String getUrl() {
        return base;
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /** Serves more paths, e.g. the game servers' answers; a byte[] is sent as a file. */
    public void serve(String path, Function<HttpExchange, Object> answer) {
        // Registering the same path again replaces the earlier answer.
        extraFiles.put(path, answer);
    }

    public static void main(String[] args) throws IOException {
        // The first argument, if any, is the port; without one a free port is used.
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + backend.getUrl());
    }

    private void log(String line) {
        System.out.println("[backend] " + line);
    }

    /**
     * Reads the whole body before routing and parses the raw query string, which only /get_img
     * uses.
     */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            // Extra paths win over all built-in routes.
            if (extraFiles.containsKey(path)) {
                Object answer = extraFiles.get(path).apply(exchange);
                // A byte[] is sent as a file (honouring Range), null gives 404, and any other
                // object is sent as Gson JSON without the ok wrapper.
                if (answer instanceof byte[]) {
                    sendFile(exchange, (byte[]) answer);
                } else if (answer == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            // GET looks an image up by its name; any other method stores the body as a new image
            // and returns its URL as data.
            if (path.equals("/get_img")) {
                if (exchange.getRequestMethod().equals("GET")) {
                    byte[] image;
                    synchronized (this) {
                        image = images.get(query.get("name"));
                    }
                    if (image == null) {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 200, "image/png", image);
                    }
                } else {
                    reply(exchange, ok("上传成功", storeImage(body)));
                }
                return;
            }
            if (!path.startsWith("/api/")) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Strips the five characters of "/api/", so "/api/edit" becomes "edit".
            String api = path.substring(5);
            // Handled before form parsing: the raw body is kept as sent and no session is needed.
            if (api.equals("update_app_info")) {
                synchronized (this) {
                    appInfoReports.add(new String(body, StandardCharsets.UTF_8));
                }
                reply(exchange, ok("", null));
                return;
            }
            // API parameters come from the form-encoded body only; the query string is ignored
            // here.
            Map<String, String> params = form(new String(body, StandardCharsets.UTF_8));
            // The whole answer runs under the lock, so API calls run one at a time over the shared
            // users, sessions and counters.
            synchronized (this) {
                reply(exchange, answer(exchange, api, params));
            }
        } catch (RuntimeException e) {
            reply(exchange, error(e.toString()));
        }
    }

    /**
     * Called outside the lock in handle, so it takes the lock itself for nextId and images.
     */
    private synchronized String storeImage(byte[] jpeg) {
        String name = "img" + (nextId++) + ".jpg";
        images.put(name, jpeg);
        return "https://images.example/get_img?name=" + name;
    }

    /**
     * The first switch holds the calls that need no session; every other name needs a session
     * cookie that maps to a user.
     */
    private Map<String, Object> answer(HttpExchange exchange, String api, Map<String, String> p) {
        switch (api) {
            // The same code always finds the same account. The nickname takes up to the first four
            // characters of the code, so "abcdef" gives the prefix followed by "abcd".
            case "wx_login": {
                String code = p.get("code");
                if (code == null || code.isEmpty()) return error("微信授权失败");
                User user = users.stream().filter(u -> code.equals(u.wxCode)).findFirst().orElse(null);
                if (user == null) {
                    user = new User();
                    user.id = String.valueOf(nextUserId++);
                    user.wxCode = code;
                    user.nickname = "微信用户" + code.substring(0, Math.min(4, code.length()));
                    user.header_img = "https://images.example/get_img?name=avatar.png";
                    users.add(user);
                }
                return login(exchange, user);
            }
            // Matches only accounts without a WeChat code; a missing device becomes "", so all
            // such requests share one account.
            case "tourist_login": {
                String device = p.getOrDefault("device", "");
                User user = users.stream().filter(u -> u.wxCode == null && device.equals(u.device)).findFirst().orElse(null);
                if (user == null) {
                    user = new User();
                    user.id = String.valueOf(nextUserId++);
                    user.device = device;
                    users.add(user);
                }
                return login(exchange, user);
            }
            // Trades the token from an earlier login answer for a new session.
            case "userlogin": {
                String token = p.get("token");
                User user = users.stream().filter(u -> u.token.equals(token)).findFirst().orElse(null);
                return user == null ? error("登录已失效，请重新登录") : login(exchange, user);
            }
            case "get_advertising": {
                Map<String, Object> data = new LinkedHashMap<>();
                // home_page is null until a test fills homePage.
                data.put("home_page", homePage.isEmpty() ? null : homePage);
                data.put("start_page", startPage);
                return ok("", data);
            }
            case "get_update": {
                Map<String, Object> data = new LinkedHashMap<>(update);
                // The client counts as outdated only when compareVersion gives a positive result;
                // a missing version is taken as "0".
                data.put("is_update", StringUtil.compareVersion(latestVersion, p.getOrDefault("version", "0")) > 0 ? 1 : 0);
                return ok("", data);
            }
            default:
                break;
        }
        // A missing cookie gives a null session and so no user.
        User user = sessions.get(session(exchange));
        if (user == null) return error("请先登录");
        switch (api) {
            case "get_list":
                return ok("", monthList(user, Integer.parseInt(p.get("y")), Integer.parseInt(p.get("m"))));
            case "get_capital":
                return ok("", capital(user));
            case "edit":
                return edit(user, p);
            case "delete_single": {
                int id = Integer.parseInt(p.get("id"));
                // Only the caller's own bills are searched, so another user's id gives the
                // not-found error.
                boolean removed = user.bills.removeIf(b -> ((Integer) b.get("id")) == id);
                return removed ? ok("删除成功", null) : error("账单不存在");
            }
            case "summary":
                return ok("", summary(user, Integer.parseInt(p.get("y"))));
            case "year_end":
                return ok("", yearEnd(user, Integer.parseInt(p.get("year"))));
            case "send_sms": {
                String phone = p.getOrDefault("phone", "");
                // Exactly eleven digits, nothing else.
                if (!phone.matches("\\d{11}")) return error("手机号输入错误");
                // Four digits with leading zeros, so 42 becomes "0042". It is written to the log
                // instead of being sent.
                String code = String.format("%04d", random.nextInt(10000));
                user.smsCodes.put(phone, code);
                log("SMS code for " + phone + ": " + code);
                return ok("验证码已发送", null);
            }
            case "bind_phone": {
                String phone = p.getOrDefault("phone", "");
                String code = user.smsCodes.get(phone);
                // The code must equal the last one sent to that phone; it is removed after use, so
                // each code binds once.
                if (code == null || !code.equals(p.get("code"))) return error("验证码错误");
                user.smsCodes.remove(phone);
                user.isphone = phone;
                return ok("绑定成功", null);
            }
            case "bind_act_type":
                // Appended each time, so repeats are kept.
                user.actTypes.add(p.getOrDefault("act_type", ""));
                log("act_type " + p.get("act_type") + " for " + user.isphone);
                return ok("", null);
            // Drops the account and every session that points at it; its bills go with the User
            // object.
            case "user_destory":
                users.remove(user);
                sessions.values().removeIf(u -> u == user);
                return ok("注销成功", null);
            case "feedback": {
                // Whitespace-only content counts as empty.
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) return error("反馈内容不能为空");
                feedback.add(content);
                return ok("感谢您的反馈", null);
            }
            default:
                return error("未知接口 " + api);
        }
    }

    /**
     * Each call makes a new session id and sends it as a cookie for all paths; the token in the
     * answer lets userlogin log in again later.
     */
    private Map<String, Object> login(HttpExchange exchange, User user) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("nickname", user.nickname);
        data.put("header_img", user.header_img);
        data.put("isphone", user.isphone);
        data.put("token", user.token);
        return ok("登录成功", data);
    }

    /**
     * Checks money and timer before touching any bill. With an id it updates the caller's matching
     * bill; without one it adds a new bill under the next shared id.
     */
    private Map<String, Object> edit(User user, Map<String, String> p) {
        BigDecimal money;
        try {
            // A missing money value becomes "", which BigDecimal rejects, giving the format error.
            money = new BigDecimal(p.getOrDefault("money", ""));
        } catch (NumberFormatException e) {
            return error("金额格式错误");
        }
        if (money.signum() <= 0) return error("金额需大于0");
        Matcher time = TIME.matcher(p.getOrDefault("timer", ""));
        if (!time.find()) return error("时间格式错误");
        Map<String, Object> bill = null;
        String id = p.get("id");
        if (id != null && !id.isEmpty()) {
            for (Map<String, Object> b : user.bills) {
                // Compares as strings, so "7" finds the Integer id 7.
                if (b.get("id").toString().equals(id)) bill = b;
            }
            if (bill == null) return error("账单不存在");
        } else {
            bill = new LinkedHashMap<>();
            bill.put("id", nextId++);
            user.bills.add(bill);
        }
        // Code defaults to 1, which expense reads as an expense; type also defaults to 1.
        bill.put("code", Integer.parseInt(p.getOrDefault("code", "1")));
        bill.put("type", Integer.parseInt(p.getOrDefault("type", "1")));
        // Rounded half up to two places and stored as a double, so 12.345 is stored as 12.35.
        bill.put("money", money.setScale(2, RoundingMode.HALF_UP).doubleValue());
        bill.put("remarks", p.getOrDefault("remarks", ""));
        // Kept as sent; when parses it again each time it is read.
        bill.put("timer", p.get("timer"));
        bill.put("place", p.getOrDefault("place", ""));
        bill.put("image", p.getOrDefault("image", ""));
        return ok(id != null && !id.isEmpty() ? "修改成功" : "记账成功", null);
    }

    /** [year, month, day, hour, minute] of a bill. */
    private static int[] when(Map<String, Object> bill) {
        Matcher m = TIME.matcher((String) bill.get("timer"));
        m.find();
        int[] t = new int[5];
        for (int i = 0; i < 5; i++) t[i] = Integer.parseInt(m.group(i + 1));
        return t;
    }

    /**
     * Builds a sort key using radices of 13, 32, 24 and 60, each larger than the highest month,
     * day, hour or minute value, so a later time always gives a larger key.
     */
    private static long order(Map<String, Object> bill) {
        int[] t = when(bill);
        return ((((long) t[0] * 13 + t[1]) * 32 + t[2]) * 24 + t[3]) * 60 + t[4];
    }

    /**
     * valueOf(double) uses the double's shortest decimal form, so a stored 12.35 adds up as
     * exactly 12.35.
     */
    private static BigDecimal money(Map<String, Object> bill) {
        return BigDecimal.valueOf((Double) bill.get("money"));
    }

    /**
     * Code 1 is an expense; any other code counts as income.
     */
    private static boolean expense(Map<String, Object> bill) {
        return ((Integer) bill.get("code")) == 1;
    }

    /**
     * Groups one month's bills by day, newest day first through the reversed comparator, and
     * within each day sorts newest first by order. It also sums income and expenses for that month
     * only.
     */
    private Map<String, Object> monthList(User user, int y, int m) {
        TreeMap<Integer, List<Map<String, Object>>> days = new TreeMap<>(Comparator.reverseOrder());
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (Map<String, Object> bill : user.bills) {
            int[] t = when(bill);
            if (t[0] != y || t[1] != m) continue;
            days.computeIfAbsent(t[2], d -> new ArrayList<>()).add(bill);
            if (expense(bill)) out = out.add(money(bill));
            else in = in.add(money(bill));
        }
        List<Map<String, Object>> arr = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> day : days.entrySet()) {
            day.getValue().sort(Comparator.comparingLong(BackendServer::order).reversed());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("day", day.getKey());
            item.put("week", String.valueOf(WEEK.charAt(LocalDate.of(y, m, day.getKey()).getDayOfWeek().getValue() - 1)));
            item.put("list", day.getValue());
            arr.add(item);
        }
        Map<String, Object> res = new LinkedHashMap<>();
        // The first key takes the income sum, the second the expense sum, the third income minus
        // expenses.
        res.put("shouru", in.doubleValue());
        res.put("zhichu", out.doubleValue());
        res.put("jieyu", in.subtract(out).doubleValue());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("res", res);
        data.put("arr", arr);
        return data;
    }

    /**
     * Totals over every bill regardless of date. num counts distinct calendar days that have at
     * least one bill, keyed as "2024-3-5".
     */
    private Map<String, Object> capital(User user) {
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        java.util.Set<String> days = new java.util.HashSet<>();
        for (Map<String, Object> bill : user.bills) {
            int[] t = when(bill);
            days.add(t[0] + "-" + t[1] + "-" + t[2]);
            if (expense(bill)) out = out.add(money(bill));
            else in = in.add(money(bill));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("num", days.size());
        data.put("assets", in.subtract(out).doubleValue());
        data.put("is_hua", out.doubleValue());
        data.put("is_shou", in.doubleValue());
        return data;
    }

    /**
     * Index 0 of each array is unused, so months index directly. Each maximum starts at month 1
     * and moves only on a strictly larger sum, so ties go to the earlier month and a year with no
     * bills reports month 1 with "0".
     */
    private Map<String, Object> summary(User user, int y) {
        BigDecimal[] in = new BigDecimal[13];
        BigDecimal[] out = new BigDecimal[13];
        // Sharing one ZERO between both arrays is harmless because BigDecimal is immutable and add
        // returns a new value.
        for (int i = 0; i < 13; i++) in[i] = out[i] = BigDecimal.ZERO;
        for (Map<String, Object> bill : user.bills) {
            int[] t = when(bill);
            if (t[0] != y) continue;
            if (expense(bill)) out[t[1]] = out[t[1]].add(money(bill));
            else in[t[1]] = in[t[1]].add(money(bill));
        }
        BigDecimal allIn = BigDecimal.ZERO;
        BigDecimal allOut = BigDecimal.ZERO;
        int maxIn = 1;
        int maxOut = 1;
        for (int m = 1; m <= 12; m++) {
            allIn = allIn.add(in[m]);
            allOut = allOut.add(out[m]);
            if (in[m].compareTo(in[maxIn]) > 0) maxIn = m;
            if (out[m].compareTo(out[maxOut]) > 0) maxOut = m;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("jieyu", allIn.subtract(allOut).toPlainString());
        data.put("zhichu", allOut.toPlainString());
        data.put("shouru", allIn.toPlainString());
        data.put("max_zhichu", Map.of("m", maxOut, "money", out[maxOut].toPlainString()));
        data.put("max_shouru", Map.of("m", maxIn, "money", in[maxIn].toPlainString()));
        return data;
    }

    /** Each month with expenses: the share in percent of each expense category. */
    private List<Map<String, Object>> yearEnd(User user, int y) {
        TreeMap<Integer, TreeMap<Integer, BigDecimal>> months = new TreeMap<>();
        for (Map<String, Object> bill : user.bills) {
            int[] t = when(bill);
            if (t[0] != y || !expense(bill)) continue;
            months.computeIfAbsent(t[1], m -> new TreeMap<>()).merge((Integer) bill.get("type"), money(bill), BigDecimal::add);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, TreeMap<Integer, BigDecimal>> month : months.entrySet()) {
            BigDecimal total = month.getValue().values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
            List<Map<String, Object>> shares = new ArrayList<>();
            for (Map.Entry<Integer, BigDecimal> type : month.getValue().entrySet()) {
                BigDecimal share = type.getValue().multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP);
                shares.add(Map.of("num", share.doubleValue(), "type", type.getKey()));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("m", month.getKey());
            item.put("total", total.toPlainString());
            item.put("list", shares);
            list.add(item);
        }
        return list;
    }

    /**
     * Success has code 1 and always carries the data key; error below has code 0 and no data key.
     */
    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> error(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", msg);
        return answer;
    }

    /**
     * Takes the first session pair from the Cookie header; splitting at the first '=' only keeps
     * any '=' inside the value.
     */
    private static String session(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("session")) return kv[1];
        }
        return null;
    }

    /**
     * Always HTTP 200; success or failure is carried only by the code field.
     */
    private void reply(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The length is sent up front, and closing the body stream ends the exchange.
     */
    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file, or the part of it that a "Range: bytes=a-b" header asks for. */
    private static void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m == null || !m.matches() || m.group(1).isEmpty() || Long.parseLong(m.group(1)) >= file.length) {
            send(exchange, 200, "application/octet-stream", file);
            return;
        }
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? file.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), file.length - 1);
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
        send(exchange, 206, "application/octet-stream", java.util.Arrays.copyOfRange(file, from, to + 1));
    }

    /**
     * Decodes keys and values as UTF-8, turning '+' into a space. A pair without '=' maps to "",
     * and a repeated key keeps its last value.
     */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    /** A 64 x 64 PNG of one colour, the plain picture for avatars and the start-up image. */
    static byte[] png(int argb) {
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(argb >> 16 & 0xFF);
                raw.write(argb >> 8 & 0xFF);
                raw.write(argb & 0xFF);
                raw.write(argb >>> 24);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[65536];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /**
     * Writes one PNG chunk as length, type, data and CRC; the length counts the data only, and the
     * CRC covers type and data.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
