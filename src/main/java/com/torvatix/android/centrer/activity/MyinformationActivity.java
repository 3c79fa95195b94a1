/*
 * Screen that shows a list of chat rooms backed by the local media-contact table, with a banner
 * gallery and a load-more footer. onCreate builds the views, loads saved login settings (which may
 * start a background login) and submits InitTask to a thread pool; onResume starts ResumeLoader on
 * a new thread. The network methods build query URLs against the host held by the application
 * object, parse the replies with JsonParser and return null on any exception. loadCachedList and
 * refreshForumList store their result in the shared resultList field and tell uiHandler by message
 * code, and the static call helpers let same-package callback classes reach the private methods.
 */
package com.torvatix.android.centrer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.adapter.ChatMessageAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.http.ServerIpFetcher;
import com.torvatix.android.centrer.model.ChatRoom;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.model.PersonalObj;
import com.torvatix.android.centrer.model.RegisterResult;
import com.torvatix.android.centrer.model.SimpleValue;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.views.HomeGallery;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MyinformationActivity extends android.app.Activity
{
    /**
     * Set to 1 in onCreate and back to 0 in onDestroy; it is static, so every instance shares it.
     */
    public static int activeFlag = 0;
    /**
     * Page number placed in the message URL path by fetchMessages; onCreate resets it to 0.
     */
    int pageIndex;
    private Button refreshButton;
    private Toast toast;
    ListView listView;
    TextView footerText;
    ChatMessageAdapter listAdapter;
    Context context;
    
    private LinearLayout footerLayout;
    
    LinearLayout loadMoreLayout;
    Handler uiHandler;
    Parcelable listState;
    
    /**
     * Replaced on every fetchMessages call; null means the request failed or the server answered
     * "-1".
     */
    List<LeaveMessageAd> messageList;
    
    ContantApp app;
    private HttpHelper httpClient;
    LocalDataStore dbHelper;
    ProgressBar progressBar;
    
    HomeGallery gallery;
    BannerAdapter3 messageStore;
    private Handler dataHandler;
    SharedPreferences prefs;
    
    /**
     * Backing list given to ChatMessageAdapter; refreshForumList checks its ids against the server
     * reply to decide which table rows to mark as not playing.
     */
    ArrayList<ChatRoom> mediaItems= new ArrayList<ChatRoom>();

    private int netStatus = 0;
        
    /**
     * Cancelled in onDestroy together with timer.
     */
    PollTask pollTask = new PollTask(this);
    boolean autoLogin = false;
    
    String password = "";
    RegisterResult loginResult = new RegisterResult();
    
    /**
     * Shared result slot written by loadCachedList and refreshForumList, which also return it, so
     * the latest call wins.
     */
    List resultList = new ArrayList();
    /**
     * The default of 60 is replaced in onCreate by the measured title bar height.
     */
    int headerHeight = 60;
    
    boolean visible = true;
    /**
     * True only between onResume and onPause; showToast shows nothing while it is false.
     */
    private boolean resumed = false;
    
    Timer timer = new Timer();

    final Handler messageHandler = new MyinformationPlayHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      DisplayMetrics metrics = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // The gallery sizing below reads AppConfig.screenWidth, so the screen size must be stored
      // first.
      AppConfig.screenWidth = metrics.widthPixels;
      AppConfig.screenHeight = metrics.heightPixels;
      AppConfig.density = metrics.density;
      
      
      this.app = ((ContantApp)getApplication());
      activeFlag = 1;
      setContentView(R.layout.chatroom);
      this.pageIndex = 0;
      this.context = this;
      
      // Both handlers exist before InitTask is submitted, so the background work has somewhere to
      // post results.
      this.dataHandler = new MyinformationDataHandler(this);
      this.uiHandler = new MyinformationUiHandler(this);
 
      this.progressBar = (ProgressBar)findViewById(android.R.attr.label);
      
      this.listView = (ListView)findViewById(R.id.chat_list);
      this.refreshButton = (Button)findViewById(R.id.img_refresh);
      this.refreshButton.setOnClickListener(new BackClickListener3(this));
      
      
      RelativeLayout titleBar = (RelativeLayout)findViewById(R.id.titlebar);
      // Measuring with unspecified specs (mode 0) gives the title bar's natural height before the
      // first layout pass, which would otherwise report 0.
      titleBar.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
      this.headerHeight = titleBar.getMeasuredHeight();
      
      this.footerLayout = ((LinearLayout)LayoutInflater.from(this).inflate(R.layout.more, null));
      this.loadMoreLayout = ((LinearLayout)this.footerLayout.findViewById(R.id.more_content));
      this.footerText = ((TextView)this.footerLayout.findViewById(R.id.more_refresh));
      // The footer is attached with its load-more content hidden.
      this.loadMoreLayout.setVisibility(View.GONE);
      this.listView.addFooterView(this.footerLayout);
      
      this.listAdapter = new ChatMessageAdapter(this.context, this.mediaItems);
      
      this.gallery = ((HomeGallery)findViewById(R.id.home_gallery));
      this.gallery.getLayoutParams().width = AppConfig.screenWidth;
      // Keeps a 480:85 width-to-height ratio; e.g. a 1080 px wide screen gives 1080*85/480 =
      // 91800/480 = 191 px after integer division.
      this.gallery.getLayoutParams().height = (AppConfig.screenWidth * 85 / 480);
      this.gallery.setOnItemClickListener(new MyinformationItemClickListener(this));
      this.gallery.setVisibility(View.GONE);
      this.listView.setOnItemClickListener(new ListItemClickListener(this));
      this.listView.setOnItemLongClickListener(new MyinformationItemLongClickListener(this));
      // Saved login fields are copied into AppConfig before InitTask is submitted on the next
      // line.
      loadLoginPrefs(this);
      ThreadPools.execute(new InitTask(this));
      
    }

  //供同包的回调类调用
  static RegisterResult callRequestLogin(MyinformationActivity activity, String phone, String psd)
  {
    return activity.requestLogin(phone, psd);
  }
  
  /**
   * Builds the login URL from the current host, device values and the given credentials, fetches
   * it and parses the reply; any exception gives null, otherwise the parsed result is returned.
   */
  private RegisterResult requestLogin(final String phone, final String psd)
  {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append("http://");
    urlBuilder.append(this.app.getLoginName());
    urlBuilder.append("/pf/login.php");
    urlBuilder.append("?imei=");
    urlBuilder.append(AppConfig.imei);
    urlBuilder.append("&versioncode=");
    urlBuilder.append(AppConfig.versionCode);
    urlBuilder.append("&area=");
    urlBuilder.append(AppConfig.area);
    urlBuilder.append("&username=");
    urlBuilder.append(phone);
    urlBuilder.append("&phonetype=");
    // Spaces in the device model become underscores so they don't split the query string; e.g.
    // "Pixel 7" is sent as "Pixel_7".
    urlBuilder.append(Build.MODEL.replaceAll(" ", "_"));
    urlBuilder.append("&password=");
    urlBuilder.append(psd);
    urlBuilder.append("&netstat=");
    urlBuilder.append(NetworkUtil.getNetworkType(getApplicationContext()));
    urlBuilder.append("&operator=");
    urlBuilder.append(AppConfig.operator);
    urlBuilder.append("&sid=17");
    urlBuilder.append("&source=");
    urlBuilder.append((int)(3));
    urlBuilder.append("&fa=");
    urlBuilder.append("MyinformationActivity");
    
    RegisterResult result = new RegisterResult();

    // Created lazily and kept, so every request method reuses one HttpHelper.
    if (this.httpClient == null)
      this.httpClient = new HttpHelper();
    try
    {
      RegisterResult user = JsonParser.parseUserResponse(this.httpClient.fetchText(urlBuilder.toString(), 
        this));
      result = user;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A failed request or parse gives null, not an empty RegisterResult, so callers must check
      // for null.
      result = null;
    }
    return result;
  }

  //供同包的回调类调用
  static PersonalObj callRequestUserInfo(MyinformationActivity activity, String psd)
  {
    return activity.requestUserInfo(psd);
  }
  
