/*
 * Builds a row of color swatches from a fixed list of hex codes, adding one inflated item per
 * color to the given layout. A tap on a swatch is reported through BgColorSelectListener with that
 * swatch's hex string.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtedor.bikinigirlphotoshoot.R;

import java.util.ArrayList;

public class BgColorMenuLoader {
	
	/**
	 * Each entry must be a #RRGGBB string that Color.parseColor accepts; the order here is the
	 * order of the swatches.
	 */
	private static final String[] COLOR_CODES = new String[]{"#ffff66",
		    "#7bfff4",
		    "#818d6c",
		    "#ff99ff",
	        "#ff6699", 
	        "#339933",
	        "#f9c82d",
	        "#a7d163",
	        "#d13f4a",
	        "#0dcdc0",
	        "#999966",
	        "#99ccff",
	        "#ff6600",
	        "#c88f70",
	        "#3fd18b"};
	
	/**
	 * Holds the swatches of the most recent call; it is cleared at the start of each load.
	 */
	public static ArrayList<ImageView> shapeViews = new ArrayList<ImageView>();
	
	public static void loadBgColorMenu(Context context,
										LinearLayout linearLayout,
										final BgColorSelectListener listener){
		shapeViews.clear();
		for(int i = 0; i < COLOR_CODES.length; i++){
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View view = vi.inflate(R.layout.layout_bottom_bar_for_bg, null);
	        final ImageView shapeImage = (ImageView)view.findViewById(R.id.imagecolor);
	        shapeImage.setBackgroundColor(Color.parseColor(COLOR_CODES[i]));
	        // The tag carries the hex string so the click handler can pass it back; for example, a
	        // tap on the first swatch reports "#ffff66".
	        shapeImage.setTag(COLOR_CODES[i]);
			shapeImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onColorSelect((String) shapeImage.getTag());
				}
			});
			
			shapeViews.add(shapeImage);
			linearLayout.addView(view);
		}
	}
	
}
