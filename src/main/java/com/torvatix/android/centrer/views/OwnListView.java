/*
 * Vertical index strip that draws its sections evenly spaced from top to bottom. On touch it maps
 * the finger's y to a section and scrolls the attached ListView to that section through the
 * adapter's SectionIndexer. It also reports the letter to the StringIntCallback with mode 0 on
 * down, 2 on move and 1 on up. The sections array starts empty, so nothing is drawn until it is
 * filled.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.torvatix.android.centrer.R;

public class OwnListView extends View {
	private ListView listView;;
	private SectionIndexer indexer = null;
	char[] sections = new char[] {};
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;
	StringIntCallback letterListener;
	
	public OwnListView(Context context) {
		super(context);

	}

	public OwnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OwnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The adapter must implement SectionIndexer or the cast throws. The touch handlers re-read the
	 * indexer when it is still null.
	 */
	public final void setListView(ListView listView) {
		this.listView = listView;
		indexer = (SectionIndexer) listView.getAdapter();
	}

	public final void setLetterListener(StringIntCallback listener) {

		this.letterListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float y = ev.getY();
		int oldSelectedIndex = this.selectedIndex;

		final StringIntCallback listener = letterListener;
		// The fraction of the height times the section count, truncated and clamped. For example,
		// height 520, 26 sections and y 130 give 6.5, truncated to 6.
		int c = (int) (y / getHeight() * sections.length);
		if (c > sections.length - 1) {
			c = sections.length - 1;
		}
		if (c < 0) {
			c = 0;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			// Acts only when the section changes and a listener is set. A position of -1 consumes
			// the event without scrolling or redrawing.
			if (oldSelectedIndex != c) {
				if (listener != null && c >= 0 && c < sections.length) {
					selectedIndex = c;
					if (indexer == null) {
						indexer = (SectionIndexer) listView.getAdapter();
					}
					int position = indexer.getPositionForSection(sections[c]);
					if (position == -1) {
						return true;
					}
					listener.onStringIntReady(sections[c] + "", c, 0);
					listView.setSelection(position);

					invalidate();

				}
			}
			break;
		case MotionEvent.ACTION_MOVE:

			if (oldSelectedIndex != c) {
				if (listener != null && c > 0 && c < sections.length) {
					listener.onStringIntReady(sections[c] + "", c, 2);
					selectedIndex = c;
				
					if (indexer == null) {
						indexer = (SectionIndexer) listView.getAdapter();
					}
				
					int position = indexer.getPositionForSection(sections[c]);
					
					
					if (position == -1) {
						return true;
					}
					
					listView.setSelection(position);
					invalidate();

				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Up reports the section under the finger with mode 1 even when it is unchanged. It
			// then clears touching so onDraw stops filling the background.
			if (listener != null && c < sections.length) {
				listener.onStringIntReady(sections[c] + "", c, 1);
			}
			invalidate();
			touching = false;

			break;
		default:
			break;
		}
		// Always returning true keeps the whole gesture on this view.
		return true;

	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		if (touching) {

			canvas.drawColor(Color.parseColor(""));
		}
		int height = getHeight();
		int width = getWidth();
		// Each letter gets a band of height divided by section count, with its baseline at the
		// band's bottom, and xpos centers it horizontally. For example, height 520 with 26
		// sections gives 20 px bands, so letter 3 sits on baseline 80.
		int singleHeight = sections.length == 0 ? 0 : height / sections.length;
		for (int i = 0; i < sections.length; i++) {
			// The paint is set up again for every letter because reset at the end of each pass
			// clears it.
			paint.setTextSize(this.getResources().getDimension(R.dimen.my_little_text_size));
			paint.setAntiAlias(true);
			paint.setColor(Color.parseColor(""));
			float xpos = width / 2 - paint.measureText(sections[i] + "") / 2;
			float ypos = singleHeight * i + singleHeight;
			canvas.drawText(sections[i] + "", xpos, ypos, paint);
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
