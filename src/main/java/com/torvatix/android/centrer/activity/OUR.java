/*
 * Launch router: on the first run it records in preferences that the first run is done and opens
 * Whatsnew, on later runs it opens Welcome. In both cases it finishes itself, so it does not stay
 * on the back stack.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class OUR extends Activity {

    /**
     * Holds the latest created instance; nothing here ever clears it.
     */
    public static Context activeInstance = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activeInstance = this;
        
        SharedPreferences preferences = getSharedPreferences("isFristLogin11", MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("isFirst11", true);
        if(isFirst){//第一次执行程序时所执行的代码块  
                //保存非首次运行的状态  
                SharedPreferences.Editor editor = preferences.edit();  
                editor.putBoolean("isFirst11", false);  
                // commit writes synchronously, so the flag is saved before Whatsnew starts.
                editor.commit();
                Intent intent = new Intent(getApplicationContext(),Whatsnew.class);
                this.startActivity(intent);
                this.finish();
        }else{
                Intent intent = new Intent(getApplicationContext(),Welcome.class);
                this.startActivity(intent);
                this.finish();
        }  
    }

}
