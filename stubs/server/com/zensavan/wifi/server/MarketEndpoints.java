package com.zensavan.wifi.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The market (goods to sell, give away or swap near the user: list by distance, my goods, my collection,
 * details, collect, delete, photo upload, publish and update) and the income ranking, on in-memory state.
 */
public final class MarketEndpoints {
    private static final Map<BackendServer, MarketEndpoints> STATES = new WeakHashMap<BackendServer, MarketEndpoints>();

    /** A goods item as the server keeps it; prices in cents. */
    public static final class Goods {
        public long id;
        public Integer ownerId;
        public String title;
        public int tradeType;
        public int price;
        public String description;
        public String contactName;
        public String phone;
        public String remark;
        public int category;
        public Double longitude;
        public Double latitude;
        public long updateTime;
        /** Each photo: deviceId (image id), model (stored file name). */
        public final List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
    }

    final BackendServer server;
    /** Newest first. */
    public final List<Goods> goods = Collections.synchronizedList(new ArrayList<Goods>());
    /** Per user id, the ids of the goods collected. */
    public final Map<Integer, Set<Long>> collections = new HashMap<Integer, Set<Long>>();
    /** The uploaded photos by stored file name. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private long nextGoodsId = 1;
    private long nextImageId = 1;

    private MarketEndpoints(BackendServer server) {
        this.server = server;
    }

    /** The market state of a running server. */
    public static MarketEndpoints of(BackendServer server) {
        synchronized (STATES) {
            return STATES.get(server);
        }
    }

    static void register(BackendServer server) {
        final MarketEndpoints market = new MarketEndpoints(server);
        synchronized (STATES) {
            STATES.put(server, market);
        }
        server.on("/market/list", call -> market.page(market.near(call), call));
        server.on("/market/myGoods", call -> market.page(market.ownedBy(call.requireUser().id), call));
        server.on("/market/myCollection", call -> market.page(market.collectedBy(call.requireUser().id), call));
        server.on("/market/detail", market::detail);
        server.on("/market/collect", market::collect);
        server.on("/market/cancelCollect", market::cancelCollect);
        server.on("/market/delete", market::delete);
        server.on("/market/uploadImage", market::upload);
        server.on("/market/publish", market::publish);
        server.onUnsigned("/market/image", call -> market.files.get(call.param("name")));
        server.on("/rank/list", market::rank);
    }

    /** Puts a goods item on the market (newest first), with photos stored under the given file names. */
    public synchronized Goods add(Integer ownerId, String title, int tradeType, int price, String... photos) {
        Goods g = new Goods();
        g.id = nextGoodsId++;
        g.ownerId = ownerId;
        g.title = title;
        g.tradeType = tradeType;
        g.price = price;
        g.contactName = "店主";
        g.phone = "13900000000";
        g.category = 1;
        g.updateTime = System.currentTimeMillis();
        for (String photo : photos) {
            files.put(photo, new byte[] { 1 });
            Map<String, Object> image = new LinkedHashMap<String, Object>();
            image.put("deviceId", nextImageId++);
            image.put("model", photo);
            g.images.add(image);
        }
        goods.add(0, g);
        return g;
    }

    /** A goods item of the market by id; refuses the call when there is none. */
    public synchronized Goods find(long id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        throw new ApiError("商品不存在或已删除");
    }

    /** The goods within the chosen radius (category 1: 500 m, 2: 2000 m) of the given position, if one is given. */
    private synchronized List<Goods> near(Call call) {
        double radius = call.intParam("categoryId") == 2 ? 2000 : 500;
        String lon = call.param("longitude");
        String lat = call.param("latitude");
        List<Goods> result = new ArrayList<Goods>();
        for (Goods g : goods) {
            if (lon == null || lat == null || g.longitude == null || g.latitude == null
                    || distance(Double.parseDouble(lon), Double.parseDouble(lat), g.longitude, g.latitude) <= radius) {
                result.add(g);
            }
        }
        return result;
    }

