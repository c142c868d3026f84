// Stand-in for the ad service's start-up: the ad service is not rebuilt here. It starts nothing
// and never calls the listener back.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
	}
}
