/*
 * Scans a thumbnails folder under the public DCIM directory for files that pass a date range and
 * size filter, shows them in a grid where taps toggle a check mark, and saves the checked bitmaps
 * as numbered JPEG files into a folder the user browses to. MyArrayAdapter's constructor does the
 * scan, filling the activity's imageList and its own check map. A myasync task then copies the
 * imageList entries into the adapter one at a time and updates a progress bar and counter; a
 * shared isPaused flag is polled by its background loop. Menu actions rebuild the adapter and
 * rerun the task in a fixed order, check or uncheck everything, or open the folder chooser, whose
 * confirm button starts saveFiles. Date and size settings live in activity fields and are read the
 * next time an adapter is built.
 */
package com.pc.Recover_Deleted_Photos;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the thumbnail files found under DCIM/.thumbnails in a grid, lets the user check some, and
 * writes the checked bitmaps as JPEG files into a chosen folder. getView and getCheckedItems look
 * up imageList by adapter position, so the list and the grid adapter must be filled and
 * cleared together, in the same order.
 */
public class fileInputStream extends AppCompatActivity {
    /**
     * Ad object whose onBackPressed is called just before finish() when the user confirms
     * quitting.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Size field of the settings dialog; it is reassigned each time that dialog is built, so it
     * always points at the latest dialog's view.
     */
    private EditText taille;
    /**
     * Start-date label of the latest settings dialog, written by minDateListener; it is set only
     * when that dialog is built, and the pickers can only be opened from its buttons.
     */
    private TextView minumdatedisplay;
    /**
     * Lower date bound for the scan; it starts as the current moment, and onCreate moves it back
     * one month.
     */
    private Date dateMin = new Date();
    /**
     * End-date label of the latest settings dialog, written by maxDateListener.
     */
    private TextView maxdatedisplay;
    /**
     * Upper date bound; it is set at midnight of the chosen day, because the deprecated Date
     * constructor is given no time.
     */
    private Date dateMax;
    /**
     * Size setting as typed in the settings dialog; it starts at 0, and MyArrayAdapter multiplies
     * it by 1024 before handing it to filefilterdate.
     */
    private Long size;


    MyArrayAdapter myArrayAdapter;
    /**
     * Snapshot of the moment the activity was created; year, month and day below are read from it
     * once.
     */
    final Calendar c = Calendar.getInstance();

