// STAND-IN. Replacement server for the back ends the app talks to, which are not part of this
// project: the app's own team server (RetrofitProvider.BASE_URL "https://api.example"), the phone
// login server (LoginApi, base URL not in the code), the pay server (com.tools.pay.net.Request,
// neither base URL nor paths in the code) and the report SDK's server (app/report2: /adtrack on
// "https://report.example", /jinit, /ibu, /jevent on SdkCore.getBaseUrl(), not in the code).
// One small HTTP server on 127.0.0.1 serves all of them; their paths do not collide. All data is
// held in memory and lost on stop.
//
// As a billing service it answers unpaid: an order is created and stays unpaid, nobody becomes VIP
// (personal or team), subscriptions and records stay empty, refunds fail, addVipDay refuses.
//
// Start: ReplacementServer.start(port) (0 = a free port) returns the base URL; stop() ends it.
// From the shell: java -cp target/classes:<gson jar> backend.ReplacementServer [port]
//
// Team server (own back end). Answer {"code", "msg", "result", "serverTime"}; code 200 = success.
// Calls marked * need the header "api-token" with the loginToken of a login; a missing, unknown
// or logged-out token gets HTTP 401 {"code":401,"msg":"token expired"}. Other codes:
// 400 bad request, 9201 not in a team, 9202 only the owner may do this, 9203 the team could not
// be created (MyTeamActivity shows create_member_fail), 9204 invite code not valid, 9205 team
// full, 9206 already in a team, 9207 the owner cannot leave or be removed, 9208 no such member.
//   GET  /                                server time (RootApi.fetchRoot), result null
//   POST /api/timecamera/user/login       {"type":"MOBILE"|"HUAWEI","credentials":{"openId",
//        "nickname","avatar"}} -> TeamUserInfo {loginToken, teamInfo, userInfo}; a MOBILE openId
//        must be the paymentThirdPlatformUserId of a phone account of this server
//   POST /api/timecamera/user/logout      * ends the token
//   POST /api/timecamera/user/update      * {"teamNickname"} -> userInfo
//   GET  /api/timecamera/user/info        * TeamUserInfo
//   POST /api/timecamera/team/update      * {"name"}: renames the team (owner), or creates a team
//        with that name and the caller as owner when the caller has none -> teamInfo
//   GET  /api/timecamera/team/share       * {"code","link"} (invite code and share link)
//   GET  /api/timecamera/team/invite/{code}  the share link's page (plain text)
//   POST /api/timecamera/team/member/join * {"code"}
//   POST /api/timecamera/team/member/quit *
//   POST /api/timecamera/team/member/remove * {"userId"} (owner)
//   GET  /api/timecamera/team/photo/list  * ?ts=&curPage=&pageSize= -> {curPage,pageSize,data:[
//        {date "yyyy-MM-dd",time "HH:mm",location,photoList:[{url}],memberInfo:{teamNickname,
//        avatar}}]}, newest photo time first, only uploads received at or before ts; uploads of
//        one member with the same minute and place make one record
//   POST /api/timecamera/team/photo/upload * {"imageBase64","filename","createTime","location"}
//   GET  /api/timecamera/team/photo/file/{id}  the uploaded image (the url of photoList)
//
// Phone login server and pay server. Answer {"message":{"code","messageInfo","isSuccess"},
// "result"}; code 200 = success. The device is named by the header "adid" (the login client's
// DeviceInfoInterceptor sends it; the pay client must send the same device id under that name):
// a login binds the device to the phone account, and the pay calls answer for the account bound
// to the device, or for the device's guest user.
//   POST /api/v1/user/send/login/sms?type=8  {"phoneNumber"}: issues a 6-digit code for that
//        phone value (kept as given; the client sends it encrypted), valid 5 minutes; the SMS goes
//        to stdout and to smsCode(phone). Again within 60 s: 401 "H4002".
//   POST /api/v1/user/login?type=8        {"phoneNumber","verifyCode"}: wrong or expired code
//        401 "H4002" (5 wrong tries spend the code)
//   POST /api/v1/user/login?type=7        {"accessToken"}: a one-time carrier token for a phone,
//        as carrierToken(phone) issues it; unknown or spent: 300 "H3017"
//        Both logins answer result {"openId"} and bind the device ("adid" required).
//   POST /pay/user/register               the device's user, registering a guest user if new
//   GET  /pay/user                        the device's user, registering a guest user if new (as
//        register does: the launch flow may ask before the pay SDK has registered)
//        User {id, bizId, name, nickName, avatar, isVip false, isForeverVip false,
//        vipExpireTimeTimestamp 0, expireTime "", paymentThirdPlatformUserId (= openId, null for
//        a guest), openId, phoneNum, createTime "yyyy-MM-dd'T'HH:mm:ss.SSS+hh:mm"}
//   POST /pay/user/logout                 unbinds the device (clearSession), result true
//   POST /pay/user/unregister             deletes the bound phone account (logoutRemote)
//   GET  /pay/skus?page=&defaultPage=     SKUs of a page (page1, page2, single_page; no page = all); an
//        unknown page is empty unless defaultPage=true
//   GET  /pay/plan                        {} (the older single-plan query; no plan configured)
//   GET  /pay/plan/group                  {"planTypeToCodeMap":{}} (no plan configured; planCode(type,
//        code) configures one)
//   GET  /pay/pkg/config                  {"agreeButton":false}
//   GET  /pay/strategy                    {"black":false}
//   POST /pay/order/create                {"skuId","customData","userName"} -> CommonPayReq
//        {payOrderId, signType "1", WeChat: appId null, partnerId null, prepayId, nonceStr,
//        timeStamp, extPackage, sign ""; Alipay: orderStr (unsigned)}; the order stays unpaid
//   GET  /pay/order/status?payOrderId=    {payOrderId, skuId, amount, status "UNPAID",
//        paySuccess false}
//   POST /pay/order/refund                {"payOrderId"}: 400 "order not paid"
//   GET  /pay/subscribe/list?payChannel=  SubscribeInfo list (from paid orders: none)
//   POST /pay/subscribe/cancel            {"payChannel"} or {"agreementId"}: 400, result false
//   GET  /pay/subscribe/records           SubscribeRecord list (from paid orders: none)
//   POST /pay/vip/add-day                 {"name","pwd"}: refused, 403, result false
//   POST /pay/vip/clear                   result true (nobody holds VIP here)
//   POST /pay/kuaiqian/bind               {"bankId","cardHolderName","cardHolderId","phoneNo",
//        "cardType","customerId"}: no bank card binding is offered, 400, result null
//   GET  /pay/message/list                the message centre's messages, newest first: [{id, title,
//        content, time "yyyy-MM-dd HH:mm"}]; none until message(title, content) adds one (as the
//        operator sends it to every user)
//   GET  /pay/message/detail?id=          one message; marks it read for this user; 404 unknown id
//   GET  /pay/message/unread              the number of messages this user hasn't read
//
// Report SDK server. Answer {"ret":200,"data":{...}}; events are stored in memory.
//   POST /jinit   {} -> {code 0, jappkey null} (no AppLog key held: AppLog is not started);
//                 after appLogReadyAfter(n, key): {code 2} ("not yet") n times, then {code 1, jappkey}
//   POST /ibu     {} -> {result 0, iss 0} (no paid user is identified)
//   POST /jevent  {"key","value"} -> {status 0 (not relayed), data:{key,value}}
//   POST /adtrack [events] -> {received n}
//   reportEvents() lists the events received (JSON text), in order.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReplacementServer {

    private static ReplacementServer running;

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with empty data; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (running != null) throw new IllegalStateException("already running at " + running.baseUrl);
        ReplacementServer s = new ReplacementServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort();
        running = s;
        return s.baseUrl;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        running.pool.shutdownNow();
        running = null;
    }

    /** The SMS gateway's outbox: the live code last sent to this phone value, or null. */
    public static synchronized String smsCode(String phoneNumber) {
        if (running == null) return null;
        synchronized (running) {
            SmsCode c = running.smsCodes.get(phoneNumber);
            return c == null ? null : c.code;
        }
    }

    /** The carrier gateway: a one-time one-key login token that stands for this phone. */
    public static synchronized String carrierToken(String phoneNumber) {
        if (running == null) throw new IllegalStateException("not running");
        synchronized (running) {
            String token = running.randomHex(16);
            running.carrierTokens.put(token, phoneNumber);
            return token;
        }
    }

    /** Report SDK: /jinit answers "not yet" (code 2) to the next notYet calls, then code 1 with this AppLog key. */
    public static synchronized void appLogReadyAfter(int notYet, String appKey) {
        if (running == null) throw new IllegalStateException("not running");
        synchronized (running) {
            running.jinitNotYet = notYet;
            running.appLogKey = appKey;
        }
    }

    /** Pay server: /pay/plan/group names this plan code for the plan type (as the operator configures it). */
    public static synchronized void planCode(String planType, String code) {
        if (running == null) throw new IllegalStateException("not running");
        synchronized (running) {
            running.planCodes.put(planType, code);
        }
    }

    /** Pay server: a message of the message centre for every user (unread by all); returns its id. */
    public static synchronized String message(String title, String content) {
        if (running == null) throw new IllegalStateException("not running");
        synchronized (running) {
            Msg m = new Msg();
            m.id = "m" + (running.nextId++); m.title = title; m.content = content; m.created = System.currentTimeMillis();
            running.messages.add(0, m);
            return m.id;
        }
    }

    /** Report SDK: the events received on /adtrack and /jevent, as JSON text, in order. */
    public static synchronized List<String> reportEvents() {
        List<String> events = new ArrayList<>();
        if (running == null) return events;
        synchronized (running) {
            for (JsonElement e : running.reportEvents) events.add(e.toString());
        }
        return events;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    // ---------------------------------------------------------------------------------- data

    static final class Account { long id; String phone; String openId; long created; }
    static final class Device { String adid; long guestId; long created; Account account; }
    static final class SmsCode { String code; long issued; int wrongTries; }
    static final class Order { String id; String skuId; String userId; long amount; long created; final boolean paid = false; }
    static final class TeamUser { long id; String type, openId, nickname, avatar, teamNickname; Team team; }
    static final class Team { long id; String code, name; TeamUser owner; int maxMembers; List<TeamUser> members = new ArrayList<>(); }
    static final class Msg { String id, title, content; long created; final List<String> readBy = new ArrayList<>(); }
    static final class Photo { long id; TeamUser member; Team team; String filename, location; byte[] bytes; long createTime, received; }

    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    private final Map<String, Account> accountsByPhone = new HashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> carrierTokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> catalogue = new ArrayList<>();
    private final Map<String, List<String>> pages = new HashMap<>();
    private final Map<String, TeamUser> teamUsers = new HashMap<>();   // by type + ":" + openId
    private final Map<String, TeamUser> tokens = new HashMap<>();
    private final Map<String, Team> teamsByCode = new HashMap<>();
    private final List<Photo> photos = new ArrayList<>();
    private final List<Msg> messages = new ArrayList<>();   // newest first
    private final List<JsonElement> reportEvents = new ArrayList<>();
    private String appLogKey = null;   // null: no AppLog app key is held, so AppLog is never started
    private int jinitNotYet = 0;
    private final Map<String, String> planCodes = new HashMap<>();   // plan type -> plan code in force

    private ReplacementServer() {
        // Prices in fen. Both channels (0 WeChat, 1 Alipay) sell the same three products.
        for (int ch = 0; ch <= 1; ch++) {
            sku("vip_month_" + ch, "VIP month", 2, ch, 1990, 2, 30, null);
            sku("vip_year_" + ch, "VIP year", 2, ch, 9800, 0, 365, null);
            sku("team_year_" + ch, "Team year", 1, ch, 39800, 122, 365, "{\"maxMembers\":6}");
            pages.computeIfAbsent("page1", k -> new ArrayList<>()).addAll(List.of("vip_month_" + ch, "vip_year_" + ch));
            pages.computeIfAbsent("page2", k -> new ArrayList<>()).add("vip_year_" + ch);
            pages.computeIfAbsent("single_page", k -> new ArrayList<>()).add("vip_year_" + ch);
        }
    }

    private void sku(String id, String name, int skuType, int channel, long price, int businessType, int days, String external) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", id); s.put("name", name); s.put("skuType", skuType); s.put("payChannel", channel);
        s.put("thirdSkuId", null); s.put("showPrice", price); s.put("subscribePrice", price);
        s.put("originalPrice", price); s.put("customBusinessType", businessType); s.put("onTrial", 0);
        s.put("trialDays", 0); s.put("days", days); s.put("detail", name); s.put("external", external);
        catalogue.add(s);
    }

    // ------------------------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex, ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            }
        } catch (RuntimeException e) {
            String path = ex.getRequestURI().getPath(), msg = "bad request: " + e.getMessage();
            send(ex, 400, path.startsWith("/pay/") || path.startsWith("/api/v1/") ? vendor(400, msg, null)
                    : path.startsWith("/api/") || path.equals("/") ? team(400, msg, null) : Map.of("ret", 400, "msg", msg));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String call) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (call.equals("GET /")) { send(ex, 200, team(200, "ok", null)); return; }
        if (call.startsWith("GET /api/timecamera/team/photo/file/")) { photoFile(ex, path); return; }
        if (call.startsWith("GET /api/timecamera/team/invite/")) { invitePage(ex, path); return; }
        if (call.equals("POST /api/timecamera/user/login")) { teamLogin(ex); return; }
        if (path.startsWith("/api/timecamera/")) { teamCall(ex, call); return; }
        if (path.startsWith("/api/v1/user/")) { phoneLogin(ex, call); return; }
        if (path.startsWith("/pay/")) { payCall(ex, call); return; }
        switch (call) {
            case "POST /jinit":
                if (jinitNotYet > 0) { jinitNotYet--; send(ex, 200, report("code", 2, "jappkey", null)); return; }
                send(ex, 200, report("code", appLogKey == null ? 0 : 1, "jappkey", appLogKey)); return;
            case "POST /ibu": send(ex, 200, report("result", 0, "iss", 0)); return;
            case "POST /jevent": {
                JsonObject body = body(ex);
                reportEvents.add(body);
                Map<String, Object> event = new LinkedHashMap<>();
                event.put("key", str(body, "key"));
                event.put("value", body.get("value"));
                send(ex, 200, report("status", appLogKey == null ? 0 : 1, "data", event));
                return;
            }
            case "POST /adtrack": {
                JsonElement body = JsonParser.parseString(read(ex));
                if (!body.isJsonArray()) { send(ex, 400, Map.of("ret", 400, "msg", "body must be a JSON array")); return; }
                body.getAsJsonArray().forEach(reportEvents::add);
                send(ex, 200, report("received", body.getAsJsonArray().size(), null, null));
                return;
            }
            default: send(ex, 404, team(404, "not found: " + call, null));
        }
    }

    // --------------------------------------------------------------------------- team server

    private void teamLogin(HttpExchange ex) throws IOException {
        JsonObject body = body(ex);
        String type = str(body, "type");
        JsonObject cred = body.has("credentials") && body.get("credentials").isJsonObject() ? body.getAsJsonObject("credentials") : new JsonObject();
        String openId = str(cred, "openId");
        if (!"MOBILE".equals(type) && !"HUAWEI".equals(type)) { send(ex, 200, team(400, "unsupported login type", null)); return; }
        if (openId == null || openId.isBlank()) { send(ex, 200, team(400, "openId required", null)); return; }
        if ("MOBILE".equals(type) && accountsByPhone.values().stream().noneMatch(a -> a.openId.equals(openId))) {
            send(ex, 200, team(400, "unknown account", null)); return;
        }
        TeamUser u = teamUsers.get(type + ":" + openId);
        if (u == null) {
            u = new TeamUser();
            u.id = nextId++; u.type = type; u.openId = openId;
            teamUsers.put(type + ":" + openId, u);
        }
        u.nickname = str(cred, "nickname") == null ? "" : str(cred, "nickname");
        u.avatar = str(cred, "avatar") == null ? "" : str(cred, "avatar");
        if (u.teamNickname == null || u.teamNickname.isEmpty()) u.teamNickname = u.nickname;
        String token = randomHex(16);
        tokens.put(token, u);
        send(ex, 200, team(200, "ok", teamUserInfo(u, token)));
    }

    private void teamCall(HttpExchange ex, String call) throws IOException {
        String token = ex.getRequestHeaders().getFirst("api-token");
        TeamUser u = token == null ? null : tokens.get(token);
        if (u == null) { send(ex, 401, team(401, "token expired", null)); return; }
        Team t = u.team;
        switch (call) {
            case "POST /api/timecamera/user/logout":
                tokens.remove(token);
                send(ex, 200, team(200, "ok", null));
                return;
            case "GET /api/timecamera/user/info":
                send(ex, 200, team(200, "ok", teamUserInfo(u, token)));
                return;
            case "POST /api/timecamera/user/update": {
                String nick = str(body(ex), "teamNickname");
                if (nick == null || nick.isBlank()) { send(ex, 200, team(400, "teamNickname required", null)); return; }
                u.teamNickname = nick;
                send(ex, 200, team(200, "ok", userInfo(u)));
                return;
            }
            case "POST /api/timecamera/team/update": {
                String name = str(body(ex), "name");
                if (t == null) {
                    if (name == null || name.isBlank()) { send(ex, 200, team(9203, "team name required", null)); return; }
                    t = new Team();
                    t.id = nextId++; t.name = name; t.owner = u; t.maxMembers = 6; t.code = newInviteCode();
                    t.members.add(u);
                    teamsByCode.put(t.code, t);
                    u.team = t;
                } else if (t.owner != u) {
                    send(ex, 200, team(9202, "only the team owner may rename the team", null)); return;
                } else if (name == null || name.isBlank()) {
                    send(ex, 200, team(400, "name required", null)); return;
                } else {
                    t.name = name;
                }
                send(ex, 200, team(200, "ok", teamInfo(t, u)));
                return;
            }
            case "GET /api/timecamera/team/share": {
                if (t == null) { send(ex, 200, team(9201, "not in a team", null)); return; }
                String host = ex.getRequestHeaders().getFirst("Host");
                send(ex, 200, team(200, "ok", Map.of("code", t.code, "link", "http://" + host + "/api/timecamera/team/invite/" + t.code)));
                return;
            }
            case "POST /api/timecamera/team/member/join": {
                String code = str(body(ex), "code");
                Team target = code == null ? null : teamsByCode.get(code.trim().toUpperCase());
                if (t != null) { send(ex, 200, team(9206, "already in a team", null)); return; }
                if (target == null) { send(ex, 200, team(9204, "invite code not valid", null)); return; }
                if (target.members.size() >= target.maxMembers) { send(ex, 200, team(9205, "team full", null)); return; }
                target.members.add(u);
                u.team = target;
                send(ex, 200, team(200, "ok", null));
                return;
            }
            case "POST /api/timecamera/team/member/quit":
                if (t == null) { send(ex, 200, team(9201, "not in a team", null)); return; }
                if (t.owner == u) { send(ex, 200, team(9207, "the owner cannot leave the team", null)); return; }
                t.members.remove(u);
                u.team = null;
                send(ex, 200, team(200, "ok", null));
                return;
            case "POST /api/timecamera/team/member/remove": {
                JsonObject body = body(ex);
                if (t == null) { send(ex, 200, team(9201, "not in a team", null)); return; }
                if (t.owner != u) { send(ex, 200, team(9202, "only the team owner may remove members", null)); return; }
                if (!body.has("userId")) { send(ex, 200, team(400, "userId required", null)); return; }
                long id = body.get("userId").getAsLong();
                TeamUser m = t.members.stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (m == null) { send(ex, 200, team(9208, "no such member", null)); return; }
                if (m == t.owner) { send(ex, 200, team(9207, "the owner cannot be removed", null)); return; }
                t.members.remove(m);
                m.team = null;
                send(ex, 200, team(200, "ok", null));
                return;
            }
            case "GET /api/timecamera/team/photo/list":
                if (t == null) { send(ex, 200, team(9201, "not in a team", null)); return; }
                send(ex, 200, team(200, "ok", photoPage(ex, t)));
                return;
            case "POST /api/timecamera/team/photo/upload": {
                JsonObject body = body(ex);
                if (t == null) { send(ex, 200, team(9201, "not in a team", null)); return; }
                String data = str(body, "imageBase64");
                byte[] bytes;
                try {
                    bytes = data == null ? new byte[0] : Base64.getMimeDecoder().decode(data);
                } catch (IllegalArgumentException e) {
                    bytes = new byte[0];
                }
                if (bytes.length == 0) { send(ex, 200, team(400, "imageBase64 missing or not base64", null)); return; }
                Photo p = new Photo();
                p.id = nextId++; p.member = u; p.team = t; p.bytes = bytes;
                p.filename = str(body, "filename") == null ? "photo.jpg" : str(body, "filename");
                p.location = str(body, "location") == null ? "" : str(body, "location");
                p.received = System.currentTimeMillis();
                p.createTime = body.has("createTime") ? body.get("createTime").getAsLong() : p.received;
                photos.add(p);
                send(ex, 200, team(200, "ok", null));
                return;
            }
            default: send(ex, 404, team(404, "not found: " + call, null));
        }
    }

    private Map<String, Object> photoPage(HttpExchange ex, Team t) {
        Map<String, String> q = query(ex);
        long ts = q.containsKey("ts") ? Long.parseLong(q.get("ts")) : System.currentTimeMillis();
        int page = Math.max(1, q.containsKey("curPage") ? Integer.parseInt(q.get("curPage")) : 1);
        int size = Math.max(1, Math.min(50, q.containsKey("pageSize") ? Integer.parseInt(q.get("pageSize")) : 10));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), minute = new SimpleDateFormat("HH:mm");
        List<Map<String, Object>> records = new ArrayList<>();
        Map<String, Object> last = null;
        Photo lastPhoto = null;
        List<Photo> shown = new ArrayList<>();
        for (Photo p : photos) if (p.team == t && p.received <= ts) shown.add(0, p);
        shown.sort((x, y) -> Long.compare(y.createTime, x.createTime));
        for (Photo p : shown) {
            String date = day.format(new Date(p.createTime)), time = minute.format(new Date(p.createTime));
            if (last == null || lastPhoto.member != p.member || !p.location.equals(lastPhoto.location)
                    || !date.equals(last.get("date")) || !time.equals(last.get("time"))) {
                last = new LinkedHashMap<>();
                last.put("date", date); last.put("time", time); last.put("location", p.location);
                last.put("photoList", new ArrayList<Map<String, Object>>());
                last.put("memberInfo", Map.of("teamNickname", p.member.teamNickname, "avatar", p.member.avatar));
                records.add(last);
            }
            @SuppressWarnings("unchecked") List<Map<String, Object>> list = (List<Map<String, Object>>) last.get("photoList");
            list.add(Map.of("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/api/timecamera/team/photo/file/" + p.id));
            lastPhoto = p;
        }
        int from = Math.min(records.size(), (page - 1) * size);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("curPage", page); r.put("pageSize", size);
        r.put("data", records.subList(from, Math.min(records.size(), from + size)));
        return r;
    }

    private void photoFile(HttpExchange ex, String path) throws IOException {
        long id = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
        Photo p = photos.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (p == null) { send(ex, 404, team(404, "no such photo", null)); return; }
        ex.getResponseHeaders().set("Content-Type", p.filename.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        ex.sendResponseHeaders(200, p.bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(p.bytes); }
    }

    private void invitePage(HttpExchange ex, String path) throws IOException {
        Team t = teamsByCode.get(path.substring(path.lastIndexOf('/') + 1).toUpperCase());
        byte[] text = (t == null ? "This invitation is no longer valid.\n"
                : "Join the team \"" + t.name + "\" in the app with the invite code " + t.code + ".\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(t == null ? 404 : 200, text.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(text); }
    }

    private Map<String, Object> teamUserInfo(TeamUser u, String token) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("loginToken", token);
        r.put("teamInfo", u.team == null ? null : teamInfo(u.team, u));
        r.put("userInfo", userInfo(u));
        return r;
    }

    private Map<String, Object> userInfo(TeamUser u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("avatar", u.avatar); r.put("id", u.id); r.put("nickname", u.nickname); r.put("teamNickname", u.teamNickname);
        // No VIP is ever granted here: personal and team expiry stay 0 ("none").
        r.put("vipExpireTime", 0L); r.put("vipStatus", 0); r.put("userVipExpireTime", 0L); r.put("teamVipExpireTime", 0L);
        return r;
    }

    private Map<String, Object> teamInfo(Team t, TeamUser viewer) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (TeamUser m : t.members) members.add(Map.of("avatar", m.avatar, "id", m.id, "teamNickname", m.teamNickname));
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("avatar", t.owner.avatar); owner.put("id", t.owner.id);
        owner.put("nickname", t.owner.nickname); owner.put("teamNickname", t.owner.teamNickname);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", t.code); r.put("isOwner", t.owner == viewer ? 1 : 0); r.put("maxMembers", t.maxMembers);
        r.put("members", members); r.put("name", t.name); r.put("owner", owner);
        return r;
    }

    private String newInviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(letters.charAt(random.nextInt(letters.length())));
            code = b.toString();
        } while (teamsByCode.containsKey(code));
        return code;
    }

    // ------------------------------------------------------------------------ phone login server

    private void phoneLogin(HttpExchange ex, String call) throws IOException {
        JsonObject body = body(ex);
        String type = query(ex).get("type");
        long now = System.currentTimeMillis();
        if (call.equals("POST /api/v1/user/send/login/sms") && "8".equals(type)) {
            String phone = str(body, "phoneNumber");
            if (phone == null || phone.isBlank()) { send(ex, 200, vendor(400, "phoneNumber required", null)); return; }
            SmsCode old = smsCodes.get(phone);
            if (old != null && now - old.issued < 60_000) { send(ex, 200, vendor(401, "H4002", null)); return; }
            SmsCode c = new SmsCode();
            c.code = String.format("%06d", random.nextInt(1_000_000));
            c.issued = now;
            smsCodes.put(phone, c);
            System.out.println("[ReplacementServer] SMS to " + phone + ": login code " + c.code);
            send(ex, 200, vendor(200, "sent", null));
            return;
        }
        if (!call.equals("POST /api/v1/user/login") || !("7".equals(type) || "8".equals(type))) {
            send(ex, 404, vendor(404, "not found: " + call + " type=" + type, null)); return;
        }
        String adid = ex.getRequestHeaders().getFirst("adid");
        if (adid == null || adid.isBlank()) { send(ex, 200, vendor(400, "adid header required", null)); return; }
        String phone;
        if ("7".equals(type)) {
            phone = carrierTokens.remove(String.valueOf(str(body, "accessToken")));
            if (phone == null) { send(ex, 200, vendor(300, "H3017", null)); return; }
        } else {
            phone = str(body, "phoneNumber");
            SmsCode c = phone == null ? null : smsCodes.get(phone);
            if (c == null || now - c.issued > 5 * 60_000 || !c.code.equals(str(body, "verifyCode"))) {
                if (c != null && ++c.wrongTries >= 5) smsCodes.remove(phone);
                send(ex, 200, vendor(401, "H4002", null)); return;
            }
            smsCodes.remove(phone);
        }
        Account a = accountsByPhone.get(phone);
        if (a == null) {
            a = new Account();
            a.id = nextId++; a.phone = phone; a.openId = "p" + a.id + randomHex(4); a.created = now;
            accountsByPhone.put(phone, a);
        }
        device(adid, true).account = a;
        send(ex, 200, vendor(200, "ok", Map.of("openId", a.openId)));
    }

    // ---------------------------------------------------------------------------- pay server

    private void payCall(HttpExchange ex, String call) throws IOException {
        String adid = ex.getRequestHeaders().getFirst("adid");
        if (adid == null || adid.isBlank()) { send(ex, 200, vendor(400, "adid header required", null)); return; }
        Device d = device(adid, call.equals("POST /pay/user/register") || call.equals("GET /pay/user"));
        Map<String, String> q = query(ex);
        switch (call) {
            case "POST /pay/user/register":
            case "GET /pay/user":
                send(ex, 200, vendor(200, "ok", payUser(d)));
                return;
            case "POST /pay/user/logout":
                if (d != null) d.account = null;
                send(ex, 200, vendor(200, "ok", true));
                return;
            case "POST /pay/user/unregister":
                if (d == null || d.account == null) { send(ex, 200, vendor(400, "not logged in", false)); return; }
                Account gone = d.account;
                accountsByPhone.remove(gone.phone);
                devices.values().forEach(x -> { if (x.account == gone) x.account = null; });
                send(ex, 200, vendor(200, "ok", true));
                return;
            case "GET /pay/skus": {
                List<String> ids = q.get("page") == null ? null : pages.get(q.get("page"));
                if (ids == null && q.get("page") != null && !"true".equals(q.get("defaultPage"))) ids = List.of();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> s : catalogue) if (ids == null || ids.contains(s.get("id"))) list.add(s);
                send(ex, 200, vendor(200, "ok", list));
                return;
            }
            case "GET /pay/plan":
                send(ex, 200, vendor(200, "ok", Map.of()));
                return;
            case "GET /pay/plan/group":
                send(ex, 200, vendor(200, "ok", Map.of("planTypeToCodeMap", new HashMap<>(planCodes))));
                return;
            case "GET /pay/pkg/config":
                send(ex, 200, vendor(200, "ok", Map.of("agreeButton", false)));
                return;
            case "GET /pay/strategy":
                send(ex, 200, vendor(200, "ok", Map.of("black", false)));
                return;
            case "POST /pay/vip/add-day":
                send(ex, 200, vendor(403, "refused: this server grants no VIP", false));
                return;
            case "POST /pay/vip/clear":
                send(ex, 200, vendor(200, "ok", true));
                return;
            case "POST /pay/kuaiqian/bind":
                send(ex, 200, vendor(400, "bank card binding is not offered here", null));
                return;
        }
        if (d == null) { send(ex, 200, vendor(400, "unknown device", null)); return; }
        String userId = String.valueOf(payUser(d).get("id"));
        switch (call) {
            case "POST /pay/order/create": {
                String skuId = str(body(ex), "skuId");
                Map<String, Object> sku = catalogue.stream().filter(s -> s.get("id").equals(skuId)).findFirst().orElse(null);
                if (sku == null) { send(ex, 200, vendor(400, "no such sku", null)); return; }
                Order o = new Order();
                o.id = "o" + (nextId++) + randomHex(4); o.skuId = skuId; o.userId = userId;
                o.amount = (Long) sku.get("showPrice"); o.created = System.currentTimeMillis();
                orders.put(o.id, o);
                Map<String, Object> req = new LinkedHashMap<>();
                req.put("payOrderId", o.id);
                req.put("signType", "1");
                if ((Integer) sku.get("payChannel") == 0) {
                    // No merchant account is configured here, so nothing is signed.
                    req.put("appId", null); req.put("partnerId", null); req.put("prepayId", "prepay_" + o.id);
                    req.put("nonceStr", randomHex(8)); req.put("timeStamp", String.valueOf(o.created / 1000));
                    req.put("extPackage", "Sign=WXPay"); req.put("sign", "");
                } else {
                    req.put("orderStr", "out_trade_no=" + o.id + "&total_amount=" + String.format("%.2f", o.amount / 100.0)
                            + "&subject=" + sku.get("name"));
                }
                send(ex, 200, vendor(200, "ok", req));
                return;
            }
            case "GET /pay/order/status": {
                Order o = orders.get(q.get("payOrderId"));
                if (o == null || !o.userId.equals(userId)) { send(ex, 200, vendor(404, "no such order", null)); return; }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("payOrderId", o.id); r.put("skuId", o.skuId); r.put("amount", o.amount);
                r.put("status", o.paid ? "PAID" : "UNPAID"); r.put("paySuccess", o.paid);
                send(ex, 200, vendor(200, "ok", r));
                return;
            }
            case "POST /pay/order/refund": {
                Order o = orders.get(str(body(ex), "payOrderId"));
                if (o == null || !o.userId.equals(userId)) { send(ex, 200, vendor(404, "no such order", null)); return; }
                send(ex, 200, vendor(400, "order not paid", null));
                return;
            }
            case "GET /pay/subscribe/list":
            case "GET /pay/subscribe/records": {
                // Subscriptions and records come only from paid orders; no order here is ever paid.
                List<Map<String, Object>> list = new ArrayList<>();
                for (Order o : orders.values()) if (o.paid && o.userId.equals(userId)) list.add(Map.of("payOrderId", o.id));
                send(ex, 200, vendor(200, "ok", list));
                return;
            }
            case "POST /pay/subscribe/cancel":
                send(ex, 200, vendor(400, "no such subscription", false));
                return;
            case "GET /pay/message/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Msg m : messages) list.add(messageJson(m));
                send(ex, 200, vendor(200, "ok", list));
                return;
            }
            case "GET /pay/message/detail": {
                Msg m = messages.stream().filter(x -> x.id.equals(q.get("id"))).findFirst().orElse(null);
                if (m == null) { send(ex, 200, vendor(404, "no such message", null)); return; }
                if (!m.readBy.contains(userId)) m.readBy.add(userId);
                send(ex, 200, vendor(200, "ok", messageJson(m)));
                return;
            }
            case "GET /pay/message/unread":
                send(ex, 200, vendor(200, "ok", messages.stream().filter(m -> !m.readBy.contains(userId)).count()));
                return;
            default: send(ex, 404, vendor(404, "not found: " + call, null));
        }
    }

    private Map<String, Object> messageJson(Msg m) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", m.id); r.put("title", m.title); r.put("content", m.content);
        r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.created)));
        return r;
    }

    private Device device(String adid, boolean create) {
        Device d = devices.get(adid);
        if (d == null && create) {
            d = new Device();
            d.adid = adid; d.guestId = nextId++; d.created = System.currentTimeMillis();
            devices.put(adid, d);
        }
        return d;
    }

    private Map<String, Object> payUser(Device d) {
        Account a = d.account;
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", a == null ? "g" + d.guestId : "p" + a.id);
        u.put("bizId", null);
        u.put("name", a == null ? "guest" + d.guestId : "user" + a.id);
        u.put("nickName", a == null ? "guest" + d.guestId : "user" + a.id);
        u.put("avatar", "");
        u.put("isVip", false);
        u.put("isForeverVip", false);
        u.put("vipExpireTimeTimestamp", 0L);
        u.put("expireTime", "");
        u.put("paymentThirdPlatformUserId", a == null ? null : a.openId);
        u.put("openId", a == null ? null : a.openId);
        u.put("phoneNum", a != null && a.phone.matches("1\\d{10}") ? a.phone.substring(0, 3) + "****" + a.phone.substring(7) : "");
        u.put("createTime", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx")
                .format(Instant.ofEpochMilli(a == null ? d.created : a.created).atZone(ZoneId.systemDefault())));
        return u;
    }

    // ------------------------------------------------------------------------------- helpers

    private Map<String, Object> team(int code, String msg, Object result) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code); r.put("msg", msg); r.put("result", result); r.put("serverTime", System.currentTimeMillis());
        return r;
    }

    private Map<String, Object> vendor(int code, String info, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("messageInfo", info); m.put("isSuccess", code == 200);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("message", m); r.put("result", result);
        return r;
    }

    private Map<String, Object> report(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(k1, v1);
        if (k2 != null) data.put(k2, v2);
        return Map.of("ret", 200, "data", data);
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        String text = read(ex);
        if (text.isBlank()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) throw new IllegalArgumentException("body must be a JSON object");
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
