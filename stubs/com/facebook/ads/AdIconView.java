// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the ad icon slot, used as an XML
// tag in the ad layouts. No icon is fetched, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
