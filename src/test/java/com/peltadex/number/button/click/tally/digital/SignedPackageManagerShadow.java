package com.peltadex.number.button.click.tally.digital;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Host gap: Robolectric installs the app unsigned, so PackageInfo.signatures is null and
 * CounterMainApplication.onCreate would throw on its signature loop. This gives the app the one
 * signature a signed install has.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SignedPackageManagerShadow extends ShadowApplicationPackageManager {

    /**
     * Replaces only a null array, so any signatures Robolectric does report are kept. One element
     * is enough for a loop over them.
     */
    @Implementation
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if (info.signatures == null) {
            info.signatures = new Signature[]{new Signature(new byte[]{1})};
        }
        return info;
    }
}
