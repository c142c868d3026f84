/*
 * Converts an amount between two currencies chosen in spinners. It downloads a calculator web page
 * and cuts the converted figure out of its HTML. onCreate restores the last whole-number amount
 * and the sound setting from default shared preferences, wires the three buttons to onClick and
 * fills both spinners. onItemSelected keeps currFrom and currTo in step with the spinners. The
 * convert button starts currencyConvertion, which fetches the page off the UI thread and posts the
 * result or an error text back. The convert button stays unclickable from the start of a
 * conversion until onPostExecute, so the button cannot start a second conversion while one is
 * running.
 */
package com.tallelin.currencyconverter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener  {
	
	EditText currInput;
	ImageButton btnConvert;
	ImageButton btnSound;
	ImageButton btnInfo;
	ProgressBar progressBar1;
	TextView textOutput;
	Spinner spinner1;
	Spinner spinner2;
	/**
	 * Scratch array for splitting a spinner label such as "USD - US Dollar" on '-'; only the first
	 * element is kept.
	 */
	String[] curr;
	/**
	 * Three-letter codes of the source and target currency, set by onItemSelected and read by the
	 * background task to build the query.
	 */
	String currFrom = "";
	String currTo = "";
	/**
	 * Default shared preferences holding "dollar", the last whole amount, and "soundOn".
	 */
	SharedPreferences app_preferences;
	boolean soundOn;
	/**
	 * Sound ids returned by SoundPool.load; each play call checks that its id is non-zero before
	 * playing.
	 */
	int soundIdAlert = 0;
	int soundIdResult = 0;
	/**
	 * Trimmed text of the amount field, taken at the last convert click; the finished result line
	 * starts with it.
	 */
	String input = "";
	SoundPool sp;
	// google ads
	private AdView mAdView;
	AdRequest adRequest;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// The ads SDK is initialized before the first banner load; the completion callback does
		// nothing.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
		    @Override
		    public void onInitializationComplete(InitializationStatus initializationStatus) {
		    }
		});
		
		mAdView = findViewById(R.id.adView);
	    adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// With nothing saved yet, the amount defaults to 1 and sound defaults to on.
		int dollar = app_preferences.getInt("dollar", 1);
		soundOn = app_preferences.getBoolean("soundOn", true);
		
		// Must run before the sound icon and the listeners below, because it assigns the view
		// fields they use.
		initilize();
		
		// A pool of up to 5 simultaneous streams on the music stream; both clips are loaded now
		// and played later by id.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundIdAlert = sp.load(MainActivity.this, R.raw.alert, 1);
		soundIdResult = sp.load(MainActivity.this, R.raw.result, 1);
		
		if(soundOn) {
			btnSound.setImageResource(R.drawable.sound_on);
		} else {
			btnSound.setImageResource(R.drawable.sound_off);
		}
		
		btnConvert.setOnClickListener(this);
		btnSound.setOnClickListener(this);
		btnInfo.setOnClickListener(this);
		
		// Spinner element 1
		List<String> currencies = new ArrayList<String>();
		// Each label starts with a code followed by " - ". onItemSelected keeps only the text
		// before the first '-', so a new label must keep that form, e.g. "KWD - Kuwaiti Dinar"
		// gives "KWD".
		currencies.add("USD - US Dollar");
		currencies.add("EUR - Euro");
		currencies.add("GBP - British Pound");
		currencies.add("INR - Indian Rupees");
		currencies.add("AUD - Australian Dollar");
		currencies.add("CAD - Canadian Dollar");
		currencies.add("SGD - Singapore Dollar");
		currencies.add("HKD - Hong Kong Dollar");
		currencies.add("IDR - Indonesian Rupiah");
		currencies.add("JPY - Japanese Yen");
		currencies.add("KRW - South Korean Won");
		currencies.add("LKR - Sri Lankan Rupee");
		currencies.add("MYR - Malaysian Ringgit");
		currencies.add("NPR - Nepalese Rupee");
		currencies.add("PHP - Philippine Peso");
		currencies.add("SAR - Saudi Arabian Riyal");
		currencies.add("KWD - Kuwaiti Dinar");
		currencies.add("AED - Emirati Dirham");
		currencies.add("TWD - Taiwan New Dollar");
		currencies.add("PKR - Pakistani Rupees");
		currencies.add("ZAR - South African rand");
		currencies.add("BRL - Brazilian Real");
		currencies.add("RUB - Russian Ruble");
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, currencies);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(dataAdapter1);
		spinner1.setOnItemSelectedListener(this);
		// Spinner element 2
		List<String> currencies1 = new ArrayList<String>();
		currencies1.add("USD - US Dollar");
		currencies1.add("EUR - Euro");
		currencies1.add("GBP - British Pound");
		currencies1.add("INR - Indian Rupees");
		currencies1.add("AUD - Australian Dollar");
		currencies1.add("CAD - Canadian Dollar");
		currencies1.add("SGD - Singapore Dollar");
		currencies1.add("HKD - Hong Kong Dollar");
		currencies1.add("IDR - Indonesian Rupiah");
		currencies1.add("JPY - Japanese Yen");
		currencies1.add("KRW - South Korean Won");
		currencies1.add("LKR - Sri Lankan Rupee");
		currencies1.add("MYR - Malaysian Ringgit");
		currencies1.add("NPR - Nepalese Rupee");
		currencies1.add("PHP - Philippine Peso");
		currencies1.add("SAR - Saudi Arabian Riyal");
		currencies1.add("KWD - Kuwaiti Dinar");
		currencies1.add("AED - Emirati Dirham");
		currencies1.add("TWD - Taiwan New Dollar");
		currencies1.add("PKR - Pakistani Rupees");
		currencies1.add("ZAR - South African rand");
		currencies1.add("BRL - Brazilian Real");
		currencies1.add("RUB - Russian Ruble");
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, currencies1);
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(dataAdapter2);
		spinner2.setOnItemSelectedListener(this);
		
		// Appending "" turns the saved int into text, e.g. 250 becomes "250".
		currInput.setText(dollar + "");
		
	}
	
	private void initilize() {
		
		currInput = findViewById(R.id.currInput);
		btnConvert = findViewById(R.id.btnConvert);
		progressBar1 = findViewById(R.id.progressBar1);
		textOutput = findViewById(R.id.textOutput);
		spinner1 = findViewById(R.id.spinner1);
		spinner2 = findViewById(R.id.spinner2);
		btnSound = findViewById(R.id.btnSound);
		btnInfo = findViewById(R.id.btnInfo);
		
	}
	
	@Override
	public void onClick(View v) {
		
		// Each if block compares against one button, so a click runs at most one of them.
		if(v.equals(btnConvert)) {
			
		    // Hides the soft keyboard from the focused view so the result is visible; when no view
		    // has focus there is nothing to hide.
		    View view = getCurrentFocus();
		    if (view != null) {
		    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		    }
			
			input = currInput.getText().toString().trim();
			
			// An amount that is empty or only spaces stops here with the alert sound (if on) and a
			// toast, and no request is made.
			if(input.equals("")) {
				if(soundIdAlert != 0 && soundOn)
					sp.play(soundIdAlert, 1, 1, 0, 0, 1);
				Toast.makeText(MainActivity.this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
			} else {
				
				// onPostExecute makes the button clickable again; until then a second tap cannot
				// start another task.
				btnConvert.setClickable(false);
				// The amount is saved as an int so that onCreate can restore it on the next
				// launch. A decimal or an amount too large for an int is converted but not saved.
				try {
					int dollar = Integer.parseInt(input);
					
					// make it persistent
					SharedPreferences.Editor editPref = app_preferences.edit();
					editPref.putInt("dollar", dollar);
					editPref.commit();
				} catch (NumberFormatException e) {
				}
				
				currencyConvertion conv = new currencyConvertion();
				// doInBackground ignores the string argument and reads the amount field itself.
				conv.execute("");
			}
		}
		
		if(v.equals(btnSound)) {
			
			// The flag and the icon change together; the new value is then saved so the next
			// onCreate restores the same state.
			if(soundOn) {
				soundOn = false;
				btnSound.setImageResource(R.drawable.sound_off);
			} else {
				soundOn = true;
				btnSound.setImageResource(R.drawable.sound_on);
			}
			
			SharedPreferences.Editor editPref = app_preferences.edit();
			editPref.putBoolean("soundOn", soundOn);
			editPref.commit();
			
		}
		
		if(v.equals(btnInfo)) {
			startActivity(new Intent(MainActivity.this, Info.class));
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool and its loaded sounds when the activity is destroyed.
		sp.release();
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Both spinners are read on every selection, whichever one fired, so both codes match what
		// is shown. Splitting "USD - US Dollar" on '-' gives "USD " and " US Dollar"; trim leaves
		// "USD".
		curr = spinner1.getSelectedItem().toString().split("-");
		currFrom = curr[0].trim();
		curr = spinner2.getSelectedItem().toString().split("-");
		currTo = curr[0].trim();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * Runs one conversion. onPreExecute clears the output and shows the progress bar,
	 * doInBackground downloads and parses the page, and onPostExecute shows the outcome and makes
	 * the button clickable again.
	 */
	private class currencyConvertion extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			
			String url = "";
			String html = "";
			String outTxt = "";
			String result = "";
			String copy = "";
			
			copy = currInput.getText().toString().trim();
			
			// The system property calculator.url can replace the base address; the amount is
			// appended as typed. Example: USD to INR with amount 10 gives the base followed by
			// "?from=USD&to=INR&amount=10".
			url = System.getProperty("calculator.url", "https://www.x-rates.com/calculator/") + "?from=" + currFrom + "&to=" + currTo + "&amount=" + copy;
			
			html = downloader(url);
			Log.d("url", "http://www.x-rates.com/calculator/?from=" + currFrom + "&to=" + currTo + "&amount=" + copy);
			Log.d("html", html);
			
			// "Download Error!" is an in-band marker shared by downloader(), this check and
			// onPostExecute. Changing its text in one place breaks the others. A page without the
			// result span is shown as that error too.
			if(!html.equals("Download Error!") && html.contains("<span class=\"ccOutputRslt\">")) {
				outTxt = getOutTxt(html);
				// Example: input "10", USD to EUR, extracted text "9.21" gives "10 USD = 9.21
				// EUR"; the figure is the raw text between the two spans.
				result = input + " " + currFrom + " = " + outTxt + " " + currTo;
			} else {
				result = "Download Error!";
			}
			
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			
		}
		
		@Override
		protected void onPreExecute() {
			
			textOutput.setText("");
			progressBar1.setVisibility(View.VISIBLE);
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			// The result sound plays after both success and error, as long as it loaded and sound
			// is on.
			if (soundIdResult != 0 && soundOn)
				sp.play(soundIdResult, 1, 1, 0, 0, 1);
			
			progressBar1.setVisibility(View.GONE);
			btnConvert.setClickable(true);
			// Red marks the error text; a good result goes back to the field's normal black.
			if(result.equals("Download Error!"))
				textOutput.setTextColor(Color.rgb(255, 0, 33));
			else
				textOutput.setTextColor(Color.BLACK);
			textOutput.setText(result);
			
		}
		
		public String downloader(String url) {
			
			String txt = "";
			String line;
			
			try {
				
				// Any IOException, such as a malformed address or a failed connection, replaces
				// the whole text with the error marker; try-with-resources closes the reader
				// either way.
				URL currencyURL = new URL(url);
				try (BufferedReader br = new BufferedReader(new InputStreamReader(currencyURL.openStream()))) {
					while((line = br.readLine()) != null) {
						// Each line is prefixed with a newline, so line breaks are kept and the
						// text starts with "\n"; an empty page returns "".
						txt = txt + "\n" + line;
					}
				}
				
			} catch (IOException e) {
				txt = "Download Error!";
			}
			
			return txt;
		}
		
		// Extracts the converted amount from the calculator page
		public String getOutTxt(String html) {
			
			// Relies on doInBackground having checked that the result span is present, so temp[1]
			// exists. temp[1] is the text after the first result span, and the second split keeps
			// what comes before the trail span. Example: "...<span
			// class=\"ccOutputRslt\">9.21<span class=\"ccOutputTrail\">..." gives "9.21"; without
			// a trail span the whole remainder is returned.
			String temp[] = html.split("<span class=\"ccOutputRslt\">");
			String out = temp[1];
			String temp1[] = out.split("<span class=\"ccOutputTrail\">");
			out = temp1[0];
			return out;
		}
	}
	
}
