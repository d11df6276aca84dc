package com.fendetra.element.receiver;

/**
 * State 1: a package was added; state 0: one was removed.
 */
public interface PackageListener {
	/**
	 * packageName is the bare name, without the package: scheme.
	 */
	void onPackageChanged(int state, String packageName);
}
