package com.zensavan.wifi.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Accounts: verification codes (SMS and voice; the code goes to the phone only, and the server checks the
 * code typed, on its own and again at registration and password reset), registration, password reset,
 * account login, logout, uploads (avatar, trust photo), profile, user card and trust (certification) requests. Passwords arrive encrypted as util.crypto.PasswordEncryptor does it with the
 * app's key "123"; the store keeps them decrypted.
 */
public final class UserEndpoints {
    private static final Map<BackendServer, UserEndpoints> BY_SERVER = new ConcurrentHashMap<BackendServer, UserEndpoints>();

    /** The key the app encrypts account passwords with (register/PasswordFragment, login). */
    static final String PASSWORD_KEY = "123";

    /** Trust states as the "me" tab shows them: 1 none, 2 under review, 3 certified, 4 refused. */
    static final int TRUST_NONE = 1;
    static final int TRUST_REVIEW = 2;
    static final int TRUST_CERTIFIED = 3;

    /** The codes sent, by phone number and purpose (1 register, 2 reset password). */
    final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /** The uploaded files by stored name. */
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    /** The trust requests received, newest last. */
    final List<Map<String, Object>> trustRequests = new ArrayList<Map<String, Object>>();

    private final BackendServer server;
    private final Random random = new Random();
    private int uploads;

    private UserEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(final BackendServer server) {
        final UserEndpoints users = new UserEndpoints(server);
        BY_SERVER.put(server, users);
        server.on("/user/sendSmsCode", call -> users.sendCode(call, "验证码短信已发送"));
        server.on("/user/sendVoiceCode", call -> users.sendCode(call, "请接听语音验证码电话"));
        server.on("/user/verifyCode", users::verifyCode);
        server.on("/user/register", users::register);
        server.on("/user/resetPassword", users::resetPassword);
        server.on("/user/login", users::login);
        server.on("/user/logout", users::logout);
        server.on("/user/upload", users::upload);
        server.on("/user/updateProfile", users::updateProfile);
        server.on("/user/info", users::info);
        server.on("/user/trust", users::trust);
    }

    /** The state of this server's account endpoints (codes sent, files, trust requests), for tests. */
    public static UserEndpoints of(BackendServer server) {
        return BY_SERVER.get(server);
    }

    /** The last code sent to this phone for this purpose (1 register, 2 reset password), or null. */
    public String codeFor(String phone, int type) {
        return codes.get(phone + "/" + type);
    }

    /** The trust requests received. */
    public List<Map<String, Object>> trustRequests() {
        synchronized (trustRequests) {
            return new ArrayList<Map<String, Object>>(trustRequests);
        }
    }

