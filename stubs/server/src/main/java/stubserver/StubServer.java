// Stand-in for the app's own server, which can't be had (see stubs/server/README.md).
package stubserver;

import com.elvorio.find.entity.AddFriendBean;
import com.elvorio.find.entity.DisposeFriendEntity;
import com.elvorio.find.entity.FeedbackEntity;
import com.elvorio.find.entity.FriendRemarkEntity;
import com.elvorio.find.entity.HeaderEntity;
import com.elvorio.find.entity.LocationPageEntity;
import com.elvorio.find.entity.Locationentity;
import com.elvorio.find.entity.LoginBean;
import com.elvorio.find.entity.MessageFriendEntity;
import com.elvorio.find.entity.PhoneBean;
import com.elvorio.find.entity.RefundBean;
import com.elvorio.find.entity.WebSocketEntity;
import com.elvorio.find.entity.ZfEntity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.EncryptUtil;

/**
 * A stand-in for the app's own server, which can't be had: a small working replacement on loopback,
 * HTTP (the calls of unnamed.ApiService) on 127.0.0.1:8686 and the WebSocket on ws://127.0.0.1:8687/ws.
 * Its data are kept in memory (Store) and every answer is computed from the request and what is stored.
 * Tests call the static methods at the end; a person runs main before starting the app.
 */
public class StubServer {

    public static final int HTTP_PORT = 8686;
    public static final int WS_PORT = 8687;
    /** Settings for pay orders: the app's WeChat app id (WXEntryActivity.appId) and the stand-in merchant. */
    static final String WX_APP_ID = "YOUR_APP_ID";
    static final String PARTNER = "stub-partner";
    static final String ALI_APP_ID = "stub-alipay-app";
    static final byte[] SIGN_KEY = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    static final Gson GSON = new Gson();
    static final Store STORE = new Store();
    static final Map<Integer, Set<WebSocket>> SOCKETS = new ConcurrentHashMap<>();
    static final Map<String, Api> ROUTES = new HashMap<>();
    static final Map<String, String> PAGES = Map.of(
            "agreement", "用户协议|仅限亲人、家庭、情侣、熟人或好友间经双方同意后共享位置。",
            "privacy", "隐私政策|我们保存您的手机号和位置，只给您同意的好友查看；注销账号即删除。",
            "member", "会员服务协议|会员在有效期内使用全部功能，可在“我的”页面申请退款。",
            "service", "在线客服|请描述您的问题，客服会尽快回复。");
    private static FileChannel lock;
    private static boolean started;

    interface Api {
        Object call(Call c) throws Exception;
    }

