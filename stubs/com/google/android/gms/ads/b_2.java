// Stand-in for a Google Mobile Ads type the decompiled code names b_2 (ad.CacheAdManager's field); empty.
package com.google.android.gms.ads;

public class b_2 {
}
