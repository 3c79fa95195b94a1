/*
 * Shows the pictures of an ItemInfo2 passed as the "entity" extra in a swipeable HomeGallery, with
 * caption text and a grid of voice entries. Its level picks the content: level 2 is one image
 * taken from the share URL or label, level 7 adds remark text, and level 8 turns level-2 sub-items
 * into images, level-1 sub-items into text lines and level-3 sub-items into voice entries. Each
 * image is a map whose "image_head" key holds the path that PhotoAdapter shows. Save writes the
 * bitmap of the currently selected gallery view through ImageSaver.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.PhotoAdapter;
import com.torvatix.android.centrer.adapter.VoiceAdapter;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.EmoticonParser;
import com.torvatix.android.centrer.util.ImageSaver;
import com.torvatix.android.centrer.views.HomeGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageViewGalleryActivity extends Activity implements View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener{
	private HomeGallery gallery;
	private GridView gridView;
	private List imageItems; // 图片数据集
	private List chatItems; // 语音播放数据集
	private PhotoAdapter galleryAdapter;// 图片适配器
	private VoiceAdapter infoAdapter ;//语音播放的文本信息
	private int selectedIndex;//图片选中位置
	private TextView imageInfo;//图片文本信息
	private TextView textInfo;//语音播放文本信息
	private int imageCount;//图片数
	private int textCount = 0;//文本数
	private String highlightText;
	private int clickIndex;//当前点击位置
	private int initialIndex;//默认位置
	private String imagePath;
	private int loadedCount = 0;
	/**
	 * Set by stripBoldTags and read right after that call, so it only describes the most recently
	 * stripped string.
	 */
	private Boolean boldFlag = false;//标记是否加粗字体
	private Button buttonBack;
	private TextView headText;
	private ItemInfo2 itemInfo;
	private Button buttonSave;
	private Context context;
	/**
	 * Static and overwritten on every onCreate; passed to PhotoAdapter to size the images.
	 */
	public static int screenWidth; // 初始屏幕的宽
	public static int screenHeight; // 初始屏幕的高
	private  static int clickedPosition;
	LinearLayout image_layout;
	LinearLayout under_layout;
	private FrameLayout frame_layout;
	private FrameLayout gallery_frame;
	private ProgressBar progressBar;
	private TextView nonExistInfoText;
	private LinearLayout title_layout;
	private RelativeLayout title_rel;
	boolean initialized;

	/**
	 * The x coordinate from ACTION_DOWN is kept until ACTION_UP to measure a swipe; targetPosition
	 * persists between gestures.
	 */
	int touchDownX, touchUpX, targetPosition;
	int mode ,count,lastIndex,tempIndex;
	/**
	 * Index into imageItems whose path the Save button reads.
	 */
	int currentIndex;
	
	/**
	 * Strips <b> and </b> only when the text starts with "<b>", e.g. "<b>Title</b> rest" becomes
	 * "Title rest" with boldFlag true; any other text is returned as is with boldFlag false.
	 */
	private String stripBoldTags(String text) {
        if (text.startsWith("<b>")) {
                text = text.replace("<b>", "").replace("</b>", "");
                boldFlag = true;
        } else
                boldFlag = false;
        return text;
}
	
	/**
	 * Builds the image list, caption and voice list from the entity before any adapter is
	 * attached, since the adapters take the finished lists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_gallery);
		context = this;
		initialized = true;
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		frame_layout = (FrameLayout) this.findViewById(R.id.frame_gallery);
		buttonBack = (Button)findViewById(R.id.header_back_btn);
		buttonBack.setOnClickListener(this);
		headText = (TextView)findViewById(R.id.header_text);
		headText.setText("查看详情");
		buttonSave = (Button)findViewById(R.id.header_download_btn);
		buttonSave.setOnClickListener(this);
		buttonSave.setText("保存");
		title_layout = (LinearLayout)this.findViewById(R.id.title_gallery);
		gallery_frame = (FrameLayout)this.findViewById(R.id.frame_gallery);
		title_rel = (RelativeLayout)this.findViewById(R.id.gallery_title_rel);
		image_layout = (LinearLayout)this.findViewById(R.id.image_layout);
		under_layout = (LinearLayout)this.findViewById(R.id.under_layout);
		 progressBar = (ProgressBar) findViewById(android.R.attr.manageSpaceActivity);
		    nonExistInfoText = (TextView) findViewById(R.id.loading_text);
		    progressBar.setVisibility(View.VISIBLE);
		    nonExistInfoText.setVisibility(View.GONE);
		    
		    textInfo = (TextView) findViewById(R.id.imageview_gallery_info);
		    imageInfo = (TextView) findViewById(R.id.viewInfo_text);
		    imageInfo.setVisibility(View.VISIBLE);
		    
		// "clickindex" is the tapped position within the entity's sub-items, defaulting to 0.
		itemInfo = (ItemInfo2) this.getIntent().getSerializableExtra("entity");
		clickIndex = getIntent().getIntExtra("clickindex", 0);
		initialIndex = clickIndex;
		gallery = (HomeGallery) findViewById(R.id.gallery);
		gridView = (GridView) findViewById(R.id.imageview__gridview);


		List<Map<String, Object>> chatdata = new ArrayList<Map<String, Object>>(); // 声明数据集合
		if(itemInfo.getLevel() == 2){// 判断当前节点是图片还是语音文本
			Map map = new HashMap<String, Object>();
			String path = itemInfo.getShareUrl();
			// A share URL containing ".jpg" or ".cache" is taken as the image path; otherwise the
			// label holds it; the imagePath field is only set when an <img> wrapper was stripped.
			if(path.contains(".jpg") || path.contains(".cache")){//判断内容是否是图片路径还是分享到的链接
				if(path.contains("<img>")){//刪除不必要的内容，获取图片路径
					path = path.substring(path.indexOf("<img>") + 5, path.indexOf("</img>"));
					imagePath = path;
				}
				map.put("image_head",path );
			}else{
				// This local shadows the field, which is why the field is assigned through this.
				String imagePath = itemInfo.getLabel();
				if(imagePath.contains("<img>")){
					imagePath = imagePath.substring(imagePath.indexOf("<img>") + 5, imagePath.indexOf("</img>"));
					this.imagePath = imagePath;
				}
					map.put("image_head",imagePath );
			}
			chatdata.add(map);
			textInfo.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
		}
		// Level 7 uses the path as given, with no <img> stripping, and shows the remark styled by
		// buildStyledText.
		if (itemInfo.getLevel() == 7 ){
			Map map = new HashMap<String, Object>();
			String path = itemInfo.getShareUrl();
			if(path.contains(".jpg") || path.contains(".cache")){
				this.imagePath = path;
			}else{
				path = itemInfo.getLabel();
				this.imagePath = path;
			}
			String remark2 = itemInfo.getRemark();
			if(remark2 != null){
				// The returned text is discarded; buildStyledText removes the bold tags itself.
				stripBoldTags(remark2);
			}
			if(itemInfo.getRemark() == null){
				textInfo.setVisibility(View.GONE);
			}else{
				textInfo.setText(this.buildStyledText(remark2));
			}
			map.put("image_head",path );
			chatdata.add(map);
			gridView.setVisibility(View.GONE);
		}
		if(itemInfo.getLevel() == 8){// 判断当前节点是图片还是语音文本
			// 将子资源的图片路径存储到imageItems集合
			for(int i=0; i<itemInfo.getSubItems().size(); i++){
				if(((ItemInfo2) itemInfo.getSubItems().get(i)).getLevel() == 2){
					imageCount += 1;//记录图片的数量
					if(initialIndex == i){//判断点击条目的位置
						// If the clicked sub-item is not an image, selectedIndex stays 0.
						gallery.setSelection(imageCount);//定位当前点击位置的图片
						selectedIndex = imageCount;
					}			
					Map<String, Object> map = new HashMap<String, Object>();
					String imagePath = ((ItemInfo2) itemInfo.getSubItems().get(i)).getShareUrl();
					this.imagePath = imagePath;
					map.put("image_head",imagePath );
					chatdata.add(map);
				}
				if(((ItemInfo2) itemInfo.getSubItems().get(i)).getLevel() == 1){
					textCount += 1;
					Map<String, Object> map = new HashMap<String, Object>();
					String shareUrl = ((ItemInfo2) itemInfo.getSubItems().get(i)).getShareUrl();
					if(shareUrl== null){
						textInfo.setVisibility(View.GONE);
					}else{
						String remarkString = shareUrl;
						remarkString = stripBoldTags(remarkString);
						// A bold line becomes the image caption and is kept in highlightText,
						// which buildStyledText then removes from this and later lines so the
						// caption is not repeated in textInfo.
						if (boldFlag) {
							imageInfo.setText(remarkString);
							highlightText = remarkString;
						}
						// The newline goes only between entries, from the second text line on.
						if (textCount <= 1)
						{
						}
						else
							textInfo.append("\n");
						textInfo.append(this.buildStyledText(shareUrl));
					}
				}
			}
		}
		// imageItems holds only image maps; voice entries go to the separate grid list.
		this.imageItems = chatdata;
		chatItems = buildChatList();//语音播放数据
		
		galleryAdapter = new PhotoAdapter(context, imageItems, screenWidth, screenHeight,progressBar);
		// Zero alpha hides the neighbouring images so only the selected one is visible.
		gallery.setUnselectedAlpha(0.0f);
		gallery.setHorizontalFadingEdgeEnabled(false);//关闭横向边框阴影
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setAdapter(galleryAdapter);
		// Converts the 1-based rank to the gallery's 0-based position, e.g. 2 becomes 1.
		gallery.setSelection(selectedIndex-1);
		infoAdapter =new VoiceAdapter(context, chatItems);
		gridView.setAdapter(infoAdapter);
		gridView.setOnItemClickListener(this);
		gallery.setOnItemSelectedListener(new GallerySelectListener(this));
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
	}

	/**
	 * Removes bold tags and every occurrence of the caption, strips the <a> tags, expands emoticon
	 * codes matching f000–f099 or f100–f107, then underlines and colours the former link text
	 * blue.
	 */
	private SpannableString buildStyledText(String text){
        if (text.startsWith("<b>"))
                text = text.replace("<b>", "").replace("</b>", "");
        if (highlightText != null)
                text = text.replace(this.highlightText, "").replace(
                                this.highlightText, "");
        // Offsets are taken before the tags are removed; in "see <a>here</a>", i = 4 and j = 11,
        // and after removing the 3-character "<a>" the link spans 4 to 8, hence j - 3.
        int i = text.indexOf("<a>");
        int j = text.indexOf("</a>");
        text = text.replace("<a>", "").replace("</a>", "");

        SpannableString styledText = EmoticonParser.expandEmoticons(this.context,  text,"f0[0-9]{2}|f10[0-7]");
        if (i >= 0)
        {
                // 去掉 "<a>" 后链接结束位置前移 3 个字符
                styledText.setSpan(new UnderlineSpan(), i, j - 3, 33);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not
                // join the span.
                styledText.setSpan(new ForegroundColorSpan(Color.BLUE), i, j - 3, 33);
        }
        return styledText;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.header_back_btn:
			// The voice adapter is released before the activity finishes.
			infoAdapter.release();
			finish();
			break;

		case R.id.header_download_btn:
			// the picture shown (GallerySelectListener keeps its position), as its view shows it
			imagePath = (String) ((Map) imageItems.get(currentIndex)).get("image_head");
			// Saving happens only when the selected view shows a BitmapDrawable; the file name is
			// the part after the last "/", e.g. ".../p/a.jpg" gives "a.jpg".
			Drawable shown = ((ImageView) gallery.getSelectedView()).getDrawable();
			if(shown instanceof BitmapDrawable){
				if(imagePath != null){
					String realUrl = imagePath.replaceAll(".", "-");
					String slashUrl = imagePath.substring(imagePath.lastIndexOf("/")+1, imagePath.length());
					ImageSaver.saveBitmap(((BitmapDrawable) shown).getBitmap(), slashUrl);
					Toast.makeText(this, "图片保存为/sdcard/data/image/"+slashUrl+".jpg", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(this, "图像正在加载...\n请稍后保存", Toast.LENGTH_LONG).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * A grid tap shows the position in a toast and stores it in the static clickedPosition.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
			Toast.makeText(this, "pic"+position, Toast.LENGTH_SHORT).show();  
		    clickedPosition = position;
	}
	// 创建语音播放数据集合
	private List<Map<String, Object>> buildChatList() {
		// Each level-3 sub-item becomes a map with "time" from its icon, "url" from its share URL
		// and "chatMsg" holding the parent item; other levels yield an empty list.
		List<Map<String, Object>> chatdata = new ArrayList<Map<String, Object>>(); // 声明数据集合
		if(itemInfo.getLevel() == 8){// 判断当前节点是图片还是语音文本
			for(int i=0; i<itemInfo.getSubItems().size(); i++){
				if(((ItemInfo2) itemInfo.getSubItems().get(i)).getLevel() == 3){
					Map<String, Object> map = new HashMap<String, Object>();
					String tim = ((ItemInfo2) itemInfo.getSubItems().get(i)).getIcon();
					String url = ((ItemInfo2) itemInfo.getSubItems().get(i)).getShareUrl();
					map.put("time", tim);
					map.put("url", url);
					map.put("chatMsg", itemInfo);
					chatdata.add(map);
				}
			}
		}
		return chatdata;
	}

	// 垂直平移动画，结束时交给 GalleryAnimationListener 处理
	static void startSlideAnimation(ImageViewGalleryActivity activity, int fromY, int toY, View view) {
		// Slides the view vertically from fromY to toY over 500 ms, keeping the end position; the
		// listener is attached after the animation has started.
		Animation animation = new TranslateAnimation(0.0f, 0.0f, fromY, toY);
		animation.setDuration(500L);
		animation.setFillAfter(true);
		view.startAnimation(animation);
		animation.setAnimationListener(new GalleryAnimationListener(activity));
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * A horizontal move over 100 pixels between down and up moves one image, wrapping at both
	 * ends: with 5 images, a right swipe on position 0 goes to 4.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean b = true;
		// Gesture used here to change images when swipe detected.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			touchDownX=(int) event.getX();
		}else if(event.getAction()==MotionEvent.ACTION_UP){ 	
			touchUpX=(int) event.getX();
			if (touchUpX-touchDownX>100) {
				if(gallery.getSelectedItemPosition() == 0)
					targetPosition = gallery.getCount()-1;
				else {
					targetPosition = gallery.getSelectedItemPosition()-1;
				}  
				
			} else if(touchDownX-touchUpX>100){
				if(gallery.getSelectedItemPosition() == gallery.getCount()-1)
					targetPosition = 0;
				else {
					targetPosition = gallery.getSelectedItemPosition()+1;
				}  
			}
			
			// For shorter moves targetPosition keeps its last value, so the last swipe's selection
			// is applied again.
			gallery.setSelection(targetPosition, true);
		}else{
			b = false;
		}

		 // True consumes down and up events; everything else, such as moves, is passed on.
		 return b;
	}
}
