/*
 * Wraps a Context to read package info and to check whether the process calling over Binder is an
 * instant app.
 */
package chart.pkginfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import com.google.android.gms.common.wrappers.InstantApps;

public final class PackageInfoHelper {
	public final Context context;

	public PackageInfoHelper(final Context context) {
		this.context = context;
	}

	/**
	 * Takes flags first and the package name second, passing them to PackageManager.getPackageInfo
	 * in the opposite order.
	 */
	public final PackageInfo getPackageInfo(final int flags,
			final String packageName) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(packageName, flags);
	}

	public final boolean isCallerInstantApp() {
		final int uid = Binder.getCallingUid();
		// A call from this app's own uid checks this context. Otherwise the caller's uid is
		// resolved to a package name, and an unknown uid gives false.
		if (uid == android.os.Process.myUid()) {
			return InstantApps.isInstantApp(context);
		} else {
			final String packageName =
					context.getPackageManager().getNameForUid(Binder.getCallingUid());
			return packageName != null
					&& context.getPackageManager().isInstantApp(packageName);
		}
	}
}
