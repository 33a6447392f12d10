/*
 * Stand-in for the Facebook Audience Network ad service (see Ad): the ad choices view beside a
 * native banner, as the app names it. It draws nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class b extends View {

    public b(Context context, Ad ad, boolean expandable) {
        super(context);
    }

    /** It draws nothing, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
