/*
 * Holds the shared screen size, read by UpdateChecker to size its dialogs.
 */
package com.fendetra.element.util;

public class ScreenDimens {

	public static int width ;
	public static int height ;

}
