/*
 * Draws a vertical picker with adapter labels stacked around the centre. The middle label is the
 * current item, drawn black between two separator lines, and an optional label can sit to its
 * right. A drag calls doScroll, which moves currentItem one step per full row dragged and keeps
 * the remainder in scrollingOffset for drawing; on release the wheel snaps to the nearest item. In
 * cyclic mode indices wrap around; otherwise the wheel stops at the first and last items.
 */
package com.welsatix.hl.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welsatix.hl.adapter.WheelAdapter;

/**
 * 滚轮选择控件：上下拖动选择条目，中间一行为当前项，可循环滚动，当前项右侧可显示标签
 */
public class WheelView extends View {

	/** 文字大小(px) */
	public int TEXT_SIZE = 24;

	private WheelAdapter adapter = null;
	private int currentItem = 0;
	/**
	 * This sets only the measured height; onDraw paints visibleItems/2+1 rows each side, so 5
	 * gives rows -3 to 3, seven in all.
	 */
	private int visibleItems = 5;
	private boolean isCyclic = false;
	private String label = null;

	/** 拖动中条目的纵向偏移 */
	private int scrollingOffset = 0;
	private boolean isScrolling = false;
	private float lastTouchedY = 0;

	private Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsPaint.setColor(0xFF999999);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(0xFF000000);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFCCCCCC);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，循环时越界的索引折回范围内，不循环时越界的索引被忽略
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Adding count before the second modulo keeps negative indices in range: -1 with 12
			// items gives (-1 + 12) % 12 = 11.
			index = (index % count + count) % count;
		}
		scrollingOffset = 0;
		currentItem = index;
		invalidate();
	}

	private int getItemHeight() {
		// Row height is 1.5 times the text size in integer maths, so 24 px text gives 36 px rows.
		return TEXT_SIZE * 3 / 2;
	}

	/** 索引处的文字，不循环且越界时为null */
	private String getTextItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		// Without cycling, out-of-range indices give null, leaving blank rows above the first item
		// and below the last.
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = (index % count + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemsPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
		int maxLength = adapter != null ? adapter.getMaximumLength() : 0;
		// Width fits maxLength digit widths plus one text size of padding. A label adds twice its
		// width plus a quarter text size, so the centred value still leaves room for the label.
		float width = maxLength * valuePaint.measureText("0") + TEXT_SIZE;
		if (label != null) {
			width += 2 * (valuePaint.measureText(label) + TEXT_SIZE / 4);
		}
		setMeasuredDimension(resolveSize((int) width, widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		itemsPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
		int itemHeight = getItemHeight();
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		// Shifting the baseline by half of -(ascent + descent) centres the glyphs vertically on
		// each row's y.
		float textOffset = -(valuePaint.descent() + valuePaint.ascent()) / 2;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getTextItem(currentItem + i);
			if (text != null) {
				canvas.drawText(text, centerX, centerY + i * itemHeight + scrollingOffset + textOffset,
						i == 0 ? valuePaint : itemsPaint);
			}
		}
		// 当前项上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
		if (label != null) {
			String value = getTextItem(currentItem);
			float valueWidth = value != null ? valuePaint.measureText(value) : 0;
			float labelX = centerX + valueWidth / 2 + TEXT_SIZE / 4 + valuePaint.measureText(label) / 2;
			canvas.drawText(label, labelX, centerY + textOffset, valuePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || !isEnabled()) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			isScrolling = true;
			doScroll((int) (event.getY() - lastTouchedY));
			lastTouchedY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isScrolling) {
				// 停在最近的条目上
				int itemHeight = getItemHeight();
				int index = currentItem;
				// On release the wheel snaps to the nearest row. With 36 px rows, an offset of 20
				// moves back one item, while 15 stays put.
				if (scrollingOffset > itemHeight / 2) {
					index--;
				} else if (scrollingOffset < -itemHeight / 2) {
					index++;
				}
				scrollingOffset = 0;
				setCurrentItem(index);
				invalidate();
				isScrolling = false;
			}
			break;
		}
		return true;
	}

	/**
	 * 向下拖动时前面的条目移到中间，每满一个条目高度当前项变化一次
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		if (itemHeight <= 0) {
			return;
		}
		int offset = scrollingOffset + delta;
		// Integer division drops the partial row. With 36 px rows an offset of 80 gives count 2,
		// so the current item moves back two and 8 px remain in scrollingOffset.
		int count = offset / itemHeight;
		int index = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (!isCyclic) {
			// 不循环时停在首尾条目
			if (index < 0) {
				count = currentItem;
				index = 0;
				// At the first item, a downward drag is capped so the remaining offset is at most
				// half a row past it; 1100 caps an upward drag the same way at the last item.
				offset = Math.min(offset, count * itemHeight + itemHeight / 2);
			} else if (index >= itemsCount) {
				count = currentItem - itemsCount + 1;
				index = itemsCount - 1;
				offset = Math.max(offset, count * itemHeight - itemHeight / 2);
			}
		}
		if (index != currentItem) {
			setCurrentItem(index);
		}
		scrollingOffset = offset - count * itemHeight;
		invalidate();
	}
}
