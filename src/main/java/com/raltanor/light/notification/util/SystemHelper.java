/*
 * Groups system-level helpers: AES string encryption, collapsing the status bar by reflection,
 * memory figures from ActivityManager, keyguard checks and starting a mail chooser. encrypt hashes
 * the Base64-decoded keyMaterial with SHA-256 to form the key and uses the decoded ivMaterial as
 * the IV, then returns Base64 ciphertext. The status bar, keyguard and mail helpers go through
 * ApplicationEx and swallow failures.
 */
package com.raltanor.light.notification.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.raltanor.light.notification.ApplicationEx;
import com.raltanor.light.notification.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 杂项、系统层面接口封装
 * 
 */
public final class SystemHelper {

	/**
	 * Both values are Base64 text decoded again on every encrypt call, so changing them at runtime
	 * changes the next key and IV.
	 */
	public static String keyMaterial = "bGlvbm1vYmlrZXkkKSEx";
	public static String ivMaterial = "NGU1V2E3MWZZb1Q3TUZFWA==";

	private static String decodeKeyMaterial() {
		String decoded = null;

		try {
			decoded = new String(Base64Coder.decode(keyMaterial.getBytes()));
		} catch (Exception e) {
		}

		return (decoded == null ? "" : decoded);
	}

	private static String decodeIvMaterial() {
		String decoded = null;

		try {
			decoded = new String(Base64Coder.decode(ivMaterial.getBytes()));
		} catch (Exception e) {
		}

		return (decoded == null ? "" : decoded);
	}

	private static Key createAesKey() {
		SecretKeySpec result = null;

		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			// SHA-256 always yields 32 bytes whatever the decoded text's length, so the key has
			// AES-256 size.
			byte[] keyBytes = digest.digest(decodeKeyMaterial().getBytes("UTF-8"));
			result = new SecretKeySpec(keyBytes, "AES");
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
		}

		return result;
	}

	private static AlgorithmParameterSpec createIvSpec() {
		IvParameterSpec result = null;

		try {
			// The IV is the decoded text's raw UTF-8 bytes, and AES/CBC init accepts it only if it
			// is exactly 16 bytes.
			result = new IvParameterSpec(decodeIvMaterial().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}

		return result;
	}

	public static void dismissSystemBar() {
		try {
			Class<?> statusBarClass;
			Object statusService = ApplicationEx.getInstance().getSystemService("statusbar");
			// Up to Jelly Bean the status bar service exposes collapse, and later versions expose
			// collapsePanels. Both are reached by reflection.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
				statusBarClass = statusService.getClass();
				Method collapse = statusBarClass.getMethod("collapse");
				collapse.invoke(statusService);
			} else {
				statusBarClass = statusService.getClass();
				Method collapse = statusBarClass.getMethod("collapsePanels");
				collapse.invoke(statusService);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public static String encrypt(String src) {
		try {
			Key key = createAesKey();
			AlgorithmParameterSpec ivSpec = createIvSpec();

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
			// PKCS5 padding rounds the output up to the next 16-byte block: 5 input bytes give 16,
			// and 16 give 32.
			byte[] encrypted = cipher.doFinal(src.getBytes());

			return Base64Coder.encodeBytes(encrypted);
		} catch (Exception e) {
			// Unlike the other helpers here, failures are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 
	 * 取可用内存
	 * 
	 * @param context
	 * @return
	 */
	public static long getAvailMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
		android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		return mi.availMem;
	}

	public static long getMemorySizebyPid(Context context, int pid) {
		ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
		int[] pids = { pid };
		android.os.Debug.MemoryInfo memFirst = activityManager.getProcessMemoryInfo(pids)[0];
		// getTotalPss reports kilobytes, so scaling by 1024 gives bytes.
		return memFirst.getTotalPss() * 1024;
	}

	/**
	 * 是否设置了"锁屏密码"
	 */
	@SuppressLint("NewApi")
	public static boolean hasLockPassword() {
		boolean pwdSetting = false;
		try {
			KeyguardManager km = (KeyguardManager) ApplicationEx.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
			// The Throwable catch also covers a missing method on older platforms; in every
			// failure case pwdSetting stays false.
			pwdSetting = km.isKeyguardSecure();
		} catch (Exception ignored) {
		} catch (Throwable ignored) {
		}
		return pwdSetting;
	}

	/**
	 * 判断屏幕是否锁住
	 * 
	 * @return
	 */
	public static boolean isScreenLocked() {
		boolean locked = false;

		try {
			KeyguardManager keyguardManager = (KeyguardManager) ApplicationEx.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
			locked = keyguardManager.inKeyguardRestrictedInputMode();
		} catch (Exception e) {
		}

		return locked;
	}

	public static void sendMail(String mail) {
		try {
			Intent data = new Intent(Intent.ACTION_SEND);
			// EXTRA_EMAIL is set first as a string and then replaced by the array form; the
			// address is also put in CC.
			data.putExtra(Intent.EXTRA_EMAIL, mail);
			data.putExtra(Intent.EXTRA_SUBJECT, ResourceHelper.getString(R.string.app_name));
			data.putExtra(Intent.EXTRA_TEXT, "");
			data.putExtra(Intent.EXTRA_CC, new String[] { mail });
			data.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });
			data.setType("message/rfc822");
			Intent mailer = Intent.createChooser(data, "");
			// NEW_TASK is required because the chooser is started from the application context,
			// not an Activity.
			mailer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ApplicationEx.getInstance().startActivity(mailer);
		} catch (Exception e) {
		}
	}
}
