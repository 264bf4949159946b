// Stand-in for the Google Mobile Ads mediation type named j (superclass of mediation.k and l); empty.
package com.google.android.gms.ads.mediation;

public abstract class j {
}
