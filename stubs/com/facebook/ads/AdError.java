// Stand-in for Facebook Audience Network's AdError: what a failed load reports (here always no fill).
package com.facebook.ads;

public class AdError {
}