    private synchronized List<Goods> ownedBy(Integer userId) {
        List<Goods> result = new ArrayList<Goods>();
        for (Goods g : goods) {
            if (userId.equals(g.ownerId)) {
                result.add(g);
            }
        }
        return result;
    }

    private synchronized List<Goods> collectedBy(Integer userId) {
        Set<Long> ids = collections.get(userId);
        List<Goods> result = new ArrayList<Goods>();
        for (Goods g : goods) {
            if (ids != null && ids.contains(g.id)) {
                result.add(g);
            }
        }
        return result;
    }

    /** One page (pageStart is the page number from 0) of rows as the list shows them. */
    private Map<String, Object> page(List<Goods> all, Call call) {
        int size = call.intParam("pageSize") > 0 ? call.intParam("pageSize") : 10;
        int from = Math.min(call.intParam("pageStart") * size, all.size());
        List<Object> rows = new ArrayList<Object>();
        for (Goods g : all.subList(from, Math.min(from + size, all.size()))) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("recordId", g.id);
            row.put("ssid", g.title);
            row.put("location", g.images.isEmpty() ? "" : imageUrl((String) g.images.get(0).get("model")));
            row.put("rssi", g.tradeType);
            row.put("channel", g.price);
            row.put("encryption", g.category);
            rows.add(row);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("goodsList", rows);
        return reply;
    }

    private synchronized Map<String, Object> detail(Call call) {
        Goods g = find(Long.parseLong(call.param("productId")));
        List<Object> photos = new ArrayList<Object>();
        for (Map<String, Object> image : g.images) {
            // no model: the phone takes it as a local copy; the edit form then loads osVersion, the URL
            Map<String, Object> photo = new LinkedHashMap<String, Object>();
            photo.put("deviceId", image.get("deviceId"));
            photo.put("osVersion", imageUrl((String) image.get("model")));
            photos.add(photo);
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", g.id);
        d.put("ownerId", g.ownerId);
        d.put("title", g.title);
        d.put("priceType", g.tradeType);
        d.put("tradeType", g.tradeType);
        d.put("price", g.price);
        d.put("summary", g.remark);
        d.put("description", g.description);
        d.put("category", g.category);
        d.put("sellerType", g.category);
        d.put("updateTime", g.updateTime);
        d.put("contact", g.contactName + " " + g.phone);
        d.put("contactName", g.contactName);
        d.put("phone", g.phone);
        d.put("remark", g.remark);
        d.put("location", g.longitude == null || g.latitude == null ? "" : String.format("%.5f, %.5f", g.longitude, g.latitude));
        d.put("photos", photos);
        d.put("images", photos);
        Account user = call.user();
        Set<Long> collected = user == null ? null : collections.get(user.id);
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("goodsDetail", d);
        reply.put("collectStatus", collected != null && collected.contains(g.id) ? 1 : 0);
        return reply;
    }

    private synchronized Map<String, Object> collect(Call call) {
        Account user = call.requireUser();
        Goods g = find(Long.parseLong(call.param("productId")));
        Set<Long> ids = collections.get(user.id);
        if (ids == null) {
            ids = new LinkedHashSet<Long>();
            collections.put(user.id, ids);
        }
        ids.add(g.id);
        return message("收藏成功");
    }

    private synchronized Map<String, Object> cancelCollect(Call call) {
        Account user = call.requireUser();
        Goods g = find(Long.parseLong(call.param("productId")));
        Set<Long> ids = collections.get(user.id);
        if (ids != null) {
            ids.remove(g.id);
        }
        return message("已取消收藏");
    }

    private synchronized Map<String, Object> delete(Call call) {
        Account user = call.requireUser();
        Goods g = find(Long.parseLong(call.param("productId")));
        if (!user.id.equals(g.ownerId)) {
            throw new ApiError("只能删除自己的商品");
        }
        goods.remove(g);
        for (Set<Long> ids : collections.values()) {
            ids.remove(g.id);
        }
        return message("删除成功");
    }

    /** Stores the uploaded photos and answers each local file name with the name it is stored under. */
    private synchronized Map<String, Object> upload(Call call) {
        call.requireUser();
        if (call.uploads("file").isEmpty()) {
            throw new ApiError("没有上传的图片");
        }
        Map<String, Object> fileNames = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, byte[]> upload : call.uploads("file").entrySet()) {
            String localName = upload.getKey();
            String name = "g" + (nextImageId++) + localName.substring(Math.max(localName.lastIndexOf('.'), 0));
            files.put(name, upload.getValue());
            fileNames.put(localName, name);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("fileNames", fileNames);
        return reply;
    }

    /** A new goods item, or (with id) an update of the user's own; images: JSON list of {deviceId, model}, a kept one by deviceId. */
    private synchronized Map<String, Object> publish(Call call) throws Exception {
        Account user = call.requireUser();
        String title = call.param("title");
        if (title == null || title.trim().length() == 0) {
            throw new ApiError("请填写标题");
        }
        Goods g;
        boolean update = call.param("id") != null && call.param("id").length() > 0;
        if (update) {
            g = find(Long.parseLong(call.param("id")));
            if (!user.id.equals(g.ownerId)) {
                throw new ApiError("只能修改自己的商品");
            }
            goods.remove(g);
        } else {
            g = new Goods();
            g.id = nextGoodsId++;
            g.ownerId = user.id;
        }
        g.title = title;
        g.tradeType = call.intParam("tradeType");
        g.price = call.intParam("price");
        g.description = call.param("description");
        g.contactName = call.param("contactName");
        g.phone = call.param("phone");
        g.remark = call.param("remark");
        g.category = call.intParam("category");
        if (call.param("locationLong") != null && call.param("locationLat") != null) {
            g.longitude = call.doubleParam("locationLong");
            g.latitude = call.doubleParam("locationLat");
        }
        g.updateTime = System.currentTimeMillis();
        List<Map<String, Object>> before = new ArrayList<Map<String, Object>>(g.images);
        g.images.clear();
        JSONArray images = new JSONArray(call.param("images") == null ? "[]" : call.param("images"));
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            String model = image.optString("model", null);
            if (model != null && files.containsKey(model)) {
                Map<String, Object> kept = new LinkedHashMap<String, Object>();
                kept.put("deviceId", image.has("deviceId") ? image.getLong("deviceId") : nextImageId++);
                kept.put("model", model);
                g.images.add(kept);
            } else {
                // a photo kept from before is sent back by its image id
                for (Map<String, Object> old : before) {
                    if (String.valueOf(old.get("deviceId")).equals(image.optString("deviceId"))) {
                        g.images.add(old);
                    }
                }
            }
        }
        goods.add(0, g);
        return message(update ? "商品已更新" : "发布成功");
    }