    private Map<String, Object> sendCode(Call call, String message) {
        String phone = call.param("phone");
        int type = call.intParam("type");
        if (phone == null || !phone.matches("1[0-9]{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        Account account = server.accounts.byPhone(phone);
        if (type == 1 && account != null) {
            throw new ApiError("该手机号已注册");
        }
        if (type == 2 && account == null) {
            throw new ApiError("该手机号尚未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        return message(message);
    }

    /** Fails unless the code typed for this phone and purpose is the last one sent. */
    private void checkCode(Call call, int type) {
        String code = codes.get(call.param("phone") + "/" + type);
        if (code == null) {
            throw new ApiError("请先获取验证码");
        }
        if (!code.equals(call.param("checkCode"))) {
            throw new ApiError("验证码错误");
        }
    }

    private Map<String, Object> verifyCode(Call call) {
        checkCode(call, call.intParam("type"));
        return message("验证码正确");
    }

    private Map<String, Object> register(Call call) throws Exception {
        String phone = call.param("phone");
        String password = passwordOf(call.param("password"));
        checkCode(call, 1);
        if (server.accounts.byPhone(phone) != null) {
            throw new ApiError("该手机号已注册");
        }
        codes.remove(phone + "/1");
        Account account = server.accounts.add(phone, password);
        account.trustLevel = TRUST_NONE;
        return loggedIn(account, "注册成功");
    }

    private Map<String, Object> resetPassword(Call call) throws Exception {
        String phone = call.param("phone");
        String password = passwordOf(call.param("password"));
        checkCode(call, 2);
        Account account = server.accounts.byPhone(phone);
        if (account == null) {
            throw new ApiError("该手机号尚未注册");
        }
        codes.remove(phone + "/2");
        account.password = password;
        return loggedIn(account, "密码已重置");
    }

    private Map<String, Object> login(Call call) throws Exception {
        Account account = server.accounts.byPhone(call.param("account"));
        String password = decrypt(call.param("password"));
        if (account == null || password == null || !password.equals(account.password)) {
            throw new ApiError("账号或密码错误");
        }
        Map<String, Object> reply = card(account);
        reply.putAll(loggedIn(account, "登录成功"));
        return reply;
    }

    private Map<String, Object> logout(Call call) {
        Account account = server.accounts.byId(call.intParam("userId"));
        if (account != null) {
            account.token = null;
        }
        return message("已退出登录");
    }

    /** Keeps each "file" part under a new name; the reply maps the local file name to it. */
    private Map<String, Object> upload(Call call) {
        Account account = server.accounts.byId(call.intParam("userId"));
        if (account == null) {
            throw new ApiError("请先登录");
        }
        if (call.uploads("file").isEmpty()) {
            throw new ApiError("没有收到文件");
        }
        Map<String, Object> uploaded = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, byte[]> upload : call.uploads("file").entrySet()) {
            String local = upload.getKey().substring(upload.getKey().lastIndexOf('/') + 1);
            String stored;
            synchronized (this) {
                stored = "u" + account.id + "_t" + call.intParam("type") + "_" + (++uploads) + "_" + local;
            }
            files.put(stored, upload.getValue());
            final byte[] bytes = upload.getValue();
            server.onUnsigned("/files/" + stored, c -> bytes);
            uploaded.put(local, stored);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("uploadedFiles", uploaded);
        return reply;
    }

    private Map<String, Object> updateProfile(Call call) {
        Account account = requireAccount(call);
        String nickname = call.param("nickname");
        if (nickname != null) {
            if (nickname.getBytes(StandardCharsets.UTF_8).length > 24) {
                throw new ApiError("昵称太长");
            }
            account.nickname = nickname;
        }
        String avatar = call.param("avatar");
        if (avatar != null && avatar.length() > 0) {
            account.avatarUrl = avatar.startsWith("http") ? avatar : server.baseUrl() + "/files/" + avatar;
        }
        String gender = call.param("gender");
        if (gender != null && gender.length() > 0) {
            account.gender = Integer.valueOf(gender.trim());
        }
        return message("资料已保存");
    }

    private Map<String, Object> info(Call call) {
        Map<String, Object> card = card(requireAccount(call));
        card.put("wifiShareCount", sharesOf(requireAccount(call)));
        return card;
    }

    /** How many Wi-Fi hotspots the user shares (WifiEndpoints keeps them). */
    private int sharesOf(Account account) {
        int count = 0;
        WifiEndpoints.State state = WifiEndpoints.state(server);
        synchronized (state) {
            for (WifiEndpoints.Share share : state.shares) {
                if (account.id != null && share.ownerId == account.id) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The user's card as the "me" tab and the login reply carry it; balance in hundredths. */
    static Map<String, Object> card(Account account) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("userId", account.id);
        reply.put("phone", account.phone);
        // the name shown on the me tab's card: the nickname when there is one, as the account reply has it
        reply.put("userName", account.nickname != null && account.nickname.length() > 0 ? account.nickname : account.phone);
        reply.put("userLevel", account.level);
        reply.put("avatarUrl", account.avatarUrl);
        reply.put("nickname", account.nickname);
        reply.put("gender", account.gender);
        reply.put("trustLevel", trustOf(account));
        reply.put("balance", Math.round(account.balance * 100));
        reply.put("wifiShareCount", 0);
        reply.put("couponCount", 0);
        reply.put("ticketCount", 0);
        reply.put("points", 0);
        reply.put("giftCount", 0);
        return reply;
    }

    private Map<String, Object> trust(Call call) {
        Account account = requireAccount(call);
        int state = trustOf(account);
        if (state == TRUST_REVIEW) {
            throw new ApiError("认证资料正在审核中");
        }
        if (state == TRUST_CERTIFIED) {
            throw new ApiError("您已通过认证");
        }
        String[] required = {"name", "contact", "description", "photo"};
        for (String name : required) {
            String value = call.param(name);
            if (value == null || value.trim().length() == 0) {
                throw new ApiError("认证资料不完整");
            }
        }
        String photo = call.param("photo");
        if (!files.containsKey(photo)) {
            throw new ApiError("证件照片未上传");
        }
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        request.put("userId", account.id);
        request.put("name", call.param("name"));
        request.put("type", call.intParam("type"));
        request.put("contact", call.param("contact"));
        request.put("description", call.param("description"));
        request.put("photo", photo);
        synchronized (trustRequests) {
            trustRequests.add(request);
        }
        account.trustLevel = TRUST_REVIEW;
        return message("认证资料已提交");
    }

    private Account requireAccount(Call call) {
        Account account = server.accounts.byId(call.intParam("userId"));
        if (account == null) {
            account = call.user();
        }
        if (account == null) {
            throw new ApiError("请先登录");
        }
        return account;
    }

    private Map<String, Object> loggedIn(Account account, String message) {
        Map<String, Object> reply = message(message);
        reply.put("userId", account.id);
        reply.put("token", server.accounts.issueToken(account));
        return reply;
    }

    private static Map<String, Object> message(String message) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("message", message);
        return reply;
    }

    private static int trustOf(Account account) {
        return account.trustLevel == null || account.trustLevel < TRUST_NONE ? TRUST_NONE : account.trustLevel;
    }

    /** A new password: decrypted, and 8 to 16 characters as the app asks. */
    private static String passwordOf(String encrypted) {
        String password = decrypt(encrypted);
        if (password == null || password.length() < 8 || password.length() > 16) {
            throw new ApiError("密码须为8到16位");
        }
        return password;
    }

    /**
     * The password as PasswordEncryptor encrypts it: Base64 of a 16-byte IV and the AES/CBC/PKCS5 cipher text, the
     * key being the first 16 bytes of SHA-256 of the app's key. Null when it can't be read.
     */
    static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] data = Base64.getDecoder().decode(encrypted);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(PASSWORD_KEY.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
