/*
 * Serves as the home screen: it loads string and integer resources and stored preferences, may
 * prompt for a store rating, loads a banner ad and asks for storage write permission, then routes
 * taps to other screens. The three result buttons start pdfact with codes 1 to 3, guarded by the
 * co flag that onResume clears. Other handlers open video, old, offer or a browser, share text, or
 * show a random two-digit number. The rating dialog writes the "auto" preference that chk reads on
 * the next launch, so choosing RATE once stops further prompts.
 */
package com.dream.arunachal;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    Button b1,b2,b3,b4,b5,off;
    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult;
     * only the write code is requested in this class.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    private static final int REQUEST_READ_PERMISSION = 787;
    /**
     * Read from an integer resource in onCreate; off uses it to choose which offer path runs.
     */
    int num;
    int w=0;

    TextView mtext,t1;
    String o1,o2,o3;
    int r=0;
    private AdView mAdView;
    String mobile,ngv,skv,rm1,rm2,rm3,rm4;
    /**
     * co is 1 while a pdfact launch from this screen is pending, which blocks repeat launches from
     * quick double taps; onResume sets it back to 0.
     */
    int ad=0,co=0;
    SharedPreferences prf;
    ProgressBar pbar;
    /**
     * Mirrors the stored "auto" flag, which becomes true once the user chooses RATE in the rating
     * dialog.
     */
    boolean autort;
    ScrollView scrollv;
    /**
     * Stored "rcount" value that chk tests to decide whether to prompt for a rating.
     */
    int rcount;
    TextView ptxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mtext=findViewById(R.id.mobile);
        ngv=getString(R.string.ngv);
        skv=getString(R.string.skv);
        num=getResources().getInteger(R.integer.num);
        o1=getString(R.string.o1);
        o2=getString(R.string.o2);
        o3=getString(R.string.o3);
        off=findViewById(R.id.off);

        // Kept in a field so the rating dialog's click handler can write the "auto" flag later.
        prf = PreferenceManager.getDefaultSharedPreferences(this);

        // If this read throws a NullPointerException, rcount stays at its default 0, which chk
        // never treats as a prompt point.
        try {
            rcount =  PreferenceManager.getDefaultSharedPreferences(this).getInt("rcount", 0);
        }catch (NullPointerException ex){

        }

        // On a NullPointerException autort stays false, so the user is treated as not having rated
        // yet.
        try {
            autort =  PreferenceManager.getDefaultSharedPreferences(this).getBoolean("auto", false);
        }catch (NullPointerException ex){

        }
        // Must come after both reads above, because chk decides from rcount and autort.
        chk();

        pbar=findViewById(R.id.pbar2);
        ptxt=findViewById(R.id.ptxt);
        pbar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        scrollv=findViewById(R.id.scrollv);
        // The completion callback is empty, so the banner request below is sent without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        b1=findViewById(R.id.na1);
        b2=findViewById(R.id.na22);
        b3=findViewById(R.id.na3);
        off=findViewById(R.id.off);
        b5=findViewById(R.id.na5);
        t1=findViewById(R.id.luck);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Asks for storage write access on each launch until it is granted; the answer arrives in
        // onRequestPermissionsResult with code 786.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        }
    }

    /**
     * Sets ad and, only when no launch is pending, marks co and opens pdfact with code 1 and link
     * "nn"; click2 and click3 do the same with codes 2 and 3, while old sends code 9 with a real
     * link.
     */
    public void click1(View v){
        ad=1;
        if(co==0){
        co=1;

        Intent intent1=new Intent(this,pdfact.class);
        intent1.putExtra("code",1);
        intent1.putExtra("link","nn");
        startActivity(intent1);
        }
    }
    public void click2(View v){
        ad=2;
        if(co==0){
            co=1;
        Intent intent1=new Intent(this,pdfact.class);
        intent1.putExtra("code",2);
        intent1.putExtra("link","nn");
        startActivity(intent1);
        }
    }
    public void click3(View v){
        ad=3;
        if(co==0){
            co=1;
        Intent intent1=new Intent(this,pdfact.class);
        intent1.putExtra("code",3);
        intent1.putExtra("link","nn");
        startActivity(intent1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing co lets the result buttons work again after returning from pdfact; the
        // lucky-number views are reset so each visit shows the button rather than the last number.
        co=0;
        b5.setVisibility(View.VISIBLE);
        t1.setVisibility(View.GONE);
    }

    public void lucky(View v){
        // nextInt(100) gives 0 to 99 and %02d pads to two digits, so 7 is shown as "07" and 42 as
        // "42".
        Random random = new Random();
        String pin = String.format("%02d", random.nextInt(100));
        t1.setText(pin);
        b5.setVisibility(View.GONE);
        t1.setVisibility(View.VISIBLE);
    }
    public void share(View v){
        // Any exception while building or starting the chooser is caught and dropped, so a failure
        // shows nothing to the user.
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody="\nLottery result in Bangla App! Quick Result View. " +
                    "Get the app!!!\n\n" +
                    "https://play.google.com/store/apps/details?id=com.dream.arunachal"+"\n\n";

            String shareSub="Lottery Aaj";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            startActivity(Intent.createChooser(sharingIntent,"choose one"));
        }
        catch (Exception e){

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults array, which the platform returns when the request is interrupted,
        // gets the "needed" message; a non-empty denial matches neither branch and shows no
        // message.
        if (grantResults.length > 0) {

            if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "Write Permission Granted :)", Toast.LENGTH_LONG).show();

            }
            else if (requestCode == REQUEST_READ_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this, "Read Permission Granted :)", Toast.LENGTH_LONG).show();
            }

        }
        else {
            Toast.makeText(this, "Read & Write Permission needed :(", Toast.LENGTH_LONG).show();
        }
    }

    public void showRateDialogForRate() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Rate Lottery AP !");
        alertDialog.setMessage("Please, Rate 5 Stars at PlayStore to help us grow. Thank You.");
        alertDialog.setPositiveButton("RATE", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                // The market: scheme targets the store app; if no app handles it, the
                // ActivityNotFoundException branch opens the store's web page for the same
                // package.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed because the start goes through the application context rather
                // than this activity; NO_HISTORY keeps the store screen out of the back stack.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    getApplicationContext().startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }

                // Only the RATE choice stores auto as true; CANCEL leaves it false, so chk can
                // prompt again at a later qualifying count.
                autort=true;
                prf.edit().putBoolean("auto",autort).apply();

            }

        })
                .setNegativeButton("CANCEL",null)
                .show();
    }

    public void rtapp(View v){
        showRateDialogForRate();
    }

    /**
     * Passes the ngv and skv strings read in onCreate on to video.
     */
    public void live(View v){
        Intent intent1=new Intent(this,video.class);
        intent1.putExtra("ngv",ngv);
        intent1.putExtra("skv",skv);
        startActivity(intent1);
    }

    public void pur(View v){
        Intent intent1=new Intent(this,old.class);
        startActivity(intent1);
    }
    /**
     * Follows the same store-launch pattern as the rating dialog, but for a fixed other package
     * and without touching the "auto" preference.
     */
    public void rj(View v){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Get SIKKIM/NAGALAND Lottery !");
        alertDialog.setMessage("Install Lottery Today App from Play Store ?");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                Uri uri = Uri.parse("market://details?id=com.lottery.devild.lotterydoinik");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    getApplicationContext().startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    getApplicationContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.lottery.devild.lotterydoinik")));
                }

            }

        })
                .setNegativeButton("CANCEL",null)
                .show();
    }

    public void off(View v){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Proceed to offers ?");
        alertDialog.setMessage("Do you want to watch/avail 3rd party offers/deals?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                // num selects the path: 1 opens offer with o1 and o2 as extras, 2 opens o3
                // directly in a browser, and any other value leaves YES doing nothing.
                if(num==1){
                    Intent intent = new Intent(MainActivity.this, offer.class);
                    intent.putExtra("o1", o1);
                    intent.putExtra("o2", o2);
                    startActivity(intent);
                }

                if(num==2){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(o3));
                    startActivity(browserIntent);
                }
            }});
        alertDialog.setNegativeButton("NO", null)
                .show();
    }

    public void chk(){

        // Prompts only at stored counts 2, 4, 6 and 8, and only while RATE has not been chosen;
        // for example, rcount 3 or 10 shows nothing.
        if(rcount==2 || rcount==4 || rcount==6 || rcount==8){

            if(!autort){

                showRateDialogForRate();

            }

        }

    }

}
