// Stand-in for CtgApp, a third-party launcher component (not the game's): it keeps the context it
// is given and shows nothing.
package com.google.dalvik.ctg;

import android.content.Context;

public class CtgApp {
    private static CtgApp instance;
    private Context context;

    public static synchronized CtgApp getInstance() {
        if (instance == null) {
            instance = new CtgApp();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void showNoHuluxia() {
    }
}
