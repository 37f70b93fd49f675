/*
 * Drives the main screen through Robolectric. Each test writes image files into DCIM/.thumbnails
 * with a chosen size, content and modification time, opens fileInputStream, and idles the main
 * looper until the count label reports a finished scan. It then works the toolbar menu, grid and
 * dialogs and checks the rows, labels, written files and started intents. Scan results arrive over
 * time through the main looper, so every step that starts a scan is followed by waitScan or
 * idleUntil before the grid is read. The static helpers thumbnails, image, idleUntil and DAY are
 * shared with PartsTest.
 */
package com.pc.Recover_Deleted_Photos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the main screen, fileInputStream, started as Android starts the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * One day in milliseconds, 86,400,000; the L suffix makes the last multiplication long, so the
     * sums built from it stay in long arithmetic.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /**
     * Creates DCIM/.thumbnails under public external storage when needed and returns it; mkdirs
     * only returns false when the folder already exists, so repeated calls change nothing.
     */
    static File thumbnails() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        dir.mkdirs();
        return dir;
    }

    /** Writes a size x size image, noisy (so large on disk) or black, modified at the given time. */
    static File image(String name, int size, boolean noisy, long modified) throws Exception {
        // A new TYPE_INT_RGB image is all black, and black images compress to under 1 KB; that is
        // why the 40 px PNG in the first test shows as 0 KB.
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        // Pixels are visited in row order, with x = i % size and y = i / size, so a 200 px image
        // gets 40,000 random colours; noisy sits in the loop condition, so a black image skips the
        // loop.
        for (int i = 0; noisy && i < size * size; i++) img.setRGB(i % size, i / size, (int) (Math.random() * 0xFFFFFF));
        File file = new File(thumbnails(), name);
        // Names ending in png are written as PNG and every other name as JPEG, so a file such as
        // first.gif holds JPEG data.
        ImageIO.write(img, name.endsWith("png") ? "png" : "jpg", file);
        // Set after writing, because writing stamps the file with the current time; the date
        // windows in the tests depend on this value.
        file.setLastModified(modified);
        return file;
    }

    /**
     * Idles the main looper at least once, even when done already holds, then keeps idling every
     * 10 ms until it does, for at most 1000 rounds (about ten seconds); the final assert fails the
     * test if it never holds.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i == 0 || i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<fileInputStream> controller;
    private fileInputStream activity;

    /**
     * setup() takes the activity through create, start and resume as a launch would; the scan this
     * starts must finish before a test reads the grid.
     */
    private void open() throws InterruptedException {
        controller = Robolectric.buildActivity(fileInputStream.class).setup();
        activity = controller.get();
        waitScan();
    }

    private void waitScan() throws InterruptedException {
        // The test takes the word "ingored" in the count label, as in "2 ( files ingored 2 by
        // setting )", as the sign that a scan has finished.
        idleUntil(() -> text(R.id.filescount).contains("ingored"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private GridView grid() {
        return activity.findViewById(R.id.Grid);
    }

    private CheckedTextView row(int position) {
        // Builds a fresh row view from the adapter, so its checked state comes from the adapter's
        // data and not from a view already on screen.
        return grid().getAdapter().getView(position, null, grid()).findViewById(R.id.text1);
    }

    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.my_tb)).getMenu().performIdentifierAction(id, 0);
    }

    private void tap(int position) {
        // Clicks a grid position without a view; the position also serves as the row id.
        grid().performItemClick(null, position, position);
    }

    @Test
    public void scanShowsTheImagesOfTheWindow() throws Exception {
        // a.jpg and b.png are two days old and fall inside the default window. old.jpg, at 60
        // days, does not, and notes.txt is no image, which gives the 2 ignored.
        long now = System.currentTimeMillis();
        image("a.jpg", 200, true, now - 2 * DAY);
        image("b.png", 40, false, now - 2 * DAY);
        image("old.jpg", 40, false, now - 60 * DAY);
        new File(thumbnails(), "notes.txt").createNewFile();
        open();

        assertEquals("Scan Completed", text(R.id.directoryinfo));
        assertEquals("2 ( files ingored 2 by setting )", text(R.id.filescount));
        assertEquals("all succes added", ShadowToast.getTextOfLatestToast());
        // Each row is rendered as type label, thumbnail width and caption, then sorted, so the
        // check does not rely on scan order.
        String[] rows = new String[grid().getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = grid().getAdapter().getView(i, null, grid());
            Bitmap thumbnail = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imagebitmap)).getDrawable()).getBitmap();
            rows[i] = ((TextView) row.findViewById(R.id.imageName)).getText() + " " + thumbnail.getWidth() + " "
                    + ((TextView) row.findViewById(R.id.text1)).getText();
        }
        Arrays.sort(rows);
        assertEquals(2, rows.length);
        // The noisy 200 px JPEG is halved by powers of two down to 50 (200 / 4) and its random
        // pixels make it at least 1 KB. The 40 px PNG is already under 50, so it stays at 40, and
        // it is under 1024 bytes, so it rounds down to 0 KB.
        assertTrue(rows[0], rows[0].matches("JPG 50 a\\.jpg , [1-9]\\d* KB"));
        assertEquals("PNG 40 b.png , 0 KB", rows[1]);
    }

    @Test
    public void missingFolderLeavesTheGridEmpty() throws Exception {
        // No file is written before this scan, and it must still finish, with zero rows and zero
        // ignored.
        open();
        assertEquals(0, grid().getAdapter().getCount());
        assertEquals("0 ( files ingored 0 by setting )", text(R.id.filescount));
    }

    @Test
    public void tapSelectAllAndDeselectAllCheckRows() throws Exception {
        image("a.jpg", 40, false, System.currentTimeMillis());
        image("b.jpg", 40, false, System.currentTimeMillis());
        open();
        // A tap toggles only the tapped row, and a second tap on the same row clears it.
        tap(1);
        assertTrue(row(1).isChecked());
        assertFalse(row(0).isChecked());
        tap(1);
        assertFalse(row(1).isChecked());

        // item4 (select all) and item5 (deselect all) each start a new scan, so each is followed
        // by waitScan before the rows are read.
        menu(R.id.item4);
        waitScan();
        assertTrue(row(0).isChecked() && row(1).isChecked());
        menu(R.id.item5);
        waitScan();
        assertFalse(row(0).isChecked() || row(1).isChecked());
    }

    @Test
    public void pauseHoldsTheScanUntilResume() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) image(name, 40, false, System.currentTimeMillis());
        open();
        // item2 pauses the running scan: the status reads Scan Paused and the menu icon changes to
        // the play icon.
        menu(R.id.item2);
        assertEquals("Scan Paused", text(R.id.directoryinfo));
        MenuItem pause = ((Toolbar) activity.findViewById(R.id.my_tb)).getMenu().findItem(R.id.item2);
        assertEquals(R.drawable.ic_play_circle_outline_white_24dp, shadowOf(pause.getIcon()).getCreatedFromResId());
        menu(R.id.item4);
        // A scan started while paused adds one row and then holds; the 500 ms sleep and the extra
        // idle check that no second row arrives.
        idleUntil(() -> grid().getAdapter().getCount() == 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid().getAdapter().getCount());
        // A new scan while paused replaces the paused one, which adds no more rows
        menu(R.id.item4);
        idleUntil(() -> grid().getAdapter().getCount() == 1);
        // Confirming the options dialog also starts a scan, and the pause holds that one at one
        // row too.
        menu(R.id.item3);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> grid().getAdapter().getCount() == 1);

        // Pressing item2 again resumes, and the held scan completes with all three rows.
        menu(R.id.item2);
        waitScan();
        assertEquals(3, grid().getAdapter().getCount());
        assertEquals("Scan Completed", text(R.id.directoryinfo));
    }

    /**
     * Opens the date picker behind the given button, sets the date and confirms it; month is
     * zero-based, as in Calendar.
     */
    private void pickDate(View options, int button, int year, int month, int day) {
        options.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the scan window, the layout choice and the minimum size in the item3 dialog, then
     * confirms and waits for the new scan to finish.
     */
    private void options(int from, int fromMonth, int to, int toMonth, String kb, int layout) throws Exception {
        menu(R.id.item3);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View view = dialog.findViewById(R.id.groupbutton).getRootView();
        pickDate(view, R.id.mindatebutton, 2026, fromMonth, from);
        pickDate(view, R.id.maxdatebutton, 2026, toMonth, to);
        // The label shows day-month-year with months counted from one, hence fromMonth + 1:
        // Calendar's month value 10 reads as 11.
        assertEquals(from + "-" + (fromMonth + 1) + "-2026", ((TextView) view.findViewById(R.id.playmin)).getText());
        ((RadioGroup) view.findViewById(R.id.groupbutton)).getChildAt(layout).performClick();
        ((TextView) view.findViewById(R.id.editText3)).setText(kb);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitScan();
    }

    private String rows() {
        String[] rows = new String[grid().getAdapter().getCount()];
        // Each caption starts with the file name followed by a space, so the first token is the
        // name; the names are then sorted and joined with spaces.
        for (int i = 0; i < rows.length; i++) rows[i] = row(i).getText().toString().split(" ")[0];
        Arrays.sort(rows);
        return String.join(" ", rows);
    }

    @Test
    public void optionsScanAgainWithTheWindowSizeAndColumns() throws Exception {
        // Five files at noon on days spread over two months, so each window below can be checked
        // by which names it keeps.
        image("nov10.jpg", 40, false, new GregorianCalendar(2026, Calendar.NOVEMBER, 10, 12, 0).getTimeInMillis());
        image("dec03.jpg", 40, false, new GregorianCalendar(2026, Calendar.DECEMBER, 3, 12, 0).getTimeInMillis());
        image("dec10.png", 100, true, new GregorianCalendar(2026, Calendar.DECEMBER, 10, 12, 0).getTimeInMillis());
        image("dec12.jpg", 40, false, new GregorianCalendar(2026, Calendar.DECEMBER, 12, 12, 0).getTimeInMillis());
        image("dec20.jpg", 40, false, new GregorianCalendar(2026, Calendar.DECEMBER, 20, 12, 0).getTimeInMillis());
        open();

        // The first window keeps nov10.jpg and dec03.jpg and ignores the other three; an empty
        // size field lets both small files through, and layout 0 gives one column.
        options(5, Calendar.NOVEMBER, 5, Calendar.DECEMBER, "", 0);
        assertEquals("dec03.jpg nov10.jpg", rows());
        assertEquals("2 ( files ingored 3 by setting )", text(R.id.filescount));
        assertEquals(1, grid().getNumColumns());

        // The narrower window keeps dec10.png and dec12.jpg; a size of 0 rejects neither, and
        // layout 1 gives two columns.
        options(5, Calendar.DECEMBER, 15, Calendar.DECEMBER, "0", 1);
        assertEquals("dec10.png dec12.jpg", rows());
        assertEquals(2, grid().getNumColumns());

        // With a minimum of 1 KB, only the noisy 100 px dec10.png is large enough, because the
        // black 40 px files stay under 1 KB.
        options(5, Calendar.DECEMBER, 15, Calendar.DECEMBER, "1", 1);
        assertEquals("dec10.png", rows());
    }

    private void recoverInto(String folder) throws Exception {
        // item1 opens a folder browser, and the loop checks that it lists no .jpg file, even
        // though photo.jpg sits at the storage root.
        menu(R.id.item1);
        AlertDialog browser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView entries = browser.getListView();
        int position = -1;
        for (int i = 0; i < entries.getCount(); i++) {
            assertFalse(entries.getItemAtPosition(i).toString().endsWith(".jpg"));
            if (entries.getItemAtPosition(i).equals(folder)) position = i;
        }
        // Entry 0 is the [go up] entry, so the folders follow it.
        assertEquals("[go up]", entries.getItemAtPosition(0));
        // Choosing the folder and then confirming the dialog on top makes it the recovery target.
        entries.performItemClick(null, position, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        // The dialog on top after confirming is the saving dialog, and the recovery counts as done
        // once it closes.
        idleUntil(() -> !saving.isShowing());
    }

    @Test
    public void recoverWritesTheCheckedImagesOfEachRun() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) image(name, 40, false, System.currentTimeMillis());
        File root = Environment.getExternalStorageDirectory();
        // A JPEG at the storage root, next to the target folders, lets the browser's listing be
        // checked for files.
        Files.copy(new File(thumbnails(), "a.jpg").toPath(), new File(root, "photo.jpg").toPath());
        File first = new File(root, "first"), second = new File(root, "second");
        first.mkdir();
        second.mkdir();
        open();

        tap(0);
        tap(1);
        recoverInto("first");
        // Output names are numbered from 0, one file per checked row.
        assertEquals("[recoverImage0.jpg, recoverImage1.jpg]", sorted(first));
        byte[] jpeg = Files.readAllBytes(new File(first, "recoverImage0.jpg").toPath());
        // FF D8 is the JPEG start-of-image marker, so the recovered file holds JPEG data.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // Deselect all starts a new scan and clears the checks, so the second run recovers only
        // row 2, and its numbering starts again at recoverImage0.
        menu(R.id.item5);
        waitScan();
        tap(2);
        recoverInto("second");
        assertEquals("[recoverImage0.jpg]", sorted(second));

        // "[go up]" past the root of the file system stays at the root
        menu(R.id.item1);
        // Twenty taps on [go up] climb well past the top of the tree, and the list still offers
        // [go up] first.
        for (int i = 0; i < 20; i++) ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("[go up]", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getItemAtPosition(0));
    }

    private static String sorted(File dir) {
        // list() returns names in no fixed order, hence the sort.
        String[] names = dir.list();
        Arrays.sort(names);
        return Arrays.toString(names);
    }

    @Test
    public void rateOpensTheStorePage() throws Exception {
        open();
        menu(R.id.item6);
        // Robolectric records started activities instead of launching them, so the next one is the
        // intent the rate item sent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("id=com.pc.Recover_Deleted_Photos"));
    }

    @Test
    public void bannerStaysThroughPauseAndBackAsksBeforeQuitting() throws Exception {
        open();
        assertTrue(activity.findViewById(R.id.ad_view) instanceof AdView);
        // Pausing and resuming runs the screen's lifecycle with the banner in place, and the
        // screen must still take the key events below.
        controller.pause().resume();

        // Back arrives as a key event and opens a quit dialog instead of closing the screen at
        // once.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        android.app.AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want To Quit?", shadowOf(quit).getMessage());
        // The negative button leaves the activity running, and the positive button below makes it
        // finish.
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
