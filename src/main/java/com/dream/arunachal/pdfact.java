/*
 * Shows one lottery-result PDF as a zoomable image, choosing its source from the "code" intent
 * extra and from today's date. onCreate builds dated file names and URLs, then starts a chain of
 * AsyncTasks: ResultDownload, then OtherProtocolDownload or MirrorDownload, then
 * SiteRetryDownload, then MirrorRetryDownload. These tasks share pdfFile, pdfUrl, requestCode and
 * the errorFlag fields, and each stage judges success by a thrown exception or by the file's size
 * in kilobytes. An accepted download usually loads an interstitial through adJob, and its
 * callbacks call refresh, so openPDF renders the first page only after the ad closes or fails.
 * onTouch then pans and pinch-zooms that image through a Matrix, while thm and applyTheme recolour
 * the views from a stored preference.
 */
package com.dream.arunachal;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is also the touch listener for the image view. Every download stage is an inner
 * class that reads and writes this activity's fields directly instead of passing values, so the
 * stages depend on the order in which they are started.
 */
public class pdfact extends AppCompatActivity implements View.OnTouchListener {
    WebView webView;
    Button actionButton ;
    /**
     * The Url fields are full PDF addresses on the primary site. The Path fields are
     * year/month/name paths that get the mirror host prepended and a -2.pdf suffix appended. All
     * of them are set once in onCreate from the current date.
     */
    String moUrl,dlUrl,evUrl,dlCode,moPath, buumPath, dlPath, evPath, wlCode, blCode;
    ProgressBar progressBar ;
    String dlFileName,mlCode,elCode ;
    ImageView pdfImageView;
    String mlFileName ;
    String moLink, dlLink,evLink,bLink;
    /**
     * Only the code-22 paths read this field. openPDF renders into its own local bitmap and never
     * assigns it.
     */
    Bitmap bitmap;
    /**
     * matrix is the transform the image is drawn with. savedMatrix snapshots it when a drag or
     * pinch begins, so each move is applied to that snapshot instead of piling up on the previous
     * move.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    File pdfFile;
    /**
     * Touch states for onTouch: NONE between gestures, DRAG with one finger down, and ZOOM after a
     * second finger lands more than 5 pixels from the first.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    int touchMode = NONE;
    /**
     * fileSizeKb is overwritten by every stage's size check and by openPDF. requestCode is the
     * "code" intent extra; it picks the source URL and decides which fallback stage runs.
     */
    int fileSizeKb, requestCode;
    /**
     * start is the first finger's position at ACTION_DOWN, and mid is the pinch centre. oldDist is
     * the finger spacing when the pinch began, which becomes the denominator of the zoom scale.
     */
    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;
    RelativeLayout resultLayout;
    AdRequest adRequest;
    SharedPreferences prefs;
    Calendar calendar;
    /**
     * todayDate is the stored day of the month used for the daily reset. adCount is the number of
     * results accepted today, persisted as "count". adStateFlag becomes 1 after rs hides the
     * native ad, and onBackPressed reads it.
     */
    int todayDate, adCount,adStateFlag=0;
    int year, monthOfYear, dayOfMonth, hourOfDay;
    private AdView mAdView;
    private InterstitialAd fbInterstitialAd;
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd, mInterstitialAd1;
    /**
     * Failure markers shared across stages: LinkDownload, ResultDownload and OtherProtocolDownload
     * set errorFlag1; MirrorDownload sets errorFlag2; SiteRetryDownload and MirrorRetryDownload
     * set errorFlag3. Only errorFlag3 is ever set back to 0.
     */
    int errorFlag1, errorFlag2, errorFlag3;
/**
 * Collects short tags and exception texts from failed attempts. It is logged, and shown as a
 * toast, when the early stages fail.
 */
String errorLog = "e : ";
SharedPreferences appPrefs;
int themeId = 0;
TextView titleText,noResultView;
LinearLayout themeLayout;
Button skipAdButton;
private LinearLayout nativeAdContainer;
private NativeAd nativeAd;
private NativeAdLayout nativeAdLayout;
int pathYear;
public static String toggleProtocol(String protocolBaseUrl) {
    try {
        URL srcUrl = new URL(protocolBaseUrl);
        String preferredProtocol = "http";
        if (srcUrl.getProtocol().equals("http")) {
            preferredProtocol = "https";
        }

        return preferredProtocol + "://" + srcUrl.getHost() +
                srcUrl.getPath() +
                (srcUrl.getQuery() != null ? "?" + srcUrl.getQuery() : "") +
                (srcUrl.getRef() != null ? "#" + srcUrl.getRef() : "");
    } catch (Exception ex) {
        ex.printStackTrace();
    }
    return null;
}
    /**
     * ResultDownload and OtherProtocolDownload both fetch pdfUrl; it is replaced by its
     * protocol-swapped form before the second one runs. downloadUrl holds the address caught by
     * the WebView download listener, and LinkDownload reads it.
     */
    String pdfUrl;
    String downloadUrl;

