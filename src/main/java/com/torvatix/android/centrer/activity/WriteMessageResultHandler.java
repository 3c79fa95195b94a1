/*
 * Handler of the write-message activity that turns a finished image or voice recording into an
 * Interaction. It stores the Interaction through LocalDataStore.insertPushDetail, then opens
 * LeaveMessageActivity with it and finishes the activity. Message 0 carries an image path under
 * imagePath; message 4 uses the activity's voiceFileName. Both paths fill the same sender fields
 * and take the program id from the first entry of selectedPrograms, so that list must not be
 * empty.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;

final class WriteMessageResultHandler extends Handler
{
	final WriteMessageactivity activity;

	WriteMessageResultHandler(
			WriteMessageactivity wr )
	{
		this.activity = wr;
	}

	public void handleMessage( Message message )
	{
		switch ( message.what )
		{
			case 0:
			{
				// The content is the current millisecond count followed directly by "jpg"; for
				// example, 12345 gives 12345jpg.
				String str1 = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
				
				File image = new File(message.getData().getString("imagePath"));
				Interaction interaction = new Interaction();
				StringBuilder i = new StringBuilder(String.valueOf(str1));
				interaction.setContent(i.append("jpg").toString());
				interaction.setFlag(0);
				interaction.setFlagNew(0);
				// getRank of the first selected program serves as the program id; an empty list
				// would throw here.
				interaction.setProgramId(((UserProfile2) this.activity.selectedPrograms.get(0)).getRank());
				String realTime = TimeUtils.currentTimestamp();
				interaction.setTime(realTime);
				// An empty nickname falls back to the fixed name 观众, and an empty avatar falls
				// back to a p.png URL built from the app's login name.
				if ("".equals(AppConfig.nickname)){
					interaction.setNote("观众");
				}else{
					interaction.setNote(AppConfig.nickname);
				}
				if ("".equals(AppConfig.avatar)){
					interaction.setLogo("http://"+this.activity.app.getLoginName()+"/ia/p.png");
				}else{
					interaction.setLogo(AppConfig.avatar);
				}
				// Content type 2 goes with this image path; updataType 2 below matches it, and the
				// same absolute path is both shown and uploaded.
				interaction.setContentType(2);
				
				interaction.setShowContent(image.getAbsolutePath());
				interaction.setExtraInfo(AppConfig.loginState);
				// The data store is created on first use and kept on the activity for later calls.
				if (this.activity.dataStore == null)
				{
					this.activity.dataStore = new LocalDataStore(this.activity);
				}
				this.activity.dataStore.insertPushDetail(interaction);

				Intent intent = new Intent(this.activity, LeaveMessageActivity.class);
				intent.putExtra("programid", new StringBuilder(String.valueOf(((UserProfile2) this.activity.selectedPrograms.get(0)).getRank())).toString());
				intent.putExtra("onedata", interaction);
				intent.putExtra("updataType", 2);
				intent.putExtra("upLoadFilePath",image.getAbsolutePath());
				this.activity.startActivity(intent);
				// The activity finishes after starting LeaveMessageActivity, so going back does
				// not return to it.
				this.activity.finish();
				break;
			}
			case 4:
			{
				Toast.makeText( this.activity, "录音时间到", 1000 ).show();
				this.activity.voiceButton.setBackgroundResource( R.drawable.chat_send_btn );
				this.activity.cancelLayout.setVisibility(View.GONE);
				this.activity.recordEndTime = System
						.currentTimeMillis();
				this.activity.resetRecording();
				this.activity.resetRecording();
				this.activity.recordingOverlay
						.setVisibility(View.GONE);
				
				Interaction interaction = new Interaction();
				interaction.setContent(Environment.getExternalStorageDirectory()
						+ "/data/torvatix/voice/" + this.activity.voiceFileName);
				interaction.setFlag(0);
				// The detail is fixed at 60 followed by a double quote, the length recorded for
				// this time-limit case.
				interaction.setDetail(new StringBuilder(String
						.valueOf(60))
						.append("\"").toString());
				interaction.setFlagNew(0);
				interaction.setProgramId(((UserProfile2) this.activity.selectedPrograms.get(0)).getRank());
				String realTime = TimeUtils.currentTimestamp();
				interaction.setTime(realTime);
				if ("".equals(AppConfig.nickname)){
					interaction.setNote("观众");
				}else{
					interaction.setNote(AppConfig.nickname);
				}
				if ("".equals(AppConfig.avatar)){
					interaction.setLogo("http://"+this.activity.app.getLoginName()+"/ia/p.png");
				}else{
					interaction.setLogo(AppConfig.avatar);
				}
				// Content type 3 and updataType 3 go together for voice entries.
				interaction.setContentType(3);
				
				// Voice entries have empty shown content; the voice file path goes into content
				// and upLoadFilePath instead.
				interaction.setShowContent("");
				interaction.setExtraInfo(AppConfig.loginState);
				if (this.activity.dataStore == null)
				{
					this.activity.dataStore = new LocalDataStore(this.activity);
				}
				this.activity.dataStore.insertPushDetail(interaction);

				Intent intent = new Intent(this.activity, LeaveMessageActivity.class);
				intent.putExtra("programid", new StringBuilder(String.valueOf(((UserProfile2) this.activity.selectedPrograms.get(0)).getRank())).toString());
				intent.putExtra("onedata", interaction);
				intent.putExtra("updataType", 3);
				intent.putExtra("upLoadFilePath",Environment.getExternalStorageDirectory()
						+ "/data/torvatix/voice/" + this.activity.voiceFileName);
				this.activity.startActivity(intent);
				this.activity.finish();
				
				break;
			}
			default:
				break;
		}
		// Every message, handled here or not, is then passed to Handler's default handleMessage.
		super.handleMessage( message );
	}
}
