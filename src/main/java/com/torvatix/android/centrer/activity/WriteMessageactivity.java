/*
 * Composes a message for one selected program, as typed text, a voice clip or a picked image. A
 * program arrives through onActivityResult (result 21) and is shown as a span in messageEdit. Both
 * send paths read selectedPrograms.get(0), store an Interaction in LocalDataStore, hand it to
 * LeaveMessageActivity and finish. Voice recording is driven by onTouchEvent through recordingMode
 * (1 idle, 2 recording), with timed UI work posted to handler and cancelled by resetRecording.
 * onCreate must run first, since it creates handler, recorder and every view the other methods
 * use.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.IconGridAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.media.VoiceRecorder;
import com.torvatix.android.centrer.model.CountedItem;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.views.ViewDrawableSpan;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the close and favorite buttons are wired to onClick; every other control gets its own
 * listener object in onCreate.
 */
public class WriteMessageactivity extends Activity implements View.OnClickListener{
	private Button closeButton;
	private Button sendButton;
	EditText messageEdit;
	private ListView listView;
	private Button favoriteButton;
	private ImageButton toggleButton;
	ContantApp app = null;
	private UserProfile2 selectedProgram;
	private Cursor cursor;
	/**
	 * Two CountedItem entries for the extra-menu grid, each carrying a drawable id in count and a
	 * text label.
	 */
	private ArrayList gridItems;
	private GridView menuGrid;
	/**
	 * Height shared by the popup window and menuPanel, derived from the screen width in onCreate.
	 */
	private int popupHeight; 
	Button popupLeftButton;
	Button popupMiddleButton;
	Button popupRightButton;
	PopupWindow popupWindow; 
	EditText messageInput;
	 ImageView emojiButton;
	TextView voiceButton;
	private ImageButton attachButton;
	RelativeLayout toolbarLayout;
	LinearLayout bottomPanel;
	/**
	 * When false, onTouchEvent skips all recording logic and only the storage check runs.
	 */
	boolean voiceEnabled = false;
	LinearLayout voiceArea;
	private ImageView pulseIcon;
	private LinearLayout pageIndicator;
	RelativeLayout menuPanel;
	private GridView  faceGrid;
	private HttpHelper resourceHolder;
	/**
	 * Resource ids of the 15 face icons, filled by reflection in onCreate; a slot stays 0 when its
	 * field lookup fails.
	 */
	int[] faceIconIds = new int[15];
	View recordingOverlay;
	LinearLayout recordingLayout;
	LinearLayout cancelLayout;
	LinearLayout tooShortLayout;
	ImageView volumeIcon;
	private ImageView recordIcon;
	/**
	 * 1 means idle and ready to start on ACTION_DOWN; 2 means recording and waiting for ACTION_UP.
	 */
	int recordingMode = 1;
	/**
	 * Set when a recording ends in under one second.
	 */
	boolean tooShortFlag = false;
	int recordState;
	VoiceRecorder recorder;
	LocalDataStore dataStore;
	/**
	 * Built from recordStartTime plus .amr; the same name is used for the upload path and for
	 * deletion on cancel.
	 */
	String voiceFileName;
	/**
	 * Created in onCreate, before any touch can post work to it.
	 */
	Handler handler;
	private long recordStartTime;
	long recordEndTime;
	/**
	 * Holds the chosen program; onActivityResult keeps at most one entry, and every send reads
	 * index 0.
	 */
	ArrayList selectedPrograms = new ArrayList();
	/**
	 * Set true when recording starts and false when the finger lifts outside the cancel area.
	 */
	boolean keepRecording = true;
	/**
	 * Image chosen from the gallery (request 0) or the fixed temp.jpg file (request 1), checked
	 * for size before the upload dialog.
	 */
	File imageFile = null;
	
	/**
	 * Both runnables are cancelled together in resetRecording; volumeUpdater is first posted 300
	 * ms after recording starts.
	 */
	private Runnable timerRunnable = new WriteMessageInitTask(this);
	Runnable volumeUpdater = new WriteMessageAmplitudeTask(this);
	
