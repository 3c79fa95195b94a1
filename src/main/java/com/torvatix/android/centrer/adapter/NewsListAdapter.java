/*
 * Binds a list of ItemInfo2 entries to news rows in a NewsXListView, drawing each row from the
 * entry's child ItemDetail records. getView reuses a recycled row only when its tag is a
 * ChatViewHolder2, otherwise it inflates news_layout_item and gathers its views into a new holder.
 * A single child fills one large block; two to five children fill a footer with that many slots.
 * Each picture is queued with the adapter's ImageDispatcher and its ImageLoadListener callback.
 * Click listeners built on every bind carry the current item.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.loader.ImageCallback;
import com.torvatix.android.centrer.loader.ImageDispatcher;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.views.NewsXListView;
import com.torvatix.android.centrer.views.ScrollPositionCallback;
import com.torvatix.android.core.config.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NewsListAdapter extends BaseAdapter
{
    public static boolean enabled = true;

    /**
     * Static, so every adapter shares it; each constructor call replaces it with a new cached
     * pool.
     */
    public static ExecutorService threadPool;

    // News-type images go to the background; others are scaled into a 200px box, at least 120px tall
    protected static void loadImage(ImageView targetView, Bitmap bitmap, String loadType)
    {
      // A null bitmap leaves the view untouched, so it keeps whatever picture it showed before.
      if (bitmap != null)
      {
    	  // The "1", "scale" and "news" tags all take this path, which sets the bitmap as a
    	  // background drawable stretched to the view's bounds rather than resizing it.
    	  if(("1".equals(loadType)) || ("scale".equals(loadType)) || ("news".equals(loadType))){
    		  
    		  Drawable d = new BitmapDrawable(bitmap);
              targetView.setBackgroundDrawable(d);
    	  }else{
    		  int w = bitmap.getWidth();
              int h = bitmap.getHeight();
              int a = 200;
              int b = 120;
              
              // The longer side is scaled to 200 and the other by the same ratio with integer
              // division, e.g. 300x1000 gives 300*200/1000 = 60, so 60x200; 400x300 gives
              // 300*200/400 = 150, so 200x150.
              if (h > w)
              {
            	w = w * a / h;
                h = a;
                
              }
              else if (h <= w)
              {
            	h = h * a / w;
                w = a;
              }
              
              if (((w < h) && (h < a)))
              {
            	w = w * a / h;
                h = a;
              }
              
              // The height floor is applied after the ratio is fixed, so short images are
              // stretched vertically: 100x50 becomes 200x100 and then 200x120.
              if (h < b){
            	  h = b;
              }
              
              // A new bitmap is made only when the size changed; a bitmap already 200 on its long
              // side and at least 120 tall, such as 200x150, is shown as it is.
              if (w != bitmap.getWidth() || h != bitmap.getHeight())
              {
                Bitmap l_bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                targetView.setImageBitmap(l_bitmap);
              }
              else
              {
                targetView.setImageBitmap(bitmap);
              }
    	  }
      }
    }

    private int currentIndex = -1;
    Context context;
    ImageCallback imageCallback;
    public ImageDispatcher imageLoader;
    private List items;
    private LayoutInflater inflater;
    private Handler handler;
    private NewsXListView listView;
    private int timeoutMillis = 10000;

    private HashMap viewCache;
    
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    
    ScrollPositionCallback scrollListener;
    AudioManager audioManager;
    

    /**
     * Builds the image dispatcher and both callbacks before scrollListener is registered with the
     * list, so the list is never handed a null listener. The audio and sensor managers come from
     * the context by their service names, and a ProximitySensorListener3 is created for this
     * adapter.
     */
    public NewsListAdapter(Context context, List list, Handler handler,
    		NewsXListView listView) {
      threadPool = Executors.newCachedThreadPool();
      this.context = context;
      this.items = list;
      this.inflater = LayoutInflater.from(context);
      this.handler = handler;
      this.listView = listView;
      this.viewCache = new HashMap();
      audioManager = (AudioManager)this.context.getSystemService("audio");
      this.imageLoader = new ImageDispatcher(context);
      this.scrollListener = new ScrollCallbackListener(this);  //视图滚动
      this.imageCallback = new ImageLoadListener(this);  //图片处理
      listView.setLoadListener(this.scrollListener);
      this.sensorManager = ((SensorManager)this.context.getSystemService("sensor"));
      this.sensorListener = new ProximitySensorListener3(this);
    }
    
    
    public final int getCount()
    {
      // The count reads the shared list directly, so after the list changes notifyDataSetChanged
      // must be called before the view asks again.
      return this.items.size();
    }

    public final Object getItem(int position)
    {
      return this.items.get(position);
    }

    public final long getItemId(int position)
    {
      // The position doubles as the id, so ids shift when entries are inserted or removed.
      return position;
    }

    public final int getItemViewType(int position)
    {
      // Editable entries report type 0 and everything else, null included, reports type 1; both
      // must stay below the count of 2 returned by getViewTypeCount.
      ItemInfo2 item = (ItemInfo2)this.items.get(position);
      if (item == null)
        return 1;
      return item.isEditable() ? 0 : 1;
    }

	public final View getView(final int position, View paramView, ViewGroup paramViewGroup)
    {
      final ItemInfo2 item = (ItemInfo2)this.items.get(position);
      ChatViewHolder2 holder;
      // Rows not at level 5 return an empty row before any holder is made, so none of the setup
      // below runs for them.
      if ((item == null) || (item.getLevel() != 5))
        return new View(this.context);
      // A recycled view is reused only if its tag is a ChatViewHolder2; the blank views returned
      // for skipped rows carry no tag, so they fail this test and a fresh row is inflated.
      if ((paramView != null) && ((paramView.getTag() instanceof ChatViewHolder2)))
        holder = (ChatViewHolder2)paramView.getTag();
      else
      {
        paramView = this.inflater.inflate(R.layout.news_layout_item, null);
        holder = new ChatViewHolder2(this, (byte)0);
        holder.layoutFooter = ((LinearLayout)paramView.findViewById(R.id.layout_footer));
        holder.layoutImage = ((LinearLayout)paramView.findViewById(R.id.layout_image));
        holder.textTitle = ((TextView)paramView.findViewById(R.id.text_title));
        holder.textPrice = ((TextView)paramView.findViewById(R.id.text_price));
        holder.imageStatus = ((ImageView)paramView.findViewById(R.id.image_status));
        // Sizes are set only on inflation. Large images use 630/800 of the screen width by 3/8 of
        // it, so a 480 wide screen gives 378 by 180.
        holder.imageStatus.getLayoutParams().width = (AppConfig.screenWidth * 630 / 800);
        holder.imageStatus.getLayoutParams().height = (3 * AppConfig.screenWidth / 8);
        holder.textSubtitle = ((TextView)paramView.findViewById(R.id.text_subtitle));
        holder.layoutLeft = ((LinearLayout)paramView.findViewById(R.id.layout_left));
        holder.imageAvatar = ((ImageView)paramView.findViewById(R.id.image_avatar));
        holder.imageAvatar.getLayoutParams().width = (AppConfig.screenWidth * 630 / 800);
        holder.imageAvatar.getLayoutParams().height = (3 * AppConfig.screenWidth / 8);
        holder.textName = ((TextView)paramView.findViewById(R.id.text_name));
        holder.textName.getLayoutParams().width = (AppConfig.screenWidth * 630 / 800);
        holder.layoutRight = ((LinearLayout)paramView.findViewById(R.id.layout_right));
        holder.imageThumb = ((ImageView)paramView.findViewById(R.id.image_thumb));
        // Small slots are squares of 120/800 of the screen width, 72 on a 480 wide screen; integer
        // division rounds down.
        holder.imageThumb.getLayoutParams().height = (AppConfig.screenWidth * 120 / 800);
        holder.imageThumb.getLayoutParams().width = (AppConfig.screenWidth * 120 / 800);
        holder.textTime = ((TextView)paramView.findViewById(R.id.text_time));
        holder.layoutTime = ((LinearLayout)paramView.findViewById(R.id.layout_time));
        holder.imageIcon = ((ImageView)paramView.findViewById(R.id.image_icon));
        holder.imageIcon.getLayoutParams().height = (AppConfig.screenWidth * 120 / 800);
        holder.imageIcon.getLayoutParams().width = (AppConfig.screenWidth * 120 / 800);
        holder.textContent = ((TextView)paramView.findViewById(R.id.text_content));
        holder.layoutContent = ((LinearLayout)paramView.findViewById(R.id.layout_content));
        holder.imagePlay = ((ImageView)paramView.findViewById(R.id.image_play));
        holder.imagePlay.getLayoutParams().height = (AppConfig.screenWidth * 120 / 800);
        holder.imagePlay.getLayoutParams().width = (AppConfig.screenWidth * 120 / 800);
        holder.textStatus = ((TextView)paramView.findViewById(R.id.text_status));
        holder.layoutVideo = ((LinearLayout)paramView.findViewById(R.id.layout_video));
        holder.imageFlag = ((ImageView)paramView.findViewById(R.id.image_flag));
        holder.imageFlag.getLayoutParams().height = (AppConfig.screenWidth * 120 / 800);
        holder.imageFlag.getLayoutParams().width = (AppConfig.screenWidth * 120 / 800);
        holder.textCount = ((TextView)paramView.findViewById(R.id.text_count));
        holder.imageSend = ((ImageView)paramView.findViewById(R.id.image_send));
        holder.imagePreview = ((ImageView)paramView.findViewById(R.id.image_preview));
        holder.imageAction = ((ImageView)paramView.findViewById(R.id.image_action));
        holder.textExtra = ((TextView)paramView.findViewById(R.id.text_extra));
      }

      // With no children nothing below is filled, so a reused row keeps the text and pictures of
      // its earlier item and only the click listeners are replaced.
      if (item.getChildren().size() > 0)
      {
        // One child uses the single large image block and hides the footer. Two to five children
        // use the footer with that many slots.
        if (item.getChildren().size() == 1)
        {
          holder.layoutFooter.setVisibility(View.GONE);
          holder.layoutImage.setVisibility(View.VISIBLE);
          holder.textTitle.setText(((ItemDetail)item.getChildren().get(0)).getTitle());
          // The first child's cover value is passed through TimeUtils.formatMessageTime for
          // display.
          holder.textPrice.setText(TimeUtils.formatMessageTime(((ItemDetail)item.getChildren().get(0)).getCover()));
          // The row position and target view go to the dispatcher with the shared callback; "news"
          // is one of the tags loadImage sets as a background.
          this.imageLoader.enqueue(position, holder.imageStatus, ((ItemDetail)item.getChildren().get(0)).getUrl(), this.imageCallback, "news");
          holder.textSubtitle.setText(((ItemDetail)item.getChildren().get(0)).getDesc());
        }
        else{
          // Counts above five reach here too: the footer is shown, but none of the slot blocks
          // below match, so the slots keep whatever they last held.
          holder.layoutFooter.setVisibility(View.VISIBLE);
          holder.layoutImage.setVisibility(View.GONE);
          
          if (item.getChildren().size() == 2)
          {
            // Each count block sets visibility for the slots it uses, because a reused row may
            // have been shown with a different count.
            holder.layoutVideo.setVisibility(View.GONE);
            holder.layoutContent.setVisibility(View.GONE);
            holder.layoutTime.setVisibility(View.GONE);
            holder.imageSend.setVisibility(View.GONE);

            this.imageLoader.enqueue(position, holder.imageAvatar, ((ItemDetail)item.getChildren().get(0)).getUrl(), this.imageCallback, "news");

            // The name is set only for a non-null, non-empty title; otherwise the text already in
            // the view stays.
            if ((((ItemDetail)item.getChildren().get(0)).getTitle() != null) && (!"".equals(((ItemDetail)item.getChildren().get(0)).getTitle()))){
              holder.textName.setText(((ItemDetail)item.getChildren().get(0)).getTitle());
            }
            // Children after the first use the "1" tag and fill the slots in order: thumb, icon,
            // play and flag images, each with its child's title in the text beside it.
            this.imageLoader.enqueue(position, holder.imageThumb, ((ItemDetail)item.getChildren().get(1)).getUrl(), this.imageCallback, "1");
            holder.textTime.setText(((ItemDetail)item.getChildren().get(1)).getTitle());
          }

          if (item.getChildren().size() == 3)
          {
            holder.layoutTime.setVisibility(View.VISIBLE);
            holder.imageSend.setVisibility(View.VISIBLE);
            // With three children the preview image is hidden; four shows it and hides the action
            // image, and five shows both.
            holder.imagePreview.setVisibility(View.GONE);
            holder.layoutVideo.setVisibility(View.GONE);
            holder.layoutContent.setVisibility(View.GONE);
            this.imageLoader.enqueue(position, holder.imageAvatar, ((ItemDetail)item.getChildren().get(0)).getUrl(), this.imageCallback, "news");

            if ((((ItemDetail)item.getChildren().get(0)).getTitle() != null) && (!"".equals(((ItemDetail)item.getChildren().get(0)).getTitle())))
              holder.textName.setText(((ItemDetail)item.getChildren().get(0)).getTitle());

            this.imageLoader.enqueue(position, holder.imageThumb, ((ItemDetail)item.getChildren().get(1)).getUrl(), this.imageCallback, "1");
            holder.textTime.setText(((ItemDetail)item.getChildren().get(1)).getTitle());

            this.imageLoader.enqueue(position, holder.imageIcon, ((ItemDetail)item.getChildren().get(2)).getUrl(), this.imageCallback, "1");
            holder.textContent.setText(((ItemDetail)item.getChildren().get(2)).getTitle());
          }

          if (item.getChildren().size() == 4)
          {
            holder.layoutTime.setVisibility(View.VISIBLE);
            holder.layoutVideo.setVisibility(View.GONE);
            holder.layoutContent.setVisibility(View.VISIBLE);

            holder.imageSend.setVisibility(View.VISIBLE);
            holder.imagePreview.setVisibility(View.VISIBLE);
            holder.imageAction.setVisibility(View.GONE);

            this.imageLoader.enqueue(position, holder.imageAvatar, ((ItemDetail)item.getChildren().get(0)).getUrl(), this.imageCallback, "news");

            if ((((ItemDetail)item.getChildren().get(0)).getTitle() != null) && (!"".equals(((ItemDetail)item.getChildren().get(0)).getTitle())))
              holder.textName.setText(((ItemDetail)item.getChildren().get(0)).getTitle());

            this.imageLoader.enqueue(position, holder.imageThumb, ((ItemDetail)item.getChildren().get(1)).getUrl(), this.imageCallback, "1");
            holder.textTime.setText(((ItemDetail)item.getChildren().get(1)).getTitle());

            this.imageLoader.enqueue(position, holder.imageIcon, ((ItemDetail)item.getChildren().get(2)).getUrl(), this.imageCallback, "1");
            holder.textContent.setText(((ItemDetail)item.getChildren().get(2)).getTitle());

            this.imageLoader.enqueue(position, holder.imagePlay, ((ItemDetail)item.getChildren().get(3)).getUrl(), this.imageCallback, "1");
            holder.textStatus.setText(((ItemDetail)item.getChildren().get(3)).getTitle());
          }

          if (item.getChildren().size() == 5)
          {
            holder.layoutTime.setVisibility(View.VISIBLE);

            holder.layoutVideo.setVisibility(View.VISIBLE);

            holder.layoutContent.setVisibility(View.VISIBLE);
            
            holder.imageSend.setVisibility(View.VISIBLE);
            holder.imagePreview.setVisibility(View.VISIBLE);
            holder.imageAction.setVisibility(View.VISIBLE);

            this.imageLoader.enqueue(position, holder.imageAvatar, ((ItemDetail)item.getChildren().get(0)).getUrl(), this.imageCallback, "news");

            if ((((ItemDetail)item.getChildren().get(0)).getTitle() != null) && (!"".equals(((ItemDetail)item.getChildren().get(0)).getTitle())))
              holder.textName.setText(((ItemDetail)item.getChildren().get(0)).getTitle());

            this.imageLoader.enqueue(position, holder.imageThumb, ((ItemDetail)item.getChildren().get(1)).getUrl(), this.imageCallback, "1");
            holder.textTime.setText(((ItemDetail)item.getChildren().get(1)).getTitle());

            this.imageLoader.enqueue(position, holder.imageIcon, ((ItemDetail)item.getChildren().get(2)).getUrl(), this.imageCallback, "1");
            holder.textContent.setText(((ItemDetail)item.getChildren().get(2)).getTitle());

            this.imageLoader.enqueue(position, holder.imagePlay, ((ItemDetail)item.getChildren().get(3)).getUrl(), this.imageCallback, "1");
            holder.textStatus.setText(((ItemDetail)item.getChildren().get(3)).getTitle());

            this.imageLoader.enqueue(position, holder.imageFlag, ((ItemDetail)item.getChildren().get(4)).getUrl(), this.imageCallback, "1");
            holder.textCount.setText(((ItemDetail)item.getChildren().get(4)).getTitle());
          }
        }
        // Runs for every non-empty list, single child included, so the extra text shows the first
        // child's formatted cover.
        holder.textExtra.setText(TimeUtils.formatMessageTime(((ItemDetail)item.getChildren().get(0)).getCover()));
      }
      // Listeners are rebuilt on each bind so they hold the current item; each of the six areas
      // gets its own listener class built with this adapter and the item.
      holder.layoutImage.setOnClickListener(new ShowLinkClickListener(this, item));
      
      holder.layoutLeft.setOnClickListener(new WebViewClickListener(this, item));
      holder.layoutRight.setOnClickListener(new OpenWebLinkListener(this, item));
      holder.layoutTime.setOnClickListener(new WebViewClickListener2(this, item));
      holder.layoutContent.setOnClickListener(new WebLinkClickListener3(this, item));
      holder.layoutVideo.setOnClickListener(new OpenWebPageClickListener(this, item));

      return paramView;
    }

    public int getViewTypeCount()
    {
      // Two types, matching the 0 and 1 returned by getItemViewType.
      return 2;
    }
    
    /**
     * Set in the constructor from the sensor service; sensorListener below holds the
     * ProximitySensorListener3 made there.
     */
    SensorManager sensorManager;
    
    SensorEventListener sensorListener;

}
