/*
 * Keeps the image and two text views of one list row, found once from the inflated view so that
 * recycled rows skip repeated lookups.
 */
package com.tallelin.currencyconverter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder {
    ImageView rowImage;
    TextView rowName;
    TextView rowDescription;
 
    // Setting all UI elements in the view holder
    AppViewHolder(View v) {
        rowImage = v.findViewById(R.id.imageView1);
        rowName = v.findViewById(R.id.textView1);
        rowDescription = v.findViewById(R.id.textView2);
    }
}
