/*
 * Tests pdfact, the result screen reached from MORNING, DAY or EVENING on the start screen. It
 * fetches today's MO, DL or EV PDF from Sites, renders the first page into pdfview at twice its
 * size, and toasts that the result is not ready when the file is missing or too small. Further
 * tests cover the colour themes remembered across screens, refresh, skip and back, drag and pinch
 * on the page matrix, and the rcount counter that wraps after 15. The helpers today, shown and
 * assertShowsPdf are shared with OldTest.
 */
package com.dream.arunachal;

import static com.dream.arunachal.Device.opensOnce;
import static com.dream.arunachal.Device.start;
import static com.dream.arunachal.Device.started;
import static com.dream.arunachal.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Today's results: MORNING / DAY / EVENING on the start screen, and the result screen's tools. */
@RunWith(RobolectricTestRunner.class)
public class PdfactTest {
    @Rule
    public final Device.Sites sites = new Device.Sites();

    static String today(String prefix) {
        // Quotes keep the prefix and the path text from being read as date fields; the date is
        // taken at call time.
        return new SimpleDateFormat("'/wp-content/uploads/'yyyy/MM/'" + prefix + "'ddMMyyyy'.pdf'").format(new Date());
    }

    static Bitmap shown(pdfact screen) {
        ImageView page = screen.findViewById(R.id.pdfview);
        // Null when nothing has been drawn, as after a failed load; otherwise the drawable is
        // assumed to be a BitmapDrawable.
        return page.getDrawable() == null ? null : ((BitmapDrawable) page.getDrawable()).getBitmap();
    }

    /** Checks that the result screen shows the test PDF's first page at twice its size. */
    static void assertShowsPdf(pdfact screen) {
        Bitmap page = shown(screen);
        // Device.pdf's 200 x 100 point page at scale 2 gives 400 x 200 pixels. Pixel x 100 maps to
        // point 50, in the filled left half; pixel x 300 maps to point 150, in the blank right
        // half.
        assertEquals(400, page.getWidth());
        assertEquals(200, page.getHeight());
        assertEquals(Color.BLACK, page.getPixel(100, 100));
        assertEquals(Color.WHITE, page.getPixel(300, 100));
        // rl and pdfview shown with pbar gone means loading has finished and the page is on
        // display.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pdfview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pbar).getVisibility());
    }

    private pdfact result(String button) {
        return opensOnce(start(), button, pdfact.class);
    }

