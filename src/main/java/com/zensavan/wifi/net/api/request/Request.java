/*
 * Subclasses only choose a path, a param object and a reply class. execute flattens the params'
 * public fields into form params and posts them through HttpClient, with this object as the reply
 * handler; handle then turns the JSON body into the reply class by reflection. A field's name is
 * thus its wire name both ways.
 */
package com.zensavan.wifi.net.api.request;

import com.zensavan.wifi.core.net.ResponseHandler;
import com.zensavan.wifi.core.net.ServerConfig;
import com.zensavan.wifi.net.api.model.Response;
import com.zensavan.wifi.net.http.HttpClient;
import com.zensavan.wifi.util.io.StreamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One call of the backend: its path, the param object whose public fields are sent, and the class
 * that the JSON reply is read into. Sent with HttpClient on the current ServerConfig.
 */
public abstract class Request implements ResponseHandler {
    private final String path;
    private final Object params;
    private final Class responseType;

    protected Request(String path, Object params, Class responseType) {
        this.path = path;
        this.params = params;
        this.responseType = responseType;
    }

    /** The files of a multipart upload; null for a plain form POST. */
    protected List getFiles() {
        return null;
    }

    /** Sends the request and waits for the reply; throws NetException when the server can't be reached. */
    public Response execute() throws Exception {
        // A new HttpClient per call, built on whatever ServerConfig is current at send time, not
        // at construction.
        HttpClient client = new HttpClient(ServerConfig.getCurrent(), path);
        if (params != null) {
            // getFields also yields inherited public fields; static ones such as a CREATOR are
            // skipped, and the order is whatever reflection gives.
            for (Field field : params.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    client.addParam(field.getName(), toParam(field.get(params)));
                }
            }
        }
        List files = getFiles();
        // Both paths hand this object over as the ResponseHandler, so handle parses the body; the
        // cast needs responseType to extend Response.
        return (Response) (files != null ? client.uploadFiles(files, this) : client.doPost(this));
    }

    @Override
    public final Object handle(InputStream in) throws Exception {
        // The whole body is read into one string, which must be a JSON object at the top level.
        return read(new JSONObject(StreamUtil.readAll(in)), responseType);
    }

    /**
     * Simple values pass through unchanged and a Date as epoch milliseconds; anything else, such
     * as a List of SharePlan, is sent as JSON text, here an array of objects with startTime,
     * endTime and weekDays keys.
     */
    private static Object toParam(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        return toJson(value).toString();
    }

    private static Object toJson(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        // Arrays, primitive arrays included, are boxed element by element through toList and then
        // written like collections.
        if (value instanceof Collection || value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            Iterator it = value instanceof Collection ? ((Collection) value).iterator() : toList(value).iterator();
            while (it.hasNext()) {
                array.put(toJson(it.next()));
            }
            return array;
        }
        JSONObject object = new JSONObject();
        try {
            for (Field field : value.getClass().getFields()) {
                // Null fields are left out of the object rather than written as JSON null; static
                // fields like CREATOR are skipped.
                if (!Modifier.isStatic(field.getModifiers()) && field.get(value) != null) {
                    object.put(field.getName(), toJson(field.get(value)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private static List toList(Object array) {
        List list = new ArrayList();
        for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) {
            list.add(java.lang.reflect.Array.get(array, i));
        }
        return list;
    }

    /** Reads JSON into the public fields of the given type, by name; lists by their element type; dates as epoch ms. */
    static Object read(Object json, Type type) throws Exception {
        // JSON null reads as null for any type, so a primitive field needs a real value in the
        // reply.
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        Class raw = type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getRawType() : (Class) type;
        // toString keeps a number's text, so 12 for a String field becomes "12".
        if (raw == String.class) {
            return json.toString();
        }
        // Numbers are cast, not parsed: 3.9 for an int gives 3, and a quoted "12" throws
        // ClassCastException.
        if (raw == Integer.class || raw == int.class) {
            return ((Number) json).intValue();
        }
        if (raw == Long.class || raw == long.class) {
            return ((Number) json).longValue();
        }
        if (raw == Double.class || raw == double.class) {
            return ((Number) json).doubleValue();
        }
        if (raw == Float.class || raw == float.class) {
            return ((Number) json).floatValue();
        }
        if (raw == Boolean.class || raw == boolean.class) {
            return json;
        }
        if (raw == java.util.Date.class) {
            return new java.util.Date(((Number) json).longValue());
        }
        // The element type comes from the generic argument, e.g. WifiRecord for List<WifiRecord>;
        // a raw List reads its elements as plain Object.
        if (List.class.isAssignableFrom(raw) || raw == Object.class && json instanceof JSONArray) {
            Type element = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            JSONArray array = (JSONArray) json;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(read(array.get(i), element));
            }
            return list;
        }
        // Untyped objects become HashMaps of recursively read values; other JSON values are
        // returned as org.json gives them.
        if (raw == Object.class || Map.class.isAssignableFrom(raw)) {
            return json instanceof JSONObject ? jsonToMap((JSONObject) json) : json;
        }
        JSONObject object = (JSONObject) json;
        // Needs a no-argument constructor; keys absent from the JSON leave the field's default,
        // and final or static fields are never set.
        Object result = raw.getDeclaredConstructor().newInstance();
        for (Field field : raw.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && object.has(field.getName())) {
                field.set(result, read(object.get(field.getName()), field.getGenericType()));
            }
        }
        return result;
    }

    /**
     * Keys go into a HashMap, so their JSON order is not kept.
     */
    private static Map jsonToMap(JSONObject object) throws Exception {
        Map map = new java.util.HashMap();
        for (Iterator it = object.keys(); it.hasNext();) {
            String key = (String) it.next();
            map.put(key, read(object.get(key), Object.class));
        }
        return map;
    }
}
