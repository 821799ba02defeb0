/*
 * Vertical picker that lays out visibleItems adapter views as children, with the current item in
 * the middle row and rows beyond a non-cyclic end filled with empty items. Any change of adapter,
 * data, current item, row count or cyclic mode goes through rebuild, which removes all children
 * and asks the adapter for fresh views. Touches run through onTouchEvent: a drag past the touch
 * slop moves the current item one step per row height, and a tap without a drag selects the item
 * under the finger. Every real change of the current item calls the changing listeners with the
 * old and new index.
 */
package com.jaldarex.bole.models.utils.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows visibleItems rows of the adapter's views centred on the current item.
 * Dragging moves the current item one row per row height; tapping a row selects it.
 */
public class WheelView extends LinearLayout {

	private static final int CENTER_COLOR = 0xFF333333;
	private static final int OTHER_COLOR = 0xFFAAAAAA;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = 5;
	private boolean mCyclic = false;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint mLinePaint = new Paint();
	/**
	 * Distance in pixels the finger must move before a press counts as a drag and not a tap.
	 */
	private final int mTouchSlop;
	private float mDownY;
	private float mLastY;
	/**
	 * Finger travel not yet turned into item steps; positive means the finger moved down.
	 */
	private float mDragOffset;
	private boolean mDragging;

	/**
	 * Keeps the rows in step with the adapter: every data notification rebuilds them.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// A ViewGroup sets the will-not-draw flag by default; clearing it lets the wheel draw its
		// own content.
		setWillNotDraw(false);
		mLinePaint.setColor(Color.parseColor("#CCCCCC"));
		mLinePaint.setStrokeWidth(2);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		// Unregistering stops the old adapter's notifications from rebuilding this wheel after it
		// has been replaced.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		rebuild();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** Selects the item (wrapped when cyclic, clamped otherwise) and notifies the changing listeners. */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			// With no items the index is only stored, not clamped or wrapped; rebuild clamps it
			// once an adapter with items is set.
			mCurrentItem = Math.max(0, index); // kept until an adapter is set
			return;
		}
		if (mCyclic) {
			// Wraps negative indices as well: with 12 items, -1 gives ((-1 % 12) + 12) % 12 = 11
			// and 13 gives 1.
			index = ((index % count) + count) % count;
		} else {
			// Clamps to the ends: with 12 items, 15 becomes 11 and -3 becomes 0.
			index = Math.max(0, Math.min(count - 1, index));
		}
		// Listeners fire only after the rows are rebuilt, and never when the index is already
		// current.
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			rebuild();
			for (OnWheelChangedListener l : mChangingListeners) {
				l.onChanged(this, old, index);
			}
		}
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		rebuild();
	}

	public void setCyclic(boolean isCyclic) {
		mCyclic = isCyclic;
		rebuild();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private int itemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	/** Item index shown in the given row, or -1 for an empty row. */
	private int indexOfRow(int row) {
		int count = itemsCount();
		// The middle row, visibleItems / 2, shows the current item: with 5 rows and current item
		// 3, rows 0 to 4 map to indices 1 to 5.
		int index = mCurrentItem - mVisibleItems / 2 + row;
		if (count == 0) {
			return -1;
		}
		if (mCyclic) {
			return ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? index : -1;
	}

	/** Re-creates the visible rows around the current item. */
	private void rebuild() {
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		int count = itemsCount();
		// Clamps without telling the listeners when the data has shrunk below the current index.
		if (count > 0 && mCurrentItem >= count) {
			mCurrentItem = count - 1;
		}
		for (int row = 0; row < mVisibleItems; row++) {
			int index = indexOfRow(row);
			// A null convertView is passed, so every rebuild gets new views from the adapter.
			View v = index < 0 ? mAdapter.getEmptyItem(null, this) : mAdapter.getItem(index, null, this);
			if (v == null) {
				continue;
			}
			if (v instanceof TextView) {
				((TextView) v).setTextColor(row == mVisibleItems / 2 ? CENTER_COLOR : OTHER_COLOR);
			}
			addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private int rowHeight() {
		View first = getChildAt(0);
		// Before the first layout the children have height 0, so the wheel's height is split over
		// the rows; the floor of 1 keeps the drag loop in onTouchEvent from running forever on a
		// zero height.
		return first != null && first.getHeight() > 0 ? first.getHeight() : Math.max(1, getHeight() / Math.max(1, mVisibleItems));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The two lines are drawn after the children so that they appear above them, at the top
		// and bottom edges of the middle child.
		super.dispatchDraw(canvas);
		View center = getChildAt(mVisibleItems / 2);
		if (center != null) {
			canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), mLinePaint);
			canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), mLinePaint);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true; // rows are not interactive; the wheel handles every touch itself
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = event.getY();
			mDragOffset = 0;
			mDragging = false;
			if (getParent() != null) {
				// Keeps an enclosing scrolling parent from taking the gesture once the finger
				// starts to move.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// Returning true on the down event is what makes the later move and up events reach
			// this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
				mDragging = true;
				// Restarting from the current position leaves the slop distance out of the offset,
				// so the wheel does not jump by the slop once dragging begins.
				mLastY = event.getY();
			}
			if (mDragging) {
				mDragOffset += event.getY() - mLastY;
				mLastY = event.getY();
				int h = rowHeight();
				// Each full row height of travel is one step, and the remainder stays for the next
				// move: with h = 40 and an offset of +95, the current item goes down by 2 and 15
				// remains.
				while (Math.abs(mDragOffset) >= h) {
					// finger down shows earlier items, finger up later ones
					int step = mDragOffset > 0 ? -1 : 1;
					mDragOffset += step * h;
					int before = mCurrentItem;
					setCurrentItem(mCurrentItem + step);
					if (before == mCurrentItem) {
						// Dropping the offset stops travel beyond the end from piling up, so
						// reversing the finger moves the wheel again at once.
						mDragOffset = 0; // reached an end of a non-cyclic wheel
						break;
					}
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// An ended drag selects nothing more; a cancel never selects.
			if (mDragging) {
				mDragging = false;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// The tapped row is the last child whose top lies at or above the finger: with
				// tops 0, 40, 80, 120 and 160, a tap at y = 95 picks row 2.
				int row = 0;
				for (int i = 0; i < getChildCount(); i++) {
					if (event.getY() >= getChildAt(i).getTop()) {
						row = i;
					}
				}
				int index = indexOfRow(row);
				// Taps on empty rows beyond a non-cyclic end are ignored.
				if (index >= 0) {
					setCurrentItem(index);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