//个人信息
   private PersonalObj requestUserInfo(final String psd)
   {
     StringBuilder urlBuilder = new StringBuilder();
     urlBuilder.append("http://");
     urlBuilder.append(this.app.getLoginName());
     urlBuilder.append("/pf/get_user_info.php");
     urlBuilder.append("?imei=");
     urlBuilder.append(AppConfig.imei);
     urlBuilder.append("&versioncode=");
     urlBuilder.append(AppConfig.versionCode);
     urlBuilder.append("&area=");
     urlBuilder.append(AppConfig.area);
     urlBuilder.append("&userid=");
     urlBuilder.append(AppConfig.loginState);
     urlBuilder.append("&password=");
     urlBuilder.append(psd);
   
     PersonalObj personalObj;
     
     if (this.httpClient == null)
       this.httpClient = new HttpHelper();
     try
     {
    	 PersonalObj user = JsonParser.parseUser(this.httpClient.fetchText(urlBuilder.toString(), 
         this));
    	 personalObj = user;
     }
     catch (Exception e)
     {
       e.printStackTrace();
       personalObj = null;
     }
     return personalObj;
   }
   
  /**
   * Reads the rows of the local media-contact table into resultList and sends code 6 to uiHandler
   * when mode is 1, otherwise code 1; a database error sets resultList to null and sends no
   * message.
   */
  private List loadCachedList(int mode)
  {
    if (this.dbHelper == null)
      this.dbHelper = new LocalDataStore(this.context);
    try
    {
      this.resultList = this.dbHelper.queryMediaContacts();
      if ((this.resultList != null) && (this.resultList.size() >= 0))
        if (mode == 1)
          this.uiHandler.sendEmptyMessage(6);
        else
          this.uiHandler.sendEmptyMessage(1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
        this.resultList = null;
    }
    return this.resultList;
  }

  //供同包的回调类调用
  static List callLoadCachedList(MyinformationActivity activity, int mode)
  {
    return activity.loadCachedList(mode);
  }

  //在列表项上播放动画，动画监听器持有列表和位置
  static void startRemoveAnimation(MyinformationActivity activity, ArrayList list, View view, int position)
  {
    // The animation runs on the row's own view, so it plays wherever that row is currently drawn.
    Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_delete_left_anim);
    animation.setAnimationListener(new AnimationEndListener(activity, list, position));
    view.startAnimation(animation);
  }
  
  /**
   * Resolves the server host, downloads page 1 of the forum list and syncs it into
   * mediaContactTable, then reloads resultList from the table and sends code 5 to uiHandler. An
   * empty reply sends no message, and any exception returns null.
   */
  final List refreshForumList()
  { 
    this.netStatus = NetworkUtil.getNetworkType(getApplicationContext());
    if (this.dbHelper == null)
        this.dbHelper = new LocalDataStore(context);
        // A host cached in serviceTable is used first; server addresses are fetched over the
        // network only when none is stored (null or the literal "null").
        String serviceIp = this.dbHelper.queryRandomServiceIp();
        if ((serviceIp == null) || (serviceIp.equals("null")))
        {
            ArrayList servers = new ServerIpFetcher().fetchServerIps(this,"");
            if (servers != null)
              if (servers.size() > 0)
              {
                LocalDataStore dbHelper = this.dbHelper;
                if ((servers != null) && (servers.size() > 0))
                  if (servers.get(0) != null){
                    if (!((SimpleValue)servers.get(0)).equals("null"))
                    { 
                      // The table is cleared before the first fetched entry is inserted, so it
                      // replaces whatever rows were there.
                      dbHelper.executeChecked("delete from serviceTable", new String[0]);
                      try{
                          dbHelper.insertService((SimpleValue)servers.get(0));
                      }catch(Exception e){
                          e.printStackTrace();
                      }
                    }
                }
                // The application host is set to the first fetched server even if the insert above
                // failed.
                this.app.setLoginName(((SimpleValue)servers.get(0)).getValue());	
              }
          
       }else {
            this.app.setLoginName(serviceIp);
       }
        
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("http://");
            urlBuilder.append(this.app.getLoginName());
            urlBuilder.append("/pf/forum_list.php");
            urlBuilder.append("?imei=");
            urlBuilder.append(AppConfig.imei);
            urlBuilder.append("&versioncode=");
            urlBuilder.append(AppConfig.versionCode);
            urlBuilder.append("&area=");
            urlBuilder.append(AppConfig.area);
            urlBuilder.append("&userid=");
            urlBuilder.append(AppConfig.loginState);
            urlBuilder.append("&netstat=");
            urlBuilder.append(this.netStatus);
            urlBuilder.append("&page=");
            urlBuilder.append("1");
            if (this.httpClient == null){
                this.httpClient = new HttpHelper();
            }

            try{
            	resultList = JsonParser.parseNewsList(httpClient
                        .fetchText(urlBuilder.toString(), this));

              if ((this.resultList != null) && (this.resultList.size() > 0))
              {
                ChatRoom room;
                boolean found = false;
                // When items are already shown, each shown item is looked up among the reply ids;
                // one not found is marked isplay=0, but only if its local flag is 0.
                if (this.mediaItems.size() > 0)
                {
                  for (int j = 0; j < mediaItems.size(); j++) {
                    found = false;
                    ChatRoom obj = (ChatRoom)mediaItems.get(j);

                    
                    for (int k = 0; k < resultList.size(); k++)
                    {
                      room = (ChatRoom)resultList.get(k);
                      if (obj.getId() ==room.getId())
                        found = true;

    
                      //更新最新内容
                      if (j == 0)
                      this.dbHelper.executeSql("update mediaContactTable set content = ?,contenttype=?,seq = ?,lasttime=?,isplay=1,local=0 where programid = ?",new String[] { room.getContent(), 
                                  new String(new StringBuilder(String.valueOf(room.getContentType())).toString()),new String(new StringBuilder(String.valueOf(room.getSeq())).toString()), room.getTrueTime(),
                                  new String(new StringBuilder(String.valueOf(room.getId())).toString()) });

                    }
                    // found is reset for each shown item; e.g. shown ids 3 and 7 with reply ids 7
                    // and 9 mark only id 3 as isplay=0.
                    if(found == false)
                    {
                      this.dbHelper.executeSql("update mediaContactTable set isplay=0 ,local=0 where programid = ? and local=?",
                          new String[] { new String(new StringBuilder(String.valueOf(obj.getId())).toString()),"0" });
                    }
                  }
                }else{

                  // With nothing shown yet, every reply row is written straight into the table.
                  for (int i = 0; i < resultList.size(); i++)
                  {
                    room = (ChatRoom)resultList.get(i);
                    this.dbHelper.executeSql("update mediaContactTable set content = ?,contenttype=?,seq = ?,lasttime=?,isplay=1,local=0 where programid = ?",new String[] { room.getContent(), 
                                new String(new StringBuilder(String.valueOf(room.getContentType())).toString()),new String(new StringBuilder(String.valueOf(room.getSeq())).toString()), room.getTrueTime(),
                                new String(new StringBuilder(String.valueOf(room.getId())).toString()) });
                  }
                }
              // The table is re-read, so resultList holds the stored rows, including ones the
              // server did not return.
              this.resultList = this.dbHelper.queryMediaContacts();
              this.uiHandler.sendEmptyMessage(5);
              }
            }catch(Exception e){
                e.printStackTrace();
                this.resultList = null;
            }
      return this.resultList;
  }

  /**
   * Requests message page pageIndex; a reply of exactly "-1" counts as no data and gives null, as
   * does any exception, and any other reply is parsed with parsePictures.
   */
  final List fetchMessages()
  {
    StringBuilder urlBuilder = new StringBuilder();
    urlBuilder.append("http://");
    
    urlBuilder.append(app.getLoginName());
    
    urlBuilder.append("/ia/promsgex_");
    urlBuilder.append(this.pageIndex);
    urlBuilder.append("?imei=");
    urlBuilder.append(AppConfig.imei);
    urlBuilder.append("&versioncode=");
    urlBuilder.append(AppConfig.versionCode);
    urlBuilder.append("&area=");
    urlBuilder.append(AppConfig.area);
    urlBuilder.append("&userid=");
    urlBuilder.append(AppConfig.loginState);
    
    messageList = new ArrayList();

    if (httpClient == null)
      httpClient = new HttpHelper();

    try{
      String str = httpClient.fetchText(urlBuilder.toString(), this);
        // A null reply throws here and is caught, which also gives null.
        if (!str.equals("-1"))
            messageList = JsonParser.parsePictures(str);
        else
            messageList = null;
    }catch (Exception e){
      e.printStackTrace();
      messageList = null;
    }
    return this.messageList;
  }

  //读取保存的登录信息，开启自动登录时在后台登录
  static void loadLoginPrefs(MyinformationActivity activity)
  {
    activity.prefs = CommonUtil.getPreferences(activity);
    // Credentials are copied into AppConfig only when "loginauto" is true; otherwise AppConfig
    // keeps what it already held.
    activity.autoLogin = activity.prefs.getBoolean("loginauto", false);
    if (activity.autoLogin)
    {
      AppConfig.userId = activity.prefs.getString("username", "");
      AppConfig.loginState = activity.prefs.getString("userid", "");
      AppConfig.password = activity.prefs.getString("password", "");
      AppConfig.nickName = AppConfig.nickname = activity.prefs.getString("usernickname", "");
      AppConfig.avatarUrl = AppConfig.avatar = activity.prefs.getString("userphoto", "");
      AppConfig.level = activity.prefs.getInt("level", 0);
      activity.password = AppConfig.password;
      // The login runs on its own new thread, not on the pool used by InitTask.
      new Thread(new AutoLoginRunnable(activity)).start();
    }
  }
  
