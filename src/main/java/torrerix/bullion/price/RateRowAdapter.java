/*
 * Shows one list row per instrument with its sell and buy rates, coloured by whether each moved
 * up, down or not at all since the last update. updateRow takes a fresh row, finds the old one by
 * instrument name through getPosition, derives both statuses by comparing the rates, and puts the
 * new row into the same slot. getView later turns those statuses into text colours through
 * DoubletoString.
 */
package torrerix.bullion.price;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RateRowAdapter extends ArrayAdapter<RateRow> {
	
	
	ArrayList<RateRow> ratelist;
	
	Context mContext;
	
	LayoutInflater inflater;

	public RateRowAdapter(Context context, int textViewResourceId,
			ArrayList<RateRow> raterow) {
		super(context, textViewResourceId, raterow);
		
		ratelist=raterow;
		mContext=context;
		
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}
	
	@Override
	public RateRow getItem(int position) {
		return super.getItem(position);
	}	
	/**
	 * Scans every row in order and returns the index of the first whose instrument name matches
	 * ignoring case, or -1 when none does; updateRow treats -1 as "append".
	 */
	@Override
	public int getPosition(RateRow item) {
		
		int position=-1;
		for (int i=0;i<getCount();i++)
		{
			if(getItem(i)!=null && getItem(i).getInstrument_name().equalsIgnoreCase(item.getInstrument_name()))
			{
				position=i;
				break;
			}
			Log.i("INSTRUMENT:",getItem(i).getInstrument_name());
		}
		return position;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	
	// status: 1 = price up, 2 = price down, 0 = unchanged
	private String DoubletoString(Double value,int status,TextView view)
	{
		// Status 1 paints the figure green, 2 red and 0 black; any other value leaves the view's
		// existing colour, which matters because row views are reused.
		if(status==1) setPriceModeUp(view);
		else if(status==2) setPriceModeDown(view);
		if(status==0) setPriceModeNormal(view);
		
		// A zero rate shows as "-"; otherwise the fraction is dropped, so 1234.75 is shown as
		// "1234".
		if(value==0.00) return "-";
		else
			return String.valueOf(value.intValue());  
	}
	
	private void setPriceModeUp(TextView view) {
		view.setTextColor(Color.parseColor("#009900"));
	}

	private void setPriceModeDown(TextView view) {
		
		view.setTextColor(Color.parseColor("#FF0000"));
    	
	}
	public void setPriceModeNormal(TextView view) {
		view.setTextColor ( Color.parseColor("#000000"));    			
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		View vi = convertView;
		try
		{
		
		// Inflates only when there is no recycled view; a reused view keeps its old text and
		// colour until they are overwritten below.
		if (vi == null) 
		{
			vi = inflater.inflate(R.layout.row, null);
		}
		
        else
        {
            Log.i("INSTRUMENT CREATION:", "FAILED");
        }
		
		
	 	
	    
		RateRow row = ratelist.get(position);
		
		ViewHolder holder = new ViewHolder();
        holder.instrumentname = vi.findViewById(R.id.instrument);
		holder.sell=vi.findViewById(R.id.sell);
		holder.buy=vi.findViewById(R.id.buy);
        Log.i("INSTRUMENT DOUBLE VALUES:", String.format("Instrument:%s , Sell:%f , buy:%f ",row.getInstrument_name(),row.getSellRate(),row.getBuyRate()));
	    
		holder.instrumentname.setText(row.getInstrument_name());
		
		
		holder.sell.setText(DoubletoString(row.getSellRate(),row.getSellStatus(),holder.sell));
		holder.buy.setText(DoubletoString(row.getBuyRate(),row.getBuyStatus(),holder.buy));
		
		
		}
		catch(Exception EX)
		{
			// Any failure while filling the row is logged, and the view is still returned as far
			// as it was filled.
			Log.e("Exception at RateRowAdapter update",EX.toString());
		}
		return vi;
}
	
	public void updateRow(RateRow row) {
		int pos = getPosition(row);
		if (pos >= 0) {
			RateRow existrow = getItem(pos);
			// A rise sets status 1, a fall 2 and equal rates 0. For example, an old buy of 100 and
			// a new buy of 105 gives 1, so the buy figure turns green.
			try {

				// Set Buy Status
				if (existrow.getBuyRate() < row.getBuyRate())
					row.setBuyStatus(1);
				else if (existrow.getBuyRate() > row.getBuyRate())
					row.setBuyStatus(2);
				else if (existrow.getBuyRate() == row.getBuyRate())
					row.setBuyStatus(0);

				// Set Sell Status
				if (existrow.getSellRate() < row.getSellRate())
					row.setSellStatus(1);
				else if (existrow.getSellRate() > row.getSellRate())
					row.setSellStatus(2);
				else if (existrow.getSellRate() == row.getSellRate())
					row.setSellStatus(0);

			} catch (NumberFormatException ex) {

				Log.d(CommonUtilities.TAG, ex.toString());
			}

			// Inserting at pos pushes the old row to pos+1, so removing it afterwards leaves the
			// new row exactly where the old one was.
			insert(row, pos);
			remove(existrow);
		}
		else
		{
			Log.i("RATE ROW:","Failed to insert:"+row.getBuyRate());
			// An instrument not yet listed is appended at the end with the statuses it arrived
			// with.
			insert(row, getCount());
		}

	}
	
	
	
    private class ViewHolder {
        
    	TextView instrumentname;
    	
    	TextView sell;
    	
    	TextView buy;
    
    }

	
	
	
	
}