    /**
     * Every JavaScript dialog hook returns true, which tells the WebView the dialog was handled,
     * so it shows no alert, confirm or prompt box of its own.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return true;
        }
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return true;
        }
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return true;
        }
    }

    /**
     * First download stage for codes 1, 2, 3 and 9. It fetches pdfUrl into pdfFile. If that
     * throws, it tries once more using the code's own dated URL with the protocol swapped, and
     * only a failure of that second attempt sets errorFlag1.
     */
    private class ResultDownload extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args) {

            // If pdfUrl cannot be parsed, u stays null. The openStream call below then throws a
            // NullPointerException, which the catch handles like any other failed download.
            URL u = null;
            try {
                u = new URL(pdfUrl);
            } catch (MalformedURLException e) {errorLog=errorLog+"mal";}
            // try-with-resources closes both streams even when a read fails midway. A partial file
            // can remain on disk, and later steps judge it only by its size.
            try (InputStream in = new BufferedInputStream(u.openStream());

                 OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                // Copies in 4 KB chunks until read returns -1 at end of stream. write is given n
                // rather than the buffer length, so the last short chunk is not padded.
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception firstError) {
                // first download failed: retry the result PDF over the other protocol
                if(requestCode==1){
                    try { u = new URL(toggleProtocol(moUrl));} catch (MalformedURLException e) { u = null; }
                    try (InputStream in = new BufferedInputStream(u.openStream());
                         OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }  catch (Exception e1) {
                        errorFlag1=1;
                        errorLog=errorLog+e1.toString()+"ef";
                    }}
                // The nested try separates a failed connection, tagged 2nd in errorLog, from a
                // failure while opening or writing the output file, tagged 1st. Both set
                // errorFlag1.
                if(requestCode==2) {
                    try { u = new URL(toggleProtocol(dlUrl)); } catch (MalformedURLException e) { u = null; }
                    try (InputStream in = new BufferedInputStream(u.openStream())) {
                        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                            byte[] buf = new byte[4096];

                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        } catch (Exception e1) {
                            errorFlag1=1;
                            errorLog=errorLog+"1st";
                        }
                    }    catch (Exception e1) {
                        errorLog=errorLog+"2nd";
                        errorFlag1=1;
                    }
                }
                if(requestCode==3) {
                    try { u = new URL( toggleProtocol(evUrl));} catch (MalformedURLException e) { u = null; }
                    try (InputStream in = new BufferedInputStream(u.openStream());

                         OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }  catch (Exception e1) { errorFlag1=1; }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("infooooo", errorLog);
            if (errorFlag1 == 1) {
                // Codes 1 to 3 fall back to the mirror host. Code 9 has no mirror path, so it
                // shows the not-ready state straight away.
                if (requestCode == 1 || requestCode == 3||requestCode == 2) {
                    Toast.makeText(pdfact.this, errorLog, Toast.LENGTH_LONG).show();
                    new MirrorDownload().execute();
                } else if (requestCode == 9) {
                    Toast.makeText(pdfact.this, "Result not ready! TRY AGAIN!!", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    noResultView.setVisibility(View.VISIBLE);
                    pdfImageView.setVisibility(View.GONE);
                }
            } else {
                // Integer division rounds down: a 10,239-byte file gives 9 and counts as too
                // small, while 11,264 bytes gives 11 and passes. A missing file has length 0, so
                // it also lands in the too-small branch.
                fileSizeKb = (int) (pdfFile.length() / 1024);
                if (pdfFile.exists() && fileSizeKb > 10) {
                    // adJob shows an interstitial first. Its callbacks call refresh, so the PDF
                    // appears only once the ad is closed or fails to load.
                    adJob();
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);

                } else if (fileSizeKb <= 10) {
                    // A file this small is treated as not being the result. The same address is
                    // tried again with its protocol swapped.
                    if (requestCode != 22) {
                        // pdfUrl must be overwritten before the task starts, because
                        // OtherProtocolDownload reads this field rather than taking a parameter.
                        pdfUrl = toggleProtocol(pdfUrl);
                        new OtherProtocolDownload().execute();
                    }

                }
            }
        }
    }

    /**
     * Finds the views, loads the preferences and the theme, derives every dated name from the
     * current date, then starts the download path selected by requestCode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfact);
        pdfImageView = findViewById(R.id.pdfview);
        pdfImageView.setOnTouchListener(this);
        titleText=findViewById(R.id.ttx);
        themeLayout=findViewById(R.id.linethm);
        appPrefs= PreferenceManager.getDefaultSharedPreferences(this);
        // Counts opens of this screen under rcount in the default preferences and wraps the count
        // to 0 once it passes 15; the sixteenth open stores 16 and then 0. apply updates the
        // in-memory values at once, so the read on the next line already sees the increment.
        appPrefs.edit().putInt("rcount",PreferenceManager.getDefaultSharedPreferences(this).getInt("rcount",0)+1).apply();
        if(PreferenceManager.getDefaultSharedPreferences(this).getInt("rcount",0)>15){
           appPrefs.edit().putInt("rcount",0).apply();      }
        try {
            // themeId has to be read before applyTheme runs. The title and image views it colours
            // are already found above.
            themeId=PreferenceManager.getDefaultSharedPreferences(this).getInt("theme",0);
        }
        catch (NullPointerException e){}
        applyTheme();
        skipAdButton =findViewById(R.id.rs);
        resultLayout=findViewById(R.id.rl);
        // getExtras must return non-null, or this line throws. A missing "code" gives 0, which
        // matches no branch below, so nothing is downloaded.
        requestCode = getIntent().getExtras().getInt("code");
        actionButton = findViewById(R.id.bt1);
        progressBar = findViewById(R.id.pbar);
        noResultView=findViewById(R.id.no);
        // Multiplies the spinner's indeterminate drawable by green to tint it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
        adRequest = new AdRequest.Builder().build();
        /* fb */
        fbInterstitialAd = new InterstitialAd(getApplicationContext(), "YOUR_PLACEMENT_ID");
        calendar = Calendar.getInstance();
        // The daily counter lives in the private "us" preferences: "today" holds a day of the
        // month and "count" holds the results accepted on that day.
        prefs = this.getApplicationContext().getSharedPreferences("us", MODE_PRIVATE);
        todayDate = prefs.getInt("today", 0);
        // First run, with nothing stored yet: record today's day and start the count at 0.
        if (todayDate == 0) {
            todayDate = calendar.get(Calendar.DAY_OF_MONTH);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("today", todayDate);
            editor.putInt("count", 0);
            editor.apply();
        }
        // A stored day that differs from today starts a new count; for example, stored 14 and
        // today 15 resets count to 0. Only the day of the month is compared.
        if (todayDate != 0 && todayDate != calendar.get(Calendar.DAY_OF_MONTH)) {
            todayDate = calendar.get(Calendar.DAY_OF_MONTH);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("today", todayDate);
            editor.putInt("count", 0);
            editor.apply();
        }
        adCount = prefs.getInt("count", 0);
        // Listener for the com.facebook.ads interstitial. The ad is shown as soon as it loads.
        // Closing it, an error or a click each lead to the same result display that adJob's
        // callbacks use.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (requestCode != 22) {
                    refresh();
                    progressBar.setVisibility(View.GONE);
                } else if (requestCode == 22) {
                    pdfImageView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (requestCode != 22) {
                    refresh();
                    progressBar.setVisibility(View.GONE);
                } else if (requestCode == 22) {
                    pdfImageView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fbInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (requestCode != 22) {
                    refresh();
                    progressBar.setVisibility(View.GONE);
                } else if (requestCode == 22) {
                    pdfImageView.setImageBitmap(bitmap);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        fbInterstitialAd.setAdListener(interstitialAdListener);
        mAdView = findViewById(R.id.adView);
        // Calendar.MONTH counts from zero, so 1 is added to get 1 to 12 for the file names.
        dayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
        monthOfYear=calendar.get(Calendar.MONTH)+1;
        year=calendar.get(Calendar.YEAR);
        pathYear=calendar.get(Calendar.YEAR);
        hourOfDay=calendar.get(Calendar.HOUR_OF_DAY);
        // The four branches cover a month below 10 or from 10, and a day below 10 or from 10. Each
        // adds a leading 0 to a one-digit number, so names read as two-digit day, two-digit month
        // and four-digit year. For day 5 of month 3 the main result is MO0503 plus the year under
        // uploads/year/03; for day 15 of month 11 it is MO1511 plus the year under
        // uploads/year/11.
        if(monthOfYear<10&&(dayOfMonth>=1&&dayOfMonth<10)){
            // Mirror paths have no extension here; MirrorDownload and MirrorRetryDownload append
            // -2.pdf.
            moPath=pathYear + "/0"+monthOfYear+"/MO0"+dayOfMonth+"0"+monthOfYear+year;
            buumPath=pathYear + "/0"+monthOfYear+"/buum0"+dayOfMonth+"0"+monthOfYear+year;
            moUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/0"+monthOfYear+"/MO0"+dayOfMonth+"0"+monthOfYear+year+".pdf";
            // The ml, ML, dl, DL, EL, WL and BL names follow the same day, month and year pattern
            // with their own prefixes.
            mlFileName="ml0"+dayOfMonth+"0"+monthOfYear+year;
            mlCode="ML0"+dayOfMonth+"0"+monthOfYear+year;
            dlPath=pathYear + "/0"+monthOfYear+"/DL0"+dayOfMonth+"0"+monthOfYear+year;
            dlUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/0"+monthOfYear+"/DL0"+dayOfMonth+"0"+monthOfYear+year+".pdf";
            dlFileName="dl0"+dayOfMonth+"0"+monthOfYear+year;
            dlCode="DL0"+dayOfMonth+"0"+monthOfYear+year;
            evPath=pathYear + "/0"+monthOfYear+"/EV0"+dayOfMonth+"0"+monthOfYear+year;
            evUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/0"+monthOfYear+"/EV0"+dayOfMonth+"0"+monthOfYear+year+".pdf";
            elCode="EL0"+dayOfMonth+"0"+monthOfYear+year;
            wlCode="WL0"+dayOfMonth+"0"+monthOfYear+year;
            blCode="BL0"+dayOfMonth+"0"+monthOfYear+year;
        }
        else if(monthOfYear<10&&(dayOfMonth>=10)){
            moPath=pathYear + "/0"+monthOfYear+"/MO"+dayOfMonth+"0"+monthOfYear+year;
            buumPath=pathYear + "/0"+monthOfYear+"/buum"+dayOfMonth+"0"+monthOfYear+year;
            moUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/0"+monthOfYear+"/MO"+dayOfMonth+"0"+monthOfYear+year+".pdf";
            mlFileName="ml"+dayOfMonth+"0"+monthOfYear+year;
            mlCode="ML"+dayOfMonth+"0"+monthOfYear+year;
            dlPath=pathYear + "/0"+monthOfYear+"/DL"+dayOfMonth+"0"+monthOfYear+year;
            dlUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/0"+monthOfYear+"/DL"+dayOfMonth+"0"+monthOfYear+year+".pdf";
            dlFileName="dl"+dayOfMonth+"0"+monthOfYear+year;
            dlCode="DL"+dayOfMonth+"0"+monthOfYear+year;
            evPath=pathYear + "/0"+monthOfYear+"/EV"+dayOfMonth+"0"+monthOfYear+year;
            evUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/0"+monthOfYear+"/EV"+dayOfMonth+"0"+monthOfYear+year+".pdf";
            elCode="EL"+dayOfMonth+"0"+monthOfYear+year;
            wlCode="WL"+dayOfMonth+"0"+monthOfYear+year;
            blCode="BL"+dayOfMonth+"0"+monthOfYear+year;
        }
        else if(monthOfYear>=10&&(dayOfMonth>=1&&dayOfMonth<10)){
            moPath=pathYear + "/"+monthOfYear+"/MO0"+dayOfMonth+""+monthOfYear+year;
            buumPath=pathYear + "/"+monthOfYear+"/buum0"+dayOfMonth+""+monthOfYear+year;
            moUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/"+monthOfYear+"/MO0"+dayOfMonth+""+monthOfYear+year+".pdf";
            mlFileName="ml0"+dayOfMonth+""+monthOfYear+year;
            mlCode="ML0"+dayOfMonth+""+monthOfYear+year;
            dlPath=pathYear + "/"+monthOfYear+"/DL0"+dayOfMonth+""+monthOfYear+year;
            dlUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/"+monthOfYear+"/DL0"+dayOfMonth+""+monthOfYear+year+".pdf";
            dlFileName="dl0"+dayOfMonth+""+monthOfYear+year;
            dlCode="DL0"+dayOfMonth+""+monthOfYear+year;
            evPath=pathYear + "/"+monthOfYear+"/EV0"+dayOfMonth+""+monthOfYear+year;
            evUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/"+monthOfYear+"/EV0"+dayOfMonth+""+monthOfYear+year+".pdf";
            elCode="EL0"+dayOfMonth+""+monthOfYear+year;
            wlCode="WL0"+dayOfMonth+""+monthOfYear+year;
            blCode="BL0"+dayOfMonth+""+monthOfYear+year;
        }
        else if(monthOfYear>=10&&(dayOfMonth>=10)){
            moPath=pathYear + "/"+monthOfYear+"/MO"+dayOfMonth+""+monthOfYear+year;
            buumPath=pathYear + "/"+monthOfYear+"/buum0"+dayOfMonth+""+monthOfYear+year;

            moUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/"+monthOfYear+"/MO"+dayOfMonth+""+monthOfYear+year+".pdf";
            mlFileName="ml"+dayOfMonth+""+monthOfYear+year;
            mlCode="ML"+dayOfMonth+""+monthOfYear+year;
            dlPath=pathYear + "/"+monthOfYear+"/DL"+dayOfMonth+""+monthOfYear+year;
            dlUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/"+monthOfYear+"/DL"+dayOfMonth+""+monthOfYear+year+".pdf";
            dlFileName="dl"+dayOfMonth+""+monthOfYear+year;
            dlCode="DL"+dayOfMonth+""+monthOfYear+year;
            evPath=pathYear + "/"+monthOfYear+"/EV"+dayOfMonth+""+monthOfYear+year;
            evUrl="https://arunachalpradeshlottery.org/wp-content/uploads/"+year+"/"+monthOfYear+"/EV"+dayOfMonth+""+monthOfYear+year+".pdf";
            elCode="EL"+dayOfMonth+""+monthOfYear+year;
            wlCode="WL"+dayOfMonth+""+monthOfYear+year;
            blCode="BL"+dayOfMonth+""+monthOfYear+year;
        }


        // The WebView matters only for codes 5, 6 and 33, where a download started in it is caught
        // by the listener below. JavaScript and DOM storage are on, while pages loaded from file
        // URLs may not read other files or other origins.
        webView = findViewById(R.id.my_webview);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSaveFormData(true);

        if(requestCode==5 || requestCode==6 || requestCode==33) {
            // The WebView does not save files itself. This listener creates a new file in the
            // public Downloads folder named by the current time in milliseconds with a .PDF
            // suffix. It then fetches the URL through LinkDownload and swaps the page for the
            // image view.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    String root = Environment.getExternalStorageDirectory().getPath();
                    pdfFile = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + System.currentTimeMillis() + ".PDF");
                    downloadUrl = url;
                    new LinkDownload().execute();
                    pdfImageView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);        }
            });
        }

        // Codes 1, 2 and 3 each use a fixed file in internal storage, so a copy left by an earlier
        // run is deleted before the new download starts. Both branches end by starting
        // ResultDownload.
        if(requestCode == 1) {
            moLink = getIntent().getExtras().getString("link");
            pdfFile = new File(getFilesDir().getAbsolutePath()+ "/tmpm.pdf");
            if (!pdfFile.exists()) { pdfUrl = moUrl; new ResultDownload().execute(); }
            else if (pdfFile.exists()) { pdfFile.delete(); pdfUrl = moUrl; new ResultDownload().execute(); }
        } else if(requestCode == 2) {
            dlLink = getIntent().getExtras().getString("link");
            pdfFile = new File( getFilesDir().getAbsolutePath() + "/tmpd.pdf");
            if (!pdfFile.exists()) { pdfUrl = dlUrl; new ResultDownload().execute();}
            else if (pdfFile.exists()) { pdfFile.delete(); pdfUrl = dlUrl; new ResultDownload().execute();}
        } else if(requestCode == 22 || requestCode ==222) {
        } else if(requestCode == 3) {
            evLink = getIntent().getExtras().getString("link");
            pdfFile = new File(getFilesDir().getAbsolutePath()+ "/tmpe.pdf");
            if (!pdfFile.exists()) { pdfUrl = evUrl; new ResultDownload().execute();}
            else if (pdfFile.exists()) { pdfFile.delete(); pdfUrl = evUrl; new ResultDownload().execute();}
        } else if(requestCode == 9){
            // Code 9 fetches the URL passed as the "link" extra into tmpb.pdf in the public
            // Downloads folder. It has no dated URL and no mirror path.
            bLink = getIntent().getExtras().getString("link");
            String root = Environment.getExternalStorageDirectory().getPath();
            pdfFile = new File(root + "/" + Environment.DIRECTORY_DOWNLOADS + "/tmpb.pdf");
            pdfUrl = bLink;
            if (!pdfFile.exists()) {
                new ResultDownload().execute();
            } else if (pdfFile.exists()) {
                pdfFile.delete(); new ResultDownload().execute();
            }
        }
    }

