/*
 * Start registers the endpoints, starts the HttpServer, then sets the system properties, and each
 * request runs through serve and dispatch. dispatch records the raw path, reads the query and then
 * the body into one params map, looks the path up among unsigned endpoints first, and for a signed
 * one compares the sign param with the MD5 that sign computes, skipping this for multipart bodies.
 * serve turns an ApiError into code 1 with its message and any other failure, including a reply
 * not null, Map or byte[], into code 1 with the exception text; all replies use HTTP 200.
 */
package com.zensavan.wifi.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The backend replacement: an HTTP server on 127.0.0.1 (a free port), state in memory. It reads GET queries,
 * form bodies and multipart uploads, checks each request's sign as net.http.HttpClient makes it (uploads carry
 * none), and answers {"code":0,"message":"",...} or {"code":1,"message":<text>}.
 */
public class BackendServer {
    public static final String HOST = "127.0.0.1";

    public final Accounts accounts = new Accounts();
    public final Devices devices = new Devices();
    /** The paths of the calls received, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, Endpoint> signed = new ConcurrentHashMap<String, Endpoint>();
    private final Map<String, Endpoint> unsigned = new ConcurrentHashMap<String, Endpoint>();
    private final String salt;
    private HttpServer http;

    private BackendServer(String salt) {
        this.salt = salt;
    }

    /**
     * Starts a server on a free port and points the app at it (system properties wifi.server.host, .port and
     * .protocol). The salt is the app's: the system property wifi.server.salt, else res/values/server.xml.
     */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer(System.getProperty("wifi.server.salt", appSetting("server_salt")));
        server.registerEndpoints();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 0), 0);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        server.http.start();
        server.use();
        return server;
    }

    /** The registration list: each area adds its line. */
    private void registerEndpoints() {
        DeviceEndpoints.register(this);
        MarketEndpoints.register(this);
        UserEndpoints.register(this);
        WifiEndpoints.register(this);
        HomeEndpoints.register(this);
        ChatEndpoints.register(this);
    }

    /** Points the app at this server again (another server may have been started since). */
    public void use() {
        System.setProperty("wifi.server.protocol", "http");
        System.setProperty("wifi.server.host", HOST);
        System.setProperty("wifi.server.port", String.valueOf(getPort()));
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + getPort();
    }

    /** Registers a signed endpoint. */
    public void on(String path, Endpoint endpoint) {
        signed.put(path, endpoint);
    }

    /** Registers an endpoint that the app opens by plain URL, without a sign (files, pages). */
    public void onUnsigned(String path, Endpoint endpoint) {
        unsigned.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            reply = dispatch(exchange);
            if (reply != null && !(reply instanceof Map) && !(reply instanceof byte[])) {
                throw new IllegalStateException(exchange.getRequestURI().getPath() + " answered a " + reply.getClass().getName());
            }
        } catch (ApiError e) {
            reply = result(1, e.getMessage());
        } catch (Throwable e) {
            e.printStackTrace();
            reply = result(1, "服务器错误：" + e);
        }
        byte[] body;
        if (reply instanceof byte[]) {
            body = (byte[]) reply;
            exchange.getResponseHeaders().set("Content-Type", exchange.getRequestURI().getPath().endsWith(".html")
                    ? "text/html;charset=utf-8" : "application/octet-stream");
        } else {
            // The handler's map is laid over code 0 and an empty message, so a handler may set its
            // own code or message.
            Map<String, Object> json = result(0, "");
            if (reply instanceof Map) {
                json.putAll((Map<String, Object>) reply);
            }
            body = Json.write(json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        calls.add(path);
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, Map<String, byte[]>> files = new HashMap<String, Map<String, byte[]>>();
        // Query params go in first, so a body field of the same name replaces the query's value;
        // both then enter the sign check together.
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = contentType != null && contentType.startsWith("multipart/form-data");
        if (multipart) {
            parseMultipart(body, boundary(contentType), params, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Endpoint endpoint = unsigned.get(path);
        if (endpoint == null) {
            endpoint = signed.get(path);
            if (endpoint == null) {
                throw new ApiError("接口不存在");
            }
            if (!multipart && !sign(path, params).equals(params.get("sign"))) {
                throw new ApiError("签名错误");
            }
        }
        return endpoint.handle(new Call(this, path, params, files));
    }

    /** MD5 hex of path + "?" + the sorted, encoded params without sign + "&salt=" + salt, as HttpClient signs. */
    private String sign(String path, Map<String, String> params) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<String, String>(params);
        sorted.remove("sign");
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=').append(URLEncoder.encode(e.getValue(), "utf-8"));
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest((path + "?" + query + "&salt=" + salt).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.length() == 0) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "utf-8"), URLDecoder.decode(value, "utf-8"));
        }
    }

    private static String boundary(String contentType) {
        int at = contentType.indexOf("boundary=");
        String b = contentType.substring(at + "boundary=".length());
        int semi = b.indexOf(';');
        if (semi >= 0) {
            b = b.substring(0, semi);
        }
        b = b.trim();
        return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text parts go to params, file parts (those with a filename) to files, by field name. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
            Map<String, Map<String, byte[]>> files) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return;
        }
        int start = pos + first.length;
        // Loops until the "--" that closes the last boundary; a part's content runs from after the
        // blank line ending its headers up to the CRLF that starts the next delimiter, so that
        // CRLF is not kept, and a part with no blank line before the next delimiter is skipped.
        while (start + 1 < body.length && !(body[start] == '-' && body[start + 1] == '-')) {
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                return;
            }
            if (body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd >= 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[next - headersEnd - headerEnd.length];
                System.arraycopy(body, headersEnd + headerEnd.length, content, 0, content.length);
                Matcher name = NAME.matcher(headers);
                Matcher fileName = FILENAME.matcher(headers);
                if (name.find()) {
                    if (fileName.find()) {
                        if (!files.containsKey(name.group(1))) {
                            files.put(name.group(1), new LinkedHashMap<String, byte[]>());
                        }
                        files.get(name.group(1)).put(fileName.group(1), content);
                    } else {
                        params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            start = next + delimiter.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, Object> result(int code, String message) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("code", code);
        map.put("message", message);
        return map;
    }

    /** A string of the app's shipped setting res/values/server.xml, as the app reads it. */
    static String appSetting(String name) {
        try {
            File file = new File(System.getProperty("user.dir"), "src/main/res/values/server.xml");
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element e = (Element) strings.item(i);
                if (name.equals(e.getAttribute("name"))) {
                    return e.getTextContent().trim();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't read " + name + " from src/main/res/values/server.xml", e);
        }
        throw new IllegalStateException("no " + name + " in src/main/res/values/server.xml");
    }
}
