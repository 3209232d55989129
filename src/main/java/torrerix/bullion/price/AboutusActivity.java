/*
 * Shows a fixed About page. The activity drops its title bar, inflates its layout and loads an
 * HTML string built in code into the WebView found there, with nothing fetched from the network.
 */
package torrerix.bullion.price;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

public class AboutusActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, because Android throws once the
		// content is already set, so this call has to stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_aboutus);

		webView = findViewById(R.id.aboutusview);
		webView.getSettings().setJavaScriptEnabled(true);

		// The page uses legacy font and bgcolor attributes. The empty 80-pixel div at the end adds
		// blank space below the last list.
		String customHtml = "<html><body bgcolor='#256B15'><E><h2><font color='#F6F7E7'>About Us</font></h2>"
				+ "<p><h3><font color='#F6F7E7'>Company Profile</font></h3></p>"
				+ "<p align='justify'><font color='#D8Da15'>"
				+ "Acme Bullion Traders, the bullion house, is one of the leading billionaires in Coimbatore is located as Example Street. We are in this business since 2002."
				+ "</font></p>"
				+ "<p align='justify'><font color='#D8Da15'>"
				+ "We have a wide range of customers across Tamilnadu. We offer timely service to our customers. We value our customers needs and  offer them any range of quantity in gold and silver bars. "
				+ "</font> </p>"
				+ "<p align='justify'><font color='#D8Da15'>"
				+ "We deal only in 24 Ct gold and .999 Silver bars. We also provide forward booking facilities to our customers."
				+ "</font></p>"
				+ "<p><h3><font color='#F6F7E7'>Vision</font></h3></p>"
				+ "<p align='justify'><font color='#D8Da15'>We commit to offer our clients a good service at the corporate and with almost good care.</font></p>"
				+ "<p><h3><font color='#F6F7E7'>Core Values</font></h3></p>"
				+ "<font color='#D8Da15'><p align='justify'><ul>"
				+ "<li>We empower our staffs to take initiative and give their best at all times.</li>"
				+ "<li>We are motivated to face the difficult situations with confidence and determination.</li>"
				+ "<li>We always seek to improve and innovate.</li>"
				+ "</ul></p></font>"
				+ "<div style='height:80px'></div>" + "</body></html>";

		// A null base URL loads the page as about:blank, and the data is read as UTF-8 text/html.
		// The final null sets no history URL.
		webView.loadDataWithBaseURL(null, customHtml, "text/html", "UTF-8", null);
	}
}
