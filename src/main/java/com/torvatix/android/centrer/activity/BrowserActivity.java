/*
 * Routes a deep link to a screen: takes the last path segment of the incoming URI, splits it at
 * the question mark into a page name and a value, starts the matching activity and finishes
 * itself. The item.html route also updates mediaContactTable through LocalDataStore, which
 * onDestroy closes. Without a data URI nothing is started and the activity stays open.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torvatix.android.centrer.db.LocalDataStore;

/**
 * 页面跳转前页面 此页面解析完传回来的URL字符串，根据解析出的参数的不同来启动不同的activity
 */
public class BrowserActivity extends Activity {
    /**
     * Created in onCreate, re-created before the item.html update if still null, and closed with
     * close2 in onDestroy.
     */
    private LocalDataStore dbHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (dbHelper == null) {
            dbHelper = new LocalDataStore(this);
        }
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            StringBuffer buffer = new StringBuffer();
            String s = uri.toString();
       
            buffer.append("ss++" + s + "\n");
            String value = s.substring(s.lastIndexOf("/") + 1, s.length());
            buffer.append("value++" + value + "\n");
            // The question mark must be escaped because split takes a regex; for a?b?c values[1]
            // is only b, so text after a second question mark is dropped.
            String values[] = value.split("\\?");
            String linkdescribe = values[0];
            buffer.append("linkdescribe++" + linkdescribe + "\n");
            String linkvalue = "";
            if (values.length > 1) {
                linkvalue = values[1];
            }
            buffer.append("linkvalue++" + linkvalue + "\n");
            // Only an empty page name reaches the format-error branch; linkvalue starts as an
            // empty string and split never yields null elements.
            if (linkdescribe != null && linkvalue != null && !linkdescribe.equals("")) {

                Intent i = new Intent();
                // index.html and items.html both open Home without any extra.
                if("index.html".equals(linkdescribe)){
                
                    buffer.append("index" + "\n");
                    i.setClass(getApplicationContext(), Home.class);
                    startActivity(i);
                    finish();
                }else if("items.html".equals(linkdescribe)){
                    
                    buffer.append("items" + "\n");
                    i.setClass(getApplicationContext(), Home.class);
                    startActivity(i);
                    finish();
                }else if("item.html".equals(linkdescribe)){
                    
                    buffer.append("item" + "\n");
                    if (dbHelper == null) {
                        dbHelper = new LocalDataStore(this);
                    }
                    // Marks the matching program row that is not yet local as played and local and
                    // gives it the next sequence number, e.g. with max seq 7 the row gets 8; rows
                    // already at local=1 are left unchanged.
                    dbHelper.executeSql("update mediaContactTable set seq =(select max(seq)+1 from mediacontacttable),isplay=1,local=1 where programid = ? and local=0",new String[]{linkvalue+""});
                    i.setClass(getApplicationContext(), LeaveMessageActivity3.class);
                    i.putExtra("programid", linkvalue);
                    startActivity(i);
                    finish();
                }else if("games.html".equals(linkdescribe)){
                
                    buffer.append("games" + "\n");
                    i.setClass(getApplicationContext(), Home.class);
                    // games.html opens Home with programid -12, the same target used for an
                    // unmatched game.html value.
                    i.putExtra("programid", "-12");
                    startActivity(i);
                    finish();
                }else if("game.html".equals(linkdescribe)){
                    buffer.append("game" + "\n");
                    
                    // Value 101 opens MainActivity, 103 opens GameEggActivity, and any other
                    // value, including an empty one, falls back to Home with -12.
                    if(linkvalue.equals("101")){
                        i.setClass(getApplicationContext(), MainActivity.class);
                        i.putExtra("programid", linkvalue);
                        startActivity(i);
                        finish();
                    }else if(linkvalue.equals("103")){//游戏
                        i.setClass(getApplicationContext(), GameEggActivity.class);
                        i.putExtra("programid", linkvalue);
                        startActivity(i);
                        finish();
                    }else{
                        i.setClass(getApplicationContext(), Home.class);
                        i.putExtra("programid", "-12");
                        startActivity(i);
                        finish();
                    }
                }else {
                    buffer.append("未知页面" + "\n");
                    // Unrecognised page names open UnKnownActivity with code 1, while an empty
                    // page name uses code 3 in the branch below.
                    i.setClass(getApplicationContext(), UnKnownActivity.class);
                    i.putExtra("unknow", "1");
                    startActivity(i);
                    finish();
                    
                }
            } else {
                buffer.append("格式不对" + "\n");
                Intent i = new Intent();
                i.setClass(getApplicationContext(), UnKnownActivity.class);
                i.putExtra("unknow", "3");
                startActivity(i);
                finish();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
    
        super.onDestroy();
        //关闭数据库
        if (dbHelper != null) {
            // close2 releases the LocalDataStore created in onCreate when the activity is
            // destroyed.
            dbHelper.close2();
        }
    }
}
