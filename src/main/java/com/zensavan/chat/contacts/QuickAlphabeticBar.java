/*
 * Draws a vertical index of '#' and A-Z. While touched, it scrolls a ListView to the first contact
 * of the touched letter and shows that letter in an overlay text. Before touches arrive, the owner
 * must call setListView, attachActivity and setSideBarHeight, since listView, overlayText and the
 * slot size are used directly. letterPositions comes from an adapter's constructor. Touch down and
 * release post tasks that show and hide the overlay, and the touched slot is drawn highlighted.
 */
package com.zensavan.chat.contacts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavan.wifi.R;

import java.util.HashMap;

/**
 * 通讯录右侧字母列表
 */
public class QuickAlphabeticBar extends ImageButton {
	private float sideBarHeight;
	
	 // HashMap存储首字母和其在列表中的位置
	private HashMap letterPositions = new HashMap();
	
	Paint paint = new Paint(); 
	
	// 边的字母
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	
	// 选中字母的位置
	int selectedIndex = -1;
	
	// 字母切换提示控件
	TextView overlayText;
	
	// 联系人列表
	private ListView listView;
	
	// 操作handler
	private Handler handler;

	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setSideBarHeight(float sideBarHeight) {
		this.sideBarHeight = sideBarHeight;
	}
	
	/**
	 * 依附活动页
	 */
	public final void attachActivity(Activity activity) {
		this.overlayText = (TextView) activity.findViewById(R.id.overlayText);
		this.overlayText.setVisibility(View.INVISIBLE);
		
		this.handler = new Handler();
	}
	
	/**
	 * 设置列表
	 */
	public final void setListView(ListView listView) {
		this.listView = listView;
	}
	
	/**
	 * 设置首字母位置
	 */
	public final void setLetterPositions(HashMap letterPositions) {
		this.letterPositions = letterPositions;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 获取高度和宽度
		int height = getHeight();
		int width = getWidth();
		// Integer slot height: a 540-pixel bar gives 20 per letter, with letter i's baseline at
		// 20*(i+1), so '#' is drawn at 20 and 'Z' at 540.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.GRAY);
			paint.setTextSize(20);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#00BFFF"));
				paint.setFakeBoldText(true);
			}

			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Resetting after each letter keeps the highlight colour and bold of the selected
			// letter from carrying over to the next one.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int actionId = event.getAction();
		final float pointY = event.getY();
		final int oldIndex = selectedIndex;
		// Slots come from sideBarHeight, not getHeight(). With 540 each slot is 20, so a touch at
		// y=45 gives index 2, "B"; indexes outside 0 to 26 are skipped.
		final int newIndex = (int) (pointY / (sideBarHeight / letters.length));
		if (newIndex >= 0 && newIndex < letters.length) {
			String letter = letters[newIndex];
			if(letterPositions.containsKey(letter)) {
				int position = (Integer) letterPositions.get(letter);
				// Header rows come before the data rows, so the adapter position is shifted by
				// their count.
				if(this.listView.getHeaderViewsCount() > 0) {//当listView包含头部列表时
					listView.setSelectionFromTop(position + this.listView.getHeaderViewsCount(), 0);
				} else {
					listView.setSelectionFromTop(position, 0);
				}
				
				overlayText.setText(letters[newIndex]);
			} else {
				// A letter with no contacts clears the overlay text and leaves the list where it
				// is.
				overlayText.setText("");
			}
			
		}

		switch (actionId) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectedIndex = -1; // 松开后不选中
			// The handler exists only after attachActivity, so before that no overlay task is
			// posted.
			if(handler != null) {
				handler.post(new QuickAlphabeticBarHideTask(this));
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// 点击的位置刷新字母背景
			if (oldIndex != newIndex && newIndex >= 0 && newIndex < letters.length) {
				selectedIndex = newIndex;
				invalidate();
			}
			if(handler != null) {
				handler.post(new QuickAlphabeticBarShowTask(this));
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldIndex != newIndex && newIndex >= 0 && newIndex < letters.length) {
				selectedIndex = newIndex;
				invalidate();
			}
			break;
		}

		// The ImageButton's own touch handling still runs, and its result is returned.
		return super.onTouchEvent(event);
	}
}
