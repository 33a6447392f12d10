/*
 * Stand-in for the Facebook Audience Network ad service (see Ad): the native banner ad, as the app
 * names it. a(q) sets the listener, i() loads, u() unregisters the views, k() tells whether there
 * is a call to action, n(), m(), o() and p() give the call to action, title, social context and
 * sponsored label (all empty here), and a(View, AdIconView, List) registers the views.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class r implements Ad {
    private q listener;

    public r(Context context, String placementId) {
    }

    public void a(q listener) {
        this.listener = listener;
    }

    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(r.this);
                }
            }
        });
    }

    public void u() {
    }

    public boolean k() {
        return false;
    }

    public String n() {
        return "";
    }

    public String m() {
        return "";
    }

    public String o() {
        return "";
    }

    public String p() {
        return "";
    }

    public void a(View view, AdIconView iconView, List<View> clickableViews) {
    }
}
