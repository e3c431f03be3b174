// Stand-in for the ad SDK, which no registry here serves: no ad is ever served.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

/** The banner slot: it stays empty and takes no room its container does not force on it. */
public class AdManagerAdView extends View {

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSizes(AdSize adSize) {}

    /**
     * Nothing is fetched here; the SDK would request and show a banner.
     */
    public void loadAd(AdManagerAdRequest request) {}

    public void pause() {}

    public void resume() {}

    public void destroy() {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
