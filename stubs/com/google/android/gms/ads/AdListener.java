// Stand-in for the ad SDK (com.google.android.gms.ads), which no registry here serves: no network, no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
