/*
 * Maps an access point's capability string to a security label by substring test.
 */
package com.zensavan.wifi.utils.tools;

/**
 * The security of an access point from its scan capabilities ("[WPA2-PSK-CCMP][ESS]"): "WPA",
 * "WEP", or "" for an open one.
 */
public class WpaWepDetector {
    public static String detect(String capabilities) {
        if (capabilities == null) {
            return "";
        }
        // WPA is tested first, so a string listing both, such as "[WPA-PSK][WEP]", gives "WPA";
        // "WPA2" also matches because it contains "WPA".
        if (capabilities.contains("WPA")) {
            return "WPA";
        }
        if (capabilities.contains("WEP")) {
            return "WEP";
        }
        return "";
    }
}
