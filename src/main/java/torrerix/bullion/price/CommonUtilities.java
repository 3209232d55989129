/*
 * Holds constants shared by the screens and receivers: log tags, server URLs, a broadcast action
 * and extra key, and status texts. displayMessage broadcasts a text under DISPLAY_MESSAGE_ACTION
 * in the EXTRA_MESSAGE extra, which the rates screen's receiver reads.
 */
package torrerix.bullion.price;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class used to communicate with the server.
 */
public final class CommonUtilities {

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "Bullion";
	static final String TAG1 = "pricefeed";

	/**
	 * Ends with ? so ContactUsActivity appends its encoded query string directly.
	 */
	static final String CONTACTUS = "http://www.rates-service.example/androidmail_enquiry.php?";
			
	static final String Pull_URL = "http://www.rates-service.example/api/rate_full.php";

	/**
	 * Intent used to display a message in the screen.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "pricedata";

	static final String Connectivity = "Connectivity";
	static final String ConnectivityFailure = "Not Connected.";
	static final String ConnectivitySuccess = "Connected.";

	static final int NUMBER_OF_PREVIOUS_DAYS = 10;

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
