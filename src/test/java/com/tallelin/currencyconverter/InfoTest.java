/*
 * Robolectric tests of the Info activity. Each test builds a fresh Info and checks one of three
 * things: the app list's rows, a row tap that opens a store page through an ACTION_VIEW intent (or
 * shows a toast when nothing can open it), or the rate button.
 */
package com.tallelin.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	/**
	 * Store link prefix; each test appends a package id and compares the result with the started
	 * intent's data string.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=";

	@Test
	public void listsEighteenAppsWithTheirOwnImageNameAndDescription() {
		Info info = Robolectric.setupActivity(Info.class);
		ListAdapter adapter = info.appList.getAdapter();
		assertEquals(18, adapter.getCount());
		// A null convertView makes the adapter inflate a fresh row for position 12, the Compass
		// entry.
		View row = adapter.getView(12, null, info.appList);
		assertEquals("Compass", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals("A Compass application for all Android devices.",
				((TextView) row.findViewById(R.id.textView2)).getText().toString());
		ImageView image = row.findViewById(R.id.imageView1);
		// getCreatedFromResId shows which drawable resource the row's image was built from.
		assertEquals(R.drawable.compass, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappingARowOpensItsStorePageOrToastsWhenNothingCanOpenIt() {
		Info info = Robolectric.setupActivity(Info.class);
		View row = info.appList.getAdapter().getView(15, null, info.appList);
		// Position and id are both 15, matching the row taken from the adapter.
		info.appList.performItemClick(row, 15, 15);
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(STORE + "com.exampledev.eightpuzzle", next.getDataString());

		// With activity checking on, an intent that no registered activity resolves can't start,
		// so this second tap takes the failure path.
		shadowOf(info.getApplication()).checkActivities(true);
		info.appList.performItemClick(row, 15, 15);
		// Nothing is recorded as started, and the failure surfaces only as the toast.
		assertNull(shadowOf(info).getNextStartedActivity());
		assertEquals("Couldn't launch Play Store", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateButtonOpensThisAppsStorePage() {
		Info info = Robolectric.setupActivity(Info.class);
		info.ibRate.performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals(STORE + "com.exampledev.currencyconverter", next.getDataString());
	}
}
