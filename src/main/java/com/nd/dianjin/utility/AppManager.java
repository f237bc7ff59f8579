/*
 * Answers installed-package questions from a name list that is built from the package manager on
 * first use and reused afterwards.
 */
package com.nd.dianjin.utility;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed-package lookups; packageList caches the installed package names until a caller resets
 * it to null.
 */
public class AppManager {
    public static List<String> packageList;

    public static boolean isAppInstalled(Context context, String packageName) {
        // Only the first call after a reset queries the package manager, so later installs or
        // removals are not seen until packageList is set to null again.
        if (packageList == null) {
            packageList = new ArrayList<String>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                packageList.add(info.packageName);
            }
        }
        return packageList.contains(packageName);
    }
}
