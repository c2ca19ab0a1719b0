/*
 * Shows a splash layout, then after SPLASH_TIME_OUT (3000 ms) starts MainActivity and finishes
 * itself, so Back cannot return here.
 */
package com.elsarex.spcacollegerajimcg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Splace_Screen_Activity extends Activity {
    private static int SPLASH_TIME_OUT = 3000;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splace_screen_layout);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Splace_Screen_Activity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending callbacks stops the delayed launch if the splash is destroyed
        // before the 3000 ms pass.
        handler.removeCallbacksAndMessages(null);
    }
}
