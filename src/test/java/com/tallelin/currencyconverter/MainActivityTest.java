/*
 * Robolectric tests that drive MainActivity against a local calculator HTTP server started before
 * each test on a free port. Its URL is set in the calculator.url system property and cleared after
 * the test. The static helpers start, pick, tapConvert and awaitResult are shared with Launch. A
 * conversion answers asynchronously, so awaitResult pumps the main looper until the output text
 * appears.
 */
package com.tallelin.currencyconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import calculator.CalculatorServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	HttpServer server;
	/**
	 * Kept so a test that points calculator.url elsewhere can restore the working server.
	 */
	String calculatorUrl;

	@Before
	public void startCalculator() throws Exception {
		// Port 0 lets the system choose a free port, so parallel runs don't collide.
		server = CalculatorServer.start(0);
		calculatorUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/calculator/";
		System.setProperty("calculator.url", calculatorUrl);
	}

	@After
	public void stopCalculator() {
		server.stop(0);
		// Clearing the property keeps a URL set by one test from leaking into the next.
		System.clearProperty("calculator.url");
	}

	static MainActivity start() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	/** Picks the spinner entry that starts with the code. */
	static void pick(Spinner spinner, String code) {
		// The trailing space in the match keeps a code from matching an entry that merely begins
		// with it. If several entries match, the last one wins, and with no match the selection is
		// left as it was.
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).toString().startsWith(code + " "))
				spinner.setSelection(i);
	}

	/** Types the amount, picks the currencies and taps Convert; returns without waiting. */
	static void tapConvert(MainActivity a, String amount, String from, String to) {
		a.currInput.setText(amount);
		pick(a.spinner1, from);
		pick(a.spinner2, to);
		// Runs posted main-looper work, such as spinner selection callbacks, so the picks have
		// settled before the click.
		shadowOf(Looper.getMainLooper()).idle();
		a.btnConvert.performClick();
	}

	/** Runs the main looper until the conversion has answered, at most ten seconds. */
	static String awaitResult(MainActivity a) throws InterruptedException {
		// 500 rounds of 20 ms give the ten-second cap; on timeout it returns the empty text. It
		// relies on the output staying empty until an answer arrives.
		for (int i = 0; i < 500 && a.textOutput.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return a.textOutput.getText().toString();
	}

	@Test
	public void startsWithAllCurrenciesAndAmountOne() {
		MainActivity a = start();
		// 23 entries, matching the 23 codes the calculator server knows.
		assertEquals(23, a.spinner1.getCount());
		assertEquals(23, a.spinner2.getCount());
		assertEquals("1", a.currInput.getText().toString());
		assertEquals(View.GONE, a.progressBar1.getVisibility());
	}

	@Test
	public void convertShowsTheFigureAndFreesTheButton() throws Exception {
		MainActivity a = start();
		tapConvert(a, "5", "USD", "EUR");
		// Checked before waiting: while the request runs, the progress bar shows and the button
		// can't be clicked.
		assertEquals(View.VISIBLE, a.progressBar1.getVisibility());
		assertFalse(a.btnConvert.isClickable());
		// 5 × 0.92 (EUR) / 1.0 (USD) = 4.60.
		assertEquals("5 USD = 4.60 EUR", awaitResult(a));
		assertEquals(View.GONE, a.progressBar1.getVisibility());
		assertTrue(a.btnConvert.isClickable());
		assertTrue(shadowOf(a.sp).wasResourcePlayed(R.raw.result));
	}

	@Test
	public void convertedAmountIsShownAtNextLaunch() throws Exception {
		MainActivity a = start();
		tapConvert(a, "7", "GBP", "JPY");
		// 7 × 150.5 (JPY) / 0.79 (GBP) = 1333.54.
		assertEquals("7 GBP = 1333.54 JPY", awaitResult(a));
		assertEquals("7", start().currInput.getText().toString());

		// Too large to keep as an int: still converted, and the last kept amount stays.
		tapConvert(a, "12345678901", "USD", "EUR");
		// 12345678901 is above the int maximum 2147483647; 12345678901 × 0.92 = 11358024588.92.
		assertEquals("12345678901 USD = 11358024588.92 EUR", awaitResult(a));
		assertEquals("7", start().currInput.getText().toString());
	}

	@Test
	public void blankAmountWarnsAndSendsNothing() {
		MainActivity a = start();
		// Whitespace-only input counts as blank.
		a.currInput.setText("  ");
		a.btnConvert.performClick();
		assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(a.sp).wasResourcePlayed(R.raw.alert));
		assertEquals(View.GONE, a.progressBar1.getVisibility());
		assertTrue(a.btnConvert.isClickable());
	}

	@Test
	public void unreachableCalculatorShowsRedErrorThenGoodResultIsNotRed() throws Exception {
		int closedPort;
		// Binds a free port and closes it at once, so a connection to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("calculator.url", "http://127.0.0.1:" + closedPort + "/calculator/");
		MainActivity a = start();
		// The colour before any error, used at the end to confirm a good result resets it.
		int normal = a.textOutput.getCurrentTextColor();
		tapConvert(a, "5", "USD", "EUR");
		assertEquals("Download Error!", awaitResult(a));
		assertEquals(Color.rgb(255, 0, 33), a.textOutput.getCurrentTextColor());

		// A page without the result span is an error too.
		server.createContext("/changed/", exchange -> {
			byte[] page = "<html><body>No figure here</body></html>".getBytes();
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		System.setProperty("calculator.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/changed/");
		tapConvert(a, "5", "USD", "EUR");
		assertEquals("Download Error!", awaitResult(a));

		System.setProperty("calculator.url", calculatorUrl);
		tapConvert(a, "5", "USD", "INR");
		// 5 × 83.2 (INR) / 1.0 = 416.00.
		assertEquals("5 USD = 416.00 INR", awaitResult(a));
		assertEquals(normal, a.textOutput.getCurrentTextColor());
	}

	@Test
	public void soundToggleSwapsIconAndIsKept() {
		MainActivity a = start();
		a.btnSound.performClick();
		assertEquals(R.drawable.sound_off, shadowOf(a.btnSound.getDrawable()).getCreatedFromResId());
		// A freshly started activity shows the kept sound-off state.
		MainActivity b = start();
		assertEquals(R.drawable.sound_off, shadowOf(b.btnSound.getDrawable()).getCreatedFromResId());
		b.currInput.setText("");
		b.btnConvert.performClick();
		// With sound off, the blank-amount warning plays no alert.
		assertFalse(shadowOf(b.sp).wasResourcePlayed(R.raw.alert));
		b.btnSound.performClick();
		assertEquals(R.drawable.sound_on, shadowOf(b.btnSound.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.sound_on, shadowOf(start().btnSound.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void infoButtonOpensInfo() {
		MainActivity a = start();
		a.btnInfo.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Info.class.getName(), next.getComponent().getClassName());
	}
}
