/*
 * Shows the thumbnails in DCIM/.thumbnails in a grid where each cell can be checked. onCreate
 * decodes them all into imageList, then attaches an adapter that starts empty; myasngrid copies
 * imageList into it one item per progress update while a modal dialog is shown. Check state lives
 * in a position-keyed map sized from imageList, and item clicks flip it and redraw.
 */
package com.pc.Recover_Deleted_Photos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterActivity extends Activity {

	/**
	 * Holds every decoded thumbnail; getView and getCheckedItems index into this list by position,
	 * not into the adapter's own items.
	 */
	private ArrayList< Imagestructure> imageList = new ArrayList< Imagestructure>();
	GridView myGridView;
	MyArrayAdapterGrid myArrayAdapterGrid;
	AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			myArrayAdapterGrid.toggleChecked(position);
		}
	};

	private void initImageList() {

		File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File targetDirector = new File(sdCard.getAbsolutePath() + "/.thumbnails");
		File[] files = targetDirector.listFiles();
		// Directory missing or unreadable
		if (files == null) {
			return;
		}

		for (File file : files)

		{
			// Convert your file to BitMap
			Bitmap bitmap = ImageNicer.decodeSampledBitmapFromResource(
					this.getResources(), file, 50, 50);
			Imagestructure imgstr = new Imagestructure(bitmap);
			imageList.add(imgstr);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Must run before the adapter constructor below, which sizes the check map from imageList;
		// called later, the map would be empty and toggleChecked would find no entry.
		initImageList();
		setContentView(R.layout.activity_main22);
		myGridView = (GridView) findViewById(R.id.Grid);
		// The adapter gets an empty list of its own, so rows appear only as the task adds them.
		myArrayAdapterGrid = new MyArrayAdapterGrid(this, R.layout.row_multiphoto_item, android.R.id.text1, new ArrayList<Imagestructure>());
		myGridView.setAdapter(myArrayAdapterGrid);
		new myasngrid().execute();

		myGridView.setOnItemClickListener(myOnItemClickListener);
	}

	public class myasngrid extends AsyncTask<Void, Imagestructure, String> {
		MyArrayAdapterGrid arrayAdapter;
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			arrayAdapter = ((MyArrayAdapterGrid) myGridView.getAdapter());
			pDialog = new ProgressDialog(AdapterActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Does no decoding off the main thread; it only hands each decoded item to
			// publishProgress, which delivers it to onProgressUpdate on the UI thread.
			for (Imagestructure img : imageList) {
				publishProgress(img);
			}
			return "all added succs";

		}

		@Override
		protected void onProgressUpdate(Imagestructure... values) {

			arrayAdapter.add(values[0]);


		}

		@Override
		protected void onPostExecute(String resultat) {
			if ((pDialog != null) && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), resultat, Toast.LENGTH_SHORT).show();
		}

	}

	private class MyArrayAdapterGrid extends ArrayAdapter< Imagestructure> {
		/**
		 * Maps position to checked flag; keys 0 to imageList.size()-1 are set to false at
		 * construction, and positions stay stable because items are only appended.
		 */
		private HashMap<Integer, Boolean> myChecked = new HashMap<Integer, Boolean>();

		public MyArrayAdapterGrid(Context context, int resource, int textViewResourceId, List<Imagestructure> objects) {
			super(context, resource, textViewResourceId, objects);
			for (int i = 0; i < imageList.size(); i++) {
				myChecked.put(i, false);
			}
		}

		public void toggleChecked(int position) {
			// Unboxes the stored flag, so the position must be one of the keys created in the
			// constructor.
			if (myChecked.get(position)) {
				myChecked.put(position, false);
			} else {
				myChecked.put(position, true);
			}
			notifyDataSetChanged();
		}

		public List<Integer> getCheckedItemPositions() {
			List<Integer> checkedItemPositions = new ArrayList<Integer>();
			// Walks keys 0 to size-1 in order, so the result is ascending; with flags
			// false,true,true it returns 1,2.
			for (int i = 0; i < myChecked.size(); i++) {
				if (myChecked.get(i)) {
					checkedItemPositions.add(i);
				}
			}
			return checkedItemPositions;
		}

		public List< Imagestructure> getCheckedItems() {
			List< Imagestructure> checkedItems = new ArrayList< Imagestructure>();
			for (int i = 0; i < myChecked.size(); i++) {
				if (myChecked.get(i)) {
					// Positions are turned into items of imageList, not of the adapter's own
					// list.
					checkedItems.add(imageList.get(i));
				}
			}
			return checkedItems;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.row_multiphoto_item, parent, false);
			}
			ImageView b = (ImageView)row.findViewById(R.id.imagebitmap);

			b.setImageBitmap((imageList.get(position)).getImage());


			CheckedTextView checkBox = (CheckedTextView) row.findViewById(R.id.text1);
			// The null check covers a position with no map entry; such a row keeps the checked
			// state left on the recycled view.
			Boolean aBoolean = myChecked.get(position);
			if (null != aBoolean) {
				checkBox.setChecked(myChecked.get(position));
			}
			return row;
		}
	}

}
