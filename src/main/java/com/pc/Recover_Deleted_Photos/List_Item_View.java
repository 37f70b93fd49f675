/*
 * A list row view built from item_list that shows a bitmap, a fixed title, a size description and
 * a checkbox. The one-argument display changes only the checkbox and leaves the image and text
 * untouched.
 */
package com.pc.Recover_Deleted_Photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class List_Item_View extends FrameLayout {

	private ImageView img;
	private TextView titre;
	private TextView desc;
	private CheckBox checkBox;

	public List_Item_View(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_list, this);

		img = (ImageView) getRootView().findViewById(R.id.img);
		titre = (TextView) getRootView().findViewById(R.id.titre);
		desc = (TextView) getRootView().findViewById(R.id.desc);
		checkBox = (CheckBox) getRootView().findViewById(R.id.checkBox);
	}

	public void display(Bitmap image,  boolean isSelected) {
		img.setImageBitmap(image);
		titre.setText("recoverImage");
		// The description comes from the bitmap's pixel size, so a 50 by 40 bitmap gives
		// "JPG,50x40", whatever the file's real type is.
		desc.setText("JPG,"+image.getWidth()+"x"+image.getHeight());
		checkBox.setChecked(isSelected);
	}

	public void display(boolean isSelected) {
		checkBox.setChecked(isSelected);
	}
}
