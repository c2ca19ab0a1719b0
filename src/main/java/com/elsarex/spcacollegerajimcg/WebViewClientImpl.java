/*
 * Drives page loads in MainActivity's WebView. Each navigation and page start checks connectivity,
 * toggles the no-internet panel and shows the progress dialog, which onPageFinished dismisses.
 * When a starting page is a dashboard URL carrying stud_id or teacher_id, the id after the prefix
 * is sent with the stored firebase string through the Retrofit register call. That call runs
 * asynchronously, and its result is only logged. The views, dialog and context are owned by the
 * activity and shared with it.
 */
package com.elsarex.spcacollegerajimcg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.elsarex.spcacollegerajimcg.DataModels.DataModelArray;
import com.elsarex.spcacollegerajimcg.DataModels.Retrofit_call;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewClientImpl extends WebViewClient {
    private Activity activity = null;
    /**
     * Registration string captured at construction; it is sent unchanged on every dashboard load.
     */
    private String firebase=null;
    ProgressDialog progressDialog;
    LinearLayout rlview;
    Context context;
    LinearLayout llout_nointernet;
    public WebViewClientImpl(LinearLayout llout_nointernet, LinearLayout rlview,Activity activity,String firebase,ProgressDialog progressDialog,Context context) {
        this.progressDialog=progressDialog;
        this.activity = activity;
        this.firebase=firebase;
        this.rlview=rlview;
        this.context=context;
        this.llout_nointernet=llout_nointernet;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (checkInternetConnection()){
            llout_nointernet.setVisibility(View.GONE);
            progressDialog.show();
            Log.d("GGGGG",url);
            return false;
        }else {
            llout_nointernet.setVisibility(View.VISIBLE);
            Snackbar.make(rlview,"Please Connect Network ?", Snackbar.LENGTH_SHORT).show();
            return true;
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (checkInternetConnection()){
            llout_nointernet.setVisibility(View.GONE);
            progressDialog.show();
        }else {
            llout_nointernet.setVisibility(View.VISIBLE);
            Snackbar.make(rlview,"Please Connect Network ?", Snackbar.LENGTH_SHORT).show();
        }
        // Once a dashboard opens, register the Firebase token for that student or teacher id
        if (url.contains("http://college.example/mobile/student/admin/dashboard.php?stud_id="))
        {
            // The id is everything after the prefix, so a URL ending dashboard.php?stud_id=42&x=1
            // yields "42&x=1", with any further query text kept.
            String stu_id=url.replace("http://college.example/mobile/student/admin/dashboard.php?stud_id=","");
            try {
           // The try only catches errors raised while building and enqueuing the call; network
           // failures arrive later in onFailure.
           rest("student",firebase,stu_id);
          Log.d("lllllllllllllllll","firebase = "+firebase+",  stu_id= "+stu_id);
            }catch (Exception e){
                Log.d("aaaaaaaaaaaaaaaaa","Error Student "+e.toString());
            }
        }
        // Both prefixes are checked on every page start, so reloading a dashboard sends the
        // registration again.
        if (url.contains("http://college.example/mobile/student/admin/dashboard.php?teacher_id="))
        {
            String teacher_id=url.replace("http://college.example/mobile/student/admin/dashboard.php?teacher_id=","");
            try {
                rest("teacher",firebase,teacher_id);
                Log.d("lllllllllllllllll","firebase = "+firebase+",  stu_id= "+teacher_id);
            }catch (Exception e){
                Log.d("aaaaaaaaaaaaaaaaa","Error teacher "+e.toString());
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The dialog is dismissed before the connectivity check, so it closes even when the page
        // ended offline.
        progressDialog.dismiss();
        if (checkInternetConnection()){
            llout_nointernet.setVisibility(View.GONE);
        }else {
            llout_nointernet.setVisibility(View.VISIBLE);
            Snackbar.make(rlview,"Please Connect Network ?", Snackbar.LENGTH_SHORT).show();
        }
        Log.d("GGGGG",url+", onPageFinished");
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Log.d("GGGGG",url+", onLoadResource");
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, @Nullable String account, String args) {
        Log.d("GGGGG","acc : "+account+"realm : "+realm+"args : "+args+" : onReceivedLoginRequest ");
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    public void rest(String type, String firebase,String id)
    {
        // Each argument is joined to an empty string, so a null argument is sent as the text null
        // instead of being left out of the query.
        Call<DataModelArray> registerCall = Retrofit_call.getApi().register(""+type,""+id,""+firebase);

        // enqueue runs the request without blocking the caller and reports back later; the
        // response body is never read, only serialized to JSON with Gson and logged.
        registerCall.enqueue(new Callback<DataModelArray>() {
            @Override
            public void onResponse(Call<DataModelArray> call, Response<DataModelArray> response) {
                Log.d("aaaaaaaaaaaaaaaaa", "getBook" + new Gson().toJson(response));
            }

            @Override
            public void onFailure(Call<DataModelArray> call, Throwable t) {
                 Log.d("aaaaaaaaaaaaaaaaa","Error "+t.toString());
            }
        });

    }
    private boolean checkInternetConnection() {
        // Uses the context given at construction, which MainActivity passes as the application
        // context.
        ConnectivityManager cm= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (( cm.getActiveNetworkInfo() != null ) && (cm.getActiveNetworkInfo().isAvailable()) && (cm.getActiveNetworkInfo().isConnected())){
            return true;
        }else
        {
            System.out.println("Internet Connection Not Present");
            return false;
        }
    }
}
