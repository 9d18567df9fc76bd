/*
 * Builds one PackageInfoHelper on the first call and returns it afterwards, whatever context later
 * callers pass.
 */
package chart.pkginfo;

import android.content.Context;

/**
 * Hands out one PackageInfoHelper for the application's context.
 */
public final class PackageManagerWrappers {
	private static final PackageManagerWrappers INSTANCE = new PackageManagerWrappers();

	private PackageInfoHelper helper;

	public static PackageInfoHelper get(final Context context) {
		return INSTANCE.helperFor(context);
	}

	private synchronized PackageInfoHelper helperFor(final Context context) {
		if (helper == null) {
			// Prefers the application context, falling back to the given one when that is null.
			final Context appContext = context.getApplicationContext();
			helper = new PackageInfoHelper(appContext != null ? appContext : context);
		}
		return helper;
	}
}
