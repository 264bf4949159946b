// Stand-in for the Google Mobile Ads type named a_2 (the owner that a.c_2 finishes on timeout).
package com.google.android.gms.ads.a;

public class a_2 {
	void finish() {
	}
}
