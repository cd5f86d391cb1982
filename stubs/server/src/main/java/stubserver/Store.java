// Stand-in for the app's own server, which can't be had (see stubs/server/README.md).
package stubserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stub server's data, kept in memory, and the rules that change them. StubServer calls these
 * while holding the Store's lock, and turns the results into JSON.
 */
public class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** Where a virtual friend walks when the caller never uploaded a point: a city centre. */
    static final double CENTRE_LAT = 39.9087;
    static final double CENTRE_LNG = 116.3975;

    public static class User {
        public int id;
        public int vipType;
        public String phone;
        public String vipExpireDate;
    }

    /** remarkOfA is the name a gave b. */
    public static class Friendship {
        public int a;
        public int b;
        public String remarkOfA;
        public String remarkOfB;
        public String time;
    }

    /** A message in userId's list. type 0: a request from fromId to answer, 1 agreed, 2 rejected, 3 fromId deleted userId. */
    public static class Message {
        public int id;
        public int userId;
        public int fromId;
        public int type;
        public String fromPhone;
    }

    public static class Order {
        public String orderNo;
        public String channel;
        public String time;
        public int userId;
        public int planId;
        public double amount;
        public boolean paid;
    }

    /** A refund ticket: status "0" pending, "1" approved, "2" rejected. */
    public static class Refund {
        public String refundNo;
        public String status = "0";
        public String type;
        public String account;
        public String amount;
        public String reason;
        public String rejectReason;
        public int userId;
    }

    public static class Point {
        public final double lat;
        public final double lng;
        public final String time;
        public final String address;

        public Point(double lat, double lng, String time, String address) {
            this.lat = lat;
            this.lng = lng;
            this.time = time;
            this.address = address;
        }
    }

    public static class Plan {
        public final int id;
        public final String name;
        public final String desc;
        public final double price;
        public final double originPrice;
        public final int days;
        public final int vipType;

        public Plan(int id, String name, String desc, double price, double originPrice, int days, int vipType) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.price = price;
            this.originPrice = originPrice;
            this.days = days;
            this.vipType = vipType;
        }
    }

    public static class Feedback {
        public final int userId;
        public final int type;
        public final String content;
        public final String time;

        public Feedback(int userId, int type, String content, String time) {
            this.userId = userId;
            this.type = type;
            this.content = content;
            this.time = time;
        }
    }

    /** A rule refused the request: the answer's code and message. */
    public static class Refused extends RuntimeException {
        public final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final List<Plan> plans = List.of(
            new Plan(1, "永久会员", "一次开通，永久使用", 68.0, 198.0, 36500, 4),
            new Plan(2, "月度会员", "30天内使用全部功能", 28.0, 38.0, 30, 1),
            new Plan(3, "年度会员", "365天内使用全部功能", 58.0, 168.0, 365, 3));
    /** Server settings: the online-service page and which ways to pay are open. */
    public String serviceUrl = "http://127.0.0.1:8686/page/service";
    public boolean alipayOpen = true;
    public boolean wxpayOpen = true;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new LinkedHashMap<>();
    /** Per phone: the last SMS code sent, until it is used. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    public final List<Friendship> friendships = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<Integer, List<Point>> points = new LinkedHashMap<>();
    /** The virtual friend's walk for "userId/day", made on the first query of that day and kept. */
    public final Map<String, List<Point>> virtualDays = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Refund> refunds = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private int nextId = 1;

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    void reset() {
        for (Map<?, ?> m : List.of(users, tokens, codes, points, virtualDays)) {
            m.clear();
        }
        for (List<?> l : List.of(friendships, messages, orders, refunds, feedback)) {
            l.clear();
        }
        alipayOpen = wxpayOpen = true;
    }

    // ---- account ----

    String sendCode(String phone) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            throw new Refused("A0402", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The SMS code is good once; the user is created on first login. Returns a new token. */
    String login(String phone, String code) {
        if (!codes.containsKey(phone)) {
            throw new Refused("A0240", "请先获取验证码");
        }
        if (!codes.get(phone).equals(code)) {
            throw new Refused("A0240", "验证码错误");
        }
        codes.remove(phone);
        User u = byPhone(phone);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.phone = phone;
            users.put(u.id, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    User byToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Removes the user and everything kept for them. */
    void cancel(User u) {
        users.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        friendships.removeIf(f -> f.a == u.id || f.b == u.id);
        messages.removeIf(m -> m.userId == u.id || m.fromId == u.id);
        points.remove(u.id);
        virtualDays.keySet().removeIf(k -> k.startsWith(u.id + "/"));
        orders.removeIf(o -> o.userId == u.id);
        refunds.removeIf(r -> r.userId == u.id);
        feedback.removeIf(f -> f.userId == u.id);
    }

    /** The membership as it stands today: an expired one reads as 0. */
    int vipType(User u) {
        boolean expired = u.vipType != 4 && u.vipExpireDate != null && LocalDate.parse(u.vipExpireDate).isBefore(LocalDate.now());
        return expired ? 0 : u.vipType;
    }

    // ---- friends and messages ----

    Friendship friendship(int x, int y) {
        for (Friendship f : friendships) {
            if (f.a == x && f.b == y || f.a == y && f.b == x) {
                return f;
            }
        }
        return null;
    }

    /** The user's friendships, newest first. */
    List<Friendship> friendsOf(int id) {
        List<Friendship> list = new ArrayList<>();
        for (Friendship f : friendships) {
            if (f.a == id || f.b == id) {
                list.add(0, f);
            }
        }
        return list;
    }

    Friendship friendOf(User u, int friendId) {
        Friendship f = friendId == u.id ? null : friendship(u.id, friendId);
        if (f == null) {
            throw new Refused("A0301", "对方不是您的好友");
        }
        return f;
    }

    /** Records from's request to the user with this phone (once while pending) and returns that user. */
    User requestFriend(User from, String phone) {
        User to = byPhone(phone);
        if (to == null) {
            throw new Refused("A0202", "该手机号尚未注册");
        }
        if (to.id == from.id) {
            throw new Refused("A0402", "不能添加自己为好友");
        }
        if (friendship(from.id, to.id) != null) {
            throw new Refused("A0402", "对方已是您的好友");
        }
        if (pending(to.id, from.id) == null) {
            message(to.id, from, 0);
        }
        return to;
    }

    private Message pending(int userId, int fromId) {
        for (Message m : messages) {
            if (m.userId == userId && m.fromId == fromId && m.type == 0) {
                return m;
            }
        }
        return null;
    }

    private void message(int userId, User from, int type) {
        Message m = new Message();
        m.id = nextId++;
        m.userId = userId;
        m.fromId = from.id;
        m.fromPhone = from.phone;
        m.type = type;
        messages.add(m);
    }

    /** The answer to the applicant's pending request: dealType 1 agrees (they become friends), 2 rejects. */
    void dispose(User u, int applicantId, int dealType) {
        if (dealType != 1 && dealType != 2) {
            throw new Refused("A0402", "处理方式不正确");
        }
        Message m = pending(u.id, applicantId);
        if (m == null) {
            throw new Refused("A0404", "好友申请不存在或已处理");
        }
        m.type = dealType;
        if (dealType == 1 && friendship(u.id, applicantId) == null) {
            Friendship f = new Friendship();
            f.a = applicantId;
            f.b = u.id;
            f.time = now();
            friendships.add(f);
        }
    }

    /** Ends the friendship; the other side gets a type 3 message. */
    void deleteFriend(User u, int friendId) {
        friendships.remove(friendOf(u, friendId));
        message(friendId, u, 3);
    }

    void remark(User u, int friendId, String remark) {
        Friendship f = friendOf(u, friendId);
        if (f.a == u.id) {
            f.remarkOfA = remark;
        } else {
            f.remarkOfB = remark;
        }
    }

    /** The user's messages, newest first. */
    List<Message> messagesOf(int id) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.userId == id) {
                list.add(0, m);
            }
        }
        return list;
    }

    void deleteMessage(User u, int messageId) {
        if (!messages.removeIf(m -> m.id == messageId && m.userId == u.id)) {
            throw new Refused("A0404", "消息不存在");
        }
    }

    // ---- locations ----

    /** Keeps a point; a time that is not yyyy-MM-dd HH:mm:ss is replaced by the server's time. */
    void upload(User u, double lat, double lng, String time, String address) {
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new Refused("A0402", "坐标不正确");
        }
        try {
            time = LocalDateTime.parse(time, TIME).format(TIME);
        } catch (RuntimeException e) {
            time = now();
        }
        points.computeIfAbsent(u.id, k -> new ArrayList<>()).add(new Point(lat, lng, time, address));
    }

    Point lastPoint(int id) {
        Point last = null;
        for (Point p : points.getOrDefault(id, List.of())) {
            if (last == null || p.time.compareTo(last.time) >= 0) {
                last = p;
            }
        }
        return last;
    }

    /** A track from the first to the last day, by time: the caller's (userId null or 0), a friend's, or the virtual friend's. */
    List<Point> track(User u, Integer userId, boolean virtual, LocalDate from, LocalDate to) {
        if (to.isBefore(from)) {
            throw new Refused("A0402", "开始时间不能晚于结束时间");
        }
        List<Point> list = new ArrayList<>();
        if (virtual) {
            for (LocalDate d = from; !d.isAfter(to) && d.isBefore(from.plusYears(1)); d = d.plusDays(1)) {
                list.addAll(virtualDay(u, d));
            }
        } else {
            int id = userId == null || userId == 0 ? u.id : userId;
            if (id != u.id) {
                friendOf(u, id);
            }
            String lo = from + " 00:00:00";
            String hi = to + " 23:59:59";
            for (Point p : points.getOrDefault(id, List.of())) {
                if (p.time.compareTo(lo) >= 0 && p.time.compareTo(hi) <= 0) {
                    list.add(p);
                }
            }
        }
        list.sort((x, y) -> x.time.compareTo(y.time));
        return list;
    }

    /** 12 points, every 30 minutes from 08:00, walking from the caller's last point or the city centre. */
    private List<Point> virtualDay(User u, LocalDate day) {
        return virtualDays.computeIfAbsent(u.id + "/" + day, k -> {
            Point start = lastPoint(u.id);
            double lat = start == null ? CENTRE_LAT : start.lat;
            double lng = start == null ? CENTRE_LNG : start.lng;
            Random r = new Random(k.hashCode());
            List<Point> walk = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                lat += (r.nextDouble() - 0.4) * 0.002;
                lng += (r.nextDouble() - 0.4) * 0.002;
                walk.add(new Point(lat, lng, day.atTime(8, 0).plusMinutes(30L * i).format(TIME), String.format("虚拟好友 (%.5f, %.5f)", lat, lng)));
            }
            return walk;
        });
    }

    // ---- membership, orders, refunds, feedback ----

    Plan plan(int id) {
        for (Plan p : plans) {
            if (p.id == id) {
                return p;
            }
        }
        throw new Refused("A0404", "会员套餐不存在");
    }

    /** A new unpaid order of the user for the plan. */
    Order order(User u, int planId, String channel) {
        Order o = new Order();
        o.planId = plan(planId).id;
        o.orderNo = channel + LocalDateTime.now().format(NO) + String.format("%04d", nextId++);
        o.channel = channel;
        o.userId = u.id;
        o.amount = plan(planId).price;
        o.time = now();
        orders.add(o);
        return o;
    }

    /** A paid order gives the plan's membership, or lengthens the running one. */
    boolean markPaid(String orderNo) {
        for (Order o : orders) {
            if (!o.orderNo.equals(orderNo) || o.paid) {
                continue;
            }
            o.paid = true;
            User u = users.get(o.userId);
            Plan p = plan(o.planId);
            if (p.vipType == 4 || vipType(u) == 4) {
                u.vipExpireDate = null;
                u.vipType = 4;
            } else {
                LocalDate base = vipType(u) == 0 || u.vipExpireDate == null ? LocalDate.now() : LocalDate.parse(u.vipExpireDate);
                u.vipExpireDate = base.plusDays(p.days).toString();
                u.vipType = p.vipType;
            }
            return true;
        }
        return false;
    }

    private Order lastPaid(int userId) {
        Order last = null;
        for (Order o : orders) {
            if (o.userId == userId && o.paid) {
                last = o;
            }
        }
        return last;
    }

    /** The user's last refund ticket, null when none; refused when there is nothing to refund. */
    Refund refundOrder(User u) {
        Refund last = null;
        for (Refund r : refunds) {
            if (r.userId == u.id) {
                last = r;
            }
        }
        if (last == null && lastPaid(u.id) == null && vipType(u) == 0) {
            throw new Refused("A0404", "暂无可退款的订单");
        }
        return last;
    }

    void submitRefund(User u, int type, String account, String amount, String reason) {
        Refund last = refundOrder(u);
        if (last != null && last.status.equals("0")) {
            throw new Refused("A0402", "当前退款正在审核中，请勿重复提交");
        }
        if (type != 1 && type != 2) {
            throw new Refused("A0402", "退款类型不正确");
        }
        if (blank(account) || blank(reason) || amount == null || !amount.matches("\\d+(\\.\\d{1,2})?")
                || Double.parseDouble(amount) <= 0) {
            throw new Refused("A0402", "退款信息不完整或金额不正确");
        }
        Refund r = new Refund();
        r.refundNo = "TK" + LocalDateTime.now().format(NO) + String.format("%04d", nextId++);
        r.userId = u.id;
        r.type = String.valueOf(type);
        r.account = account;
        r.amount = amount;
        r.reason = reason;
        refunds.add(r);
    }

    void addFeedback(User u, int type, String content) {
        if (blank(content)) {
            throw new Refused("A0410", "请输入反馈内容");
        }
        feedback.add(new Feedback(u.id, type, content, now()));
    }
}
