/*
 * Builds the main screen as four icon-only tabs, each hosting its own activity launched by an
 * intent. It then cuts every tab indicator to 80% of the first one's height and sets each label to
 * size 20. A change listener gives the newly current tab the selection background.
 */
package torrerix.bullion.price;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

public class torrerixTabLayoutActivity extends TabActivity {
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     
        // The title bar has to be dropped before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tabhost);
        
            final TabHost tabHost = getTabHost();         
         
            TabSpec home = tabHost.newTabSpec("Home");
            // setting Title and Icon for the Tab
            home.setIndicator("",getResources().getDrawable(R.drawable.liv));
            Intent homeIntent = new Intent(this, BullionPriceViewerActivity.class);
            home.setContent(homeIntent);
         
            TabSpec bidask = tabHost.newTabSpec("BidAsk");       
            bidask.setIndicator("",getResources().getDrawable(R.drawable.int_rate));
            Intent bidaskIntent = new Intent(this, BidAskViewerActivity.class);
            bidask.setContent(bidaskIntent);
         
            // This tab, tagged Contact Us, hosts MarketTimingActivity, while the Enquiry tab below
            // hosts ContactUsActivity.
            TabSpec contactus = tabHost.newTabSpec("Contact Us");        
            contactus.setIndicator("",getResources().getDrawable(R.drawable.contact));
            Intent contactusIntent = new Intent(this, MarketTimingActivity.class);
            contactus.setContent(contactusIntent);
         
            TabSpec enquiry = tabHost.newTabSpec("Enquiry");       
            enquiry.setIndicator("",getResources().getDrawable(R.drawable.enq));
            Intent enquiryIntent = new Intent(this, ContactUsActivity.class);
            enquiry.setContent(enquiryIntent);
         
            // Adding all TabSpec to TabHost 
            tabHost.addTab(home);
            tabHost.addTab(bidask);
            tabHost.addTab(contactus);
            tabHost.addTab(enquiry);
            
            
            
            
            // The height is read only after all tabs are added, since the indicator views exist
            // only then. The first tab's height is the base for every tab, so 100 pixels becomes
            // 80.
            double height=tabHost.getTabWidget().getChildAt(0).getLayoutParams().height;
            
           
            for(int i=0; i<tabHost.getTabWidget().getChildCount(); i++) {
                // Expects each indicator to be a RelativeLayout whose second child is the title
                // TextView; a different indicator layout would make this cast or the one below
                // throw.
                RelativeLayout relativeLayout =(RelativeLayout) tabHost.getTabWidget().getChildAt(i);
                TextView tv = (TextView) relativeLayout.getChildAt(1);
                tv.setTextSize(20);
                tabHost.getTabWidget().getChildAt(i).getLayoutParams().height= (int)(0.8 * height);
            }
            
            tabHost.setOnTabChangedListener(new OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {

                	int tab=tabHost.getCurrentTab();
                	// Only the tab just selected gets the selection drawable; this listener leaves
                	// the other tabs' backgrounds unchanged.
                	tabHost.getTabWidget().getChildAt(tab).setBackgroundResource(R.drawable.tabselection);
                		
                }
            });
    }
}
