package com.raltanor.light.notification.util;

public final class MiscUtils
{
	public static void makeCrash()
	{
		// No-op.
	}

	/**
	 * Test if the flag matches, different with flag.contains that flag could contains more
	 * than one flag.
	 */
    public static boolean typeMatch(int flag, int testFlag)
    {
        // True when flag and testFlag share at least one bit, not only when all of testFlag's bits
        // are set.
        return (flag & testFlag) > 0;
    }
}
