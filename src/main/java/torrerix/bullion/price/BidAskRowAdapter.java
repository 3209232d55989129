/*
 * Keeps the rate board's rows in a list shared with the ArrayAdapter superclass and draws each one
 * as a description with coloured bid and ask texts. updateRow is the entry point for new quotes.
 * It finds the existing row by description, ignoring case, sets movement codes by comparing old
 * and new rates, and swaps the new row in at the same index, or appends it when nothing matches.
 * getView then reads the codes to colour each rate.
 */
package torrerix.bullion.price;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BidAskRowAdapter extends ArrayAdapter<BidAskRow> {

	Context mContext;
	LayoutInflater inflater;
	/**
	 * This is the same list object handed to the superclass, so insert and remove on the adapter
	 * change it, and getView reads rows from it by position.
	 */
	ArrayList<BidAskRow> ratelist;

	public BidAskRowAdapter(Context context, int textViewResourceId,
			ArrayList<BidAskRow> raterow) {
		super(context, textViewResourceId, raterow);
		this.ratelist = raterow;
		this.mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public BidAskRow getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getPosition(BidAskRow item) {
		// A linear scan that compares descriptions ignoring case. For example, an item named "gold
		// ($)" matches a stored "GOLD ($)". A result of -1 means no row has that name.
		int pos = -1;

		for (int i = 0; i < getCount(); i++) {
			if (getItem(i) != null
					&& getItem(i).getDescription_name().equalsIgnoreCase(
							item.getDescription_name())) {
				pos = i;
				break;
			} else {
				Log.i("INSTRUMENT:", getItem(i).getDescription_name());
			}
		}
		return pos;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	// Colours the view by price movement and formats the rate, "-" for zero.
	private String DoubletoString(Double d, int status, TextView view) {

		if (status == 1) {
			setPriceModeUp(view);
		} else {
			if (status == 2) {
				setPriceModeDown(view);
			}
		}

		// Any code other than 0, 1 or 2 leaves the colour the view already has, which may come
		// from a recycled row.
		if (status == 0) {
			setPriceModeNormal(view);
		}

		// A zero rate shows as "-", and any other rate uses Java's default Double text, so 1850.5
		// becomes "1850.5". A null rate fails unboxing here and is logged by getView's catch.
		if (d == 0)
			return "-";
		else
			return String.valueOf(d);
	}


	private void setPriceModeUp(TextView view) {
		view.setTextColor(Color.parseColor("#009900"));

	}

	private void setPriceModeDown(TextView view) {
		view.setTextColor(Color.parseColor("#FF0000"));
	}

	public void setPriceModeNormal(TextView view) {
		view.setTextColor(Color.parseColor("#000000"));
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		// Any exception while filling the row is logged and the view is still returned, possibly
		// showing text left over from a recycled row.
		try {
			if (vi == null)
				vi = inflater.inflate(R.layout.bidaskrow, null);
			else {
				Log.i("INSTRUMENT CREATION:", "FAILED");
			}

			BidAskRow item = ratelist.get(position);
			ViewHolder holder = new ViewHolder();
			holder.instrumentname = vi.findViewById(R.id.description);
			holder.sell = vi.findViewById(R.id.ask);
			holder.buy = vi.findViewById(R.id.bid);

			Log.i("INSTRUMENT DOUBLE VALUES:", String.format(
					"Instrument:%s , Bid:%f , Ask:%f ",
					item.getDescription_name(), item.getBidRate(),
					item.getAskRate()));

			holder.instrumentname.setText(item.getDescription_name());

			holder.sell.setText(DoubletoString(item.getAskRate(),
					item.getAskStatus(), holder.sell));

			holder.buy.setText(DoubletoString(item.getBidRate(),
					item.getBidStatus(), holder.buy));

		} catch (Exception e) {
			Log.e("Exception at RateRowAdapter update", e.toString());
		}
		return vi;
	}

	// Replaces the row with the same description, marking each rate as up (1), down (2) or unchanged (0).
	public void updateRow(BidAskRow row) {

		int pos = getPosition(row);
		BidAskRow existrow;

		if (pos >= 0) {
			existrow = getItem(pos);
			try {
				// For example, a stored bid of 1850.5 and a new bid of 1851.0 give bid status 1,
				// drawn green. A new bid of 1849.0 gives status 2, drawn red.
				if (existrow.getBidRate() < row.getBidRate()) {
					row.setBidStatus(1);
				} else if (existrow.getBidRate() > row.getBidRate()) {
					row.setBidStatus(2);
				} else if (existrow.getBidRate() == row.getBidRate()) {
					row.setBidStatus(0);
				}

				if (existrow.getAskRate() < row.getAskRate()) {
					row.setAskStatus(1);
				} else if (existrow.getAskRate() > row.getAskRate()) {
					row.setAskStatus(2);
				} else if (existrow.getAskRate() == row.getAskRate()) {
					row.setAskStatus(0);
				}

			} catch (NumberFormatException e) {
				Log.d(CommonUtilities.TAG, e.toString());
			}
			// Inserting at pos pushes the old row to pos+1, and remove then drops it by reference,
			// so the new row takes the old row's place.
			insert(row, pos);
			remove(existrow);
		} else {
			Log.i("RATE ROW:", "Failed to insert:" + row.getBidRate());
			// The new row is appended with the codes it was built with, which is 0 for rows made
			// by the three-argument constructor.
			insert(row, getCount());
		}

	}

	private class ViewHolder {
		TextView instrumentname, sell, buy;
	}
}
