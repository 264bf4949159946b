// Stand-in for the Google Mobile Ads formats type named b_2 (an ad image in mediation.k and l); empty.
package com.google.android.gms.ads.formats;

public abstract class b_2 {
}
