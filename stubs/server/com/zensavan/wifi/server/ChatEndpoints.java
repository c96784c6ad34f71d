/*
 * Keeps one Rooms per server in a WeakHashMap. Room ids and hotspot ids come from the same lastId
 * counter, so within a server no room shares an id with a hotspot. A VoIP number is "9" plus the
 * account id padded to seven digits (id 42 gives "90000042"), and /voip/caller maps back only
 * numbers of exactly that shape; callTimeLimit is floor(balance × 10), so 2.35 yuan gives 23.
 * Opening a name already open is refused, a room is dropped once its user set empties, and
 * backToSearch only leaves when the hotspotId param matches the room's owner hotspot.
 */
package com.zensavan.wifi.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * VoIP and chat rooms: the VoIP number of a phone number (a user's is "9" + the 7-digit account id), the caller
 * of an incoming call, whether a contact's number is a user's; and the walkie-talkie rooms of Wi-Fi groups, each
 * named after its owner hotspot's SSID, with its member hotspots and the users in it. A room closes when its last
 * user leaves or goes back to search.
 */
public final class ChatEndpoints {
    /** One open chat room. */
    public static final class Room {
        public Long groupId;
        public String groupName;
        public Long hotspotId;
        public final List<String> members = new ArrayList<String>();
        public final Set<Integer> users = new LinkedHashSet<Integer>();
    }

    /** The chat state of one server. */
    public static final class Rooms {
        /** Open rooms by name. */
        public final Map<String, Room> byName = new LinkedHashMap<String, Room>();
        /** Server ids of the hotspots seen in rooms, by SSID. */
        public final Map<String, Long> hotspotIds = new LinkedHashMap<String, Long>();
        private long lastId;

        public synchronized Room byId(Long groupId) {
            for (Room room : byName.values()) {
                if (room.groupId.equals(groupId)) {
                    return room;
                }
            }
            return null;
        }

        synchronized Long hotspotId(String ssid) {
            Long id = hotspotIds.get(ssid);
            if (id == null) {
                id = ++lastId;
                hotspotIds.put(ssid, id);
            }
            return id;
        }

        synchronized Room open(String name, String ownerSsid, List<String> members, Integer userId) {
            if (byName.containsKey(name)) {
                throw new ApiError("该微聊吧已开启，请加入");
            }
            Room room = new Room();
            room.groupId = ++lastId;
            room.groupName = name;
            room.hotspotId = hotspotId(ownerSsid);
            room.members.addAll(members);
            room.users.add(userId);
            byName.put(name, room);
            return room;
        }

        synchronized Room join(String name, Integer userId) {
            Room room = byName.get(name);
            if (room == null) {
                throw new ApiError("微聊吧不存在");
            }
            room.users.add(userId);
            return room;
        }

        synchronized void leave(Long groupId, Integer userId) {
            Room room = byId(groupId);
            if (room == null) {
                throw new ApiError("微聊吧不存在");
            }
            room.users.remove(userId);
            if (room.users.isEmpty()) {
                byName.remove(room.groupName);
            }
        }
    }

    private static final Map<BackendServer, Rooms> ROOMS = new WeakHashMap<BackendServer, Rooms>();

    private ChatEndpoints() {
    }

    /** The rooms the server holds. */
    public static synchronized Rooms rooms(BackendServer server) {
        Rooms rooms = ROOMS.get(server);
        if (rooms == null) {
            rooms = new Rooms();
            ROOMS.put(server, rooms);
        }
        return rooms;
    }

    /** A user's VoIP number. */
    public static String voipNo(Account account) {
        return String.format("9%07d", account.id);
    }

    static void register(final BackendServer server) {
        final Rooms rooms = rooms(server);
        server.on("/voip/number", new Endpoint() {
            @Override
            public Object handle(Call call) {
                Account caller = call.requireUser();
                Account callee = server.accounts.byPhone(required(call, "phoneNumber", "请输入号码"));
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                if (callee != null) {
                    reply.put("voipNo", voipNo(callee));
                    reply.put("headUrl", callee.avatarUrl);
                }
                // phone calls: 10 minutes a yuan of the caller's balance
                reply.put("callTimeLimit", (int) Math.floor(caller.balance * 10));
                return reply;
            }
        });
        server.on("/voip/caller", new Endpoint() {
            @Override
            public Object handle(Call call) {
                call.requireUser();
                String voipNo = required(call, "voipNo", "来电号码为空");
                Account caller = null;
                if (voipNo.matches("9[0-9]{7}")) {
                    caller = server.accounts.byId(Integer.valueOf(voipNo.substring(1)));
                }
                if (caller == null) {
                    throw new ApiError("未知来电");
                }
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("voipNo", voipNo(caller));
                reply.put("headUrl", caller.avatarUrl);
                return reply;
            }
        });
        server.on("/voip/contact", new Endpoint() {
            @Override
            public Object handle(Call call) {
                call.requireUser();
                Account account = server.accounts.byPhone(required(call, "phoneNumber", "请输入号码"));
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("status", account == null ? 0 : 1);
                if (account != null) {
                    reply.put("userId", account.id);
                    reply.put("userName", account.nickname != null ? account.nickname : account.phone);
                }
                return reply;
            }
        });
        server.on("/chat/openRoom", new Endpoint() {
            @Override
            public Object handle(Call call) {
                Account user = call.requireUser();
                String ssid = required(call, "ssid", "请先连接Wi-Fi");
                String name = call.param("groupName") == null ? ssid : call.param("groupName");
                return reply(rooms.open(name, ssid, list(call.param("members")), user.id));
            }
        });
        server.on("/chat/joinRoom", new Endpoint() {
            @Override
            public Object handle(Call call) {
                Account user = call.requireUser();
                return reply(rooms.join(required(call, "groupName", "微聊吧不存在"), user.id));
            }
        });
        server.on("/chat/leaveRoom", new Endpoint() {
            @Override
            public Object handle(Call call) {
                Account user = call.requireUser();
                rooms.leave(Long.valueOf(required(call, "groupId", "微聊吧不存在")), user.id);
                return null;
            }
        });
        server.on("/chat/backToSearch", new Endpoint() {
            @Override
            public Object handle(Call call) {
                Account user = call.requireUser();
                Long groupId = Long.valueOf(required(call, "groupId", "微聊吧不存在"));
                Room room = rooms.byId(groupId);
                if (room == null || !String.valueOf(room.hotspotId).equals(call.param("hotspotId"))) {
                    throw new ApiError("热点不在该微聊吧");
                }
                rooms.leave(groupId, user.id);
                return null;
            }
        });
    }

    private static String required(Call call, String name, String error) {
        String value = call.param(name);
        if (value == null || value.trim().length() == 0) {
            throw new ApiError(error);
        }
        return value.trim();
    }

    private static Map<String, Object> reply(Room room) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("groupId", room.groupId);
        reply.put("hotspotId", room.hotspotId);
        return reply;
    }

    /** A JSON list of strings as the app sends it: ["a","b"]. */
    private static List<String> list(String json) {
        List<String> list = new ArrayList<String>();
        if (json == null) {
            return list;
        }
        for (String item : json.replaceAll("^\\s*\\[|\\]\\s*$", "").split(",")) {
            String s = item.trim();
            if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
                list.add(s.substring(1, s.length() - 1));
            }
        }
        return list;
    }
}
