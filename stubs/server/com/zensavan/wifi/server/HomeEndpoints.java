package com.zensavan.wifi.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The home screen's calls: token check, account refresh, the side menu's info, the heartbeat of a counted Wi-Fi
 * use; the about screen's update check (with the package to download) and the feedback.
 */
public final class HomeEndpoints {
    private static final Map<BackendServer, HomeEndpoints> BY_SERVER = new ConcurrentHashMap<BackendServer, HomeEndpoints>();

    /** The newest version of the app; a check from an older one is offered it. */
    public volatile String latestVersion = "1.1";
    public volatile String notice = "欢迎使用Wi-Fi分享";
    /** The heartbeats received (their params), oldest first. */
    public final List<Map<String, String>> heartbeats = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** The feedbacks received (their params), oldest first. */
    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    final byte[] apk = "PK update package".getBytes();

    private final BackendServer server;

    private HomeEndpoints(BackendServer server) {
        this.server = server;
    }

    public static HomeEndpoints of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    static void register(final BackendServer server) {
        final HomeEndpoints home = new HomeEndpoints(server);
        BY_SERVER.put(server, home);
        server.on("/user/token", home::token);
        server.on("/user/account", home::account);
        server.on("/home/detail", home::detail);
        server.on("/home/heartbeat", call -> {
            home.heartbeats.add(call.params());
            return null;
        });
        server.on("/about/update", home::update);
        server.on("/feedback/send", home::feedback);
        server.onUnsigned("/home/ad.png", call -> png(0x1E88E5));
        server.onUnsigned("/about/app.apk", call -> home.apk);
    }

    private Map<String, Object> token(Call call) {
        if (server.accounts.byToken(call.param("token")) == null) {
            throw new ApiError("登录已过期，请重新登录");
        }
        return null;
    }

    private Map<String, Object> account(Call call) {
        Account account = server.accounts.byToken(call.param("token"));
        if (account == null) {
            throw new ApiError("登录已过期，请重新登录");
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("userId", account.id);
        reply.put("token", account.token);
        reply.put("phone", account.phone);
        reply.put("userName", account.nickname != null && account.nickname.length() > 0 ? account.nickname : account.phone);
        reply.put("userLevel", account.level);
        reply.put("avatarUrl", account.avatarUrl);
        reply.put("nickname", account.nickname);
        reply.put("balance", Math.round(account.balance * 100));
        reply.put("couponCount", 0);
        reply.put("ticketCount", 0);
        reply.put("points", 0);
        reply.put("giftCount", 0);
        return reply;
    }

    /** The side menu's info: the ad, the notice, and for a logged-in user the Wi-Fi shared and the place in the income ranking. */
    private Map<String, Object> detail(Call call) {
        Account user = call.user();
        Map<String, Object> ad = new LinkedHashMap<String, Object>();
        ad.put("deviceId", 1L);
        ad.put("osVersion", server.baseUrl() + "/home/ad.png");
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("devices", Collections.singletonList(ad));
        info.put("notice", notice);
        if (user == null) {
            info.put("status", 4);
        } else {
            Map<Integer, Integer> income = WifiEndpoints.state(server).incomes();
            int rank = 1;
            for (Account other : server.accounts.all()) {
                if (income.getOrDefault(other.id, 0) > income.getOrDefault(user.id, 0)) {
                    rank++;
                }
            }
            info.put("status", 1);
            info.put("wifiCount", WifiEndpoints.state(server).sharesOf(user.id).size());
            info.put("rank", rank);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("info", info);
        return reply;
    }

    /** A version newer than the app's (its appVersion param), else refused with "already newest". */
    private Map<String, Object> update(Call call) {
        if (compare(latestVersion, call.param("appVersion")) <= 0) {
            throw new ApiError("已是最新版本");
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("version", latestVersion);
        reply.put("url", server.baseUrl() + "/about/app.apk");
        reply.put("description", "修正了一些问题");
        reply.put("fileSize", (long) apk.length);
        reply.put("releaseDate", "2026-12-01");
        return reply;
    }

    private Map<String, Object> feedback(Call call) {
        String content = call.param("content");
        if (content == null || content.trim().length() == 0) {
            throw new ApiError("反馈内容不能为空");
        }
        feedbacks.add(call.params());
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("message", "感谢您的反馈，我们会尽快处理");
        return reply;
    }

    /** Compares dotted version numbers; a missing one counts as 0. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