//==============================cancel Toast=====================================
   public final void cancelToast()
   {
     if (this.toast != null)
       this.toast.cancel();
   }
  
   /**
    * Reuses one Toast, giving it a new view for each message, shown long with top gravity (48) and
    * pushed down by height pixels, in white 18sp centred text; nothing shows while the activity is
    * not resumed.
    */
   public final void showToast(String msg, int height)
   {
     if (this.resumed)
     {
       View layout = getLayoutInflater().inflate(R.layout.toast, null);
       TextView textTv = (TextView)layout.findViewById(R.id.toast_tv);
       textTv.getLayoutParams().width = AppConfig.screenWidth;
       textTv.setTextColor(-1);
       textTv.setTextSize(1, 18.0F);
       textTv.setBackgroundResource(R.drawable.bg_toast);
       textTv.setGravity(17);
       textTv.setText(msg);        

       if (this.toast == null)
         this.toast = new Toast(this);
       this.toast.setGravity(48, 0, height);
       this.toast.setDuration(1);
       this.toast.setView(layout);
       this.toast.show();
     }
   }
   
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    if (newConfig.orientation != 2);
    
    int i = newConfig.orientation;
  }
  
   @Override
   protected void onDestroy()
   {
     super.onDestroy();
     activeFlag = 0;
     cancelToast();
     // close2 is called only if a database helper was ever created.
     if (this.dbHelper != null)
       this.dbHelper.close2();
     this.pollTask.cancel();
     this.timer.cancel();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
     // Key code 4 is Back; when app.getHeight() is 0, Home is opened before this screen finishes.
     if (keyCode == 4)
     {
       if (this.app.getHeight() == 0)
       {
         Intent intent = new Intent(getApplicationContext(), Home.class);
         startActivity(intent);
       }
       finish();
       cancelToast();
     }
     // Returning false leaves every key, Back included, unconsumed.
     return false;
   }
 
   @Override
   protected void onPause()
   {
     super.onPause();
     this.resumed = false;
     this.visible = false;
   }

   @Override
   protected void onResume()
   {
     super.onResume();
     this.resumed = true;
     this.visible = true;
     // Mode 3 keeps the soft keyboard hidden when the window gets focus.
     getWindow().setSoftInputMode(3);

     // A new ResumeLoader thread starts on every resume, not just the first.
     new Thread(new ResumeLoader(this)).start();
   }
}
