/*
 * Shows live bullion rates polled from a fixed URL. onCreate builds the screen and starts a
 * repeating alarm. The alarm's broadcasts reach HandleTimerReceiver, which starts a RequestTask
 * whenever the device is online. Each RequestTask downloads the feed off the main thread. Its
 * onPostExecute reads tag values with getItemValue and shows a market-closed message, a wait
 * message or the rate list through the shared adapter. A second receiver shows connection status
 * sent through CommonUtilities.displayMessage, and setStatusText lets background code update the
 * status line on the UI thread.
 */
package torrerix.bullion.price;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.RejectedExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/*
 * This is the main view page
 * 
 */

public class BullionPriceViewerActivity extends Activity {

	Context mContext;
	ListView ratelistview;
	LinearLayout raterowheader,updatetime;
	/**
	 * Backing list handed to ratelistadapter; new rows reach it through the adapter's updateRow.
	 */
	ArrayList<RateRow> rates = new ArrayList<RateRow>();
	TextView timeupdateview = null;
	TextView statusupdateview = null;
	TextView marketclosedmsg = null;
	TextView loginusername = null;
	RateRowAdapter ratelistadapter = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.main);

		ratelistview = findViewById(R.id.rateListView);
		raterowheader = findViewById(R.id.rateheader);
		timeupdateview = findViewById(R.id.rateUpdateTime);
		statusupdateview = findViewById(R.id.Updatemsg);
		marketclosedmsg = findViewById(R.id.marketclosedmsg);

		// Until the first response arrives only the status text shows; the update time and the
		// closed message stay hidden.
		statusupdateview.setText("Connecting...");
		timeupdateview.setVisibility(View.GONE);
		marketclosedmsg.setVisibility(View.GONE);

		// Bind the adapter to the listview.
		ratelistadapter = new RateRowAdapter(BullionPriceViewerActivity.this,
				R.id.rateListView, rates);

		// With notify-on-change on, changes made through the adapter refresh the list at once.
		ratelistadapter.setNotifyOnChange(true);
		ratelistview.setAdapter(ratelistadapter);

		// This receiver refreshes the rate data on each alarm tick.
		registerReceiver(HandleTimerReceiver, new IntentFilter(
				"android.intent.action.MAIN"));
		// This receiver shows the connection state that ConnectivityReceiver reports.
		registerReceiver(HandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));

		// The alarm broadcasts this action, which HandleTimerReceiver was registered for just
		// above, so even the first tick is heard.
		Intent myIntent = new Intent("android.intent.action.MAIN");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
				myIntent, 0);

		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Repeats about every 2000 ms starting now; the repeat is inexact, so the system may batch
		// or delay ticks, and RTC_WAKEUP can wake the device.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), 2 * 1000, pendingIntent);

		Log.d(CommonUtilities.TAG,
				"Started BOOT Update Alarm timer for service for every 2 seconds");

		// Fetches once right away, without waiting for an alarm tick.
		new RequestTask().execute(CommonUtilities.Pull_URL);
	}

	@Override
	protected void onDestroy() {
		// Both receivers were registered in onCreate, so they are removed here when the activity
		// goes.
		unregisterReceiver(HandleTimerReceiver);
		unregisterReceiver(HandleMessageReceiver);
		super.onDestroy();
	}

	final BroadcastReceiver HandleTimerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Offline ticks only update the status line. If execute throws
			// RejectedExecutionException because the executor refuses the task, that tick is
			// dropped and the next one tries again.
			try {
				if (isOnline()) {
					new RequestTask().execute(CommonUtilities.Pull_URL);
				} else {
					setStatusText(CommonUtilities.ConnectivityFailure);
				}
			} catch (RejectedExecutionException r) {

			}
		}
	};

	final BroadcastReceiver HandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the Connectivity message is handled, and the status is recomputed from isOnline
			// rather than read from the broadcast.
			if (CommonUtilities.Connectivity.equals(intent
					.getStringExtra(CommonUtilities.EXTRA_MESSAGE))) {
				setStatusText(isOnline() ? CommonUtilities.ConnectivitySuccess
						: CommonUtilities.ConnectivityFailure);
			}
		}
	};

	/**
	 * Returns the trimmed text between the first <query> and the first </query>, matching tags in
	 * any case; any missing or misplaced tag gives "". Example: strdata "<Name> Gold </Name>",
	 * query "name": start is 0 + 4 + 2 = 6, end is 11, result "Gold".
	 */
	public String getItemValue(String strdata, String query) {

		int item_start_pos = 0;
		int item_end_pos = 0;
		String item_value = "";
		String strlowerdata = strdata.toLowerCase();
		String lowerquery = query.toLowerCase();

		// Adding the name length plus 2 for the brackets puts start just past the opening tag.
		item_start_pos = strlowerdata.indexOf("<" + lowerquery + ">")
				+ lowerquery.length() + 2;
		// indexOf gives -1 for an absent tag, which makes start length + 1, below this bound.
		if (item_start_pos < (lowerquery.length() + 2))
			return "";

		item_end_pos = strlowerdata.indexOf("</" + lowerquery + ">");
		// Rejects a missing closing tag (-1) or one found too early to follow an opening tag; the
		// next test rejects a closing tag that comes before the opening one.
		if (item_end_pos < (lowerquery.length() + 2))
			return "";
		if (item_end_pos < item_start_pos)
			return "";

		// Positions found in the lowercased copy cut the original string, so the value keeps its
		// case.
		item_value = strdata.substring(item_start_pos, item_end_pos);
		return item_value.trim();
	}

	void setStatusText(final String strtext) {

		// Receivers and the background task call this, so the view update is posted to the UI
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				statusupdateview.setText(strtext);
			}
		});
	}

	/*
	 * Async task for polling the feed.
	 */
	class RequestTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... uri) {
			// A new client is made per request, and its connection manager is shut down in finally
			// whether the request succeeds or fails.
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			String responseString = null;
			try {
				response = httpclient.execute(new HttpGet(uri[0]));
				StatusLine statusLine = response.getStatusLine();
				// Only a 200 reply is read; the whole body is buffered, then turned into a string
				// with the platform default charset.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					out.close();
					responseString = out.toString();
				} else {
					// Closes the connection.
					response.getEntity().getContent().close();
					// The IOException handler below catches this, so a non-200 status gets the
					// same not-connected display as a network error.
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
				// On failure the header, time and list are hidden and responseString stays null.
				setStatusText(CommonUtilities.ConnectivityFailure);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						raterowheader.setVisibility(View.GONE);
						timeupdateview.setVisibility(View.GONE);
						ratelistview.setVisibility(View.GONE);
					}
				});
				// TODO Handle problems..
			} catch (IOException e) {
				setStatusText(CommonUtilities.ConnectivityFailure);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						raterowheader.setVisibility(View.GONE);
						timeupdateview.setVisibility(View.GONE);
						ratelistview.setVisibility(View.GONE);
					}
				});
				// TODO Handle problems..
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			// A null return tells onPostExecute that nothing was received.
			return responseString == null ? null : responseString.trim();
		}

		@Override
		protected void onPostExecute(String strresponse) {
			super.onPostExecute(strresponse);
			// A failed or empty download leaves the screen as doInBackground left it.
			if (strresponse == null || strresponse.equals("")) {
				return;
			}

			Log.i("POST EXECUTE RESPONSE:", strresponse);

			String strlowerresponse = strresponse.toLowerCase();

			String trade_type, rate_display;
			// These values are read from the lowercased text, so they come back in lowercase.
			trade_type = getItemValue(strlowerresponse, "trade_type");
			rate_display = getItemValue(strlowerresponse, "rate_display");

			// A trade_type of 3 shows the market-closed screen and skips the rate list.
			if (trade_type.trim().equalsIgnoreCase("3")) {
				setStatusText("");
				marketclosedmsg.setVisibility(View.VISIBLE);
				ratelistview.setVisibility(View.GONE);
				raterowheader.setVisibility(View.GONE);
				timeupdateview.setVisibility(View.GONE);

				String market_closed_msg = "";
				// market_closed is read from the original text to keep its case, URL-decoded as
				// UTF-8 and shown as HTML. An empty result falls back to "Market Closed".
				try {
					market_closed_msg = URLDecoder.decode(
							getItemValue(strresponse, "market_closed"),
							"UTF-8");
					setStatusText("");
				} catch (UnsupportedEncodingException e) {
					market_closed_msg = "Market Closed";
					setStatusText("");
				}
				if (market_closed_msg.equals(""))
					market_closed_msg = "Market Closed";
				setStatusText("");
				marketclosedmsg.setText(Html.fromHtml(market_closed_msg));
				return;
			} else {

				// A rate_display of 1 shows a wait message instead of rates; the update time view
				// is left as it was.
				if (rate_display.equalsIgnoreCase("1")) {
					String market_closed_msg = "Please wait..";
					marketclosedmsg.setVisibility(View.VISIBLE);
					ratelistview.setVisibility(View.GONE);
					raterowheader.setVisibility(View.GONE);
					marketclosedmsg.setText(Html.fromHtml(market_closed_msg));
					setStatusText("");
					return;
				}

				setStatusText("");
				raterowheader.setVisibility(View.VISIBLE);
				marketclosedmsg.setVisibility(View.GONE);
				ratelistview.setVisibility(View.VISIBLE);
				timeupdateview.setVisibility(View.VISIBLE);

				// The time comes from the lowercased text, so it shows in lowercase.
				timeupdateview.setText(getItemValue(strlowerresponse,
						"gold_updatetime"));
			}

			int item_start_pos = 0;
			int item_end_pos = 0;
			// Walks each commodity block in order, each search starting at the previous closing
			// tag; the breaks end the loop once no further tag is found.
			do {
				// 11 is the length of "<commodity>", so start points past the tag; a -1 from
				// indexOf makes start 10, and the test below breaks.
				item_start_pos = strlowerresponse.indexOf("<commodity>",
						item_end_pos) + 11;
				if (item_start_pos < 11)
					break;

				item_end_pos = strlowerresponse.indexOf("</commodity>",
						(item_start_pos + 1));
				if (item_end_pos <= -1)
					break;

				// The block is cut from the original text, and getItemValue then finds the name
				// and rates in any tag case.
				String strnode = strresponse.substring(item_start_pos,
						item_end_pos);
				String instrname, strbuyrate, strsellrate;
				instrname = getItemValue(strnode, "name");
				strbuyrate = getItemValue(strnode, "buying_rate");
				strsellrate = getItemValue(strnode, "selling_rate");
				// An empty or non-numeric rate skips only that commodity with a warning, and the
				// remaining blocks are still read.
				try {
					RateRow commrate = new RateRow(instrname,
							Double.parseDouble(strbuyrate),
							Double.parseDouble(strsellrate));
					ratelistadapter.updateRow(commrate);
				} catch (NumberFormatException e) {
					Log.w(CommonUtilities.TAG, "Invalid rate for " + instrname);
				}

			} while (item_start_pos != -1);
		}
	}

	/**
	 * True when an active network is connected or connecting; with no active network the call
	 * gives null, so this returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
