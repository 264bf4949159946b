// Stand-in for the Google Mobile Ads mediation adapter type named d_2 (named by mediation.e); empty.
package com.google.android.gms.ads.mediation;

public interface d_2 {
}
