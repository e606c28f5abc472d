/*
 * Checks MainActivity's start screen through Device's taps: its buttons, the rating prompt driven
 * by the rcount and auto preferences, the lucky number, sharing, the other-app and offers dialogs,
 * the live video screen and the storage permission request. Robolectric gives each test fresh
 * preferences and dialogs. started() only reads the intents the app launched; Device.opens is used
 * where the next screen itself must run.
 */
package com.dream.arunachal;

import static com.dream.arunachal.Device.answer;
import static com.dream.arunachal.Device.open;
import static com.dream.arunachal.Device.start;
import static com.dream.arunachal.Device.started;
import static com.dream.arunachal.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Seeds the preferences that MainActivity reads on start. commit writes synchronously, so the
     * next start sees the new values.
     */
    private void rcount(int count, boolean auto) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("rcount", count).putBoolean("auto", auto).commit();
    }

    @Test
    public void startScreenShowsItsButtonsAndNoPrompt() {
        MainActivity main = start();
        // Device.find matches whole text, so each label must appear exactly as written here, in
        // capitals.
        for (String text : new String[]{"MORNING", "DAY", "EVENING", "OLD RESULTS", "LIVE", "LUCKY", "OFFERS", "SHARE", "RATE"}) {
            assertNotNull(text, Device.find(main.getWindow().getDecorView(), text));
        }
        // With no rcount stored, no dialog appears, so a first start asks for no rating.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptAtEvenCountsUntilRated() {
        // Count 2 is even and auto is false, so the prompt shows. The later cases show that auto
        // true at an even count (8), and an odd count (5) with auto false, both skip it.
        rcount(2, false);
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answer(Dialog.BUTTON_POSITIVE);
        // The positive answer launches the store page and stores auto as true, which suppresses
        // the prompt from then on.
        assertEquals("market://details?id=com.dream.arunachal", started().getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("auto", false));

        // reset forgets the last dialog, so the null checks below see only dialogs raised by the
        // next starts.
        ShadowDialog.reset();
        rcount(8, true);
        start();
        assertNull(ShadowDialog.getLatestDialog());
        rcount(5, false);
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void luckyShowsTwoDigitsUntilReturn() {
        MainActivity main = start();
        tap(main, "LUCKY");
        TextView luck = main.findViewById(R.id.luck);
        // Exactly two digits are required, so a value below 10 must be shown with its leading
        // zero.
        assertTrue(luck.getText().toString().matches("\\d\\d"));
        assertEquals(View.VISIBLE, luck.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.na5).getVisibility());
        // Pausing and then resuming, as when the user leaves and returns, hides the number and
        // brings back na5.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals(View.GONE, luck.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.na5).getVisibility());
    }

    @Test
    public void shareOpensChooserWithShareText() {
        tap(start(), "SHARE");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.dream.arunachal"));
    }

    @Test
    public void otherAppOkOpensItsStorePage() {
        // This button leads, after the dialog, to another app's store page, not to the video
        // screen.
        tap(start(), "SIKKIM / NAGALAND");
        answer(Dialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.lottery.devild.lotterydoinik", started().getDataString());
    }

    @Test
    public void offersYesOpensOfferScreenNoDoesNothing() {
        MainActivity main = start();
        tap(main, "OFFERS");
        // A negative answer starts nothing, and the dialog can be raised again with OFFERS.
        answer(Dialog.BUTTON_NEGATIVE);
        assertNull(started());
        tap(main, "OFFERS");
        answer(Dialog.BUTTON_POSITIVE);
        Intent offer = started();
        // The offer screen receives both links as the extras o1 and o2, equal to the string
        // resources of the same names.
        assertEquals(offer.class.getName(), offer.getComponent().getClassName());
        assertEquals(main.getString(R.string.o1), offer.getStringExtra("o1"));
        assertEquals(main.getString(R.string.o2), offer.getStringExtra("o2"));
    }

    @Test
    public void liveOpensVideoThatPlaysTheChosenLink() {
        MainActivity main = start();
        // opens builds the video screen from the intent that LIVE started, so it carries the ngv
        // and skv extras that video reads in onCreate.
        video live = Device.opens(main, "LIVE", video.class);
        VideoView player = live.findViewById(R.id.vid);
        tap(live, "NAGALAND");
        // The shadow records the URI string passed to setVideoURI, and isPlaying reports that
        // start() was called.
        assertEquals(main.getString(R.string.ngv), shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
        tap(live, "SIKKIM");
        assertEquals(main.getString(R.string.skv), shadowOf(player).getVideoURIString());
    }

    @Test
    public void asksForWritePermissionAndAnswersTheResult() {
        // Opening without granting first makes MainActivity request the permission with request
        // code 786.
        ShadowActivity.PermissionsRequest asked = shadowOf(open(MainActivity.class, new Intent())).getLastRequestedPermission();
        assertEquals(786, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        MainActivity main = start();
        assertNull(shadowOf(main).getLastRequestedPermission());
        // Results are delivered directly. A granted result toasts success; an empty results array,
        // as when the request is cancelled, gives the needed message.
        main.onRequestPermissionsResult(786, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Write Permission Granted :)", ShadowToast.getTextOfLatestToast());
        main.onRequestPermissionsResult(786, asked.requestedPermissions, new int[0]);
        assertEquals("Read & Write Permission needed :(", ShadowToast.getTextOfLatestToast());
    }
}
