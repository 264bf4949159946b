/*
 * Callbacks for ad lifecycle events of a d_2 adapter; a failed load also passes an integer error
 * code.
 */
package com.google.android.gms.ads.mediation;

public interface e {
    void onAdClicked(d_2 adapter);

    void onAdClosed(d_2 adapter);

    void onAdFailedToLoad(d_2 adapter, int errorCode);

    void onAdLeftApplication(d_2 adapter);

    void onAdLoaded(d_2 adapter);

    void onAdOpened(d_2 adapter);
}
