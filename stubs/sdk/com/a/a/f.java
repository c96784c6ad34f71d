// Stand-in for the obfuscated analytics SDK class com.a.a.f (its jar is not served by any registry):
// the app calls c(Context) once at start-up and a(Context) / b(Context) from onPause / onResume.
package com.a.a;

import android.content.Context;

public final class f {
    private f() {
    }

    /** Start of a session (the SDK's init). */
    public static void c(Context context) {
    }

    /** A screen is left (onPause). */
    public static void a(Context context) {
    }

    /** A screen is shown (onResume). */
    public static void b(Context context) {
    }
}
