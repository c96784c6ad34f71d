package com.zensavan.wifi.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shared Wi-Fi (share, my shares' details, visibility, start/stop, name and password, period, who used it),
 * the account (balance, pay orders, income chart, withdrawal, recharge order), arbitration and the speed-test
 * file. State is kept per server in {@link State}; the balance is the account's own (Account.balance, in yuan, which
 * the user's card reads), moved by share income and withdrawals, each also kept in
 * the ledger.
 */
public final class WifiEndpoints {
    /** Size of the speed-test file. */
    static final int SPEED_TEST_BYTES = 512 * 1024;

    private static final Map<BackendServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<BackendServer, State>());

    private WifiEndpoints() {
    }

    /** A shared Wi-Fi. state: 1 visible, 2 hidden; enabled: 1 sharing, 0 stopped; shareType: 1 whole day, 2 plans. */
    public static class Share {
        public int id;
        public int ownerId;
        public String ssid;
        public String bssid;
        public String name;
        public String password;
        public int shareMode;
        public int shareType = 1;
        public int state = 1;
        public int enabled = 1;
        /** Each plan: startTime, endTime ("HH:mm"), weekDays ("1,3,5"). */
        public List<Map<String, Object>> plans = new ArrayList<Map<String, Object>>();
        public List<Access> accesses = new ArrayList<Access>();
    }

    /** One use of a share by a user: the user's phone, when the use started and (when over) ended. */
    public static class Access {
        public String phone;
        public long start;
        public Long end;
    }

    /** A move of money in fen: kind "income" (share earnings) or "cash" (withdrawals). */
    public static class Entry {
        public int userId;
        public String kind;
        public int amount;
        public long time;
        /** For "cash": true once paid out; until then it is pending. */
        public boolean done;
    }

    /** A recharge order; it stays unpaid and credits nothing, as no payment service confirms it here. */
    public static class PayOrder {
        public int id;
        public int userId;
        public int amount;
        public boolean paid;
    }

    /** An arbitration filed about a share. */
    public static class Arbitration {
        public int userId;
        public int wifiId;
        public String macNo;
        public String wifiSsid;
        public int signLevel;
        public String password;
    }

    public static class State {
        public final List<Share> shares = new ArrayList<Share>();
        public final List<Entry> ledger = new ArrayList<Entry>();
        public final List<PayOrder> orders = new ArrayList<PayOrder>();
        public final List<Arbitration> arbitrations = new ArrayList<Arbitration>();
        private int nextShareId = 1;
        private int nextOrderId = 1;

        public synchronized Share addShare(int ownerId, String ssid, String bssid, String name, String password) {
            Share share = new Share();
            share.id = nextShareId++;
            share.ownerId = ownerId;
            share.ssid = ssid;
            share.bssid = bssid;
            share.name = name;
            share.password = password;
            shares.add(share);
            return share;
        }

        public synchronized List<Share> sharesOf(int ownerId) {
            List<Share> list = new ArrayList<Share>();
            for (Share s : shares) {
                if (s.ownerId == ownerId) {
                    list.add(s);
                }
            }
            return list;
        }

        public synchronized Share share(int id) {
            for (Share s : shares) {
                if (s.id == id) {
                    return s;
                }
            }
            return null;
        }

        public synchronized Entry add(int userId, String kind, int amount, long time) {
            Entry e = new Entry();
            e.userId = userId;
            e.kind = kind;
            e.amount = amount;
            e.time = time;
            ledger.add(e);
            return e;
        }

        /** Share earnings of the account: in the ledger (for the chart) and on its balance. */
        public synchronized Entry earn(Account account, int fen, long time) {
            account.balance += fen / 100.0;
            return add(account.id, "income", fen, time);
        }

        /** In fen: each account's share earnings in the ledger, which the income ranking orders by. */
        public synchronized Map<Integer, Integer> incomes() {
            Map<Integer, Integer> income = new java.util.HashMap<Integer, Integer>();
            for (Entry e : ledger) {
                if ("income".equals(e.kind)) {
                    income.merge(e.userId, e.amount, Integer::sum);
                }
            }
            return income;
        }

        /** In fen: the account's balance, which income and withdrawals move. */
        public synchronized int balance(Account account) {
            return (int) Math.round(account.balance * 100);
        }

        synchronized int withdrawals(int userId, boolean done) {
            int fen = 0;
            for (Entry e : ledger) {
                if (e.userId == userId && "cash".equals(e.kind) && e.done == done) {
                    fen += e.amount;
                }
            }
            return fen;
        }

        synchronized PayOrder addOrder(int userId, int amount) {
            PayOrder order = new PayOrder();
            order.id = nextOrderId++;
            order.userId = userId;
            order.amount = amount;
            orders.add(order);
            return order;
        }
    }

    /** The state of the given server's Wi-Fi endpoints. */
    public static State state(BackendServer server) {
        synchronized (STATES) {
            State state = STATES.get(server);
            if (state == null) {
                state = new State();
                STATES.put(server, state);
            }
            return state;
        }
    }

    static void register(final BackendServer server) {
        final State st = state(server);

        server.on("/wifi/share", call -> {
            Account user = call.requireUser();
            String ssid = call.param("ssid");
            String bssid = call.param("bssid");
            String password = call.param("password");
            if (empty(ssid) || empty(password)) {
                throw new ApiError("WiFi名称和密码不能为空");
            }
            synchronized (st) {
                for (Share s : st.shares) {
                    if (bssid != null && bssid.equalsIgnoreCase(s.bssid)) {
                        throw new ApiError("该WiFi已被分享");
                    }
                }
                String name = empty(call.param("customSsid")) ? ssid : call.param("customSsid");
                Share share = st.addShare(user.id, ssid, bssid, name, password);
                share.shareMode = call.intParam("shareMode");
                share.shareType = call.intParam("shareType") == 2 ? 2 : 1;
            }
            return message("分享成功");
        });

        server.on("/wifi/detail", call -> {
            Account user = call.requireUser();
            List<Share> mine = st.sharesOf(user.id);
            int index = call.intParam("index");
            if (mine.isEmpty()) {
                throw new ApiError("您还没有分享WiFi");
            }
            if (index < 0 || index >= mine.size()) {
                throw new ApiError("没有这个WiFi");
            }
            Share s = mine.get(index);
            Map<String, Object> detail = new LinkedHashMap<String, Object>();
            synchronized (st) {
                detail.put("wifiId", s.id);
                detail.put("ssid", s.ssid);
                detail.put("bssid", s.bssid);
                detail.put("name", s.name);
                detail.put("state", s.state);
                detail.put("enabled", s.enabled);
                detail.put("shareType", s.shareType);
                detail.put("plans", new ArrayList<Object>(s.plans));
                int online = 0;
                for (Access a : s.accesses) {
                    if (a.end == null) {
                        online++;
                    }
                }
                detail.put("connectCount", online);
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("position", mine.size());
            reply.put("detail", detail);
            return reply;
        });

        server.on("/wifi/state", call -> {
            Share s = ownShare(st, call);
            int state = call.intParam("state");
            if (state != 1 && state != 2) {
                throw new ApiError("状态有误");
            }
            synchronized (st) {
                s.state = state;
            }
            return message(state == 1 ? "WiFi已设为可见" : "WiFi已隐藏");
        });

        server.on("/wifi/modify", call -> {
            Share s = ownShare(st, call);
            int action = call.intParam("shareAction");
            int shareType = call.intParam("shareType");
            synchronized (st) {
                if (action == 1) {
                    s.enabled = 1;
                    return message("已开启分享");
                }
                if (action == 2) {
                    s.enabled = 0;
                    return message("已停止分享");
                }
                if (call.param("ssid") != null) {
                    if (empty(call.param("ssid")) || empty(call.param("password"))) {
                        throw new ApiError("名称和密码不能为空");
                    }
                    s.name = call.param("ssid");
                    s.password = call.param("password");
                    return message("保存成功");
                }
                if (shareType == 1) {
                    s.shareType = 1;
                    s.plans.clear();
                    return message("保存成功");
                }
                if (shareType == 2) {
                    List<Map<String, Object>> plans = plans(call.param("sharePlans"));
                    if (plans.isEmpty()) {
                        throw new ApiError("请设置分享时段");
                    }
                    s.shareType = 2;
                    s.plans = plans;
                    return message("保存成功");
                }
            }
            throw new ApiError("没有要修改的内容");
        });

        server.on("/wifi/access", call -> {
            Share s = ownShare(st, call);
            int page = Math.max(0, call.intParam("page"));
            int size = call.intParam("pageSize") > 0 ? call.intParam("pageSize") : 10;
            List<Object> items = new ArrayList<Object>();
            synchronized (st) {
                List<Access> newestFirst = new ArrayList<Access>(s.accesses);
                Collections.reverse(newestFirst);
                for (int i = page * size; i < newestFirst.size() && i < (page + 1) * size; i++) {
                    Access a = newestFirst.get(i);
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("targetUrl", a.phone);
                    item.put("startDate", a.start);
                    item.put("endDate", a.end);
                    items.add(item);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("items", items);
            return reply;
        });

        server.on("/wifi/account/info", call -> {
            Account user = call.requireUser();
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("balance", st.balance(user));
            reply.put("pendingAmount", st.withdrawals(user.id, false));
            reply.put("withdrawnAmount", st.withdrawals(user.id, true));
            return reply;
        });

        server.on("/wifi/account/orders", call -> {
            Account user = call.requireUser();
            PayOrder open = null;
            synchronized (st) {
                for (PayOrder o : st.orders) {
                    if (o.userId == user.id && !o.paid) {
                        open = o;
                    }
                }
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("orderId", open == null ? 0 : open.id);
            reply.put("notice", open == null ? "" : String.format("您有一笔%.2f元的充值订单尚未支付", open.amount / 100.0));
            return reply;
        });

        server.on("/wifi/account/chart", call -> {
            Account user = call.requireUser();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            long now = System.currentTimeMillis();
            Map<String, Integer> perDay = new LinkedHashMap<String, Integer>();
            for (int i = 6; i >= 0; i--) {
                perDay.put(day.format(new Date(now - i * 86400000L)), 0);
            }
            synchronized (st) {
                for (Entry e : st.ledger) {
                    String d = day.format(new Date(e.time));
                    if (e.userId == user.id && "income".equals(e.kind) && perDay.containsKey(d)) {
                        perDay.put(d, perDay.get(d) + e.amount);
                    }
                }
            }
            List<Object> entries = new ArrayList<Object>();
            for (Map.Entry<String, Integer> e : perDay.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("ssid", e.getKey());
                item.put("strength", e.getValue());
                entries.add(item);
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("entries", entries);
            return reply;
        });

        server.on("/wifi/account/cash", call -> {
            Account user = call.requireUser();
            int amount = call.intParam("amount");
            if (amount <= 0) {
                throw new ApiError("提现金额有误");
            }
            synchronized (st) {
                if (amount > st.balance(user)) {
                    throw new ApiError("余额不足");
                }
                user.balance -= amount / 100.0;
                st.add(user.id, "cash", amount, System.currentTimeMillis());
            }
            return message("提现申请已提交，请等待处理");
        });

        server.on("/wifi/account/pay", call -> {
            Account user = call.requireUser();
            int amount = call.intParam("amount");
            if (amount < 1000) {
                throw new ApiError("充值金额不能少于10元");
            }
            PayOrder order = st.addOrder(user.id, amount);
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("orderInfo", String.format("partner=\"wifi\"&out_trade_no=\"%d\"&subject=\"充值\"&total_fee=\"%.2f\"",
                    order.id, amount / 100.0));
            return reply;
        });

        server.on("/wifi/arbitrate", call -> {
            Account user = call.requireUser();
            Share s = st.share(call.intParam("wifiId"));
            String macNo = call.param("macNo");
            synchronized (st) {
                for (Share each : st.shares) { // the home tab knows a network by its BSSID only (wifiId 0)
                    if (s == null && macNo != null && macNo.equalsIgnoreCase(each.bssid)) {
                        s = each;
                    }
                }
            }
            if (s == null) {
                throw new ApiError("没有这个WiFi");
            }
            if (macNo == null || !macNo.equalsIgnoreCase(s.bssid)) {
                throw new ApiError("WiFi信息不符，仲裁失败");
            }
            if (empty(call.param("password"))) {
                throw new ApiError("请输入WiFi密码");
            }
            synchronized (st) {
                Arbitration a = new Arbitration();
                a.userId = user.id;
                a.wifiId = s.id;
                a.macNo = macNo;
                a.wifiSsid = call.param("wifiSsid");
                a.signLevel = call.intParam("signLevel");
                a.password = call.param("password");
                st.arbitrations.add(a);
                s.password = a.password;
            }
            return message("仲裁已提交，WiFi密码已更新");
        });

        server.onUnsigned("/wifi/speedtest", call -> {
            byte[] data = new byte[SPEED_TEST_BYTES];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) i;
            }
            return data;
        });
    }

    /** The share named by the call's wifiId, which must be the caller's. */
    private static Share ownShare(State st, Call call) {
        Account user = call.requireUser();
        Share s = st.share(call.intParam("wifiId"));
        if (s == null || s.ownerId != user.id) {
            throw new ApiError("没有这个WiFi");
        }
        return s;
    }

    private static List<Map<String, Object>> plans(String json) throws Exception {
        List<Map<String, Object>> plans = new ArrayList<Map<String, Object>>();
        if (empty(json)) {
            return plans;
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            String start = o.optString("startTime", "");
            String end = o.optString("endTime", "");
            String days = o.optString("weekDays", "");
            if (!start.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d") || days.isEmpty()) {
                throw new ApiError("分享时段有误");
            }
            Map<String, Object> plan = new LinkedHashMap<String, Object>();
            plan.put("startTime", start);
            plan.put("endTime", end);
            plan.put("weekDays", days);
            plans.add(plan);
        }
        return plans;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("message", text);
        return reply;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
