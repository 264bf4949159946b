// Stand-in for Facebook Audience Network's obfuscated class n: the media cache flag that loadAd takes.
package com.facebook.ads;

public enum n {
	e
}
