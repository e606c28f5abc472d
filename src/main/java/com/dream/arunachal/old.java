/*
 * Lists past days as buttons, newest first, and once one is picked, replaces the list with three
 * buttons that open that day's PDF files in pdfact with code 9. getCalculatedDate both formats a
 * date and stores its time in lc, and the list loop relies on that side effect to know when it has
 * reached the limit held in lf. Picking a day builds url1 to url3, which differ only by a
 * two-letter prefix; the co flag allows one pdfact launch at a time and onResume clears it.
 */
package com.dream.arunachal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class old extends AppCompatActivity {
    LinearLayout line;
    /**
     * Parsed parts of the picked day; the month and day are also kept as strings in month2 and
     * date2 so their leading zeros survive into the URLs.
     */
    int year1,month1,date1;
    String month2,date2,year2,url1,url2,url3;
    /**
     * lf is the oldest time allowed; lc is overwritten by every getCalculatedDate call, including
     * the ones made on clicks.
     */
    long lf,lc;
    ScrollView scl;
    Button but1,but2,but3;
    TextView lineup;
    int co=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old);

        // oldest date offered: 90 days back, as 7776000000 ms is 90 × 86,400,000 ms
        lf = System.currentTimeMillis()-7776000000L;

        line = findViewById(R.id.line);
        scl = findViewById(R.id.scl);
        lineup=findViewById(R.id.lineup);
        but1=findViewById(R.id.but1);
        but2=findViewById(R.id.but2);
        but3=findViewById(R.id.but3);

        scl.setVisibility(View.VISIBLE);

        // one button per past day, from yesterday back to the oldest date
        for (int j = 1; ; j++) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            Button btn = new Button(this);
            // Ids equal the day offset j, starting from 1.
            btn.setId(j);
            btn.setText(getCalculatedDate("dd-MM-yyyy", -j));
            btn.setBackgroundColor(getResources().getColor(android.R.color.holo_red_dark));
            btn.setTextColor(Color.WHITE);
            params.setMargins(50, 20, 50, 20);
            line.addView(btn, params);
            // The listener recomputes the date from finalJ using the same format as the button
            // label.
            final int finalJ = j;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String lineText = getCalculatedDate("dd-MM-yyyy", -finalJ);
                    // The text is dd-MM-yyyy, so the split gives day, month and year at indexes 0,
                    // 1 and 2; for day 07 of month 09, date2 and month2 stay "07" and "09", while
                    // date1 and month1 become 7 and 9.
                    String[] separated = lineText.split("-");
                    year1 = Integer.parseInt(separated[2]);
                    month2 = separated[1];
                    date2 = separated[0];
                    month1 = Integer.parseInt(separated[1]);
                    date1 = Integer.parseInt(separated[0]);

                    // Clearing the list and hiding the scroller swaps the screen to the three PDF
                    // buttons for the picked day.
                    line.removeAllViews();
                    lineup.setText(lineText);

                    scl.setVisibility(View.GONE);
                    but1.setVisibility(View.VISIBLE);
                    but2.setVisibility(View.VISIBLE);
                    but3.setVisibility(View.VISIBLE);

                    // Each address uses the year and month as folders, then a prefix followed by
                    // day, month and year joined with no separators.
                    url1="https://arunachalpradeshlottery.org/wp-content/uploads/"+ year1+"/"+month2+"/MO"+date2+month2+year1+".pdf";
                    url2="https://arunachalpradeshlottery.org/wp-content/uploads/"+ year1+"/"+month2+"/DL"+date2+month2+year1+".pdf";
                    url3="https://arunachalpradeshlottery.org/wp-content/uploads/"+ year1+"/"+month2+"/EV"+date2+month2+year1+".pdf";
                }
            });

            // The check comes after addView, so the first day at or before lf still gets a button
            // before the loop ends.
            if (lc <= lf)
                break;

        }

    }

    /**
     * Adds days, negative for the past, to the current time while keeping the time of day, and
     * writes the result to lc before formatting it.
     */
    public String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);

        lc=cal.getTimeInMillis();

        return s.format(new Date(cal.getTimeInMillis()));
    }

    public void bt1(View v){
        // co stops a second tap from starting pdfact twice; bt2 and bt3 differ only in which url
        // they send.
        if(co==0){
            co=1;
        Intent intent=new Intent(this,pdfact.class);
        intent.putExtra("code",9);
        intent.putExtra("link",url1);
        startActivity(intent);
        }
    }
    public void bt2(View v){
        if(co==0){
            co=1;
        Intent intent=new Intent(this,pdfact.class);
        intent.putExtra("code",9);
        intent.putExtra("link",url2);
        startActivity(intent);
        }
    }
    public void bt3(View v){
        if(co==0){
            co=1;
        Intent intent=new Intent(this,pdfact.class);
        intent.putExtra("code",9);
        intent.putExtra("link",url3);
        startActivity(intent);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from pdfact clears co so another file can be opened.
        co=0;

    }
}
