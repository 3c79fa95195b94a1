package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageStore;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.ChatRoom;
import com.torvatix.android.centrer.util.CommonUtil;

/**
 * List adapter over ChatRoom items; each row shows an avatar, an unread badge, title, time and a
 * one-line summary of the content.
 */
public final class ChatMessageAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
    private List messages;
	
	public ChatMessageAdapter(Context context,List messages){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.messages = messages;
		new ImageStore();
	}
	
	//更新适配器的数据源
	public void setMessages(List messages) {
		this.messages = messages;
	}
	
	
	@Override
	public int getCount() {
		 return this.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The id is the position, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		String sharpURLContent =  ((ChatRoom)(messages.get(position))).getLogo();
		int un = ((ChatRoom)(messages.get(position))).getNum();
		 ChatItemViewHolder holder = new ChatItemViewHolder(this);
		 
		 // A view is inflated only when none is recycled; a recycled view brings its holder back
		 // from its tag.
		 if (convertView == null) {
			 convertView = inflater.inflate(R.layout.chat_panel_item, null);
			 
			 holder.avatarView = (ImageView) convertView.findViewById(R.id.chatPanelIconLeft);
				holder.unreadView = (TextView) convertView.findViewById(R.id.chatPanelCount);
			
				holder.nameView = (TextView) convertView.findViewById(R.id.chatPanelName);
				holder.contentView = (TextView) convertView.findViewById(R.id.chatPanelDescription);
				holder.timeView = (TextView) convertView.findViewById(R.id.chatPanelTime);
				
				 
				 convertView.setTag(holder);
			 
			} 
		 else 
		 {
			 holder = (ChatItemViewHolder) convertView.getTag();
		 }
		 
		 if ((sharpURLContent != null) && (!sharpURLContent.equals("")))
	        {
	          // 只在图片地址变化时重新加载
	          if ((holder.avatarView.getTag() == null) || ((holder.avatarView.getTag() != null) && (!holder.avatarView.getTag().toString().equals(sharpURLContent))))
	        {
	          
	          
	          // The avatar is tagged with the url before loading, so a recycled row showing the
	          // same url skips the reload.
	          holder.avatarView.setTag(sharpURLContent);
	        try
	        {
	        	ImageLoader.display(sharpURLContent, holder.avatarView, 0, this.context, 0, -1);
	          	ImageLoader.refreshPending();
	        } catch (OutOfMemoryError localOutOfMemoryError) 
	        {
	        	localOutOfMemoryError.printStackTrace(); 
	        }
	        
	       
	      }
	      
	          
	      } 
	    
	      
	     
	      
	      // Counts 1 to 9 show as digits, 10 and above as "N", and 0 or less hides the badge.
	      // INVISIBLE keeps the badge's space.
	      if ((un > 0) && (un < 10)) 
	      {          
	        holder.unreadView.setVisibility(View.VISIBLE);
	        holder.unreadView.setText(un+"");
	      } 
	      else       
	      { 
	    	  if(un >= 10)
	          {
	          holder.unreadView.setVisibility(View.VISIBLE);
	          holder.unreadView.setText("N");
	    	  }
	    	  else
	    	  {
	    		  
	    		  holder.unreadView.setVisibility(View.INVISIBLE);
	    	  }
	      }
	      
	      
	      convertView.setTag(holder);
	      
	      
		 // Title and time must not be null, since both are trimmed.
		 holder.nameView.setText(((ChatRoom)(messages.get(position))).getTitle().trim());
		  holder.timeView.setText(((ChatRoom)(messages.get(position))).getTime().trim());
		      
		 if  (messages.get(position) != null)
		 {
		     switch  (((ChatRoom)(messages.get(position))).getContentType())
		     {//内容类型:1文本,2图片,3语音,4视频,5超链接,7和8多媒体
		      case  1 :           //1+文本
		       
		       // Emotion codes become "[表情]" and <a> and </a> tags are stripped.
		       String content1 =CommonUtil.replaceEmotionCodes(((ChatRoom)(messages.get(position))).getContent().trim(), "[表情]");
		        
		        holder.contentView.setText(content1.replace("<a>", "").replace("</a>", ""));
		        break ;
		      case  2 :           //2+图片
		       
		       // Only the text before the first ':' is kept as a prefix, e.g. "A:xyz" shows
		       // "A:[图片]". Content without ':' is used whole as the prefix.
		       String[] content2= (((ChatRoom)(messages.get(position))).getContent().trim()).split(":");
		          
		          holder.contentView.setText(content2[0] + ":[图片]");
		        break ;
		      case  3 :           //3+语音
		        
		         String[] content3= (((ChatRoom)(messages.get(position))).getContent().trim()).split(":");  
		          
		          holder.contentView.setText(content3[0] + ":[声音]");
		        break ;
		      case  4 :           //4+视频
		        
		        String[] content4= (((ChatRoom)(messages.get(position))).getContent().trim()).split(":");
		          
		          holder.contentView.setText(content4[0] + ":[视频]");
		        break ;
		      case  5 :           //5+超链接
		        
		       
		       holder.contentView.setText(((ChatRoom)(messages.get(position))).getContent().trim());
		       break ;
		         
		      case  7 :          //7+多媒体,  [多媒体]
		       
		        String[] content7= (((ChatRoom)(messages.get(position))).getContent().trim()).split(":"); 
		       holder.contentView.setText(content7[0]+":[多媒体]");
		      break ;
		      case 8:							           //8+多媒体
		         
		      
		      String[] content8= (((ChatRoom)(messages.get(position))).getContent().trim()).split(":"); 
		      holder.contentView.setText(content8[0]+":[多媒体]");
		      break ;
		          
		      // Type 6 and any unlisted type leave the summary empty.
		      default :
		        
		         holder.contentView.setText("");
		      
		         
		      }   
		     }
		
		return  convertView;
	}

}
