// Stand-in for the device's PDF renderer (pdfium behind android.graphics.pdf.PdfProcessor), which
// Robolectric, the host here, does not have: a shadow that hands the work to Apache PDFBox.
// Registered for every run in src/test/resources/robolectric.properties.
package com.dream.arunachal.shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    private PDDocument document;

    @Implementation
    protected void create(ParcelFileDescriptor pfd, android.graphics.pdf.LoadParams params) throws IOException {
        document = PDDocument.load(new FileInputStream(pfd.getFileDescriptor()));
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected int getPageWidth(int index) {
        return (int) mediaBox(index).getWidth();
    }

    @Implementation
    protected int getPageHeight(int index) {
        return (int) mediaBox(index).getHeight();
    }

    /**
     * Empty: no page is held or released between calls here.
     */
    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    @Implementation
    protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix transform,
                              android.graphics.pdf.RenderParams params, boolean forPrinting) throws IOException {
        // Clip, transform, params and forPrinting are ignored, unlike the platform renderer, which
        // applies them. The page is only scaled to the bitmap's width, for example 1224 / 612 = 2,
        // and is drawn from the top-left corner.
        BufferedImage image = new PDFRenderer(document)
                .renderImage(index, (float) bitmap.getWidth() / getPageWidth(index));
        int width = Math.min(image.getWidth(), bitmap.getWidth());
        int height = Math.min(image.getHeight(), bitmap.getHeight());
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void ensurePdfDestroyed() throws IOException {
        if (document != null) {
            document.close();
            document = null;
        }
    }

    private PDRectangle mediaBox(int index) {
        return document.getPage(index).getMediaBox();
    }
}
