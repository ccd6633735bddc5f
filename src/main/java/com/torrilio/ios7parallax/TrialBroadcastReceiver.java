/*
 * Listens for the trial broadcast registered in the ParallaxWallpaper constructor and copies its
 * "trialexpired" extra into the scene's lock and the engine's trialExpired flag.
 */
package com.torrilio.ios7parallax;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives trial status broadcasts and updates the wallpaper's trial state.
 */
final class TrialBroadcastReceiver extends BroadcastReceiver {
	final ParallaxWallpaper owner;

	TrialBroadcastReceiver(ParallaxWallpaper listener) {
		owner = listener;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle extra = intent.getExtras();
		// Intents without extras or with another action are ignored.
		if (extra != null && intent.getAction().equals("com.torrilio.3d.trial")) {
			String debugOut = "received valid trial broadcast"
					+ extra.getBoolean("trialexpired");
			// A missing "trialexpired" extra counts as expired, so the scene locks.
			if (extra.getBoolean("trialexpired", true)) {
				owner.listener.setLocked(true);
				owner.trialExpired = true;
			} else {
				owner.listener.setLocked(false);
				owner.trialExpired = false;
			}
		}
	}
}
