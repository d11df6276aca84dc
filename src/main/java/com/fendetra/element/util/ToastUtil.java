package com.fendetra.element.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * A toast whose text has the given colour, on a light background so that dark text reads.
	 */
	public static Toast makeToast(Context context, String text, int duration, int textColor) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(textColor);
		view.setBackgroundColor(Color.LTGRAY);
		// Padding is in pixels, not dp, so the margin looks smaller on denser screens.
		view.setPadding(16, 8, 16, 8);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(duration);
		return toast;
	}
}
