/*
 * Shows a fixed HTML page, built into the code, in a WebView with the title bar removed.
 */
package torrerix.bullion.price;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class MarketTimingActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_markettiming);

		webView = findViewById(R.id.markettimingview);
		webView.getSettings().setJavaScriptEnabled(true);

		// html contents in String..
		String customHtml = "<html><body bgcolor='#F8EED5'><p>Contact Us</p><table><tr><td><div><p>1, Sample Street, Example Nagar,<br>Example City - 000 000 </p><p>Centrix: 1001, 1002, 1003</p></td></tr></table><table border='0'><tbody><tr><td>Phone:</td><td>000 - 00000001</td></tr><tr><td></td><td>000 - 00000002</td></tr><tr><td>&nbsp;</td><td>000 - 00000003</td></tr><tr><td>&nbsp;</td><td>000 - 00000004</td></tr></tbody></table><div><table border='0'><p>Business Hours</p><tbody><tr><td align='center'>MONDAY TO FRIDAY</td></tr><tr><td align='center'>10.00 AM to 9.00 PM IST</td></tr></tbody></table></div></body></html>";
		// The page comes from the string, not the network. It is passed with a null base URL and
		// history URL and read as UTF-8 HTML.
		webView.loadDataWithBaseURL(null, customHtml, "text/html", "UTF-8", null);

	}
}
