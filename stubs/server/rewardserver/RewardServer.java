// Stand-in for the app's reward server (api-server.example, app-backend.example and the other *.example
// hosts, which reach it as an HTTP proxy): a small working replacement, not the real service. Users,
// balances, check-ins, installs, referrals, recharges and device tokens live in memory; the catalogue
// (settings "logic", offers, plans) is read from the data directory (stubs/server/data).
package rewardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RewardServer {
    private static final String HAS_KEY = "ioh+aeEnb3rftWBPkG1H2zuLDHY=";
    private static final String REFERRER_LINK = "https://play.google.com/store/apps/details?id=com.evnorio.onlinefreerecharge&referrer=R_";
    private static RewardServer running;

    private final File dataDir;
    private JSONObject logic;
    private JSONArray offers;
    private final Map<String, JSONObject> plans = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Set<String> referredDevices = new HashSet<>();
    private int lastId;

    private static final class User {
        String id, googleId, email, mobile = "", pic, deviceId, deviceToken, registered;
        BigDecimal balance;
        int checkIns;
        LocalDate lastCheckIn;
        final JSONArray installs = new JSONArray(), recharges = new JSONArray(), referrals = new JSONArray();
    }

    private RewardServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
    }

    public static synchronized RewardServer start(int port) throws IOException {
        if (running != null) return running;
        final RewardServer server = new RewardServer(new File(System.getProperty("stub.server.data", "stubs/server/data")));
        // The server listens only on the loopback address, so only programs on the same machine
        // can reach it.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", server::handle);
        http.start();
        return running = server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.server.port", 18089);
        start(port);
        System.out.println("Reward server stand-in on 127.0.0.1:" + port + " (use it as the http proxy)");
    }

    /** Drops every user and all state, and reads the catalogue again. */
    public synchronized void reset() throws IOException {
        try {
            logic = new JSONObject(read(new File(dataDir, "logic.json")));
            offers = new JSONArray(read(new File(dataDir, "offers.json")));
            plans.clear();
            File[] files = new File(dataDir, "plan_details").listFiles();
            if (files != null)
                for (File f : files)
                    plans.put(f.getName().replaceFirst("\\.json$", ""), new JSONObject(read(f)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        users.clear();
        referredDevices.clear();
        lastId = 0;
    }

    public synchronized String userIdOf(String googleId) {
        for (User u : users.values())
            if (u.googleId.equals(googleId)) return u.id;
        return null;
    }

    public synchronized String balance(String userId) {
        User u = users.get(userId);
        return u == null ? null : money(u.balance);
    }

    /** The user's data as get-user-detail sends it, plus user_device_id and user_device_token; null if unknown. */
    public synchronized JSONObject user(String userId) throws JSONException {
        User u = users.get(userId);
        return u == null ? null : data(u).put("user_device_id", u.deviceId).put("user_device_token", u.deviceToken);
    }

    /** The reply get_user_history_new gives for this user. */
    public synchronized JSONObject history(String userId) throws JSONException {
        return new JSONObject(history(users.get(userId)).toString());
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object reply;
        try {
            while (ex.getRequestBody().read() != -1) ;
            String query = ex.getRequestURI().getRawQuery();
            if (!token(query).equals(ex.getRequestHeaders().getFirst("Token"))) {
                code = 403;
                reply = reply("0", "Invalid token");
            } else {
                synchronized (this) {
                    reply = route(ex.getRequestURI().getPath(), params(query)).toString();
                }
            }
        } catch (FileNotFoundException e) {
            code = 404;
            reply = "{\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
        } catch (Exception e) {
            code = 500;
            reply = "{\"status\":\"0\",\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** MD5 of the hash key and the decoded parameter values, as CommunicationManager.getUrlParameters makes it. */
    static String token(String query) throws Exception {
        StringBuilder sb = new StringBuilder(HAS_KEY);
        if (query != null)
            for (String piece : query.split("&")) {
                String[] kv = piece.split("=");
                if (kv.length > 1) sb.append(URLDecoder.decode(kv[1], "UTF-8"));
            }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    private static Map<String, String> params(String query) throws Exception {
        Map<String, String> p = new HashMap<>();
        if (query != null)
            for (String piece : query.split("&")) {
                int i = piece.indexOf('=');
                if (i > 0) p.put(piece.substring(0, i), URLDecoder.decode(piece.substring(i + 1), "UTF-8"));
            }
        return p;
    }

    private Object route(String path, Map<String, String> p) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/plan_details/")) {
            JSONObject plan = plans.get(name.replaceFirst("\\.json$", ""));
            if (plan == null) throw new FileNotFoundException("No plans for " + name.replaceFirst("\\.json$", ""));
            return plan;
        }
        if (name.equals("get_camp_list.php")) return offers;
        if (name.equals("google_signup.php")) return signup(p);
        User u = users.get(get(p, "user_id"));
        if (name.equals("get_user_history_new.php")) return history(u);
        if (u == null && name.matches("get-user-detail.php|get-user-amount.php|check-in.php|recharge_auto.php"
                + "|add-user-installed-campaign.php|add-referrer-amount.php|change-profile.php|update_device_token.php"))
            return reply("0", "User not found");
        switch (name) {
            case "get-user-detail.php":
                return reply("1", "User details").put("data", data(u)).put("logic", logic);
            case "get-user-amount.php":
                return reply("1", "User balance").put("user_current_balance", money(u.balance));
            case "check-in.php":
                return checkIn(u);
            case "recharge_auto.php":
                return recharge(u, p);
            case "add-user-installed-campaign.php":
                return installed(u, get(p, "package_name"));
            case "add-referrer-amount.php":
                return referral(u, get(p, "imei"));
            case "change-profile.php":
                return profile(u, p);
            case "update_device_token.php":
                u.deviceToken = get(p, "user_device_token");
                return reply("1", "Device token updated");
            default:
                throw new FileNotFoundException("Not found");
        }
    }

    private JSONObject signup(Map<String, String> p) throws JSONException {
        String id = userIdOf(get(p, "google_id"));
        if (id != null)
            return reply("1", "User already registered").put("data", data(users.get(id))).put("logic", logic);
        User u = new User();
        u.id = String.valueOf(++lastId);
        u.googleId = get(p, "google_id");
        u.email = get(p, "email");
        u.pic = get(p, "profile_pic_path");
        u.deviceId = get(p, "user_device_id");
        u.deviceToken = get(p, "user_device_token");
        u.registered = now();
        u.balance = new BigDecimal(logic.getString("startup_free_amount"));
        users.put(u.id, u);
        return reply("1", "Registration successful").put("data", data(u)).put("logic", logic);
    }

    private JSONObject checkIn(User u) throws JSONException {
        if (LocalDate.now().equals(u.lastCheckIn)) return reply("0", "You have already checked in today");
        String[] amounts = logic.getString("check_in").split("#");
        int day = u.checkIns % amounts.length;
        BigDecimal amount = new BigDecimal(amounts[day]);
        u.balance = u.balance.add(amount);
        u.checkIns = day + 1;
        u.lastCheckIn = LocalDate.now();
        return reply("1", "Check-in done: Rs. " + money(amount) + " added to your wallet");
    }

    private JSONObject recharge(User u, Map<String, String> p) throws JSONException {
        BigDecimal amount;
        try {
            amount = new BigDecimal(get(p, "recharge_amount"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) return reply("0", "Invalid recharge amount");
        if (amount.compareTo(u.balance) > 0) return reply("0", "Insufficient balance in your wallet");
        u.balance = u.balance.subtract(amount);
        // A recharge is only recorded, with status "0", after the amount leaves the balance.
        // Nothing here carries it out or ever changes that status, whatever the reply says.
        u.recharges.put(new JSONObject().put("recharge_id", String.valueOf(u.recharges.length() + 1)).put("user_id", u.id)
                .put("status", "0").put("recharge_number", get(p, "recharge_number")).put("recharge_amount", money(amount))
                .put("recharge_date", get(p, "recharge_date_time")).put("operator_name", get(p, "operator_name"))
                .put("operator_code", get(p, "operator_code")).put("circle", get(p, "circle")));
        return reply("1", "Your request of Rs. " + money(amount) + " for " + get(p, "recharge_number")
                + " is received and will be processed within 24 hours");
    }

    private JSONObject installed(User u, String pkg) throws JSONException {
        for (int i = 0; i < u.installs.length(); i++)
            if (u.installs.getJSONObject(i).getString("camp_pkg_name").equals(pkg))
                return reply("0", "This offer is already rewarded");
        for (int i = 0; i < offers.length(); i++) {
            JSONObject offer = offers.getJSONObject(i);
            if (!pkg.isEmpty() && offer.optString("camp_pkg_name").equals(pkg)) {
                BigDecimal amount = new BigDecimal(offer.getString("camp_pay_cost"));
                u.balance = u.balance.add(amount);
                u.installs.put(new JSONObject(offer.toString()).put("status", "1").put("installed_date", now()));
                return reply("1", "Rs. " + money(amount) + " added to your wallet for " + offer.optString("camp_name"));
            }
        }
        return reply("0", "This app is not an offer");
    }

    private JSONObject referral(User referrer, String device) throws JSONException {
        // The set of credited devices is shared by all referrers and is emptied only by reset. So
        // a device can earn a referral once, for whichever referrer claims it first.
        if (!referredDevices.add(device)) return reply("0", "Referral already credited for this device");
        BigDecimal amount = new BigDecimal(logic.getString("referrer_amount"));
        referrer.balance = referrer.balance.add(amount);
        referrer.referrals.put(new JSONObject().put("id", String.valueOf(referrer.referrals.length() + 1)).put("imei", device)
                .put("type", "install").put("amount", money(amount)).put("date", String.valueOf(System.currentTimeMillis())));
        return reply("1", "Referral amount credited");
    }

    private JSONObject profile(User u, Map<String, String> p) throws JSONException {
        String email = get(p, "email"), mobile = get(p, "mobile_no"), pic = get(p, "profile_pic");
        if (!email.isEmpty()) u.email = email;
        if (!mobile.isEmpty()) u.mobile = mobile;
        if (!pic.isEmpty()) u.pic = pic;
        return reply("1", "Profile updated").put("email_change", email.isEmpty() ? "0" : "1")
                .put("mobile_change", mobile.isEmpty() ? "0" : "1").put("profile_upload", pic.isEmpty() ? "0" : "1")
                .put("profile_pic", u.pic);
    }

    private JSONObject history(User u) throws JSONException {
        return reply(u == null ? "0" : "1", u == null ? "User not found" : "User history")
                .put("user_installed_camp", u == null ? new JSONArray() : u.installs)
                .put("recharge_details", u == null ? new JSONArray() : u.recharges)
                .put("referrer_backup", u == null ? new JSONArray() : u.referrals);
    }

    private JSONObject data(User u) throws JSONException {
        return new JSONObject().put("user_id", u.id).put("email", u.email).put("mobile_no", u.mobile)
                .put("profile_pic_path", u.pic).put("user_referrer_id", "R_" + u.id).put("referrer_link", REFERRER_LINK + u.id)
                .put("user_current_balance", money(u.balance)).put("register_date_time", u.registered).put("status", "1")
                .put("check_in_count", String.valueOf(u.checkIns))
                .put("today_check_in", LocalDate.now().equals(u.lastCheckIn) ? "1" : "0");
    }

    private static JSONObject reply(String status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static String money(BigDecimal amount) {
        return amount.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
