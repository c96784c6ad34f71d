/*
 * Holds the one menu resource id, home, whose type byte is 0x0E.
 */
package com.zensavan.wifi;

public final class R$menu {
    public static final int home = 2131623936;

    public R$menu() {
    }
}
