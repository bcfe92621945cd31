/*
 * Stand-in for Google Mobile Ads (not served here, and an ad service is not rebuilt): it serves no
 * ad. Every load is answered with onAdFailedToLoad later on the main looper, never inside the call.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	/** Answers a load on the main looper: no ad was filled. */
	static void answerNoFill(final AdListenerSource source) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdListener listener = source.getAdListener();
				if (listener != null) {
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	interface AdListenerSource {
		AdListener getAdListener();
	}

	public static final class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
