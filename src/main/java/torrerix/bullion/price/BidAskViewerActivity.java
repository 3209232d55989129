/*
 * Shows live bid and ask rates polled over HTTP. onCreate binds the views, attaches a
 * BidAskRowAdapter over bidaskrates, registers a receiver, schedules a repeating alarm whose
 * broadcast reaches that receiver, and starts a first request at once. Each tick starts a
 * RequestTask when a network is available. The task downloads off the main thread, and
 * onPostExecute reads tag values to show a closed or waiting message, or to feed the gold, silver
 * and INR rows to updateRow. Views are changed only on the main thread.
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

public class BidAskViewerActivity extends Activity {

	Context mContext;
	LinearLayout raterowheader, updatetime;
	ListView ratelistview;
	TextView timeupdateview = null, statusupdateview = null,
			marketclosedmsg = null, loginusername = null;
	ArrayList<BidAskRow> bidaskrates = new ArrayList<BidAskRow>();
	BidAskRowAdapter ratelistadapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_bidask);

		ratelistview = findViewById(R.id.bidaskListView);
		raterowheader = findViewById(R.id.bidaskrateheader);
		timeupdateview = findViewById(R.id.bidaskrateUpdateTime);
		statusupdateview = findViewById(R.id.bidaskUpdatemsg);
		marketclosedmsg = findViewById(R.id.bidaskmarketclosedmsg);

		statusupdateview.setText("Connecting...");
		timeupdateview.setVisibility(View.GONE);
		marketclosedmsg.setVisibility(View.GONE);

		ratelistadapter = new BidAskRowAdapter(this, R.id.bidaskListView,
				bidaskrates);
		// With notify-on-change on, each insert and remove in updateRow redraws the list without
		// an explicit notifyDataSetChanged call.
		ratelistadapter.setNotifyOnChange(true);
		ratelistview.setAdapter(ratelistadapter);

		// The receiver is registered for the same action string the alarm intent below carries, so
		// the alarm broadcasts land here. onDestroy unregisters it.
		registerReceiver(HandleTimerReceiver, new IntentFilter("android.intent.action.MAIN"));

		// Repeating alarm that broadcasts to HandleTimerReceiver to refresh the rates
		Intent myIntent = new Intent("android.intent.action.MAIN");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
				myIntent, 0);
		AlarmManager alarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
	
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The first trigger is now, then roughly every 2000 ms. Inexact repeating lets the system
		// shift and batch ticks, and RTC_WAKEUP lets a tick wake the device.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),2000, pendingIntent);
	
		Log.d(CommonUtilities.TAG,"Started BOOT Update Alarm timer for service for every 2 seconds");

		// Starts a fetch right away so the rates do not wait for the first alarm tick.
		new RequestTask().execute("http://rates.example/api/rate_full.php");
	
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(HandleTimerReceiver);
		super.onDestroy();
	}

	final BroadcastReceiver HandleTimerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try{
			// Runs on the main thread for each alarm tick. With no active network only the status
			// text changes and no request is made, so the list keeps its last rates.
			if(isOnline()){
				new RequestTask().execute("http://rates.example/api/rate_full.php");
			}
			else{
				setStatusText("Not Connected.");
				return;
			}
			}
			catch(RejectedExecutionException e){
				// execute throws this when the task executor refuses another task. That tick is
				// then skipped, and the next alarm tries again.
				return;
			}
		}
	};

	// Returns the trimmed text between <query> and </query>, or "" when a tag is missing.
	public String getItemValue(String strdata, String query) {
		int item_start_pos, item_end_pos;

		String strlowerdata = strdata.toLowerCase();
		String lowerQuery = query.toLowerCase();

		// The value starts just after the opening tag. For query "gold_bid" and data "<gold_bid>
		// 1850.5 </gold_bid>", indexOf gives 0, so the start is 0 + 8 + 2 = 10. A missing tag
		// gives -1 + 10 = 9, which the check below turns into "".
		item_start_pos = strlowerdata.indexOf("<" + lowerQuery + ">")
				+ lowerQuery.length() + 2;
		if (item_start_pos < (lowerQuery.length() + 2)) {
			return "";
		}
		// Only the first closing tag counts. In the example it sits at 18, so substring(10, 18)
		// gives " 1850.5 " and trim returns "1850.5".
		item_end_pos = strlowerdata.indexOf("</" + lowerQuery + ">");
		if (item_end_pos < (lowerQuery.length() + 2)) {
			return "";
		}

		// Positions come from the lowercased copy, but the text is cut from strdata, so the value
		// keeps the caller's case.
		String item_value = strdata.substring(item_start_pos, item_end_pos);
		return item_value.trim();
	}

	void setStatusText(final String strtext) {

		// Posts the change to the main thread, so doInBackground can report status even though it
		// runs on a worker thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				statusupdateview.setText(strtext);
			}
		});

	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null check comes
		// first. A network that is still connecting already counts as online.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	class RequestTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... uri) {

			// A new client is made for each request, and the finally block shuts down its
			// connection manager whether the request succeeds or fails.
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			String responseString = null;
			try {
				response = httpclient.execute(new HttpGet(uri[0]));
				StatusLine statusLine = response.getStatusLine();
				// Only status 200 yields a body. Any other code closes the entity stream and
				// throws IOException, so it takes the same "Not Connected." path below.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					out.close();
					// toString decodes the bytes with the platform's default charset.
					responseString = out.toString();
				} else {
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
				// Both failure paths hide the header, time and list and leave responseString null,
				// so onPostExecute returns without touching the rates.
				setStatusText("Not Connected.");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						raterowheader.setVisibility(View.GONE);
						timeupdateview.setVisibility(View.GONE);
						ratelistview.setVisibility(View.GONE);
					}
				});
			} catch (IOException e) {
				setStatusText("Not Connected.");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						raterowheader.setVisibility(View.GONE);
						timeupdateview.setVisibility(View.GONE);
						ratelistview.setVisibility(View.GONE);
					}
				});
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			// The body is trimmed so that onPostExecute's empty check also catches a body made
			// only of whitespace.
			return responseString == null ? null : responseString.trim();

		}

		@Override
		protected void onPostExecute(String strresponse) {
			super.onPostExecute(strresponse);
			String strlowerresponse = "";
			if (strresponse == null || strresponse.equals(""))
				return;

			Log.i("POST EXECUTE RESPONSE:", strresponse);

			// Tags are looked up in a lowercased copy, so tag names match whatever case the server
			// uses. Only the closed message and the INR ask are read from the original text.
			strlowerresponse = strresponse.toLowerCase();
			String trade_type = getItemValue(strlowerresponse, "trade_type");
			String rate_display = getItemValue(strlowerresponse, "rate_display");
			
			// trade_type 3 means the market is closed
			if (trade_type.trim().equalsIgnoreCase("3")) {
					setStatusText("");
					marketclosedmsg.setVisibility(View.VISIBLE);
					ratelistview.setVisibility(View.GONE);
					raterowheader.setVisibility(View.GONE);
					String market_closed_msg = "Market Closed";

					try {
						// The closed message is URL-decoded as UTF-8 and then rendered as HTML. If
						// the tag is missing or empty, the default text is restored below.
						market_closed_msg = URLDecoder.decode(getItemValue(strresponse, "market_closed"), "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}

					if (market_closed_msg.equals("")) {
						market_closed_msg = "Market Closed";
					}
					marketclosedmsg.setText(Html.fromHtml(market_closed_msg));
				} else {
				
			// A rate_display of "1" shows "Please wait.." in place of the list whenever trade_type
			// is anything but "3".
			if (rate_display.equalsIgnoreCase("1")) {
				
					String market_closed_msg = "Please wait..";
					marketclosedmsg.setVisibility(View.VISIBLE);
					ratelistview.setVisibility(View.GONE);
					raterowheader.setVisibility(View.GONE);
					marketclosedmsg.setText(Html.fromHtml(market_closed_msg));
			} else {
			
					setStatusText("");
					raterowheader.setVisibility(View.VISIBLE);
					marketclosedmsg.setVisibility(View.GONE);
					ratelistview.setVisibility(View.VISIBLE);
					timeupdateview.setVisibility(View.VISIBLE);

					// This value is read from the lowercased response, so any letters in the time
					// text appear in lower case.
					timeupdateview.setText(getItemValue(strlowerresponse,
							"gold_updatetime"));

					

					String lgd_bid = getItemValue(strlowerresponse,
							"gold_bid");
					String lgd_ask = getItemValue(strlowerresponse,
							"gold_ask");

					String silver_lgd_bid = getItemValue(strlowerresponse,
							"silver_lgd_bid");
					String silver_lgd_ask = getItemValue(strlowerresponse,
							"silver_lgd_ask");

					String ind_bid = getItemValue(strlowerresponse, "inr_bid");
					String ind_ask = getItemValue(strresponse, "inr_ask");

					

					// A row whose rate tag is missing or not a number is skipped and keeps its last
					// rates. The names here are the keys updateRow matches on; a row is added at the
					// end of the list the first time its rates parse.
					try {
						BidAskRow grate = new BidAskRow("GOLD ($)",
								Double.parseDouble(lgd_bid),
								Double.parseDouble(lgd_ask));
						// updateRow compares these rates with the row already shown under the same
						// name, so the bid and ask colours reflect the change since the previous
						// response.
						ratelistadapter.updateRow(grate);
					} catch (NumberFormatException e) {
						Log.w(CommonUtilities.TAG, "Invalid rate for GOLD ($)");
					}

					try {
						BidAskRow srate = new BidAskRow("SILVER ($)",
								Double.parseDouble(silver_lgd_bid),
								Double.parseDouble(silver_lgd_ask));
						ratelistadapter.updateRow(srate);
					} catch (NumberFormatException e) {
						Log.w(CommonUtilities.TAG, "Invalid rate for SILVER ($)");
					}

					try {
						BidAskRow irate = new BidAskRow("INR",
								Double.parseDouble(ind_bid),
								Double.parseDouble(ind_ask));
						ratelistadapter.updateRow(irate);
					} catch (NumberFormatException e) {
						Log.w(CommonUtilities.TAG, "Invalid rate for INR");
					}
				}
			}
		}
	}
}
