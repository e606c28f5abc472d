/*
 * Drives the old screen reached through OLD RESULTS. It lists the last 91 days as dd-MM-yyyy
 * buttons, and picking one replaces the list with that date and three result buttons. Each result
 * button must fetch the matching MO, DL or EV PDF for the picked day from Sites and open the
 * viewer only once. A day with no file must toast that the result is not ready.
 */
package com.dream.arunachal;

import static com.dream.arunachal.Device.opens;
import static com.dream.arunachal.Device.opensOnce;
import static com.dream.arunachal.Device.start;
import static com.dream.arunachal.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Past results: OLD RESULTS on the start screen, a day, then its MORNING / DAY / EVENING PDF. */
@RunWith(RobolectricTestRunner.class)
public class OldTest {
    @Rule
    public final Device.Sites sites = new Device.Sites();

    @Before
    public void setUp() {
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).mkdirs();
    }

    /**
     * Formats the date that lies back days before now. For example, back 1 with dd-MM-yyyy gives
     * yesterday, the first button in the list. Quoted parts of the pattern pass through literally,
     * which is how the PDF paths are built.
     */
    static String day(int back, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -back);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    private old pick(int back) {
        old screen = opens(start(), "OLD RESULTS", old.class);
        // Taps the button labelled with that date, so back must lie within the 91 listed days.
        tap(screen, day(back, "dd-MM-yyyy"));
        return screen;
    }

    @Test
    public void listsNinetyOneDaysFromYesterday() {
        old screen = opens(start(), "OLD RESULTS", old.class);
        LinearLayout line = screen.findViewById(R.id.line);
        // 91 buttons: yesterday at index 0 through 91 days back at index 90, so today is not
        // listed.
        assertEquals(91, line.getChildCount());
        assertEquals(day(1, "dd-MM-yyyy"), ((Button) line.getChildAt(0)).getText().toString());
        assertEquals(day(91, "dd-MM-yyyy"), ((Button) line.getChildAt(90)).getText().toString());

        tap(screen, day(3, "dd-MM-yyyy"));
        // Picking a day empties the list and writes the date into lineup.
        assertEquals(0, line.getChildCount());
        assertEquals(day(3, "dd-MM-yyyy"), ((TextView) screen.findViewById(R.id.lineup)).getText().toString());
        for (int id : new int[]{R.id.but1, R.id.but2, R.id.but3}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void eachButtonShowsThatDaysPdfOnce() throws IOException {
        old screen = pick(3);
        String[][] buttons = {{"MORNING", "MO"}, {"DAY", "DL"}, {"EVENING", "EV"}};
        for (String[] button : buttons) {
            // The pattern yields /wp-content/uploads/year/month/ followed by the prefix, ddMMyyyy
            // and .pdf. The prefix is quoted because its letters (M, D, E) would otherwise be read
            // as date fields.
            String path = day(3, "'/wp-content/uploads/'yyyy/MM/'" + button[1] + "'ddMMyyyy'.pdf'");
            sites.files.put(path, Device.pdf());
            // opensOnce also checks that a second tap starts nothing before the old screen
            // resumes.
            pdfact viewer = opensOnce(screen, button[0], pdfact.class);
            assertTrue(sites.asked.contains(path));
            PdfactTest.assertShowsPdf(viewer);
            // Resuming the old screen, as on return from the viewer, lets the next button start a
            // screen again.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        }
    }

    @Test
    public void dayWithoutPdfIsNotReady() {
        // No file is registered for day 5, so Sites answers 404.
        pdfact viewer = opensOnce(pick(5), "DAY", pdfact.class);
        assertEquals("Result not ready! TRY AGAIN!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.no).getVisibility());
    }
}