    /**
     * These start as today's date, but both date listeners overwrite them, so each picker opens on
     * the last date picked in either one.
     */
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);
    /**
     * Folder currently shown in the chooser and the destination used by saveFiles; every
     * directoryChoice call replaces it.
     */
    String der;
    /**
     * Entries of the latest scan; an index here is the same as an adapter position and a myChecked
     * key.
     */
    private ArrayList<Imagestructure> imageList = new ArrayList<>();
    GridView myGridView;
    ListView myListView;
    TextView filescount;
    /**
     * Filled on the UI thread in saveFiles.onPreExecute and then read by its doInBackground.
     */
    private ArrayList<Bitmap> selectedBitmaps;
    TextView textDirectory;
    /**
     * Newest myasync; each new task's constructor cancels the task held here and stores itself,
     * and the pause menu item goes through it.
     */
    myasync myasn;
    ProgressBar p;
    /**
     * Volatile because the UI thread writes it while the myasync background loop polls it.
     */
    public volatile Boolean isPaused;
    /**
     * Copied from the filter's length field after each scan; onPostExecute subtracts the number of
     * rows added from it to report ignored files.
     */
    int lenght;
    private static AdView mAdView;
    private static InterstitialAd mInterstitial;

    /**
     * Decodes every file in the thumbnails folder with a 50 by 50 target size and appends each
     * result to imageList.
     */
    private void initImageList() {

        File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File targetDirector = new File(sdCard.getAbsolutePath() + "/.thumbnails");

        File[] files = targetDirector.listFiles();

        for (File file : files) {
            Bitmap bitmap = ImageNicer.decodeSampledBitmapFromResource(getResources(), file, 50, 50);
            Imagestructure imgstr = new Imagestructure(bitmap);
            imageList.add(imgstr);

        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main22);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = (AdView) findViewById(R.id.ad_view);
        // The banner request marks the emulator as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mAdView.loadAd(adRequest);

        mInterstitial = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitial.setAdUnitId(getResources().getString(R.string.interestrial_ad));
        // Load ads into Interstitial Ads
        mInterstitial.loadAd(new AdRequest.Builder().build());


        // The list is created once and reused; saveFiles clears it before each save.
        selectedBitmaps = new ArrayList<>();
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_tb);
        p = (ProgressBar) findViewById(R.id.progressbar);
        textDirectory = (TextView) findViewById(R.id.directoryinfo);

        filescount = (TextView) findViewById(R.id.filescount);
        setSupportActionBar(toolbar);

        // 0 is the default size setting until the settings dialog changes it.
        size = 0L;

        // By default the range runs from a month before today (dateMin starts as now) to today.
        dateMin.setMonth(month - 1);
        // Date.setMonth is lenient, so in January month - 1 is -1 and dateMin rolls back to
        // December of the year before. The deprecated constructor takes years since 1900 and a
        // zero-based month, which is why 1900 is subtracted from year.
        dateMax = new Date(year - 1900, month, day);


        isPaused = false;
        myGridView = (GridView) findViewById(R.id.Grid);

        // The constructor runs the scan and reads size, dateMin and dateMax, so those must already
        // be set above.
        myArrayAdapter = new MyArrayAdapter(this, R.layout.row_multiphoto_item, android.R.id.text1, new ArrayList<Imagestructure>());

        // The adapter must be attached before myasync is created, because the task's field
        // initializer reads myGridView.getAdapter().
        myGridView.setAdapter(myArrayAdapter);

        // start AsyncTask
        myasn = new myasync();
        // The task publishes the entries that the adapter constructor has just put in
        // imageList, and rows appear one by one on the UI thread.
        myasn.execute();

        myGridView.setOnItemClickListener(myOnItemClickListenerGrid);

        // Progress updates are posted to the UI thread, which is still busy in onCreate, so the
        // adapter count logged here is taken before any row has been added.
        Log.d("imageList", imageList.size() + "/" + myGridView.getAdapter().getCount());
    }

    /**
     * The grid position equals the imageList index, because myasync adds rows in imageList order.
     */
    AdapterView.OnItemClickListener myOnItemClickListenerGrid = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            myArrayAdapter.toggleChecked(position);

        }
    };


    // Called when leaving the activity
    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity closes only through the dialog's
        // Yes button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.app_name);
            alert.setIcon(R.drawable.ic_keyboard_backspace_white_24dp);
            alert.setMessage("Are You Sure You Want To Quit?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    startAppAd.onBackPressed();
                    finish();
                    // The interstitial is shown after finish() only if it has finished loading.
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                    }


                }
            });


            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alert.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.items, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Opens the folder chooser at the root of external storage.
            case R.id.item1:

                File sdCard = Environment.getExternalStorageDirectory();
                directoryChoice(sdCard.getAbsolutePath());
                break;

            case R.id.item2:
                // The menu item's checked state stands for "paused". Only the flag changes; the
                // background loop sleeps in 2-second steps, so a resume can take up to 2 seconds
                // to have an effect.
                item.setChecked(!item.isChecked());

                if (item.isChecked()) {
                    item.setIcon(getResources().getDrawable(R.drawable.ic_play_circle_outline_white_24dp));
                    textDirectory.setText("Scan Paused");
                    p.setVisibility(View.GONE);
                    myasn.onPause();
                    Log.d("pauseButt", "" + isPaused);
                } else {
                    textDirectory.setText("Scan Completed");
                    item.setIcon(getResources().getDrawable(R.drawable.ic_pause_circle_outline_white_24dp));
                    myasn.onResume();
                    Log.d("pausebuttResume", "" + isPaused);
                }

                break;
            case R.id.item3:

                // The settings dialog offers the view choice, the size and the date range, and
                // rescans when it is confirmed.
                android.support.v7.app.AlertDialog.Builder alertDialog2 = new android.support.v7.app.AlertDialog.Builder(
                        this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.foldermenu, null);
                final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.groupbutton);
                // A one-element array lets the anonymous click listener store the button it finds,
                // because captured locals must be effectively final.
                final RadioButton[] radioButton = new RadioButton[1];

                taille = (EditText) view.findViewById(R.id.editText3);
                maxdatedisplay = (TextView) view.findViewById(R.id.playmax);
                minumdatedisplay = (TextView) view.findViewById(R.id.playmin);
                // getDate is the day of the month, getMonth is zero-based and getYear counts from
                // 1900, hence the +1 and +1900; the date is shown as d-M-yyyy without padding.
                minumdatedisplay.setText(dateMin.getDate() + "-" + (dateMin.getMonth() + 1) + "-" + (dateMin.getYear() + 1900));
                maxdatedisplay.setText(dateMax.getDate() + "-" + (dateMax.getMonth() + 1) + "-" + (dateMax.getYear() + 1900));

                taille.setText(String.valueOf(size));
                Button button = (Button) view.findViewById(R.id.mindatebutton);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Both pickers open on the shared year, month and day fields.
                        new DatePickerDialog(fileInputStream.this,
                                minDateListener, year, month,
                                day).show();
                    }
                });
                Button button1 = (Button) view.findViewById(R.id.maxdatebutton);
                button1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        new DatePickerDialog(fileInputStream.this,
                                maxDateListener, year, month,
                                day).show();
                    }
                });

                alertDialog2.setView(view);

                alertDialog2.setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                int selectedId = radioGroup.getCheckedRadioButtonId();
                                radioButton[0] = radioGroup.findViewById(selectedId);

                                // An empty field resets the size to 0; otherwise Long.valueOf
                                // parses the text and throws NumberFormatException if it is not a
                                // whole number.
                                if (taille.getText().toString().equals("")) {
                                    size = 0L;

                                } else
                                    size = Long.valueOf(taille.getText().toString());
                                // Writes the parsed value back, so a blank field shows 0.
                                taille.setText(String.valueOf(size));


                                // The "List" label gives a single-column grid, and any other
                                // choice gives two columns; the two branches differ only in that.
                                if (radioButton[0].getText().equals("List")) {

                                    // Order matters. The task is built while the old adapter is
                                    // still attached, so its clear() empties the old rows.
                                    // imageList must be emptied before the new MyArrayAdapter
                                    // is created, because that constructor appends a fresh scan to
                                    // it. execute() runs last so that onPreExecute picks up the
                                    // new adapter.
                                    myasync myasF = new myasync();

                                    myasF.arrayAdapter.clear();
                                    imageList.clear();
                                    myGridView.setAdapter(null);
                                    myasF.arrayAdapter.notifyDataSetChanged();

                                    myArrayAdapter = new MyArrayAdapter(fileInputStream.this, R.layout.row_multiphoto_item, android.R.id.text1, new ArrayList<Imagestructure>());
                                    myGridView.setAdapter(myArrayAdapter);

                                    // The column count is set after the new adapter is attached,
                                    // and before the task fills it.
                                    myGridView.setNumColumns(1);
                                    myasF.execute();

                                    Toast.makeText(fileInputStream.this, "" + radioButton[0].getText(), Toast.LENGTH_SHORT).show();
                                } else {

                                    // Same rebuild steps as the List branch, in the same order.
                                    myasync myasF = new myasync();

                                    myasF.arrayAdapter.clear();
                                    imageList.clear();
                                    myGridView.setAdapter(null);
                                    myasF.arrayAdapter.notifyDataSetChanged();

                                    myArrayAdapter = new MyArrayAdapter(fileInputStream.this, R.layout.row_multiphoto_item, android.R.id.text1, new ArrayList<Imagestructure>());
                                    myGridView.setAdapter(myArrayAdapter);

                                    myGridView.setNumColumns(2);
                                    myasF.execute();

                                    Toast.makeText(fileInputStream.this, "" + radioButton[0].getText(), Toast.LENGTH_SHORT).show();
                                }


                            }
                        });

                alertDialog2.setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                alertDialog2.show();

                // The interstitial is shown right after the settings dialog opens, if it has
                // loaded.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                break;
            case R.id.item4:
                // Marks every current index as checked, then a new task empties the adapter and
                // re-adds all entries, so each row is redrawn with its check mark; no rescan
                // happens because the adapter is kept.
                for (int i = 0; i < imageList.size(); i++) {
                    myArrayAdapter.myChecked.put(i, true);
                }
                myasync myasLL = new myasync();
                myasLL.arrayAdapter.clear();
                myasLL.execute();


                break;
            case R.id.item5:
                // Same as select-all, but it clears every check mark.
                for (int i = 0; i < imageList.size(); i++) {
                    myArrayAdapter.myChecked.put(i, false);
                }
                myasync myasDD = new myasync();
                myasDD.arrayAdapter.clear();
                myasDD.execute();

                break;


            case R.id.item6:
                // Builds a store page address from the package name and opens it with ACTION_VIEW.
                String packageName = "com.pc.Recover_Deleted_Photos";
                String shareLink = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(shareLink));
                startActivity(intent);
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                break;


        }

        // Every item, handled or not, also goes through the superclass handler, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each tap in the chooser calls this method again with a new path and opens a fresh dialog, so
     * browsing builds a chain of dialogs, one per step.
     */
    public void directoryChoice(String nomf) {
        der = nomf;
        final File rep = new File(der);

        if (rep.isDirectory()) {
            // Only the entries accepted by repertoircontentfilter are offered.
            File[] file = rep.listFiles(new repertoircontentfilter());
            // listFiles returns null for a folder that can't be listed; it shows as empty
            if (file == null) file = new File[0];
            // nom is one longer than the file list so that index 0 is "[go up]" and entry i + 1 is
            // file i; with two entries a and b, nom is "[go up]", a, b.
            String[] nom = new String[file.length + 1];
            nom[0] = "[go up]";
            for (int i = 0; i < file.length; i++) {
                nom[i + 1] = file[i].getName();
            }

            new android.support.v7.app.AlertDialog.Builder(this).setTitle("Select the directory where the file(s) will be saved").setItems(nom, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // "[go up]" moves to the parent of the folder shown (the root stays); any
                    // other entry is appended to der as a path segment.
                    if (nom[i].equals("[go up]"))

                        directoryChoice(rep.getParentFile() == null ? der : rep.getParentFile().getAbsolutePath());

                    else
                        directoryChoice(der + "/" + nom[i]);
                }
            }).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Saving uses der, which is the folder this dialog is showing.
                    new saveFiles().execute();
                    Toast.makeText(fileInputStream.this, der, Toast.LENGTH_SHORT).show();
                    if (mInterstitial.isLoaded()) {
                        mInterstitial.show();
                    }

                }
            })

                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else {
            // For a path that is not a directory, only "[go up]" is offered, but confirming still
            // saves into der.
            String[] ss = {"[go up]"};
            new android.support.v7.app.AlertDialog.Builder(this).setTitle("Select the directory where the file(s) will be saved").setItems(ss, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Goes to the parent of the shown path.
                    directoryChoice(rep.getParentFile().getAbsolutePath());

                }
            }).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    new saveFiles().execute();
                    Toast.makeText(fileInputStream.this, der, Toast.LENGTH_SHORT).show();
                }
            })

                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();

        }

    }


    /**
     * Checked bitmaps are collected on the UI thread. The background thread only hands them back
     * one by one through publishProgress, so each JPEG is written on the UI thread in
     * onProgressUpdate. pos numbers the files from 0 on every run, so an earlier save into the
     * same folder is overwritten.
     */
    public class saveFiles extends AsyncTask<Void, Bitmap, String> {
        ProgressDialog pDialog;
        int pos = 0;

        @Override
        protected void onPreExecute() {

            // Show a progress dialog while the checked images are saved
            pDialog = new ProgressDialog(fileInputStream.this);
            pDialog.setMessage("Saving...");
            pDialog.setCancelable(false);
            pDialog.show();

            // The checked items are read here, on the UI thread, because they come from the
            // adapter's map and from imageList.
            List<Imagestructure> resultList = myArrayAdapter.getCheckedItems();
            selectedBitmaps.clear();

            for (int i = 0; i < resultList.size(); i++) {

                selectedBitmaps.add(resultList.get(i).getImage());


            }

        }

        @Override
        protected String doInBackground(Void... params) {

            for (int i = 0; i < selectedBitmaps.size(); i++) {
                Log.d("fichier name:" + der, String.valueOf(selectedBitmaps.get(i)));
                // Each bitmap goes back to the UI thread, where it is written.
                publishProgress(selectedBitmaps.get(i));

            }

            return "Saving succs";
        }

        @Override
        protected void onProgressUpdate(Bitmap... values) {

            // The file name comes from the save count so far; for example, the third bitmap
            // becomes recoverImage2.jpg.
            createDirectoryAndSaveFile(values[0], "recoverImage" + pos + ".jpg", der);
            pos++;

        }

        @Override
        protected void onPostExecute(String resultat) {

            // Progress updates and this result are posted to the same UI-thread handler in order,
            // so the dialog closes after every queued file has been written.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }

    }

    /**
     * Creates sav and any missing parents, replaces an existing file of the same name, and writes
     * the bitmap as JPEG at quality 100. A failure is printed and told to the user in a toast.
     */
    private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName, String sav) {


        // The folder is created, along with any missing parents, only if it is not there yet.
        File direct = new File(sav);

        if (!direct.exists()) {
            direct.mkdirs();
        }

        File file = new File(new File(direct.getAbsolutePath()), fileName);
        // An existing file with the same name is removed before writing.
        if (file.exists()) {
            file.delete();
        }
        try {
            // The stream is flushed and closed only after compress has returned.
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Not saved: " + file, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Grid adapter whose backing list starts empty; myasync adds the rows. The constructor runs
     * the scan itself: it appends every file that passes the date and size filter to imageList
     * and marks each index unchecked.
     */
    private class MyArrayAdapter extends ArrayAdapter<Imagestructure> {
        TextView textView;
        /**
         * Keys run from 0 to imageList.size() - 1 as of construction; the lookups by position
         * assume the keys are contiguous.
         */
        private HashMap<Integer, Boolean> myChecked = new HashMap<>();

        public MyArrayAdapter(Context context, int resource, int textViewResourceId, List<Imagestructure> objects) {
            super(context, resource, textViewResourceId, objects);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The filter compares zero-padded yyyy-MM-dd strings as text.
            String mn = sdf.format(dateMin);
            String mx = sdf.format(dateMax);
            // The size setting is multiplied by 1024 before the filter gets it; for example, a
            // setting of 50 is passed as 51200.
            filefilterdate filter = new filefilterdate(mn, mx, size * 1024L);
            File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File targetDirector = new File(sdCard.getAbsolutePath() + "/.thumbnails");
            File[] files = targetDirector.listFiles(filter);
            // The filter's length field is read after listFiles has run it over the folder.
            lenght = filter.length;
            // listFiles returns null when the thumbnails folder is missing or unreadable
            if (files != null) {
                for (File file : files) {
                    // The file's modification time, formatted like the bounds, is logged next to
                    // its comparison with the upper bound.
                    Date dt1 = new Date(file.lastModified());
                    String current1 = sdf.format(dt1);
                    Log.d(files.length + "/" + current1 + "/", "size :" + mn + "/" + mx + "/" + "comparto=" + current1.compareTo(mx));

                    // Each entry is built from the file and the activity context.
                    Imagestructure imgstr = new Imagestructure(file, fileInputStream.this);
                    imageList.add(imgstr);

                }
            }

            // Every index of imageList gets a key, including entries loaded earlier, so later
            // lookups by position find a value.
            for (int i = 0; i < imageList.size(); i++) {
                myChecked.put(i, false);
            }
        }

        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        /**
         * The lookup unboxes the stored Boolean, so the position must have a key; the constructor
         * puts one in for every index. notifyDataSetChanged redraws the rows so the new state
         * shows.
         */
        public void toggleChecked(int position) {
            if (myChecked.get(position)) {
                myChecked.put(position, false);
                //action retiré de la checked
            } else {
                //action à l'ajout dans la checked
                myChecked.put(position, true);

            }
            notifyDataSetChanged();
        }

        /**
         * Walks the keys 0 to size - 1 and keeps those set to true; for example, the map {0:
         * false, 1: true, 2: true} gives [1, 2].
         */
        public List<Integer> getCheckedItemPositions() {
            List<Integer> checkedItemPositions = new ArrayList<>();

            for (int i = 0; i < myChecked.size(); i++) {
                if (myChecked.get(i)) {
                    checkedItemPositions.add(i);
                }
            }

            return checkedItemPositions;
        }
        /**
         * Same walk as getCheckedItemPositions, but it returns the imageList entries at the
         * checked positions, so it relies on imageList order matching the keys.
         */
        public List<Imagestructure> getCheckedItems() {
            List<Imagestructure> checkedItems = new ArrayList<>();

            for (int i = 0; i < myChecked.size(); i++) {
                if (myChecked.get(i)) {
                    checkedItems.add(imageList.get(i));
                }
            }

            return checkedItems;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled; every view in the row is set below, so a reused row does not keep
            // the earlier entry's image or text.
            View row = convertView;


            if (row == null) {
                row = getLayoutInflater().inflate(R.layout.row_multiphoto_item, parent, false);
            }


            ImageView thumb = (ImageView) row.findViewById(R.id.imagebitmap);
            // Row content comes from imageList and not from the adapter's own items, so a position
            // must refer to the same entry in both.
            thumb.setImageBitmap(imageList.get(position).getImage());
            textView = (TextView) row.findViewById(R.id.imageName);
            textView.setText(imageList.get(position).getType());
            CheckedTextView checkedTextView = (CheckedTextView) row.findViewById(R.id.text1);
            checkedTextView.setText(imageList.get(position).getTitre() + " , " + imageList.get(position).getDesc());

            // The check state is applied only when the position has a key.
            Boolean checked = myChecked.get(position);
            if (checked != null) {
                checkedTextView.setChecked(checked);
            }
            return row;
        }

    }


    /**
     * Feeds the entries already in imageList into the grid adapter one at a time, updating the
     * progress bar and counter. It must be created on the UI thread, because the field initializer
     * and the constructor touch views. A new task cancels the one before it, which then adds no
     * more rows, and becomes myasn.
     */
    public class myasync extends AsyncTask<Void, Imagestructure, String> {
        /**
         * The field initializer runs before the constructor body and captures whichever adapter is
         * attached when the task is built; the menu code clears that one, and onPreExecute later
         * switches to the adapter attached at execute time.
         */
        MyArrayAdapter arrayAdapter = (MyArrayAdapter) myGridView.getAdapter();
        int count;

        public myasync() {
            // cancel(true) also interrupts the old task's thread; an interrupt during its pause
            // sleep is caught, and its wait loop then ends because isCancelled is true.
            if (myasn != null) myasn.cancel(true);
            myasn = this;
            textDirectory.setText(Environment.getExternalStorageDirectory().getAbsolutePath() + "/...");
            // count still holds its default 0 here.
            filescount.setText(String.valueOf(count));

        }

        @Override
        protected void onPreExecute() {

            arrayAdapter = (MyArrayAdapter) myGridView.getAdapter();
            // The progress bar's maximum is the number of scanned entries.
            p.setMax(imageList.size());
            p.setProgress(0);
            count = 0;
            // A task started while paused shows the paused state at once.
            if (isPaused) {
                textDirectory.setText("Scan Paused");
                p.setVisibility(View.GONE);
            } else {
                textDirectory.setText(Environment.getExternalStorageDirectory().getAbsolutePath() + "/...");
                p.setVisibility(View.VISIBLE);
            }
            filescount.setText(String.valueOf(count));

        }

        public void onPause() {
            isPaused = true;
        }

        public void onResume() {
            isPaused = false;

        }

        @Override
        protected String doInBackground(Void... params) {

            // Each entry is published first, so a pause takes effect between entries, and the
            // entry just published is still added.
            for (final Imagestructure imagestructure : imageList) {
                publishProgress(imagestructure);

                Log.d("pauseBack", "" + isPaused);

                // wait here while the scan is paused
                while (isPaused && !isCancelled()) {
                    try {
                        Thread.sleep(2000);

                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                }

            }
            return "all succes added";
        }


        @Override
        protected void onProgressUpdate(Imagestructure... values) {
            // rows still queued by a cancelled task are dropped
            if (isCancelled()) return;

            arrayAdapter.add(values[0]);
            textDirectory.setText(Environment.getExternalStorageDirectory().getAbsolutePath() + "/...");
            p.setVisibility(View.VISIBLE);

            // count counts only the rows actually added, because rows dropped after a cancel
            // return before this line.
            count++;
            p.setProgress(count);
            filescount.setText(String.valueOf(count));


        }


        @Override
        protected void onPostExecute(String resultat) {

            // For example, a length of 10 and 7 rows added shows "7 ( files ingored 3 by setting
            // )".
            filescount.setText(count + " ( files ingored " + (lenght - count) + " by setting )");
            textDirectory.setText("Scan Completed");
            Toast.makeText(getApplicationContext(), resultat, Toast.LENGTH_SHORT).show();

            // Fills the bar to its maximum before hiding it.
            p.setProgress(imageList.size());
            p.setVisibility(View.GONE);

        }

    }

    /**
     * Updates the shared year, month and day and sets dateMin to midnight of the picked day; the
     * new bound is used the next time an adapter is built.
     */
    DatePickerDialog.OnDateSetListener minDateListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            dateMin = new Date(year - 1900, month, day);

            // Adds 1 to the zero-based month for display.
            minumdatedisplay.setText(day + "-" + (month + 1) + "-" + year);
            Toast.makeText(fileInputStream.this, day + "-" + (month + 1) + "-" + year, Toast.LENGTH_SHORT).show();

        }
    };
    /**
     * End-date picker, with the same field sharing as the start picker.
     */
    DatePickerDialog.OnDateSetListener maxDateListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // The new upper bound is used the next time an adapter is built.
            dateMax = new Date(year - 1900, month, day);

            maxdatedisplay.setText(day + "-" + (month + 1) + "-" + year);
            Toast.makeText(fileInputStream.this, day + "-" + (month + 1) + "-" + year, Toast.LENGTH_SHORT).show();


        }
    };
    /**
     * These activity lifecycle methods only pause and resume the banner; they are separate from
     * myasync.onPause and onResume, which set isPaused.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }


}