    /** The income ranking: accounts by their share earnings (the ledger's "income"), a page of 20; the caller's own place and avatar. */
    private Map<String, Object> rank(Call call) {
        Map<Integer, Integer> income = WifiEndpoints.state(server).incomes();
        List<Account> all = server.accounts.all();
        Collections.sort(all, (a, b) -> income.getOrDefault(b.id, 0) - income.getOrDefault(a.id, 0));
        int page = Math.max(call.intParam("page"), 1);
        List<Object> rows = new ArrayList<Object>();
        for (Account a : all.subList(Math.min((page - 1) * 20, all.size()), Math.min(page * 20, all.size()))) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("name", a.nickname != null ? a.nickname : a.phone);
            row.put("count", income.getOrDefault(a.id, 0));
            rows.add(row);
        }
        Account user = call.user();
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("rankList", rows);
        reply.put("rank", user == null ? null : all.indexOf(user) + 1);
        reply.put("userName", user == null ? null : user.avatarUrl);
        return reply;
    }

    private String imageUrl(String name) {
        return server.baseUrl() + "/market/image?name=" + name;
    }

    private static Map<String, Object> message(String text) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("message", text);
        return reply;
    }

    /** Metres between two positions (equirectangular, good enough for a few km). */
    static double distance(double lon1, double lat1, double lon2, double lat2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
