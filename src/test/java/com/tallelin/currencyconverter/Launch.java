package com.tallelin.currencyconverter;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calculator.CalculatorServer;

/**
 * The app's start here: starts the calculator stand-in and MainActivity under Robolectric, converts
 * -Damount from -Dfrom to -Dto as a person would, and prints the line the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws Exception {
		HttpServer server = CalculatorServer.start(0);
		System.setProperty("calculator.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/calculator/");
		try {
			MainActivity activity = MainActivityTest.start();
			MainActivityTest.tapConvert(activity, System.getProperty("amount", "1"),
					System.getProperty("from", "USD"), System.getProperty("to", "EUR"));
			System.out.println(MainActivityTest.awaitResult(activity));
		} finally {
			server.stop(0);
		}
	}
}
