/*
 * Hosts the college site in a WebView with JavaScript on. It loads the student home page at start
 * and on refresh, and loads a notification page from a button. onCreate runs init to look up the
 * views and preferences, then run to build the progress dialog, attach WebViewClientImpl and load
 * the first page. Every load is gated by checkInternetConnection, which shows the no-internet
 * panel and a Snackbar when offline. The stored firebase registration string is handed once, at
 * creation, to the client, which uses it when a dashboard page starts. Back first walks the
 * WebView history, then needs two presses within two seconds to exit.
 */
package com.elsarex.spcacollegerajimcg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    WebView webView;
    LinearLayout rlview;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    LinearLayout llout_nointernet;
    ImageButton ibtn_refresh;
    Button btn_noti;
    /**
     * Set by the first Back press and cleared by a posted Runnable after 2000 ms; a second press
     * while it is true finishes the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        run();
    }

    private void init() {
        sharedPreferences= getSharedPreferences(Share_PrifVariable.My_PRIF,MODE_PRIVATE);
        editor = sharedPreferences.edit();
        Log.d("GGGGGGGGGGGG","gk :  "+sharedPreferences.getString(Share_PrifVariable.USER_LOGIN_FIREBASE_REG,""));
        llout_nointernet= (LinearLayout)findViewById(R.id.llout_nointernet);
        ibtn_refresh= (ImageButton) findViewById(R.id.ibtn_refresh);
        btn_noti= (Button) findViewById(R.id.btn_noti);
        webView=(WebView)findViewById(R.id.webview);
    }

    private void run() {
         // run depends on init having found the views, and rlview is found here before any
         // Snackbar uses it as an anchor.
         rlview = (LinearLayout)findViewById(R.id.rlview);
         progressDialog=new ProgressDialog(this);
         progressDialog.setTitle("Loading....");
         progressDialog.setMessage("Please Wait....");
         btn_noti.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (checkInternetConnection()){
                     llout_nointernet.setVisibility(View.GONE);
                     webView.loadUrl("http://college.example/mobile/student/admin/notification.php");
                 }else {
                     llout_nointernet.setVisibility(View.VISIBLE);
                     Snackbar.make(rlview,"Please Connect Network ?", Snackbar.LENGTH_SHORT).show();
                 }
             }
         });
        webView.getSettings().setJavaScriptEnabled(true);
        // The registration string is read only once, here, so a value stored later is not seen by
        // this client until the activity is created again.
        WebViewClientImpl webViewClientImpl= new WebViewClientImpl(llout_nointernet,rlview,this,sharedPreferences.getString(Share_PrifVariable.USER_LOGIN_FIREBASE_REG,""),progressDialog,getApplicationContext());
        webView.setWebViewClient(webViewClientImpl);
        if (checkInternetConnection()){
            llout_nointernet.setVisibility(View.GONE);
            webView.loadUrl("http://college.example/mobile/student/");
        }else {
            llout_nointernet.setVisibility(View.VISIBLE);
            Snackbar.make(rlview,"Please Connect Network ?", Snackbar.LENGTH_SHORT).show();
        }
        ibtn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInternetConnection()){
                    llout_nointernet.setVisibility(View.GONE);
                    webView.loadUrl("http://college.example/mobile/student/");
                }else {
                    llout_nointernet.setVisibility(View.VISIBLE);
                    Snackbar.make(rlview,"Please Connect Network ?", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed to go one page back while the WebView has history; only when there is
        // no history does it fall through to onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    private boolean checkInternetConnection() {
           ConnectivityManager cm= (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
           // All three checks must pass: a non-null active network that is both available and
           // connected. getActiveNetworkInfo is queried afresh for each check.
           if (( cm.getActiveNetworkInfo() != null ) && (cm.getActiveNetworkInfo().isAvailable()) && (cm.getActiveNetworkInfo().isConnected())){
               return true;
           }else
            {
                System.out.println("Internet Connection Not Present");
                return false;
            }
    }
}
