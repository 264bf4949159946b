/*
 * Builds three fixed package-name lists once, when the class loads, from the installed-package
 * snapshot. Each list starts from the system packages returned by listSystemPackages, which
 * queries the installed packages afresh on every call. ignoredPackages adds
 * PackageLists.knownPackages, protectedPackages adds the Google Play services name, and
 * userPackages is the system set alone.
 */
package com.raltanor.light.notification.apps;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.raltanor.light.notification.flashlight.InstalledPackages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PackageFilter {
    public static final List ignoredPackages;
    /**
     * Holds the single name merged into protectedPackages, so that name stays in that list even
     * when it appears in PackageLists.googlePackages and is dropped from the system set.
     */
    public static final List gmsWhitelist = new ArrayList() {
        {
            add("com.google.android.gms");
        }
    };
    public static final List protectedPackages;
    public static final List userPackages;

    static {
        // The set drops names present in both sources, so each appears once; the list built from
        // it has no defined order.
        Set packageNames = new HashSet();
        packageNames.addAll(listSystemPackages());
        packageNames.addAll(Arrays.asList(PackageLists.knownPackages));
        ignoredPackages = new ArrayList(packageNames);
        packageNames = new HashSet();
        packageNames.addAll(listSystemPackages());
        packageNames.addAll(gmsWhitelist);
        protectedPackages = new ArrayList(packageNames);
        userPackages = listSystemPackages();
    }

    /**
     * Returns the names of packages with flag bit 1 set, minus the names in
     * PackageLists.googlePackages. Any exception or error returns whatever was collected before it,
     * which may be an empty list.
     */
    private static List listSystemPackages() {
        Set packageNames = new HashSet();
        try {
            List packageInfos = InstalledPackages.getInstance().getPackageInfoListWhenInit(false);
            int size = packageInfos.size();
            List googlePackages = Arrays.asList(PackageLists.googlePackages);
            for (int i = 0; i < size; i++) {
                ApplicationInfo applicationInfo = ((PackageInfo) packageInfos.get(i)).applicationInfo;
                // flag 1 is ApplicationInfo.FLAG_SYSTEM
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 && !googlePackages.contains(applicationInfo.packageName)) {
                    packageNames.add(applicationInfo.packageName);
                }
            }
        } catch (Exception e) {
            return new ArrayList(packageNames);
        } catch (Throwable e) {
            return new ArrayList(packageNames);
        }
        return new ArrayList(packageNames);
    }
}