	@Override
	public void onClick(View v) {
		
		// The close button ends the screen without saving anything typed.
		switch(v.getId()){
			
		case R.id.main_opera_menu_button:
			finish();
			break;
			
		case R.id.favoriteButton:
    			Intent addFavoriate = new Intent(getApplicationContext(), MyFaverateActivity.class);
    			startActivity(addFavoriate);
    			break;
		}
	}
	
	/**
	 * Cancels the pending timer and volume posts before stopping the recorder, so neither runnable
	 * fires after the recording ends, then resets the volume icon to its resting image.
	 */
	final void resetRecording() {
		handler.removeCallbacks(timerRunnable);
		handler.removeCallbacks(volumeUpdater);
		recorder.stop();
		volumeIcon.setImageResource(R.drawable.v1);
	}
	
	static void clearTooShortFlag(WriteMessageactivity activity) {
		activity.tooShortFlag = false;
	}
	
	// 按录音音量等级切换音量图标
	static void updateVolumeIcon(WriteMessageactivity activity, double level) {
		// The level is truncated, and each pair of whole levels shares an icon: 5.8 becomes 5 and
		// shows amp3. A level of 12 or more falls to amp7, and so does any value at or below -1.
		switch ((int) level) {
		case 0:
		case 1:
			activity.volumeIcon.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			activity.volumeIcon.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			activity.volumeIcon.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			activity.volumeIcon.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			activity.volumeIcon.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			activity.volumeIcon.setImageResource(R.drawable.amp6);
			break;
		default:
			activity.volumeIcon.setImageResource(R.drawable.amp7);
			break;
		}
	}
	
	/**
	 * Silently does nothing without a chosen program; with one, empty text only shows a toast.
	 */
	static void sendTextMessage(WriteMessageactivity activity) {
		if (activity.selectedPrograms.isEmpty()) {
			return;
		}
		String content = activity.messageInput.getText().toString();
		if (content.length() > 0) {
			Interaction oneData = new Interaction();
			oneData.setContent(content);
			oneData.setFlag(0);
			// Only an empty nickname falls back to the default label; a null nickname is stored as
			// null, since "".equals(null) is false.
			if ("".equals(AppConfig.nickName)) {
				oneData.setNote("观众");
			} else {
				oneData.setNote(AppConfig.nickName);
			}
			if ("".equals(AppConfig.avatarUrl)) {
				// Without an avatar URL, the logo points at a fixed path on the host named by the
				// login name.
				oneData.setLogo("http://" + activity.app.getLoginName() + "/ia/p.png");
			} else {
				oneData.setLogo(AppConfig.avatarUrl);
			}
			oneData.setFlagNew(0);
			// The program's rank serves as its program id here and in the intent extra below.
			oneData.setProgramId(((UserProfile2) activity.selectedPrograms.get(0)).getRank());
			oneData.setTime(TimeUtils.currentTimestamp());
			// Content type 1 marks text; the voice path in onTouchEvent uses 3.
			oneData.setContentType(1);
			oneData.setShowContent("");
			oneData.setExtraInfo(AppConfig.loginState);
			// The store is opened lazily on the first send and closed in onDestroy.
			if (activity.dataStore == null) {
				activity.dataStore = new LocalDataStore(activity);
			}
			activity.dataStore.insertPushDetail(oneData);
			Intent intent = new Intent(activity, LeaveMessageActivity.class);
			intent.putExtra("programid", ((UserProfile2) activity.selectedPrograms.get(0)).getRank() + "");
			intent.putExtra("onedata", oneData);
			// Text sends updataType 1 with an empty upload path, where voice sends 3 with the clip
			// path.
			intent.putExtra("updataType", 1);
			intent.putExtra("upLoadFilePath", "");
			activity.startActivity(intent);
			// Finishing removes this screen from the back stack, so back from LeaveMessageActivity
			// does not return here.
			activity.finish();
		} else {
			Toast.makeText(activity, "内容不能为空", 1000).show();
		}
	}
	
	/**
	 * Puts the touch state machine back to idle, which onTouchEvent needs before ACTION_DOWN can
	 * start another recording.
	 */
	static void resetRecordingMode(WriteMessageactivity activity) {
		activity.recordingMode = 1;
	}
	
