/*
 * Logs the action of each broadcast it receives and relays the Connectivity message through
 * CommonUtilities.displayMessage, so the rates screen rechecks and shows connection status.
 */
package torrerix.bullion.price;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ConnectivityReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        //Extract the fields from the Network state intent.
        String strconnectiondata = "action: " + intent.getAction();
        Log.d(ConnectivityReceiver.class.getSimpleName(), strconnectiondata);

        CommonUtilities.displayMessage(context, CommonUtilities.Connectivity);
    }
}
