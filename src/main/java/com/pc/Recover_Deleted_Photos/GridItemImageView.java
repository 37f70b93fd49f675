/*
 * Provides a grid cell view that inflates content_main2 into itself and marks selection by padding
 * its inner image.
 */
package com.pc.Recover_Deleted_Photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GridItemImageView extends FrameLayout {

	private ImageView imageView;

	public GridItemImageView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.content_main2, this);

		// While the frame is unattached, getRootView returns the frame itself, so the lookup
		// searches the freshly inflated children.
		imageView = getRootView().findViewById(R.id.text);
	}

	public void display(Bitmap image, boolean isSelected) {
		imageView.setImageBitmap(image);
		display(isSelected);
	}

	public void display(boolean isSelected) {
		// A selected cell gets 10px padding; an unselected or reused one loses it.
		if (isSelected) {
			imageView.setPadding(10,10,10,10);
		} else {
			imageView.setPadding(0,0,0,0);
		}
	}

}
