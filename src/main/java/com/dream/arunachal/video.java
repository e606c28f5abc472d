/*
 * Keeps the two video links from the starting intent's extras and plays one of them in the
 * layout's VideoView when ng or sk is called. onCreate must run first, because it sets the view
 * and both links that play relies on; each call sets a new URI and starts playback.
 */
package com.dream.arunachal;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the live draw: the Nagaland (ngv) or Sikkim (skv) link handed on by the start screen.
 */
public class video extends AppCompatActivity {
    VideoView vid;
    String ngv,skv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        vid=findViewById(R.id.vid);
        ngv = getIntent().getExtras().getString("ngv");
        skv = getIntent().getExtras().getString("skv");
    }

    public void ng(View v){
        play(ngv);
    }
    public void sk(View v){
        play(skv);
    }

    void play(String link){
        vid.setVideoURI(Uri.parse(link));
        vid.start();
    }
}
