/*
 * Collects an enquiry from form fields, checks them and sends them to the server as an HTTP GET
 * query. Submit shows a progress dialog first. If validation fails it cancels the dialog and shows
 * a toast; otherwise it starts a NewEnquiry task. That task stores the HTTP status in
 * responseCode, and onPostExecute uses it to choose between opening the tab screen and showing a
 * failure toast.
 */
package torrerix.bullion.price;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ContactUsActivity extends Activity {

	EditText name, address, email, phone, mobile, comments;
	Button submit, clear;
	Context mContext;
	HttpClient client;
	ProgressDialog mProg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contact_us);

		name = findViewById(R.id.enq_txtname);
		address = findViewById(R.id.enq_txtaddress);
		email = findViewById(R.id.enq_txtemail);
		phone = findViewById(R.id.enq_txtphone);
		mobile = findViewById(R.id.enq_txtmobile);
		comments = findViewById(R.id.enq_txtcommands);
		submit = findViewById(R.id.enq_submit);
		clear = findViewById(R.id.enq_cancel);

		mContext = this;
		mProg = new ProgressDialog(this);

		clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearFields();
			}
		});

		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before validation, so each path must close it: it is
				// cancelled below on invalid input and dismissed in onPostExecute after sending.
				mProg.setMessage("Submiting Data...");
				mProg.setCancelable(true);
				mProg.show();

				if (VerifyFieldValidation()) {
					String txtname = name.getText().toString();
					String txtemail = email.getText().toString();
					String txtphone = phone.getText().toString();
					String txtmobile = mobile.getText().toString();
					String txtcomments = comments.getText().toString();
					String txtaddress = address.getText().toString();

					Enquire enquire = new Enquire(txtname, txtemail, txtaddress,
							txtcomments, txtphone, txtmobile);
					new NewEnquiry(enquire).execute();
				} else {
					Toast.makeText(mContext, "Please fill information",
							Toast.LENGTH_LONG).show();
					mProg.cancel();
				}
			}
		});
	}

	private void clearFields() {
		name.setText("");
		address.setText("");
		mobile.setText("");
		phone.setText("");
		comments.setText("");
		email.setText("");
	}

	/**
	 * Checks every field without stopping early, so all errors show at once. Name and comments
	 * must be non-empty. Email is optional but must match the pattern if given. Mobile must be
	 * exactly 10 characters long, though its content is not checked. Phone and address are not
	 * checked.
	 */
	private Boolean VerifyFieldValidation() {
		Boolean flag = true;

		if (name.getText().toString().length() == 0) {
			name.setError(Html
					.fromHtml("<font color='black'>Please Enter name</font>"));
			flag = false;
		} 
		
		if (email.getText().toString().length() > 0) {
			final String emailtext = email.getText().toString().trim();
			final String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
			if (!emailtext.matches(emailPattern) && emailtext.length() != 0) {
				email.setError(Html
						.fromHtml("<font color='black'>Please Enter Valid Email</font>"));
				flag = false;
			}
		}

		if (mobile.getText().toString().length() == 0
				|| mobile.getText().toString().length() != 10) {
			mobile.setError(Html
					.fromHtml("<font color='black'>Mobile Number must be 10 digit</font>"));
			flag = false;
		}

		if (comments.getText().toString().length() == 0) {
			comments.setError(Html
					.fromHtml("<font color='black'>Please Enter Comments</font>"));
			flag = false;
		}
		return flag;
	}

	class NewEnquiry extends AsyncTask<Void, Void, Void> {
		Enquire newenquire;
		/**
		 * Stays 0 if no response arrives, which onPostExecute treats as failure.
		 */
		int responseCode = 0;

		public NewEnquiry(Enquire enquire) {
			newenquire = enquire;
		}

		@Override
		protected Void doInBackground(Void... params) {
			client = new DefaultHttpClient();
			try {
				// Each value is URL-encoded as ISO-8859-1 and joined as name=...&phone=... onto a
				// URL that already ends in ?.
				final String requestStr = "name="
						+ URLEncoder.encode(newenquire.getName(),
								"ISO-8859-1")
						+ "&phone="
						+ URLEncoder.encode(newenquire.getPhone(),
								"ISO-8859-1")
						+ "&email="
						+ URLEncoder.encode(newenquire.getEmail(),
								"ISO-8859-1")
						+ "&address="
						+ URLEncoder.encode(newenquire.getAddress(),
								"ISO-8859-1")
						+ "&comments="
						+ URLEncoder.encode(newenquire.getComments(),
								"ISO-8859-1") + "&mobile="
						+ URLEncoder.encode(newenquire.getMobile(),
								"ISO-8859-1");

					final HttpGet request = new HttpGet(CommonUtilities.CONTACTUS + requestStr);
				
					   request.setHeader("accept", "application/json");
					   HttpResponse response = client.execute(request);
					   
					   // Stored before the status check so a non-200 code still reaches
					   // onPostExecute; the exception thrown next is caught and only logged.
					   responseCode = response.getStatusLine().getStatusCode();

					   if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						throw new RuntimeException("Failed : HTTP error code : "
								+ response.getStatusLine().getStatusCode());
					}

			} catch (Exception e) {
				Log.e("Enquery Send Error:", e.toString());
			} finally {
				client.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mProg.dismiss();

			// Success opens the tab activity and finishes this one; any other code, 0 included,
			// keeps the form open for another try.
			if (responseCode == HttpStatus.SC_OK) {
				Toast.makeText(mContext, "Sent successfully!",
						Toast.LENGTH_SHORT).show();
				final Intent intent = new Intent(getApplicationContext(),
						torrerixTabLayoutActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(mContext, "Failed to receive feedback!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
