/*
 * Shows the chat screen: on creation the activity only inflates the activity_chat layout and adds
 * no other behaviour.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.app.Activity;
import android.os.Bundle;

public class ActivityChat extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_chat);
    }
}
