// Stand-in for the Google Mobile Ads type named i (the video controller of mediation.k); empty.
package com.google.android.gms.ads;

public class i {
}