    @Test
    public void eachButtonShowsTodaysPdfOnce() throws IOException {
        MainActivity main = start();
        String[][] buttons = {{"MORNING", "MO"}, {"DAY", "DL"}, {"EVENING", "EV"}};
        for (String[] button : buttons) {
            // Each file is registered before its button is tapped, so the fetch finds it; all
            // three buttons share one main screen.
            sites.files.put(today(button[1]), Device.pdf());
            pdfact screen = opensOnce(main, button[0], pdfact.class);
            assertTrue(sites.asked.contains(today(button[1])));
            assertShowsPdf(screen);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.linethm).getVisibility());
            // Resuming main lets its buttons start the result screen again after opensOnce's
            // refused second tap.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        }
    }

    @Test
    public void noPdfAnywhereIsNotReady() {
        pdfact screen = result("MORNING");
        // The MO path was still requested, so the fetch happened and received a 404.
        assertTrue(sites.asked.contains(today("MO")));
        assertEquals("Result not ready! TRY AGAIN!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pdfview).getVisibility());
        assertNull(shown(screen));
    }

    @Test
    public void smallFileIsNotReadyAndDroppedOnClose() {
        // A 20 KB body, smaller than Device.pdf's padded file, is downloaded and saved but refused
        // as not ready.
        sites.files.put(today("MO"), new byte[20 * 1024]);
        tap(start(), "MORNING");
        // Built directly rather than through Device.open, so the controller stays available for
        // the pause, stop and destroy below.
        ActivityController<pdfact> controller = Robolectric.buildActivity(pdfact.class, started()).setup();
        Device.idle();
        File file = new File(controller.get().getFilesDir(), "tmpm.pdf");
        assertTrue(file.exists());
        assertEquals("Result not ready! TRY AGAIN!!", ShadowToast.getTextOfLatestToast());
        assertNull(shown(controller.get()));
        // Destroying the screen must delete the downloaded tmpm.pdf.
        controller.pause().stop().destroy();
        assertFalse(file.exists());
    }

    @Test
    public void themesColourThePageAndAreRemembered() throws IOException {
        sites.files.put(today("MO"), Device.pdf());
        pdfact screen = result("MORNING");
        Object[][] themes = {{"PINK", R.color.pink}, {"MINT", R.color.mint}, {"ORANGE", R.color.orr},
                {"LAVENDER", R.color.lav}, {"WHITE", android.R.color.white}};
        for (Object[] theme : themes) {
            int colour = screen.getResources().getColor((Integer) theme[1]);
            tap(screen, (String) theme[0]);
            // A theme colours both the ttx text and the page background.
            assertEquals(colour, ((TextView) screen.findViewById(R.id.ttx)).getCurrentTextColor());
            assertEquals(colour, ((ColorDrawable) screen.findViewById(R.id.pdfview).getBackground()).getColor());
        }
        // Tapping MINT after WHITE, the last theme in the loop, means a mint colour on the new
        // screen can only come from the stored choice.
        tap(screen, "MINT");
        pdfact next = result("DAY");
        assertEquals(screen.getResources().getColor(R.color.mint), ((TextView) next.findViewById(R.id.ttx)).getCurrentTextColor());
    }

    @Test
    public void refreshSkipBackAndTouch() throws IOException {
        sites.files.put(today("EV"), Device.pdf());
        pdfact screen = result("EVENING");
        ImageView page = screen.findViewById(R.id.pdfview);
        // Clearing the image first shows that REFRESH renders the page again, rather than leaving
        // the old bitmap in place.
        page.setImageDrawable(null);
        tap(screen, "REFRESH");
        assertShowsPdf(screen);

        // SKIP shows rl and hides rs. The first back press reverses that and keeps the screen
        // open; the second back press finishes it.
        tap(screen, "SKIP");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rs).getVisibility());
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.rl).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rs).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // The nine entries of the page's image matrix, read before and after a one-finger drag.
        float[] before = values(page);
        touch(page, MotionEvent.ACTION_DOWN, 10, 10);
        touch(page, MotionEvent.ACTION_MOVE, 30, 50);
        touch(page, MotionEvent.ACTION_UP, 30, 50);
        float[] dragged = values(page);
        // Moving from (10,10) to (30,50) must translate the matrix by 20 in x and 40 in y.
        assertEquals(before[Matrix.MTRANS_X] + 20, dragged[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 40, dragged[Matrix.MTRANS_Y], 0.01);

        touch(page, MotionEvent.ACTION_DOWN, 100, 100);
        // Second finger down: pointer index 1 is shifted into the action's index bits.
        touch(page, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The fingers start 100 apart (at x 100 and 200) and move to x 50 and 250, 200 apart, so
        // the spacing doubles and the scale must double too.
        touch(page, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertEquals(dragged[Matrix.MSCALE_X] * 2, values(page)[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void openCountWrapsAfterFifteen() {
        // Stored as 14, so the first open raises it to 15, and the second wraps it to 0 instead of
        // 16.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("rcount", 14).commit();
        result("MORNING");
        assertEquals(15, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("rcount", -1));
        result("MORNING");
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("rcount", -1));
    }

    private static float[] values(ImageView page) {
        float[] values = new float[9];
        // getValues fills nine entries in row order, indexed by constants such as Matrix.MSCALE_X
        // and MTRANS_X.
        page.getImageMatrix().getValues(values);
        return values;
    }

    /** A touch with one finger at (x, y), or with two. */
    private static void touch(View view, int action, float... xy) {
        // Coordinates come in x,y pairs, so four numbers mean two fingers, with pointer ids 0 and
        // 1.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0, meta and button state are 0, both precisions are 1, and device, edge
        // flags, source and flags are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
