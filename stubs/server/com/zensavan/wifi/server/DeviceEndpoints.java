package com.zensavan.wifi.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Device login at start-up (StartActivityHandler's LoginRequestTask): a device the server doesn't know, by its
 * phone number or Wi-Fi MAC (else its device id), is registered and given a new profile and chat account; a known
 * one gets its own back. Each reply also carries the settings (the guide page, served here, and the speed-test file).
 */
final class DeviceEndpoints {
    private DeviceEndpoints() {
    }

    static void register(final BackendServer server) {
        server.on("/device/login", new Endpoint() {
            @Override
            public Object handle(Call call) {
                String mobileNo = call.param("mobileNo");
                String macNo = call.param("macNo");
                String deviceId = call.param("deviceId");
                Device device = server.devices.find(mobileNo, macNo, deviceId);
                if (device == null) {
                    device = server.devices.add(mobileNo, macNo, deviceId);
                    device.profile = newProfile(server, device);
                    device.chatAccount = String.format("8%07d", device.id);
                    device.chatPassword = UUID.randomUUID().toString().substring(0, 8);
                } else {
                    if (Devices.empty(device.mobileNo)) {
                        device.mobileNo = mobileNo;
                    }
                    if (Devices.empty(device.macNo)) {
                        device.macNo = macNo;
                    }
                }
                device.logins++;
                Map<String, Object> chatConfig = new LinkedHashMap<String, Object>();
                chatConfig.put("host", BackendServer.HOST);
                chatConfig.put("port", server.getPort());
                Map<String, Object> chatAccount = new LinkedHashMap<String, Object>();
                chatAccount.put("account", device.chatAccount);
                chatAccount.put("password", device.chatPassword);
                Map<String, Object> config = new LinkedHashMap<String, Object>();
                config.put("guideUrl", server.baseUrl() + "/guide.html");
                config.put("speedTestUrl", server.baseUrl() + "/wifi/speedtest");
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("wifiProfile", device.profile);
                reply.put("config", config);
                reply.put("chatConfig", chatConfig);
                reply.put("chatAccount", chatAccount);
                return reply;
            }
        });
        server.onUnsigned("/guide.html", call -> "<html><body><h3>使用指南</h3><p>连上附近分享的WiFi，或分享你的WiFi赚取收益。</p></body></html>"
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Map<String, Object> newProfile(BackendServer server, Device device) {
        Map<String, Object> profile = new LinkedHashMap<String, Object>();
        profile.put("code", String.format("WP%06d", device.id));
        profile.put("title", "Wi-Fi分享");
        // formatted by the app with its name when the first share is done
        profile.put("description", "您已在%s分享了Wi-Fi，附近的人可以连上它了");
        profile.put("url", server.baseUrl());
        profile.put("author", "系统");
        profile.put("level", 1);
        profile.put("priority", 0);
        profile.put("status", 1);
        return profile;
    }
}
