/*
 * Computes pixel layout sizes once, when the class is first loaded, from the screen height, the
 * status bar height and fixed dp values. These are sized against a 640dp reference height. An ad
 * layout helper resizes a headline and body view to fit a given height. The class also holds two
 * package-name lists, and "com.android.settings" appears in both.
 */
package com.raltanor.light.notification.util;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public final class LayoutConstants
{
	public final static int marginSmall = DisplayUtils.dp2Px(8);
	public final static int marginMedium = DisplayUtils.dp2Px(12);
	public final static int marginLarge = DisplayUtils.dp2Px(16);
	public final static int marginXLarge = DisplayUtils.dp2Px(32);



	/**
	 * Static initializers run in textual order. This block must therefore stay above
	 * contentHeightReduced and adHeight, which read the deficit; moved below them, they would see
	 * 0.
	 */
	public static int screenHeightDeficit = 0;  // dp missing to a 640dp screen height
	static
	{
		int screenHeightDp = DisplayUtils.px2Dp(DisplayUtils.getScreenHeight());
		if (screenHeightDp < 640)
		{
			// Example: a 592dp-tall screen gives a deficit of 48, so adHeight becomes 200dp in
			// pixels.
			screenHeightDeficit = 640 - screenHeightDp;
		}
	}

	final public static int statusBarHeight = DisplayUtils.getStatusBarHeight();

	final public static int toolbarHeight = DisplayUtils.dp2Px(104);

	/**
	 * Screen height minus the fixed 104dp toolbar and the status bar, all in pixels.
	 */
	final public static int contentHeight = DisplayUtils.getScreenHeight() - toolbarHeight - statusBarHeight;

	final public static int contentHeightReduced = contentHeight - DisplayUtils.dp2Px(248 - screenHeightDeficit);

	final public static long adHeight = DisplayUtils.dp2Px(248 - screenHeightDeficit);

	
	/**
	 * Get current ads title text min height and change the views' layout params.
	 * Returns -1 if a view is missing or if availableHeight minus 416dp is less than 48dp;
	 * otherwise returns (availableHeight - 416dp) reduced by the extra body height (at most 30dp).
	 */
	public static final int getAdmobContentTextMinHeight(int availableHeight, View body,  View headline)
	{
		// availableHeight is in pixels. Both views must already have layout params, because their
		// heights are written in place.
		int minHeight = -1;
		if (headline == null || body == null)
		{
			return minHeight;
		}
		
		int headlineHeight = DisplayUtils.dp2Px(48);	// fixed headline height
		
		int textHeight = availableHeight - DisplayUtils.dp2Px(416);
		// The fixed 416dp is taken out first. When the remainder is below 48dp, the headline and
		// body are shrunk. With a gap of 8dp or less, the headline becomes 56dp minus the gap.
		// With up to 48dp, the body loses the gap beyond 8dp from its 200dp. Beyond that, the body
		// is fixed at 160dp. In all these cases the result stays -1.
		if (textHeight < headlineHeight)
		{
			int d = headlineHeight - textHeight;
			if (d <= DisplayUtils.dp2Px(8))
			{
				headline.getLayoutParams().height = DisplayUtils.dp2Px(56) - d;
			} else if (d <= DisplayUtils.dp2Px(48))
			{
				headline.getLayoutParams().height = headlineHeight;
				body.getLayoutParams().height = DisplayUtils.dp2Px(200) - (d - DisplayUtils.dp2Px(8));
			} else
			{
				headline.getLayoutParams().height = headlineHeight;
				body.getLayoutParams().height = DisplayUtils.dp2Px(160);;
			}
		}
			
		// Example: availableHeight of 500dp leaves 84dp, 36dp over the headline. That exceeds the
		// 30dp cap, so the body becomes 230dp and the result is 54dp. With 20dp over instead, the
		// body grows to 220dp and the result is exactly 48dp.
		if (textHeight >= headlineHeight)
		{
			int d = Math.abs(textHeight - headlineHeight);
			int bodyMaxPadding = DisplayUtils.dp2Px(30);
			if (bodyMaxPadding >= d)
			{
				body.getLayoutParams().height = DisplayUtils.dp2Px(200) + d;
				minHeight = textHeight - d;
			} else
			{
				body.getLayoutParams().height = DisplayUtils.dp2Px(230);
				minHeight = textHeight - bodyMaxPadding;
			}
		}
		
		return minHeight;
	}
	
	/**
	 * target app packages
	 */
	public static final List targetAppPackages = Arrays.asList(
		"com.facebook.katana",
		"com.facebook.orca",
		"com.whatsapp",
		"jp.naver.line.android",
		"com.viber.voip",
		"com.tencent.mm",
		"com.skype.raider",
		"com.bbm",
		"com.sgiggle.production",
		"com.pinterest",
		"com.paypal.android.p2pmobile",
		"com.taobao.taobao",
		"com.groupon",
		"com.walmart.android",
		"com.ebay.mobile",
		"com.amazon.mShop.android.shopping",
		"com.snapchat.android",
		"kik.android",
		"com.bsb.hike",
		"org.telegram.messenger",
		"com.kakao.talk",
		"com.immomo.momo",
		"com.twitter.android",
		"com.tencent.mobileqq",
		"com.tencent.mobileqqi",
		"com.linkedin.android",
		"com.pof.android",
		"com.myyearbook.m",
		"com.zoosk.zoosk",
		"com.skout.android",
		"com.jnj.mocospace.android",
		"com.groupme.android",
		"com.tinder",
		"com.google.android.gm",
		"com.yahoo.mobile.client.android.mail",
		"com.google.android.keep",
		"com.evernote",
		"com.instagram.android",
		"com.kony.android",
		"com.citibanamex.banamexmobile",
		"com.bancomer.mbanking",
		"com.airtel.money",
		"com.snapwork.hdfc",
		"com.axis.mobile",
		"com.whizdm.moneyview",
		"com.sgs.sbi.mbanking",
		"com.sbi.SBIFreedomPlus",
		"de.schildbach.wallet",
		"com.netgate",
		"com.usaa.mobile.android.usaa",
		"com.geico.mobile",
		"com.intuit.turbotax.mobile",
		"com.konylabs.capitalone",
		"com.creditkarma.mobile",
		"com.wf.wellsfargomobile",
		"com.google.android.apps.walletnfcrel",
		"gov.irs",
		"com.chase.sig.android",
		"com.eg.android.AlipayGphone",
		"com.path",
		"com.beetalk",
		"com.google.android.talk",
		"com.sina.weibo",
		"sh.whisper",
		"com.badoo.mobile",
		"com.tumblr",
		"co.vine.android",
		"com.klinker.android.twitter",
		"com.vkontakte.android",
		"com.android.settings"
	);
	
	// system app packages
	public static final List systemPackages = Arrays.asList(
			"com.android.systemui",
			"com.android.dialer",
			"com.android.settings",
			"com.android.packageinstaller"
	);

}
