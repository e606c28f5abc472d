/*
 * Reaches the offer screen through the OFFERS dialog and lets Sites serve, or not serve, the image
 * at the o1 link's path. A 30 x 20 PNG served there must appear in the ImageView, with the
 * progress bar gone and the button opening the o2 link. With nothing served, the 404 must bring up
 * the error text and hide the button.
 */
package com.dream.arunachal;

import static com.dream.arunachal.Device.open;
import static com.dream.arunachal.Device.start;
import static com.dream.arunachal.Device.started;
import static com.dream.arunachal.Device.tap;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The offer screen, reached by OFFERS then YES on the start screen. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {
    @Rule
    public final Device.Sites sites = new Device.Sites();

    /**
     * Opens the screen with the intent that the YES answer started, so it carries the o1 and o2
     * extras.
     */
    private offer offer() {
        tap(start(), "OFFERS");
        Device.answer(Dialog.BUTTON_POSITIVE);
        return open(offer.class, started());
    }

    @Test
    public void showsTheImageAndItsButtonOpensTheLink() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Only the path is registered, because Sites matches the path whatever host the link
        // names.
        sites.files.put(Uri.parse(start().getString(R.string.o1)).getPath(), png.toByteArray());

        offer screen = offer();
        ImageView image = screen.findViewById(R.id.offim);
        // A width of 30 shows that the served image was decoded and set.
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, screen.findViewById(R.id.pbar).getVisibility());
        tap(screen, "OPEN OFFER");
        assertEquals(screen.getString(R.string.o2), started().getDataString());
    }

    @Test
    public void imageThatCannotBeHadShowsTheErrorText() {
        offer screen = offer();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.b1).getVisibility());
    }
}
