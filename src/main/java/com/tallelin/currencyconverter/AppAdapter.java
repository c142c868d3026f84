/*
 * Shows one list row per entry of three parallel arrays. The name array sets the row count, and
 * getView fills each row's image, name and description from the same position, reusing recycled
 * rows through a holder kept in the view tag.
 */
package com.tallelin.currencyconverter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class AppAdapter extends ArrayAdapter<String> {
	
	Context context;
	int[] images;
	String[] prgmNameList;
	String[] prgmDescriptionList;

	public AppAdapter(Context c, String[] prgmNameList, int[] imgs, String[] descriptions) {
		
		// The name array also becomes the adapter's item list, so its length sets the row count.
		// The image and description arrays need at least that many entries, or getView indexes
		// past their end.
		super(c, R.layout.single_row, R.id.textView1, prgmNameList);
		
		this.context = c;
		this.images = imgs;
		this.prgmNameList = prgmNameList;
		this.prgmDescriptionList = descriptions;

	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AppViewHolder holder = null;
		
		// Only a new row is inflated and given a holder; a recycled row returns its holder from
		// the tag and skips the view lookups.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.single_row, parent, false);

			holder = new AppViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		
		holder.rowImage.setImageResource(images[position]);
		holder.rowName.setText(prgmNameList[position]);
		holder.rowDescription.setText(prgmDescriptionList[position]);
		
		return convertView;
		
	}
}