/**
 * Click handler that renders the current pdfFile again without downloading anything.
 */
public void ref(View v){
        refresh();
}




    String url11;
    String url12;
    /**
     * Loads a Google Mobile Ads interstitial and shows it as soon as it arrives. Whether the ad is
     * closed or fails to load, the same steps follow: the theme bar appears, and for any code but
     * 22 the PDF is rendered and the result and banner views are revealed. Every accepted download
     * except LinkDownload's passes through here, so a slow ad load delays the result.
     */
    public void adJob(){
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            // The theme bar is revealed only after the interstitial is gone, so it
                            // never shows underneath the ad.
                            themeLayout.setVisibility(View.VISIBLE);
                            if (requestCode != 22) {
                                refresh();
                                progressBar.setVisibility(View.GONE);
                                resultLayout.setVisibility(View.VISIBLE);
                                mAdView.setVisibility(View.VISIBLE);

                            } else if (requestCode == 22) {
                                pdfImageView.setImageBitmap(bitmap);
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    // show needs this activity as its host. The callback set above runs when the
                    // user closes the ad.
                    mInterstitialAd.show(pdfact.this);
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load must still reveal the result, so this repeats the dismiss
                    // steps.
                    mInterstitialAd = null;
                    themeLayout.setVisibility(View.VISIBLE);
                    if (requestCode != 22) {
                        refresh();
                        progressBar.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        mAdView.setVisibility(View.VISIBLE);

                    } else if (requestCode == 22) {
                        pdfImageView.setImageBitmap(bitmap);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
    }

/**
 * Second stage for codes 1 to 3: fetches the day's path plus -2.pdf from the mirror host. Only a
 * failure to open the connection sets errorFlag2. A failure while writing the file is swallowed
 * and left to the size check in onPostExecute.
 */
private class MirrorDownload extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... args) {

        URL u = null;
        // Removes the leftover from the earlier attempt, so a failed fetch here leaves a length of
        // 0 rather than the old size.
        if (pdfFile.exists()) {
            pdfFile.delete();
        }
        if(requestCode==1) {
            try { u = new URL("https://keralalotterynow.files.wordpress.com/"+ moPath + "-2.pdf");

            } catch (MalformedURLException e) {}
            try (InputStream in = new BufferedInputStream(u.openStream())) {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e2) {
                    // a failed write leaves the flag alone; the size check decides
                }
            } catch (Exception e1) {
                errorFlag2 = 2;
            }
        }
        if(requestCode == 2) {
            try { u = new URL("https://keralalotterynow.files.wordpress.com/"+ dlPath + "-2.pdf");} catch (MalformedURLException e) {}
            try (InputStream in = new BufferedInputStream(u.openStream())) {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e2) {
                    // a failed write leaves the flag alone; the size check decides
                }
            } catch (Exception e1) {errorFlag2 = 2;}
        }
        if(requestCode ==3) {
            try { u = new URL("https://keralalotterynow.files.wordpress.com/"+ evPath + "-2.pdf");} catch (MalformedURLException e) {}
            try (InputStream in = new BufferedInputStream(u.openStream())) {
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } catch (Exception e2) {
                    // a failed write leaves the flag alone; the size check decides
                }
            } catch (Exception e1) {
                errorFlag2 = 2;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // A connection failure on the mirror goes back to the primary site through
        // SiteRetryDownload.
        if (errorFlag2 == 2) { new SiteRetryDownload().execute();}
        else {
            fileSizeKb = (int) (pdfFile.length() / 1024);
            // The mirror must return more than 30 KB, which is stricter than the 10 KB accepted
            // from the primary site.
            if (pdfFile.exists() && fileSizeKb > 30) {
                // Two lists decide whether an interstitial is shown. Together they call adJob for
                // every count from 0 to 22 and for even counts 24 to 40. Odd counts 23 to 39 and
                // any count above 40 render at once; for example, count 25 skips the ad and 26
                // shows one.
                if (adCount == 0 || adCount == 2 || adCount == 4 || adCount == 6 || adCount == 8 || adCount == 10 || adCount == 12 || adCount == 14 || adCount == 16 || adCount == 18 || adCount == 20||adCount == 22||adCount == 24||adCount == 26||adCount == 28||adCount == 30||adCount == 32|| adCount == 34||adCount == 36||adCount == 38||adCount == 40) {
                    adJob();
                } else if (adCount == 1 || adCount == 3 || adCount == 5 || adCount == 7 || adCount == 9 || adCount == 11 || adCount == 13 || adCount == 15 || adCount == 17 || adCount == 19||adCount == 21) {
                    adJob();
                } else {
                    refresh();
                    progressBar.setVisibility(View.GONE);
                }
                // The banner loads in every accepted case. The count is raised and stored only
                // when a file is accepted, so failed attempts leave it unchanged.
                mAdView.loadAd(adRequest);
                adCount = adCount + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("count", adCount);
                editor.apply();
            } else if (fileSizeKb <= 30) {
                // The small file is deleted so SiteRetryDownload starts from an empty state.
                pdfFile.delete();
                new SiteRetryDownload().execute();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }
}

/**
 * Third stage: retries the primary dated URL unchanged, without swapping its protocol, and shows
 * the spinner while it runs. Any failure sets errorFlag3.
 */
private class SiteRetryDownload extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... args) {
        URL u = null;
        if (pdfFile.exists()) {
            pdfFile.delete();
        }
        if(requestCode==1) {
            try { u = new URL(moUrl);} catch (MalformedURLException e) {}
            try (InputStream in = new BufferedInputStream(u.openStream());
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e1) { errorFlag3 = 2; }
        }
        if(requestCode == 2) {
            try { u = new URL(dlUrl); } catch (MalformedURLException e) {}
            try (InputStream in = new BufferedInputStream(u.openStream());
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                byte[] buf = new byte[4096];

                int n;

                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e1) {errorFlag3 = 2;
                errorLog=errorLog +" "+ e1.toString();
            }
        }
        if(requestCode ==3) {
            try { u = new URL(evUrl);} catch (MalformedURLException e) {}
            try (InputStream in = new BufferedInputStream(u.openStream());
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e1) {
                errorFlag3 = 2;
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (errorFlag3 == 2) {
            // errorFlag3 is cleared right after MirrorRetryDownload is queued; that task sets it
            // again only if its own fetch fails.
            new MirrorRetryDownload().execute();
            errorFlag3 = 0;
        } else {
            fileSizeKb = (int) (pdfFile.length() / 1024);
            if (pdfFile.exists() && fileSizeKb > 10) {
                // Uses the same count lists as MirrorDownload, but here only counts in the even
                // list get an interstitial. Counts in the odd list show the result directly, with
                // the same steps adJob's callbacks take.
                if (adCount == 0 || adCount == 2 || adCount == 4 || adCount == 6 || adCount == 8 || adCount == 10 || adCount == 12 || adCount == 14 || adCount == 16 || adCount == 18 || adCount == 20||adCount == 22||adCount == 24||adCount == 26||adCount == 28||adCount == 30||adCount == 32|| adCount == 34||adCount == 36||adCount == 38||adCount == 40) {
                    adJob();

                } else if (adCount == 1 || adCount == 3 || adCount == 5 || adCount == 7 || adCount == 9 || adCount == 11 || adCount == 13 || adCount == 15 || adCount == 17 || adCount == 19||adCount == 21) {
                    themeLayout.setVisibility(View.VISIBLE);
                    if (requestCode != 22) {
                        refresh();
                        progressBar.setVisibility(View.GONE);
                        resultLayout.setVisibility(View.VISIBLE);
                        mAdView.setVisibility(View.VISIBLE);
                    } else if (requestCode == 22) {
                        pdfImageView.setImageBitmap(bitmap);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    refresh();
                    progressBar.setVisibility(View.GONE);
                }
                mAdView.loadAd(adRequest);
                adCount = adCount + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("count", adCount);
                editor.apply();

            } else if (fileSizeKb <= 10) {
                // The too-small file is discarded and the mirror is tried once more.
                pdfFile.delete();
                new MirrorRetryDownload().execute();
                errorFlag3 = 0;
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }
}

/**
 * Last stage: the mirror host again, with the 30 KB threshold. A failure or a small file ends the
 * chain with the not-ready message, the no-result view and the image hidden.
 */
private class MirrorRetryDownload extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... args) {
        URL u = null;
        if (pdfFile.exists()) {
            pdfFile.delete();
        }
        if(requestCode == 1) {
            try { u = new URL("https://keralalotterynow.files.wordpress.com/"+ moPath + "-2.pdf");} catch (MalformedURLException e) {}
            try (InputStream in = new BufferedInputStream(u.openStream());
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e1) { errorFlag3 = 2; }
        }
        if(requestCode == 2) {
            try { u = new URL("https://keralalotterynow.files.wordpress.com/"+ dlPath + "-2.pdf");
            } catch (MalformedURLException e) {}
            try (InputStream in = new BufferedInputStream(u.openStream());
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                byte[] buf = new byte[4096];

                int n;

                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e1) {errorFlag3 = 2;}
        }
        if(requestCode ==3) {
            try { u = new URL("https://keralalotterynow.files.wordpress.com/"+ evPath + "-2.pdf");
            } catch (MalformedURLException e) {}
            try (InputStream in = new BufferedInputStream(u.openStream());
                 OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e1) { errorFlag3 = 2; }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (errorFlag3 == 2) {
            // No stage follows this one, so the spinner has to be hidden here or it keeps turning.
            Toast.makeText(pdfact.this, "Result not ready! TRY AGAIN!!", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
            pdfImageView.setVisibility(View.GONE);
        } else {
            fileSizeKb = (int) (pdfFile.length() / 1024);
            // An accepted file goes through the same count lists, banner load and stored increment
            // as in MirrorDownload.
            if (pdfFile.exists() && fileSizeKb > 30) {
                if (adCount == 0  || adCount == 2 || adCount == 4 || adCount == 6 || adCount == 8 || adCount == 10 || adCount == 12 || adCount == 14 || adCount == 16 || adCount == 18 || adCount == 20||adCount == 22||adCount == 24||adCount == 26||adCount == 28||adCount == 30||adCount == 32|| adCount == 34||adCount == 36||adCount == 38||adCount == 40) {
                    adJob();

                } else if (adCount == 1 || adCount == 3 || adCount == 5 || adCount == 7 || adCount == 9 || adCount == 11 || adCount == 13 || adCount == 15 || adCount == 17 || adCount == 19||adCount == 21) {
                    adJob();
                } else {
                    refresh();
                    progressBar.setVisibility(View.GONE);
                }
                mAdView.loadAd(adRequest);
                adCount = adCount + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("count", adCount);
                editor.apply();
            } else if (fileSizeKb <= 30) {
                if (requestCode != 22) {
                    Toast.makeText(pdfact.this, "Result not ready! TRY AGAIN!!", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    noResultView.setVisibility(View.VISIBLE);
                    pdfImageView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    protected void onProgressUpdate(Void... values) {

    }
}

/**
 * Saves the file caught by the WebView listener to the timestamped pdfFile and renders it with
 * openPDF. It skips the interstitial and the size checks the other stages use. A failed fetch sets
 * errorFlag1, and nothing is rendered after that.
 */
private class LinkDownload extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... args) {


        URL u = null;
        try { u = new URL(downloadUrl); } catch (MalformedURLException e) {}
        try (InputStream in = new BufferedInputStream(u.openStream());

             OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
            byte[] buf = new byte[4096];

            int n;

            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            errorFlag1=1;


        }

        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        if (errorFlag1 == 1) {

        } else {
            // openPDF still applies its own 40 KB display threshold, so a small download here ends
            // in the not-ready toast or in nothing.
            try{ openPDF(); } catch (IOException e){
                e.printStackTrace();
            }

            progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }
}
/**
 * Runs after ResultDownload accepted no file because it was 10 KB or less. It fetches the
 * protocol-swapped pdfUrl, with the same exception retry on the code's dated URL. Unlike
 * ResultDownload, a small file here ends in the not-ready message instead of another download
 * round.
 */
private class OtherProtocolDownload extends AsyncTask<String, Void, String> {

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... args) {

        URL u = null;
        try {
            u = new URL(pdfUrl);
        } catch (MalformedURLException e) {
            errorLog=errorLog+"mal";
        }
        try (InputStream in = new BufferedInputStream(u.openStream());

             OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (Exception firstError) {
            // first download failed: retry the result PDF over the other protocol
            if(requestCode==1){
                try { u = new URL(toggleProtocol(moUrl));} catch (MalformedURLException e) { u = null; }
                try (InputStream in = new BufferedInputStream(u.openStream());

                     OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                    byte[] buf = new byte[4096];

                    int n;

                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }  catch (Exception e) {
                    errorFlag1=1;
                    errorLog=errorLog+e.toString()+"ef";
                }}
            if(requestCode==2) {
                try { u = new URL( toggleProtocol(dlUrl)); } catch (MalformedURLException e) { u = null; }
                try (InputStream in = new BufferedInputStream(u.openStream())) {
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                        byte[] buf = new byte[4096];

                        int n;

                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } catch (Exception e) {
                        errorFlag1=1;
                        errorLog=errorLog+"1st";
                    }
                }     catch (Exception e) {
                    errorLog=errorLog+"2nd";
                    errorFlag1=1;
                }
            }
            if(requestCode==3) {
                try { u = new URL( toggleProtocol(evUrl));} catch (MalformedURLException e) { u = null; }
                try (InputStream in = new BufferedInputStream(u.openStream());

                     OutputStream out = new BufferedOutputStream(new FileOutputStream(pdfFile))) {
                    byte[] buf = new byte[4096];

                    int n;

                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }   catch (Exception e) { errorFlag1=1; }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.e("infooooo", errorLog);
        if (errorFlag1 == 1) {
            // A thrown failure here still moves codes 1 to 3 on to the mirror, as in
            // ResultDownload.
            if (requestCode == 1 || requestCode == 3||requestCode == 2) {
                Toast.makeText(pdfact.this, errorLog, Toast.LENGTH_LONG).show();
                new MirrorDownload().execute();
            } else if (requestCode == 9) {
                Toast.makeText(pdfact.this, "Result not ready! TRY AGAIN!!", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                noResultView.setVisibility(View.VISIBLE);
                pdfImageView.setVisibility(View.GONE);
            }
        } else {
            fileSizeKb = (int) (pdfFile.length() / 1024);
            // The same more-than-10 KB rule as ResultDownload decides whether the file is
            // accepted.
            if (pdfFile.exists() && fileSizeKb > 10) {
                adJob();
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } else if (fileSizeKb <= 10) {
                if (requestCode != 22) {
                    Toast.makeText(pdfact.this, "Result not ready! TRY AGAIN!!", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    noResultView.setVisibility(View.VISIBLE);
                    pdfImageView.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

}

/**
 * Renders pdfFile and swallows the IOException, so ad callbacks and click handlers can call it
 * without a try block.
 */
public void refresh(){try{ openPDF();} catch (IOException e){e.printStackTrace(); } }

    /**
     * Renders only page 0, at twice the page's size in points. A 612 by 792 page gives a 1224 by
     * 1584 ARGB_8888 bitmap at 4 bytes per pixel, about 7.4 MB.
     */
    private void openPDF() throws IOException {
    fileSizeKb = (int) (pdfFile.length() / 1024);
        // 40 KB is the display threshold. Files from 2 to 39 KB get the not-ready toast, while 0
        // or 1 KB, including a missing file, shows nothing. Stages accept files from 11 or 31 KB,
        // so a file they accept can still stop here.
        if(pdfFile.exists() && fileSizeKb >=40) {
            // try-with-resources closes the page, then the renderer, then the descriptor.
            // PdfRenderer allows only one open page at a time, and the page must be closed before
            // its renderer.
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
                 PdfRenderer.Page page = pdfRenderer.openPage(0)) {
                int x = page.getWidth() * 2, y = page.getHeight() * 2;
                // This local bitmap hides the bitmap field, so rendering here does not change what
                // the code-22 paths display.
                Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                pdfImageView.setImageBitmap(bitmap);
            }
        }else if(fileSizeKb>1&&fileSizeKb<40){
            Toast.makeText(this, "Result not ready! TRY AGAIN!!", Toast.LENGTH_LONG).show();
        }
}

    /**
     * On exit, deletes a result file below 40 KB for these codes, so a file too small to show is
     * not left behind; files of 40 KB or more are kept. Any exception, such as pdfFile never being
     * set for codes 22 and 222, is swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            if(requestCode==1||requestCode==2||requestCode==3||requestCode == 22||requestCode == 222||requestCode == 4){
                fileSizeKb = (int) (pdfFile.length() / 1024);
                if(fileSizeKb<40){
                    pdfFile.delete();
                }
            }
        }catch (Exception e){}
    }
    /**
     * Pans and pinch-zooms the image by editing matrix and applying it again on every event.
     * Returning true keeps the rest of the gesture's events coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent rawEvent) {
        // Handle touch events here...
        ImageView view = (ImageView) v;
        // setImageMatrix only takes effect with the MATRIX scale type. It is set on every event,
        // so the first touch takes the view off its layout scaling.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        dumpEvent(rawEvent);
        switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Starts from the matrix the view is actually drawing, so the first drag continues
                // from the layout's fitted position instead of jumping to the identity.
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(rawEvent.getX(), rawEvent.getY());
                touchMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger 5 pixels or less from the first is ignored, which keeps the
                // scale from dividing by a tiny distance.
                oldDist = spacing(rawEvent);
                if (oldDist > 5f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, rawEvent);
                    touchMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; a finger still down does not pan again until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    // Resets to the snapshot before applying the total offset from start. A drag
                    // that moves 30 pixels and then 50 pixels from the start ends 50 pixels away,
                    // not 80.
                    matrix.set(savedMatrix);
                    float dx = rawEvent.getX() - start.x;
                    float dy = rawEvent.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (touchMode == ZOOM) {
                    float newDist = spacing(rawEvent);
                    if (newDist > 5f) {
                        matrix.set(savedMatrix);
                        // Scale is relative to the spacing when the pinch began; fingers going
                        // from 100 to 150 pixels apart give 1.5.
                        float scale = newDist / oldDist;
                        // zoom around the mid point of the two fingers
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }

        // The matrix is applied for every action, including ones the switch ignores; in those
        // cases it simply reapplies the current transform.
        view.setImageMatrix(matrix);

        return true; // indicate event was handled
    }

    // Determine the spacing between the first two fingers
    private float spacing(MotionEvent rawEvent) {
        // Reads pointer indices 0 and 1, so it is called only for POINTER_DOWN and for moves in
        // ZOOM mode, when a second finger is down.
        float x = rawEvent.getX(0) - rawEvent.getX(1);
        float y = rawEvent.getY(0) - rawEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Calculate the mid point of the first two fingers
    private void midPoint(PointF point, MotionEvent rawEvent) {
        float x = rawEvent.getX(0) + rawEvent.getX(1);
        float y = rawEvent.getY(0) + rawEvent.getY(1);
        // The centre is the average of the two positions; fingers at x 100 and 300 give x 200.
        point.set(x / 2, y / 2);
    }

    // Show an event in the LogCat view, for debugging
    private void dumpEvent(MotionEvent rawEvent) {
        // Indexed by the masked action code. Codes 0 to 6 have names, and 7 to 9 print as a number
        // followed by a question mark.
        String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder sb = new StringBuilder();
        int action = rawEvent.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_").append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // The bits above ACTION_POINTER_ID_SHIFT hold the pointer index; an action of 0x0105
            // is code 5, POINTER_DOWN, for index 1.
            sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")");
        }
        sb.append("[");
        // Lists each pointer as its index, its id and its integer coordinates, separated by
        // semicolons.
        for (int i = 0; i < rawEvent.getPointerCount(); i++) {
            sb.append("#").append(i);
            sb.append("(pid ").append(rawEvent.getPointerId(i));
            sb.append(")=").append((int) rawEvent.getX(i));
            sb.append(",").append((int) rawEvent.getY(i));
            if (i + 1 < rawEvent.getPointerCount())
                sb.append(";");
        }
        sb.append("]");
        Log.d("Touch Events ---------", sb.toString());
    }

    /**
     * Builds a native ad view from nativeAdx inside native_ad_container. It drops the ad's
     * previous view registration, inflates a new native_ad_layout into the container, replaces the
     * ad choices view, and fills in the texts. Only the call-to-action button is registered as
     * clickable, with the media and icon views passed separately.
     */
    private void inflateAd(NativeAd nativeAdx) {

        // Unregister last ad
        nativeAdx.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        nativeAdContainer = (LinearLayout) inflater
                .inflate(R.layout.native_ad_layout, nativeAdLayout, false);

        // The container is added to the layout before the ad choices and text views are looked up,
        // so the lookups below find the freshly inflated views.
        nativeAdLayout.addView(nativeAdContainer);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAdx, nativeAdLayout);
        // Old ad choices views are removed first, so repeated calls do not stack them.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView fbNativeAdIcon = nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView fbNativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView fbNativeAdMedia = nativeAdContainer.findViewById(R.id.native_ad_media);
        TextView fbNativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView fbNativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView fbSponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button fbNativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        fbNativeAdTitle.setText(nativeAdx.getAdvertiserName());
        fbNativeAdBody.setText(nativeAdx.getAdBodyText());
        fbNativeAdSocialContext.setText(nativeAdx.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        fbNativeAdCallToAction.setVisibility(nativeAdx.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        fbNativeAdCallToAction.setText(nativeAdx.getAdCallToAction());
        fbSponsoredLabel.setText(nativeAdx.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(fbNativeAdCallToAction);

        // Register the CTA button to listen for clicks.
        nativeAdx.registerViewForInteraction(
                nativeAdContainer,
                fbNativeAdMedia,
                fbNativeAdIcon,
                clickableViews);


    }
    /**
     * Click handler: hides the native ad, renders and shows the result with the banner, and sets
     * adStateFlag to 1 so the next back press brings the native ad back instead of leaving.
     */
    public void rs(View view) {
        nativeAdLayout = findViewById(R.id.native_ad_container);
        nativeAdLayout.setVisibility(View.GONE);
        refresh();
        progressBar.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        skipAdButton.setVisibility(View.GONE);
        adStateFlag=1;
        mAdView.setVisibility(View.VISIBLE);
    }

    /**
     * With adStateFlag at 0, back leaves the screen as usual. With 1, it restores the native-ad
     * view that rs hid and resets the flag to 0, so a second back leaves.
     */
    @Override
    public void onBackPressed() {
        if(adStateFlag==0){super.onBackPressed();}
        if(adStateFlag==1){
            nativeAdLayout = findViewById(R.id.native_ad_container);
            nativeAdLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            skipAdButton.setVisibility(View.VISIBLE);
            adStateFlag=0;
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Click handler for the colour buttons: recolours the title and the image background and
     * stores a theme number for applyTheme on the next onCreate. The numbers 5, 3, 2, 4 and 0
     * match the pink, mint, orr, lav and white colours.
     */
    public void thm(View v){
        switch (v.getId()){
            case R.id.ac:
                titleText.setTextColor(getResources().getColor(R.color.pink));
                pdfImageView.setBackgroundColor(getResources().getColor(R.color.pink));
                appPrefs.edit().putInt("theme",5).apply();
                break;
            case R.id.gr:
                titleText.setTextColor(getResources().getColor(R.color.mint));
                pdfImageView.setBackgroundColor(getResources().getColor(R.color.mint));
                appPrefs.edit().putInt("theme",3).apply();
                break;
            case R.id.or:
                titleText.setTextColor(getResources().getColor(R.color.orr));
                pdfImageView.setBackgroundColor(getResources().getColor(R.color.orr));
                appPrefs.edit().putInt("theme",2).apply();
                break;
            case R.id.pr:
                titleText.setTextColor(getResources().getColor(R.color.lav));
                pdfImageView.setBackgroundColor(getResources().getColor(R.color.lav));
                appPrefs.edit().putInt("theme",4).apply();
                break;
            case R.id.wh:
                titleText.setTextColor(Color.WHITE);
                pdfImageView.setBackgroundColor(Color.WHITE);
                appPrefs.edit().putInt("theme",0).apply();
                break;
        }
    }
    /**
     * Maps the stored theme number to the same colours thm sets. A value of 1, or any other
     * unmatched value, leaves the colours from the layout.
     */
    public void applyTheme(){
        if(themeId==0){
            titleText.setTextColor(Color.WHITE);
            pdfImageView.setBackgroundColor(Color.WHITE);
        }else if(themeId==2){
            titleText.setTextColor(getResources().getColor(R.color.orr));
            pdfImageView.setBackgroundColor(getResources().getColor(R.color.orr));
        }else if(themeId==3){
            titleText.setTextColor(getResources().getColor(R.color.mint));
            pdfImageView.setBackgroundColor(getResources().getColor(R.color.mint));
        }else if(themeId==4){
            titleText.setTextColor(getResources().getColor(R.color.lav));
            pdfImageView.setBackgroundColor(getResources().getColor(R.color.lav));
        }else if(themeId==5){
            titleText.setTextColor(getResources().getColor(R.color.pink));
            pdfImageView.setBackgroundColor(getResources().getColor(R.color.pink));
        }


    }
}
