/*
 * Downloads an image from the address passed as extra o1 on a background thread, shows it, and
 * then reveals a button that opens extra o2 in a browser. The AsyncTask runs onPreExecute,
 * doInBackground and onPostExecute in that order; the background step writes bmp and ex, and
 * onPostExecute reads them on the main thread to choose between the image and the error text.
 */
package com.dream.arunachal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.net.URL;

public class offer extends AppCompatActivity {
    ImageView offimg;
    Bitmap bmp;
    ProgressBar pbar;
    String o1,o2;
    Button b1;
    TextView txt;
    int ex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);

        offimg=findViewById(R.id.offim);
        pbar=findViewById(R.id.pbar);
        b1=findViewById(R.id.b1);
        txt=findViewById(R.id.txt);
        // A missing key falls back to "none", which has no protocol, so new URL throws, ex becomes
        // 1 and the error text is shown instead of an image.
        o1 = getIntent().getExtras().getString ("o1","none");
        o2 = getIntent().getExtras().getString ("o2","none");

        new ImageDownload().execute();

    }
    public void offer(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(o2));
        startActivity(browserIntent);
    }


    private class ImageDownload extends AsyncTask<String, Void, String> {

        @Override

        protected String doInBackground(String... params) {
            try {
                URL url = new URL(o1);
                // try-with-resources closes the stream even when decoding throws.
                try (InputStream in = url.openConnection().getInputStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                }


            } catch (Exception e) {
                // Any address or network error is recorded only as ex = 1, with no detail kept.
                ex = 1;

            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the spinner is hidden and the button that opens o2 appears; on failure
            // only the message is made visible.
            if(ex!=1){
                pbar.setVisibility(View.GONE);
                offimg.setImageBitmap(bmp);
                b1.setVisibility(View.VISIBLE);

            }
            else {
                txt.setVisibility(View.VISIBLE);
                pbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {

            pbar.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
}