	/**
	 * Shows the first selected program's name as a chip in messageEdit.
	 */
	final void showProgramList() {
		// Requires a non-empty selectedPrograms; get(0) throws otherwise.
		UserProfile2 program = (UserProfile2) selectedPrograms.get(0);
		TextView selectedText = new TextView(this);
		selectedText.setText(program.getAddress());
		selectedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		selectedText.setBackgroundResource(R.color.alpha_00);
		selectedText.setGravity(Gravity.CENTER);
		ViewDrawableSpan viewDrawableSpan = new ViewDrawableSpan(this, selectedText);
		SpannableString spannableString = new SpannableString(program.getAddress());
		// The span covers the whole address text, from 0 to its length. Setting it also leaves
		// messageEdit non-empty, which onTouchEvent requires before it starts a recording.
		spannableString.setSpan(viewDrawableSpan, 0, program.getAddress().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageEdit.setText(spannableString);
		// Moves the caret past the span so typing continues after it.
		messageEdit.setSelection(messageEdit.getText().length());
	}

	static void dismissPopup(WriteMessageactivity activity) {
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 21 is checked regardless of requestCode and replaces any earlier choice with the
		// returned program.
		if (resultCode == 21) {
			selectedProgram = (UserProfile2) data.getSerializableExtra("program");
			
			selectedPrograms.clear();
			selectedPrograms.add(selectedProgram);
			showProgramList();
		}
		
		
		// Request 0 resolves a content Uri to a file path through the MediaStore DATA column of
		// its first row; any failure is swallowed and imageFile keeps its previous value.
		if (requestCode == 0) {
			if (data != null) {
				 try {
					 Uri dataUri = data.getData();
					 if(dataUri != null)
					 {
				            cursor = managedQuery(dataUri, new String[]{ Media.DATA }, null, null, null);
			            	if(cursor != null){
			            		int index = cursor.getColumnIndexOrThrow(Media.DATA);  
					            cursor.moveToFirst();  
					            String filePath = cursor.getString(index);
					            imageFile = new File(filePath);
			            	}
					 }
					
		        }catch(Exception e) {
		        	
		        }
			}
			
		} else if (requestCode == 1) {
			// Request 1 always points at the same temp.jpg under the image cache folder, whatever
			// the result.
			try { 
				super.onActivityResult(requestCode, resultCode, data);    
	            imageFile = new File(Environment.getExternalStorageDirectory()+"/data/torvatix/imgCach", "temp.jpg");
	        } catch (Exception e) {
	        	
				e.printStackTrace();
			}
		}
		
		if (requestCode == 0 || requestCode == 1) {
	        	// Current time in milliseconds, passed to the confirm listener as the push id.
	        	long imgPushid = System.currentTimeMillis(); 
	        	
	        	// The dialog appears only for RESULT_OK and an existing non-empty file; a
	        	// cancelled picker or a zero-byte image shows nothing.
	        	if (resultCode == RESULT_OK && imageFile != null && imageFile.exists() && imageFile.length() > 0) {
	        		new AlertDialog.Builder(this).setMessage("图片是否上传？")
	        		.setPositiveButton("确定", new WriteMessageDialogClickListener(this, imgPushid))
	        		.setNegativeButton("取消", new WriteMessageDialogClickListener2(this))
	        		.show();
	        	}
		}
		    super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		 // Back first closes the extra-menu panel; only a second back, with the panel hidden,
		 // leaves the screen.
		 if (menuPanel.isShown()) {
			 menuPanel.setVisibility(View.GONE);
		 }else {
			 super.onBackPressed();
		 }
	}
	
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	
        }
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.homepage_application_write_message_main_activity);
		
		closeButton = (Button) findViewById(R.id.main_opera_menu_button);
		closeButton.setOnClickListener(this);
		
		app = (ContantApp)getApplication();
		
		
		sendButton = (Button) findViewById(R.id.sendButton);
		
		
		listView = (ListView) findViewById(R.id.messageList);
		listView.setOnTouchListener(new WriteMessageKeyboardTouchListener(this));
		
		favoriteButton = (Button) findViewById(R.id.favoriteButton);
		favoriteButton.setOnClickListener(this);
		
		toggleButton = (ImageButton) findViewById(R.id.addTabButton);
		toggleButton.setOnClickListener(new WriteMessageContactPickListener(this));
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		

			// The recorder must exist before any touch reaches onTouchEvent, which starts and
			// stops it.
			recorder = new VoiceRecorder();
		
		//底部弹出
		popupHeight = (int) (AppConfig.screenWidth*230*1.0/715);
		
		// Every delayed task in this class is posted here, and resetRecording cancels through it.
		handler = new WriteMessageResultHandler(this);
	
		LayoutInflater inflater = getLayoutInflater();   
		View view = inflater.inflate(R.layout.homepage_application_write_main_holder_popup_area, null); 
		popupWindow = new PopupWindow(view,LayoutParams.MATCH_PARENT,popupHeight);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);		
		
		popupLeftButton = (Button) view.findViewById(R.id.homepage_choosebutton);
		popupLeftButton.setOnTouchListener(new WriteMessagePhotoCaptureTouchListener(this));
		
		popupMiddleButton = (Button) view.findViewById(R.id.homepage_sendbutton);
		popupMiddleButton.setOnTouchListener(new WriteMessageGalleryTouchListener(this));
		
		popupRightButton = (Button) view.findViewById(R.id.homepage_cancelbutton);
		popupRightButton.setOnTouchListener(new WriteMessageTouchListener(this));
		
		recordingOverlay = (View) findViewById(R.id.homepage_application_write_message_recording_volume_icon);
		
		voiceButton = (TextView) findViewById(R.id.homepage_application_write_message_voice_input);
		
		volumeIcon = (ImageView) findViewById(R.id.leavemessage_recording_volumeicon);
		cancelLayout = (LinearLayout) findViewById(R.id.leavemessage_recording_cancel_layout);
		
		recordingLayout = (LinearLayout) findViewById(R.id.leavemessage_recording_volume_layout);
		
		
		tooShortLayout = (LinearLayout) findViewById(R.id.leavemessage_recording_tooshort_layout);
		recordIcon = (ImageView) findViewById(R.id.recording_switch);
		pulseIcon = (ImageView) findViewById(R.id.voice_pulseicon);
		voiceButton.setOnTouchListener(new WriteMessageNoOpTouchListener(this));
		
		
		messageInput = (EditText) findViewById(R.id.message_input);
		messageInput.setOnTouchListener(new WriteMessageTouchHideListener(this));
		// the keyboard's send action sends the typed text
		messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				sendTextMessage(WriteMessageactivity.this);
				return true;
			}
		});
		
		bottomPanel = (LinearLayout) findViewById(R.id.homepage_application_write_message_bottom_panel);
		toolbarLayout = (RelativeLayout) findViewById(R.id.homepage_application_write_message_message_menu);
		voiceArea = (LinearLayout) findViewById(R.id.voice_area);
		
		emojiButton = (ImageButton) findViewById(R.id.facePressed);
		emojiButton.setOnClickListener(new WriteMessageInputToggleListener(this));
		attachButton = (ImageButton) findViewById(R.id.attachPressed);
		attachButton.setOnClickListener(new WriteMessageFaceToggleListener(this));
		
		menuPanel = (RelativeLayout) findViewById(R.id.homepage_application_write_message_menu_pane);
		
		// menuPanel gets the same height as the popup window.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								popupHeight);
		 menuPanel.setLayoutParams(lp2);
		menuGrid = (GridView) findViewById(R.id.homepage_application_write_message_menu_panel);
		gridItems = new ArrayList();
        
        CountedItem item = new CountedItem();
        // count holds a drawable id here, not a number.
        item.setCount(R.drawable.more_photos); 
        item.setLabel(getText(R.string.main_chat_photo).toString());
        gridItems.add(item);
        
        item = new CountedItem();
        item.setCount(R.drawable.more_contacts); 
        item.setLabel(getText(R.string.recorder).toString());
        gridItems.add(item);
        
		IconGridAdapter gridAdapter = new IconGridAdapter(this, gridItems); 		
		menuGrid.setAdapter(gridAdapter);
		
		
		menuGrid.setOnItemClickListener(new WriteMessageMenuItemListener(this));
		
		
		
		pageIndicator = (LinearLayout) findViewById(R.id.page_indicator);
		// Two indicator dots, the first shown as focused.
		for (int index = 0; index < 2; index++) {
        	ImageView indicatorIcon = new ImageView(this);
        	if (index == 0) {
        		indicatorIcon.setBackgroundResource(R.drawable.page_indicator_focused);
        	}else {
        		indicatorIcon.setBackgroundResource(R.drawable.page_indicator_unfocused);
        	}
        	pageIndicator.addView(indicatorIcon);
        }
		
		
		faceGrid = (GridView) findViewById(R.id.homepage_application_write_message_face_panel);
            
        	
        List list = new ArrayList();   
        // Looks up drawables f000 to f014 by reflection, padding the index to three digits: i=3
        // reads field f003 and i=12 reads f012.
        for(int i = 0; i < 15; i++) {
            if (i < 10) {
                try { 
                    Class clazz = R.drawable.class;
                              Field field = clazz.getDeclaredField("f00"+i); 
                              // The static field's value is the resource id, converted to text and
                              // parsed back to an int.
                              String xid = field.get(null).toString(); 
                              
                    faceIconIds[i] = Integer.parseInt(xid); 
                  
                } catch (NumberFormatException e) { 
                    e.printStackTrace(); 
                } catch (SecurityException e) { 
                    e.printStackTrace(); 
                } catch (IllegalArgumentException e) { 
                    e.printStackTrace(); 
                } catch (NoSuchFieldException e) { 
                    e.printStackTrace(); 
                } catch (IllegalAccessException e) { 
                    e.printStackTrace(); 
                } 
            }else if(i < 100){
                try { 
                    Class clazz = R.drawable.class;
                              Field field = clazz.getDeclaredField("f0"+i); 
                              String xid = field.get(null).toString(); 
                              
                    faceIconIds[i] = Integer.parseInt(xid); 
                  
                } catch (NumberFormatException e) { 
                    e.printStackTrace(); 
                } catch (SecurityException e) { 
                    e.printStackTrace(); 
                } catch (IllegalArgumentException e) { 
                    e.printStackTrace(); 
                } catch (NoSuchFieldException e) { 
                    e.printStackTrace(); 
                } catch (IllegalAccessException e) { 
                    e.printStackTrace(); 
                } 
            }
            else {
                try { 
                    Class clazz = R.drawable.class;
                              Field field = clazz.getDeclaredField("f"+i); 
                              String xid = field.get(null).toString(); 
                              
                    faceIconIds[i] = Integer.parseInt(xid); 
                  
                } catch (NumberFormatException e) { 
                    e.printStackTrace(); 
                } catch (SecurityException e) { 
                    e.printStackTrace(); 
                } catch (IllegalArgumentException e) { 
                    e.printStackTrace(); 
                } catch (NoSuchFieldException e) { 
                    e.printStackTrace(); 
                } catch (IllegalAccessException e) { 
                    e.printStackTrace(); 
                } 
            }
            
            
            
            
            // Each face becomes a one-key map that SimpleAdapter binds to R.id.image.
            Map map = new HashMap();   
        
            map.put("image", faceIconIds[i]);       
            list.add(map);     
        } 
        
        
        
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, list,
            R.layout.homepage_application_write_main_holder_face_grid,  
        new String[] { "image" }, new int[] { R.id.image });   
        this.faceGrid.setAdapter(simpleAdapter);
        this.faceGrid.setOnItemClickListener(new WriteMessageFaceItemClickListener(this));
        
        
        messageEdit = (EditText) findViewById(R.id.homepage_application_write_message_message_edit);  
        messageEdit.addTextChangedListener(new WriteMessageSearchTextWatcher(this));
        
        messageEdit.setOnTouchListener(new WriteMessagePanelTouchListener(this));
        sendButton.setOnClickListener(new WriteMessageSearchClickListener(this));
	    
	}

	
	@Override
	protected void onDestroy() {
		 
		// dataStore exists only if a send created it.
		if (dataStore != null)
			dataStore.close2();
		if (resourceHolder != null) {
		
			resourceHolder = null;
		}
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without external storage every touch is rejected, because voice files are written under
		// its directory.
		if (!Environment.getExternalStorageDirectory().exists()) {
			Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if (voiceEnabled) {
			// Window positions of the voice button and the cancel area, compared below with the
			// event's coordinates.
			int[] location = new int[2];
			voiceButton.getLocationInWindow(location);	
			int talkingViewY = location[1];
			int talkingViewX = location[0];
			int[] voiceAreaLoc = new int[2];
			voiceArea.getLocationInWindow(voiceAreaLoc);
			int voiceAreaY = voiceAreaLoc[1];
			int voiceAreaX = voiceAreaLoc[0];
			
			// A press starts recording only when idle and when messageEdit holds text, which
			// showProgramList provides once a program is chosen.
			if (event.getAction() == MotionEvent.ACTION_DOWN && recordingMode == 1) {
					if (messageEdit.getText() == null || messageEdit.getText().toString().length() == 0) {
						Toast.makeText(this, R.string.message_input_hint, 1000).show();
						return false;
					}
					
					if (!Environment.getExternalStorageDirectory().exists()) {
						Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
						return false;
					}
					// The press must fall below and to the right of the voice button's top-left
					// corner.
					if (event.getY() > talkingViewY && event.getX() > talkingViewX) {
						
					recordState=0;
					
					voiceButton.setBackgroundResource(R.drawable.homepage_write_message_talking_bg);
					recordingOverlay.setVisibility(View.VISIBLE);
					recordingLayout.setVisibility(View.VISIBLE);
					cancelLayout.setVisibility(View.GONE);
					tooShortLayout.setVisibility(View.GONE);
					
					// The view switch here and the first volume update below are both delayed 300
					// ms after the press.
					handler.postDelayed(new WriteMessageSwitchViewTask(this), 300);
					
					recordIcon.setVisibility(View.VISIBLE);
					voiceArea.setVisibility(View.GONE);
					recordStartTime = System.currentTimeMillis();
					
					// start recording stuff
					voiceFileName = recordStartTime+".amr";
					String soundFileName = voiceFileName;
					new File(Environment.getExternalStorageDirectory()+"/data/torvatix/voice/").mkdirs(); // as the forum screens make it before recording
					try {
						// A failed start is only logged; the state still moves to recording below.
						recorder.start(Environment.getExternalStorageDirectory()+"/data/torvatix/voice/"+soundFileName);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					handler.postDelayed(volumeUpdater, 300);
					// From here, an ACTION_UP is needed to leave recording mode.
					recordingMode = 2;
					keepRecording = true;
					new Thread(new WriteMessageCountdownTask(this)).start();
				}
				
			} else if (event.getAction() == MotionEvent.ACTION_UP && recordingMode == 2) {
				
				
					voiceButton.setBackgroundResource(R.drawable.homepage_write_main_holder_press_button_bg);
					// Lifting outside the cancel area finishes the clip; lifting inside it takes
					// the else branch, which discards the file.
					if (!(event.getY() >= voiceAreaY && event.getY() <= voiceAreaY+voiceArea.getHeight() && 
							event.getX() >= voiceAreaX && event.getX() <= voiceAreaX+voiceArea.getWidth())) {
						keepRecording = false;
						cancelLayout.setVisibility(View.GONE);
						recordEndTime = System.currentTimeMillis();
				    	recordingMode = 1;
				    	
				    	// Whole seconds by integer division: 900 ms gives 0 and counts as too
				    	// short, while 61500 ms gives 61 and is clamped to 60.
				    	int recordSeconds = (int)((recordEndTime - recordStartTime) / 1000);
				    	if (recordSeconds <= 0) {
				    		tooShortFlag = true;
				    		
				    		recordingLayout.setVisibility(View.GONE);
				    		cancelLayout.setVisibility(View.GONE);
				    		tooShortLayout.setVisibility(View.VISIBLE);
				    		// The too-short notice is hidden again 500 ms later.
				    		handler.postDelayed(new WriteMessageHideViewsTask(this), 500);
				    		return false;
				    	}
				    	if (recordSeconds > 60)
				    		recordSeconds = 60;
				    	
				    	resetRecording();
				    	
				    	
				    	recordingOverlay.setVisibility(View.GONE);
				    	
				    	// Voice messages store the clip path as content and the duration plus a
				    	// quote mark as detail, for example 12".
				    	final Interaction oneDatas = new Interaction();
				    	oneDatas.setContent(Environment.getExternalStorageDirectory()+"/data/torvatix/voice/"+voiceFileName);
				    	oneDatas.setFlag(0);
				    	oneDatas.setDetail(recordSeconds+"\"");
				    	oneDatas.setFlagNew(0);
						oneDatas.setProgramId(((UserProfile2) selectedPrograms.get(0)).getRank());
				    	oneDatas.setTime(TimeUtils.currentTimestamp());
						
						if ("".equals(AppConfig.nickName))
						{
							oneDatas.setNote("观众");
						}
						else
						{
							
							oneDatas.setNote(AppConfig.nickName);
						}
						
						if ("".equals(AppConfig.avatarUrl))
						{
							oneDatas.setLogo("http://"+app.getLoginName()+"/ia/p.png");
						}
						else
						{
							
							oneDatas.setLogo(AppConfig.avatarUrl);
						}
						// Content type 3 marks voice, matching updataType 3 in the intent below.
						oneDatas.setContentType(3); 
						oneDatas.setShowContent("");
						oneDatas.setExtraInfo(AppConfig.loginState);//设置写入/回复身份
						
						if (dataStore == null) {
							
							dataStore = new LocalDataStore(this);
						}
						dataStore.insertPushDetail(oneDatas);
						
						 
						Intent intent = new Intent(WriteMessageactivity.this, LeaveMessageActivity.class);
						intent.putExtra("programid", ((UserProfile2) selectedPrograms.get(0)).getRank()+"");// 把它传过去
						intent.putExtra("onedata", oneDatas);
						intent.putExtra("updataType", 3);
				    	intent.putExtra("upLoadFilePath", Environment.getExternalStorageDirectory()+"/data/torvatix/voice/"+voiceFileName);
						startActivity(intent);
						finish();
					}else
					{
						recordingOverlay.setVisibility(View.GONE);
						recordIcon.setVisibility(View.VISIBLE);
						voiceArea.setVisibility(View.GONE);
						resetRecording();
						recordingMode = 1;
						
						// The cancelled clip is deleted so nothing is left on storage.
						File f= new File(Environment.getExternalStorageDirectory()+"/data/torvatix/voice/"+voiceFileName);
						if (f.exists()) {
							f.delete();
						}
					}	
				
			}
				
			// Runs for every action, including moves. A finger above the voice button reveals the
			// cancel area and pulses it while inside; otherwise the area is hidden and the record
			// icon returns.
			if (event.getY() < talkingViewY) {
				Animation upleft = AnimationUtils.loadAnimation(WriteMessageactivity.this, R.anim.homepage_voice_pulse_for_up_left);
				Animation upright = AnimationUtils.loadAnimation(WriteMessageactivity.this, R.anim.homepage_voice_pulse_for_up_right);
				recordIcon.setVisibility(View.GONE);
				voiceArea.setVisibility(View.VISIBLE);
				voiceArea.setBackgroundResource(R.drawable.homepage_write_message_voice_recording_area_bg);
				if (event.getY() >= voiceAreaY && event.getY() <= voiceAreaY+voiceArea.getHeight() && 
						event.getX() >= voiceAreaX && event.getX() <= voiceAreaX+voiceArea.getWidth()) {
					voiceArea.setBackgroundResource(R.drawable.homepage_write_message_voice_recording_area_bg_focused);
					pulseIcon.startAnimation(upleft);
					pulseIcon.startAnimation(upright);
				}
				
			}else {
				recordIcon.setVisibility(View.VISIBLE);
				voiceArea.setVisibility(View.GONE);
				voiceArea.setBackgroundResource(0);
			}
			
			}	
		// Touches go on to the default handler after the voice logic, except on the early returns
		// above.
		return super.onTouchEvent(event);
	}
	
}
