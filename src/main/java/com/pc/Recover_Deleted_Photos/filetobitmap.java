/*
 * Decodes every file in DCIM/.thumbnails into Imagestructure entries appended to the caller's
 * list, all inside the constructor.
 */
package com.pc.Recover_Deleted_Photos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class filetobitmap {
	Activity activity;
	File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	File targetDirector = new File(sdCard.getAbsolutePath() + "/.thumbnails");
	/**
	 * Field initializers run before the constructor body, so the folder is listed when the object
	 * is created.
	 */
	File[] files = targetDirector.listFiles();
	public filetobitmap(ArrayList< Imagestructure> imageList,Activity act){
		activity=act;
		
		// Directory missing or unreadable
		if (files == null) {
			return;
		}
		
		for (File file : files){
	// Convert your file to BitMap
			Bitmap bitmap = ImageNicer.decodeSampledBitmapFromResource(
				activity.getResources(), file, 50, 50);
			Imagestructure imgstr = new Imagestructure(bitmap);
			imageList.add(imgstr);
		}
	}

}