    /** One API request: its body, query and caller. */
    static class Call {
        final HttpExchange ex;
        final String body;
        final Map<String, String> query = new HashMap<>();

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String q = ex.getRequestURI().getRawQuery();
            for (String kv : q == null ? new String[0] : q.split("&")) {
                if (kv.indexOf('=') > 0) {
                    query.put(kv.substring(0, kv.indexOf('=')),
                            URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8));
                }
            }
        }

        <T> T body(Class<T> type) {
            T t = GSON.fromJson(body, type);
            if (t == null) {
                throw new Store.Refused("A0410", "请求参数为空");
            }
            return t;
        }

        String query(String name) {
            if (Store.blank(query.get(name))) {
                throw new Store.Refused("A0410", "缺少参数 " + name);
            }
            return query.get(name);
        }

        int intQuery(String name) {
            try {
                return Integer.parseInt(query(name));
            } catch (NumberFormatException e) {
                throw new Store.Refused("A0402", "参数不正确 " + name);
            }
        }

        Store.User user() {
            return userOf(ex.getRequestHeaders().getFirst("token"));
        }
    }

    /** The token header is EncryptUtil.encrypt of a HeaderEntity's JSON, whose token names the user. */
    static Store.User userOf(String header) {
        if (Store.blank(header)) {
            throw new Store.Refused("A0301", "请先登录");
        }
        HeaderEntity h;
        try {
            h = GSON.fromJson(decrypt(header), HeaderEntity.class);
        } catch (Exception e) {
            throw new Store.Refused("A0220", "用户身份校验失败");
        }
        Store.User u = h == null ? null : STORE.byToken(h.getToken());
        if (u == null) {
            throw new Store.Refused("A0230", "登录已过期，请重新登录");
        }
        return u;
    }

    /**
     * The server's side of EncryptUtil.encrypt: the first 16 bytes are the IV. Throws when the text
     * is not Base64 or was not made by encrypt under the protocol key.
     */
    static String decrypt(String text) throws Exception {
        byte[] bytes = Base64.getDecoder().decode(text);
        if (bytes.length <= 16) {
            throw new IllegalArgumentException("not an encrypted token");
        }
        Cipher cipher = Cipher.getInstance(EncryptUtil.TRANSFORMATION);
        SecretKeySpec key = new SecretKeySpec(EncryptUtil.KEY.getBytes(StandardCharsets.UTF_8), "AES");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(bytes, 0, 16));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
    }

    /** A JSON object of key, value pairs; null values are left out. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                map.put((String) kv[i], kv[i + 1]);
            }
        }
        return map;
    }

    static <T> List<T> page(List<T> all, MessageFriendEntity p) {
        int size = p.getPageSize() > 0 ? p.getPageSize() : 10;
        int from = Math.max(p.getPageNum() - 1, 0) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static {
        ROUTES.put("user/sendCode", c -> {
            STORE.sendCode(c.body(PhoneBean.class).getPhone());
            return null;
        });
        ROUTES.put("user/login", c -> {
            LoginBean b = c.body(LoginBean.class);
            return m("token", STORE.login(b.getPhone(), b.getCode()));
        });
        ROUTES.put("user/cancel", c -> {
            Store.User u = c.user();
            STORE.cancel(u);
            SOCKETS.getOrDefault(u.id, Set.of()).forEach(s -> s.close(CloseFrame.NORMAL, "account cancelled"));
            return null;
        });
        ROUTES.put("user/vipInfo", c -> {
            Store.User u = c.user();
            int type = STORE.vipType(u);
            return m("vip", m("vipType", type, "vipExpireDate", type == 0 ? null : u.vipExpireDate));
        });
        ROUTES.put("friend/list", c -> {
            Store.User u = c.user();
            MessageFriendEntity p = c.body(MessageFriendEntity.class);
            List<Store.Friendship> all = STORE.friendsOf(u.id);
            List<Object> list = new ArrayList<>();
            for (Store.Friendship f : page(all, p)) {
                Store.User friend = STORE.users.get(f.a == u.id ? f.b : f.a);
                Store.Point at = STORE.lastPoint(friend.id);
                list.add(m("phone", friend.phone, "friendId", friend.id, "friendRemark", f.a == u.id ? f.remarkOfA : f.remarkOfB,
                        "relateTime", f.time, "position", at == null ? null : m("longitude", "" + at.lng, "latitude", "" + at.lat,
                                "locationName", at.address, "uploadTime", at.time)));
            }
            return m("total", all.size(), "pageNum", "" + Math.max(p.getPageNum(), 1), "pageSize", "" + p.getPageSize(), "list", list);
        });
        ROUTES.put("friend/delete", c -> {
            STORE.deleteFriend(c.user(), c.intQuery("friendId"));
            return null;
        });
        ROUTES.put("friend/remark", c -> {
            FriendRemarkEntity r = c.body(FriendRemarkEntity.class);
            STORE.remark(c.user(), r.getFriendId(), r.getFriendRemark());
            return null;
        });
        ROUTES.put("friend/add", c -> {
            Store.User u = c.user();
            push(STORE.requestFriend(u, c.body(AddFriendBean.class).getPhone()), u);
            return null;
        });
        ROUTES.put("friend/dispose", c -> {
            DisposeFriendEntity d = c.body(DisposeFriendEntity.class);
            STORE.dispose(c.user(), d.getFriendId(), d.getDealType());
            return null;
        });
        ROUTES.put("message/list", c -> {
            List<Object> list = new ArrayList<>();
            List<Store.Message> all = STORE.messagesOf(c.user().id);
            for (Store.Message msg : page(all, c.body(MessageFriendEntity.class))) {
                list.add(m("id", msg.id, "friendId", msg.fromId, "phone", msg.fromPhone, "messageType", msg.type));
            }
            return m("total", all.size(), "list", list);
        });
        ROUTES.put("message/delete", c -> {
            STORE.deleteMessage(c.user(), c.intQuery("messageId"));
            return null;
        });
        ROUTES.put("location/upload", c -> {
            Locationentity l = c.body(Locationentity.class);
            STORE.upload(c.user(), l.getLocationy(), l.getLocationx(), l.getTime(), l.getAddress());
            return null;
        });
        ROUTES.put("location/list", c -> {
            LocationPageEntity q = c.body(LocationPageEntity.class);
            List<Store.Point> track = STORE.track(c.user(), q.getUserId(), q.getIsVirtual() == 1, day(q.getStartTime()), day(q.getEndTime()));
            List<Object> list = new ArrayList<>();
            for (Store.Point p : track) {
                list.add(m("longitude", "" + p.lng, "latitude", "" + p.lat, "uploadTime", p.time, "locationName", p.address,
                        "isStart", list.isEmpty() ? 1 : 0, "isEnd", list.size() == track.size() - 1 ? 1 : 0));
            }
            return m("list", list, "total", list.size());
        });
        ROUTES.put("feedback/submit", c -> {
            FeedbackEntity f = c.body(FeedbackEntity.class);
            STORE.addFeedback(c.user(), f.getFeedbackType(), f.getContent());
            return null;
        });
        ROUTES.put("service/online", c -> {
            c.user();
            c.query("key");
            return m("content", STORE.serviceUrl);
        });
        ROUTES.put("vip/prices", c -> {
            c.user();
            c.query("appType");
            List<Object> list = new ArrayList<>();
            for (Store.Plan p : STORE.plans) {
                list.add(m("id", p.id, "vipName", p.name, "vipDesc", p.desc, "vipPrice", p.price, "originPrice", p.originPrice, "vipDays", p.days));
            }
            return list;
        });
        ROUTES.put("pay/state", c -> {
            c.user();
            return m("alipayStatus", STORE.alipayOpen ? 1 : 0, "wxpayStatus", STORE.wxpayOpen ? 1 : 0);
        });
        ROUTES.put("pay/wxOrder", c -> {
            Store.User u = c.user();
            if (!STORE.wxpayOpen) {
                throw new Store.Refused("A0500", "微信支付暂未开放");
            }
            Store.Order o = STORE.order(u, c.body(ZfEntity.class).getVipConfigId(), "WX");
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String prepay = "wx" + o.orderNo;
            long time = System.currentTimeMillis() / 1000;
            // WeChat Pay's app client takes these fields, but its service accepts only its own
            // prepay ids and signatures under the merchant's API key; here the prepay id is made
            // up and the key is random per start, so only the shape matches.
            return m("appId", WX_APP_ID, "partnerId", PARTNER, "prepayId", prepay, "packageValue", "Sign=WXPay", "nonceStr", nonce, "timestamp", time,
                    "sign", sign("appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + PARTNER
                            + "&prepayid=" + prepay + "&timestamp=" + time).toUpperCase());
        });
        ROUTES.put("pay/aliOrder", c -> {
            Store.User u = c.user();
            if (!STORE.alipayOpen) {
                throw new Store.Refused("A0500", "支付宝支付暂未开放");
            }
            Store.Order o = STORE.order(u, c.body(ZfEntity.class).getVipConfigId(), "ALI");
            String biz = GSON.toJson(m("out_trade_no", o.orderNo, "total_amount", String.format("%.2f", o.amount), "subject", STORE.plan(o.planId).name));
            // Alipay app payment accepts RSA2 or RSA signatures made with the merchant's private
            // key; the HMAC-SHA256 sign type and signature here are the stub's own, so only the
            // string's shape matches a real order.
            String order = "app_id=" + ALI_APP_ID + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=HMAC-SHA256&timestamp=" + URLEncoder.encode(o.time, StandardCharsets.UTF_8) + "&version=1.0";
            return m("orderStr", order + "&sign=" + sign(order));
        });
        ROUTES.put("refund/order", c -> {
            Store.Refund r = STORE.refundOrder(c.user());
            return r == null ? m() : m("refundNo", r.refundNo, "refundStatus", r.status, "refundType", r.type, "refundAccount", r.account,
                    "refundReason", r.reason, "rejectReason", r.rejectReason, "refundAmount", r.amount);
        });
        ROUTES.put("refund/submit", c -> {
            RefundBean b = c.body(RefundBean.class);
            STORE.submitRefund(c.user(), b.getRefundType(), b.getRefundAccount(), b.getRefundAmount(), b.getRefundReason());
            return null;
        });
    }

    static LocalDate day(String time) {
        try {
            return LocalDate.parse(time.substring(0, 10));
        } catch (RuntimeException e) {
            throw new Store.Refused("A0410", "请选择查询日期");
        }
    }

    /** The stand-in's order signature: HMAC-SHA256 (hex) under a key made at start. */
    static String sign(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_KEY, "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Pushes from's friend request (WebSocketEntity: from's id and phone) to every open socket of the receiver. */
    static void push(Store.User receiver, Store.User from) {
        WebSocketEntity e = new WebSocketEntity();
        e.setId(from.id);
        e.setPhone(from.phone);
        for (WebSocket s : SOCKETS.getOrDefault(receiver.id, Set.of())) {
            if (s.isOpen()) {
                s.send(GSON.toJson(e));
            }
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String type = "application/json; charset=utf-8";
        String out;
        int status = HttpURLConnection.HTTP_OK;
        if (path.startsWith("page/") && PAGES.containsKey(path.substring(5))) {
            String[] page = PAGES.get(path.substring(5)).split("\\|");
            type = "text/html; charset=utf-8";
            out = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h2>"
                    + page[0] + "</h2><p>" + page[1] + "</p></body></html>";
        } else if (!ROUTES.containsKey(path) || !ex.getRequestMethod().equals("POST")) {
            status = HttpURLConnection.HTTP_NOT_FOUND;
            out = GSON.toJson(m("code", "A0404", "message", "接口不存在"));
        } else {
            try {
                Call call = new Call(ex);
                synchronized (STORE) {
                    out = GSON.toJson(m("code", "00000", "message", "success", "data", ROUTES.get(path).call(call)));
                }
            } catch (Store.Refused r) {
                out = GSON.toJson(m("code", r.code, "message", r.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                out = GSON.toJson(m("code", "B0001", "message", "系统执行出错"));
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The WebSocket: a connection is let in only with a valid token header; "ping" is answered "pong". */
    static class Sockets extends WebSocketServer {
        final CountDownLatch ready = new CountDownLatch(1);
        volatile Exception failure;

        Sockets() {
            super(new InetSocketAddress("127.0.0.1", WS_PORT));
            setReuseAddr(true);
            setDaemon(true);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
            if (!request.getResourceDescriptor().split("\\?")[0].equals("/ws")) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no such path");
            }
            try {
                synchronized (STORE) {
                    conn.setAttachment(userOf(request.getFieldValue("token")).id);
                }
            } catch (Store.Refused r) {
                throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, r.getMessage());
            }
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            SOCKETS.computeIfAbsent(conn.getAttachment(), k -> ConcurrentHashMap.newKeySet()).add(conn);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            if (conn.getAttachment() != null) {
                SOCKETS.getOrDefault(conn.<Integer>getAttachment(), Set.of()).remove(conn);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if (message.equals("ping")) {
                conn.send("pong");
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                ready.countDown();
            }
        }

        @Override
        public void onStart() {
            ready.countDown();
        }
    }

    // ---- for tests (and main, for a person running it alone) ----

    /**
     * Starts both servers once per JVM. Test JVMs of several developers share this machine, so it first
     * waits for an exclusive lock on /tmp/find-stub-server.lock, then holds it for the JVM's life.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            lock = FileChannel.open(Path.of("/tmp/find-stub-server.lock"), StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            lock.lock();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
            http.createContext("/", StubServer::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-http");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            Sockets ws = new Sockets();
            ws.start();
            if (!ws.ready.await(10, TimeUnit.SECONDS) || ws.failure != null) {
                throw new IOException("WebSocket server did not start", ws.failure);
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    static <T> T locked(Supplier<T> s) {
        synchronized (STORE) {
            return s.get();
        }
    }

    static void run(Runnable r) {
        synchronized (STORE) {
            r.run();
        }
    }

    /** Clears all data and settings (open sockets stay open). */
    public static void reset() {
        run(STORE::reset);
    }

    /** Logs the phone in as the app does (the user is made on first login) and returns its token. */
    public static String login(String phone) {
        return locked(() -> STORE.login(phone, STORE.sendCode(phone)));
    }

    public static String lastSmsCode(String phone) {
        return locked(() -> STORE.codes.get(phone));
    }

    /** vipType 0 none, 1/2/3/5 until expireDate (yyyy-MM-dd), 4 permanent. */
    public static void setVip(String phone, int vipType, String expireDate) {
        run(() -> {
            STORE.byPhone(phone).vipType = vipType;
            STORE.byPhone(phone).vipExpireDate = expireDate;
        });
    }

    /** As the payment's notice would: the order is paid and its plan's membership given; false when no such unpaid order. */
    public static boolean markOrderPaid(String orderNo) {
        return locked(() -> STORE.markPaid(orderNo));
    }

    /** Reviews a refund ticket: status "1" approved, "2" rejected with the reason. */
    public static void reviewRefund(String refundNo, String status, String rejectReason) {
        run(() -> STORE.refunds.stream().filter(r -> r.refundNo.equals(refundNo)).forEach(r -> {
            r.status = status;
            r.rejectReason = rejectReason;
        }));
    }

    public static void setPayState(boolean alipayOpen, boolean wxpayOpen) {
        run(() -> {
            STORE.alipayOpen = alipayOpen;
            STORE.wxpayOpen = wxpayOpen;
        });
    }

    /** From's request to toPhone's user, recorded and pushed as friend/add does. */
    public static void requestFriend(String fromPhone, String toPhone) {
        run(() -> push(STORE.requestFriend(STORE.byPhone(fromPhone), toPhone), STORE.byPhone(fromPhone)));
    }

    /** The two become friends, as when B agrees to A's request. */
    public static void makeFriends(String phoneA, String phoneB) {
        run(() -> {
            requestFriend(phoneA, phoneB);
            STORE.dispose(STORE.byPhone(phoneB), userId(phoneA), 1);
        });
    }

    /** Keeps a point of this user as location/upload does; time is yyyy-MM-dd HH:mm:ss. */
    public static void addLocation(String phone, double lat, double lng, String time, String address) {
        run(() -> STORE.upload(STORE.byPhone(phone), lat, lng, time, address));
    }

    public static Integer userId(String phone) {
        return locked(() -> STORE.byPhone(phone) == null ? null : STORE.byPhone(phone).id);
    }

    /** The user's friends' phones, each with the remark this user gave it (null when none). */
    public static Map<String, String> friends(String phone) {
        return locked(() -> {
            int id = userId(phone);
            Map<String, String> out = new LinkedHashMap<>();
            for (Store.Friendship f : STORE.friendsOf(id)) {
                out.put(STORE.users.get(f.a == id ? f.b : f.a).phone, f.a == id ? f.remarkOfA : f.remarkOfB);
            }
            return out;
        });
    }

    public static List<Store.Message> messages(String phone) {
        return locked(() -> STORE.messagesOf(userId(phone)));
    }

    public static List<Store.Point> locations(String phone) {
        return locked(() -> new ArrayList<>(STORE.points.getOrDefault(userId(phone), List.of())));
    }

    public static List<Store.Feedback> feedback() {
        return locked(() -> new ArrayList<>(STORE.feedback));
    }

    public static List<Store.Order> orders(String phone) {
        return locked(() -> STORE.orders.stream().filter(o -> o.userId == userId(phone)).toList());
    }

    public static List<Store.Refund> refunds(String phone) {
        return locked(() -> STORE.refunds.stream().filter(r -> r.userId == userId(phone)).toList());
    }

    /** How many WebSocket connections of this user are open. */
    public static int openSockets(String phone) {
        Integer id = userId(phone);
        return id == null ? 0 : (int) SOCKETS.getOrDefault(id, Set.of()).stream().filter(WebSocket::isOpen).count();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server on http://127.0.0.1:" + HTTP_PORT + "/ and ws://127.0.0.1:" + WS_PORT + "/ws (Ctrl+C stops it)");
        Thread.currentThread().join();
    }
}
