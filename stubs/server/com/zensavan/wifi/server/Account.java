package com.zensavan.wifi.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A user of the backend replacement. Areas read and change these fields in their endpoints.
 */
public class Account {
    public Integer id;
    public String phone;
    public String password;
    public String token;
    public String nickname;
    public Integer gender = 0;
    public String avatarUrl;
    public Integer level = 1;
    public Integer trustLevel = 0;
    public double balance;
    public long createdAt = System.currentTimeMillis();

    /** The public fields as a reply map (the password left out). */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("id", id);
        map.put("phone", phone);
        map.put("nickname", nickname);
        map.put("gender", gender);
        map.put("avatarUrl", avatarUrl);
        map.put("level", level);
        map.put("trustLevel", trustLevel);
        map.put("balance", balance);
        return map;
    }
}
