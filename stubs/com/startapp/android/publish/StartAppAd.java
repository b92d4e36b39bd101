package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it keeps the calls that
 * MyTwinCamera makes and shows no ad.
 */
public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void onBackPressed() {
	}
}
