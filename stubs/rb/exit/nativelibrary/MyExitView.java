// Stand-in for the exit-screen library, which no registry here serves. Its exit screen shows a native
// ad; this plain one shows none and closes the activity given to init.
package rb.exit.nativelibrary;

import android.app.Activity;

public class MyExitView {

	private static Activity activity;

	public static void init(Activity exitActivity) {
		activity = exitActivity;
	}

	public static void OpenExitScreen(boolean adsRemoved, String nativeAdId) {
		activity.finish();
	}
}
