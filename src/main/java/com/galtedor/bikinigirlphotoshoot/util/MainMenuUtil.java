/*
 * Fills a layout with tappable thumbnails of drawable resources and reports the tapped resource id
 * through StickerSelectListener.
 */
package com.galtedor.bikinigirlphotoshoot.util;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtedor.bikinigirlphotoshoot.R;
import com.galtedor.bikinigirlphotoshoot.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainMenuUtil {
	
	private ImageLoader imageLoader;
	/**
	 * Thumbnails from the latest loadImages call; the list is cleared when that call starts, so
	 * views from earlier calls are no longer tracked.
	 */
	public static ArrayList<ImageView> stickerImage = new ArrayList<ImageView>();
	
	public MainMenuUtil(Context context)
	{
		imageLoader=new ImageLoader(context,70,70);
	}
	
		
	public void loadImages(Context context, 
										LinearLayout linearLayout,
										List<Integer> imagePath,
										final StickerSelectListener listener,
										final Uri uri){
				stickerImage.clear();
				for(int i = 0; i < imagePath.size(); i++){
					LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			        View view = vi.inflate(R.layout.layout_bottom_bar_for_effect, null);
			        final ImageView shapeImage = (ImageView)view.findViewById(R.id.imageShapes);
					// The tag keeps the drawable id so the click handler can hand the same Integer
					// back to the listener.
					shapeImage.setTag(imagePath.get(i));
					shapeImage.setImageResource(imagePath.get(i));
					
					shapeImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onImageStickerSelected((Integer)shapeImage.getTag());
						}
					});
					
					stickerImage.add(shapeImage);
					// The layout is not emptied first, so repeated calls append more items.
					linearLayout.addView(view);
				}
	}
}
