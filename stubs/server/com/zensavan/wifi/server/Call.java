package com.zensavan.wifi.server;

import java.util.Collections;
import java.util.Map;

/**
 * One call of an endpoint: its params (GET query, form body or the text parts of an upload) and uploaded files.
 */
public class Call {
    public final BackendServer server;
    public final String path;
    private final Map<String, String> params;
    private final Map<String, Map<String, byte[]>> files;

    Call(BackendServer server, String path, Map<String, String> params, Map<String, Map<String, byte[]>> files) {
        this.server = server;
        this.path = path;
        this.params = params;
        this.files = files;
    }

    /** The param's value, null when the request has none. */
    public String param(String name) {
        return params.get(name);
    }

    /** The param as an int; 0 when it is missing or empty. */
    public int intParam(String name) {
        String value = params.get(name);
        return value == null || value.length() == 0 ? 0 : Integer.parseInt(value.trim());
    }

    /** The param as a double; 0 when it is missing or empty. */
    public double doubleParam(String name) {
        String value = params.get(name);
        return value == null || value.length() == 0 ? 0 : Double.parseDouble(value.trim());
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The account of the request's loginId, or null. */
    public Account user() {
        String loginId = params.get("loginId");
        if (loginId == null || loginId.length() == 0) {
            return null;
        }
        try {
            return server.accounts.byId(Integer.valueOf(loginId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The account of the request's loginId; refuses the call when nobody is logged in. */
    public Account requireUser() {
        Account account = user();
        if (account == null) {
            throw new ApiError("请先登录");
        }
        return account;
    }

    /** The files uploaded under this form field, by their file names, in the order sent; empty when none. */
    public Map<String, byte[]> uploads(String name) {
        Map<String, byte[]> uploads = files.get(name);
        return uploads == null ? Collections.<String, byte[]>emptyMap() : uploads;
    }
}
