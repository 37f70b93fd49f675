/*
 * Fills the thumbnails directory from a host folder, then starts the activity and polls its status
 * text until it matches the completion message, printing the results afterwards.
 */
package com.pc.Recover_Deleted_Photos;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): fills DCIM/.thumbnails with the files of -Dfolder, opens the main
 * screen as Android would, lets the scan run to its end and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        File thumbnails = MainScreenTest.thumbnails();
        // If the folder property is unset or does not name a directory, this fails with a
        // NullPointerException before the activity starts.
        for (File file : new File(System.getProperty("folder")).listFiles()) {
            File copy = new File(thumbnails, file.getName());
            // Without copy options, this throws if a file with that name already exists in the
            // thumbnails directory.
            Files.copy(file.toPath(), copy.toPath());
            // The copy does not keep the source's modification time by default, so it is set here
            // from the original.
            copy.setLastModified(file.lastModified());
        }
        fileInputStream activity = Robolectric.buildActivity(fileInputStream.class).setup().get();
        TextView status = activity.findViewById(R.id.directoryinfo);
        while (!status.getText().toString().equals("Scan Completed")) {
            // Idling runs the UI updates posted to the main looper, and the sleep gives the
            // background scan time. There is no timeout, so the test hangs if that exact text
            // never appears.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(status.getText() + "\n" + ((TextView) activity.findViewById(R.id.filescount)).getText());
        GridView grid = activity.findViewById(R.id.Grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter inflate a new row each time.
            View row = grid.getAdapter().getView(i, null, grid);
            System.out.println(((TextView) row.findViewById(R.id.imageName)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.text1)).getText());
        }
    }
}
