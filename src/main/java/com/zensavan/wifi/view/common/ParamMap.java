/*
 * Holds String-to-String values that travel between a background task and its handler, with a
 * constructor that copies whatever map arrives as a message's obj.
 */
package com.zensavan.wifi.view.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Named string values passed between the start task and its handler (as a message's obj).
 */
public class ParamMap extends HashMap<String, String> {

    public ParamMap() {
    }

    /** A copy of another ParamMap (or any map) received as a message's obj; empty for anything else. */
    public ParamMap(Object source) {
        if (source instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) source).entrySet()) {
                // Keys and values become their String.valueOf text, so an Integer 5 becomes "5". A
                // null value stays null, while a null key becomes the key "null".
                put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
    }

    public String get(String key) {
        return super.get(key);
    }
}
