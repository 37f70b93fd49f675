package com.pc.Recover_Deleted_Photos;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * One entry of the grids: a bitmap sampled for 50x50 and, when made from a file, its type (the
 * extension in capitals), its title (the file name) and a description (its size in KB).
 */
public class Imagestructure {

	private Bitmap image;
	private String type;
	private String titre;
	private String desc;

	public Imagestructure(Bitmap image) {
		this.image = image;
	}

	public Imagestructure(File file, Context context) {
		this(ImageNicer.decodeSampledBitmapFromResource(context.getResources(), file, 50, 50));
		String name = file.getName();
		type = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
		titre = name;
		desc = (file.length() / 1024) + " KB";
	}

	public Bitmap getImage() {
		return image;
	}

	public String getType() {
		return type;
	}

	public String getTitre() {
		return titre;
	}

	public String getDesc() {
		return desc;
	}
}
