// Stand-in for the ads SDK's banner AdView, which no registry here serves: a plain view that
// keeps the request it loaded and whether it is paused or destroyed, and asks no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest request;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** loadAd. */
    public void a(AdRequest adRequest) {
        request = adRequest;
    }

    /** destroy. */
    public void a() {
        destroyed = true;
    }

    /** pause. */
    public void b() {
        paused = true;
    }

    /** resume. */
    public void c() {
        paused = false;
    }

    public AdRequest getRequest() {
        return request;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
