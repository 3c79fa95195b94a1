/*
 * Grid that measures to the full height of all its rows instead of scrolling itself.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView  extends GridView {  
      
	public NoScrollGridView(Context context, AttributeSet attrs) {  
	        super(context, attrs);  
	  
	}  
	@Override  
	  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  
	  {  
	   // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits. AT_MOST
	   // lets the grid measure every row.
	   int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
	     MeasureSpec.AT_MOST);  
	   super.onMeasure(widthMeasureSpec, expandSpec);  
	  }  
	 
}
