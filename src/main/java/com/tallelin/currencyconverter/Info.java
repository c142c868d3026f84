/*
 * Shows a list of eighteen apps with icons and descriptions, a banner ad and a rate button.
 * Tapping the rate button or a row opens a store page through a view intent. onCreate builds three
 * parallel arrays and hands them to AppAdapter, which puts each name in the row's first text view;
 * onItemClick reads that text back. The tapped row's visible name, not its position, picks the
 * store link, so each name in the array must match a switch case exactly. When no app can handle
 * the intent, a long toast is shown instead of a crash.
 */
package com.tallelin.currencyconverter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Info extends Activity implements AdapterView.OnItemClickListener {
	
	ListView appList;
	ImageButton ibRate;
	// google ads
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		
		// The three arrays are parallel: index i of names, images and descriptions describes the
		// same row. Adding or reordering an app means editing all three in step and adding a
		// matching case in onItemClick.
		String names[] = {"Retro Snake", "Super Santa Run", "Daring Bird", "Spin The Bottle", "Balloon Shooter", "Computer Terms Dictionary", "Math Games", "Space Shooter", "Weather Update", "Bird Hunt", "Currency Converter", "Vocabulary Booster", "Compass", "Call Cupid", "GRE Wordlists", "8 Puzzle", "Roll The Dice", "Ping Pong Lite"};
		int[] images = {R.drawable.retro_snake, R.drawable.super_santa_run, R.drawable.daring_bird, R.drawable.spin_the_bottle, R.drawable.balloon_shooter, R.drawable.ctd, R.drawable.math_games, R.drawable.space_shooter, R.drawable.weather_update, R.drawable.bird_hunt, R.drawable.currency_converter, R.drawable.vocabulary_booster, R.drawable.compass, R.drawable.call_cupid, R.drawable.gre_wordlists, R.drawable.eight_puzzle, R.drawable.roll_the_dice, R.drawable.ping_pong_lite};
		String descriptions[] = {"Play Retro Snake and become nostalgic", "Most addictive infinite runner game!", "Best fun and addictive game ever!", "Simple yet realistic Spin the Bottle app for Android!", "Most fun, challenging and exciting game ever!", "Be confident quickly in Computer Terms", "Your ultimate brain trainer app.", "A simple exciting space shooting game.", "A fast, simple, reliable and intuitive weather app.", "The simplest challenging game you've ever played and you'll love it!", "A fast, reliable and accurate Currency Converter.", "The ultimate guide to boost vocabulary.", "A Compass application for all Android devices.", "Call Cupid will tell you the future of your love life.", "Your ultimate guide to improve vocabulary.", "A classic 8-Puzzle game for all Android devices.", "A virtual dice roll game.", "A simple classic Ping Pong/Bouncing Ball game"};
		
		// The banner loads with a default request built here; the view must exist in the info
		// layout or loadAd is called on null.
		mAdView = findViewById(R.id.adViewInfo);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);

		ibRate = findViewById(R.id.ibRate);
		
		ibRate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// ACTION_VIEW with a web link lets the system choose the handler, such as a store
				// app or a browser.
				Intent rateApp = new Intent(Intent.ACTION_VIEW);
				String appURL = "https://play.google.com/store/apps/details?id=com.exampledev.currencyconverter";
				rateApp.setData(Uri.parse(appURL));
				
				// startActivity throws ActivityNotFoundException when nothing on the device
				// resolves the intent; catching it turns that into a toast.
				try {
					startActivity(rateApp);
				} catch (ActivityNotFoundException anf) {
					Toast.makeText(Info.this, "Couldn't launch Play Store", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		appList = findViewById(R.id.listView1);
		// The activity itself becomes the row click listener just below, so taps arrive in
		// onItemClick.
		AppAdapter adapter = new AppAdapter(this, names, images, descriptions);
		appList.setAdapter(adapter);
		
		appList.setOnItemClickListener(this);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> a, View v, int i, long id) {
		
		// The name is read from the clicked row's first text view, the one AppAdapter fills from
		// the names array; the position i and id are not used.
		TextView t = v.findViewById(R.id.textView1);
		String url = "";
		
		// Example: the row built from index 15 shows "8 Puzzle", which matches the "8 Puzzle" case
		// and selects that app's link. Every name in the array has a case; a text with no case
		// would leave url as the initial empty string.
		switch(t.getText().toString()) {
		case "Balloon Shooter":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.balloonshooter";
			break;
		case "Currency Converter":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.currencyconverter";
			break;
		case "Daring Bird":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.daringbird";
			break;
		case "Space Shooter":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.spaceshooter";
			break;
		case "Spin The Bottle":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.spinthebottle";
			break;
		case "Super Santa Run":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.supersantarun";
			break;
		case "Retro Snake":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.retrosnake";
			break;
		case "Computer Terms Dictionary":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.computertermsdictionary";
			break;
		case "Math Games":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.mathgames";
			break;
		case "Weather Update":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.weatherupdate";
			break;
		case "Bird Hunt":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.birdhunt";
			break;
		case "Vocabulary Booster":
			url = "https://play.google.com/store/apps/details?id=com.samplestudio.vocabularybooster";
			break;
		case "Call Cupid":
			url = "https://play.google.com/store/apps/details?id=callcupid.samplestudio.example";
			break;
		case "Compass":
			url = "https://play.google.com/store/apps/details?id=com.samplestudio.compass";
			break;
		case "GRE Wordlists":
			url = "https://play.google.com/store/apps/details?id=com.samplestudio.grewordlists";
			break;
		case "8 Puzzle":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.eightpuzzle";
			break;
		case "Roll The Dice":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.rollthedice";
			break;
		case "Ping Pong Lite":
			url = "https://play.google.com/store/apps/details?id=com.exampledev.pingponglite";
			break;
		}
		
		// Same launch pattern as the rate button: a view intent for the chosen link, with a toast
		// when no activity handles it.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anf) {
			Toast.makeText(this, "Couldn't launch Play Store", Toast.LENGTH_LONG).show();
		}
		
	}
	
}
