/*
 * Tests parts of the app apart from the main screen's scan: AdapterActivity started from an
 * explicit intent, filetobitmap filling a list from DCIM/.thumbnails, the grid and list item
 * views, and three file filters. Files are made with MainScreenTest's helpers, so each assertion
 * can set the size, content and modification time it needs.
 */
package com.pc.Recover_Deleted_Photos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static com.pc.Recover_Deleted_Photos.MainScreenTest.image;
import static com.pc.Recover_Deleted_Photos.MainScreenTest.idleUntil;
import static com.pc.Recover_Deleted_Photos.MainScreenTest.thumbnails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The second screen, the views and the helpers that the app's code offers. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void adapterActivityStartsFromAnIntentAndShowsEveryFile() throws Exception {
        // One image and one text file; this screen lists both, so its grid holds 2 rows.
        image("a.jpg", 200, false, System.currentTimeMillis());
        new File(thumbnails(), "notes.txt").createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdapterActivity.class);
        // The intent must resolve, which requires the activity to be declared in the manifest.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));

        AdapterActivity activity = Robolectric.buildActivity(AdapterActivity.class, intent).setup().get();
        // This screen signals the end of loading with its own toast text, not the main screen's.
        idleUntil(() -> "all added succs".equals(ShadowToast.getTextOfLatestToast()));
        GridView grid = activity.findViewById(R.id.Grid);
        assertEquals(2, grid.getAdapter().getCount());
        // listFiles gives no fixed order, so the test takes a.jpg's row to follow that order and
        // uses index 0 or 1.
        int image = thumbnails().listFiles()[0].getName().equals("a.jpg") ? 0 : 1;
        ImageView thumb = grid.getAdapter().getView(image, null, grid).findViewById(R.id.imagebitmap);
        // The 200 px image is halved while the result stays at least 50: 200 / 2 = 100 and 200 / 4
        // = 50, while 200 / 8 = 25 is too small, so the width is 50.
        assertEquals(50, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());

        grid.performItemClick(null, 1, 1);
        CheckedTextView check = grid.getAdapter().getView(1, null, grid).findViewById(R.id.text1);
        assertTrue(check.isChecked());
    }

    @Test
    public void filetobitmapSamplesEachFileByPowersOfTwo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ArrayList<Imagestructure> list = new ArrayList<>();
        // The folder holds no images yet, so the list stays empty.
        new filetobitmap(list, activity);
        assertTrue(list.isEmpty());

        image("a.png", 150, false, 0);
        image("b.png", 200, false, 0);
        new filetobitmap(list, activity);
        assertEquals(2, list.size());
        // Each width is halved while it stays at least 50: 150 gives 75 (75 / 2 would be 37) and
        // 200 gives 50; summing them keeps the check independent of list order.
        assertEquals(75 + 50, list.get(0).getImage().getWidth() + list.get(1).getImage().getWidth());
    }

    @Test
    public void viewsShowTheirBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        GridItemImageView cell = new GridItemImageView(RuntimeEnvironment.getApplication());
        // display(bitmap, checked) sets the image, and the checked state shows as 10 px of
        // padding, 0 when unchecked.
        cell.display(bitmap, false);
        ImageView image = cell.findViewById(R.id.text);
        assertNotNull(image.getDrawable());
        assertEquals(0, image.getPaddingLeft());
        cell.display(true);
        assertEquals(10, image.getPaddingLeft());
        cell.display(false);
        assertEquals(0, image.getPaddingLeft());

        List_Item_View row = new List_Item_View(RuntimeEnvironment.getApplication());
        row.display(bitmap, true);
        assertEquals("recoverImage", ((TextView) row.findViewById(R.id.titre)).getText());
        // The description is the type, then the bitmap's width x height, 50x40 here.
        assertEquals("JPG,50x40", ((TextView) row.findViewById(R.id.desc)).getText());
        assertTrue(((CheckBox) row.findViewById(R.id.checkBox)).isChecked());
        row.display(false);
        assertFalse(((CheckBox) row.findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void filtersAcceptByNameAndTheScanRule() throws Exception {
        File dir = thumbnails();
        // ImageFileFilter matches the extension regardless of case, while repertoircontentfilter
        // accepts a directory and a.jpeg but rejects a.PNG.
        assertTrue(new ImageFileFilter().accept(new File("a.JPEG")));
        assertFalse(new ImageFileFilter().accept(new File("a.gif")));
        assertTrue(new repertoircontentfilter().accept(dir));
        assertTrue(new repertoircontentfilter().accept(new File("a.jpeg")));
        assertFalse(new repertoircontentfilter().accept(new File("a.PNG")));

        long nov5 = new GregorianCalendar(2026, Calendar.NOVEMBER, 5, 12, 0).getTimeInMillis();
        // first.gif holds JPEG data and is dated noon of the window's first day, and last.jpg is
        // dated 25 days later, on the window's last day.
        File first = image("first.gif", 40, false, nov5);
        File last = image("last.jpg", 40, false, nov5 + 25 * MainScreenTest.DAY);
        File text = new File(dir, "text.txt");
        text.createNewFile();
        text.setLastModified(nov5 + MainScreenTest.DAY);
        // Both bounds are yyyy-MM-dd strings, and the third argument is a minimum size in bytes.
        filefilterdate window = new filefilterdate("2026-11-05", "2026-11-30", 0L);
        // A file from noon of the start day is rejected, but a start one day earlier accepts it;
        // last.jpg shows that the end day itself is included.
        assertFalse(window.accept(first));
        assertTrue(window.accept(last));
        // text.txt is dated inside the window and is still rejected.
        assertFalse(window.accept(text));
        assertTrue(new filefilterdate("2026-11-04", "2026-11-30", 0L).accept(first));
        assertFalse(new filefilterdate("2026-11-04", "2026-11-29", 0L).accept(last));
        // A minimum one byte above the file's length rejects the file.
        assertFalse(new filefilterdate("2026-11-04", "2026-11-30", last.length() + 1).accept(last));
    }
}
