/*
 * Lists six raw resource ids under type byte 0x05, entries 0 to 5 in declaration order.
 */
package com.zensavan.wifi;

public final class R$raw {
    public static final int shake = 2131034112;
    public static final int share_know = 2131034113;
    public static final int smssdk_pydb = 2131034114;
    public static final int stop = 2131034115;
    public static final int user_agreement = 2131034116;
    public static final int user_manual = 2131034117;

    public R$raw() {
    }
}
