/* Stand-in for the Appnext SDK (not served here): SDK start-up, which has nothing to do. */
package com.appnext.base;

import android.content.Context;

public final class Appnext {

    public static void init(Context context) {
    }
}
