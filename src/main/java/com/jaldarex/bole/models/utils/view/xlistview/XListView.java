/*
 * ListView with an inflated header whose height follows a downward pull at the top of the list,
 * and a footer that asks for more rows. The touch handler grows and shrinks the header, and on
 * release either enters the refreshing state and calls onRefresh or collapses the header. Loading
 * more starts from a footer tap or from the scroll callbacks reaching the last position, always
 * through startLoadMore. The flags mPullRefreshing and mPullLoading hold the list in its busy
 * state until the owner calls stopRefresh or stopLoadMore; until then no second callback of that
 * kind is made.
 */
package com.jaldarex.bole.models.utils.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldarex.bole.R;

/**
 * ListView with a pull-down refresh header and a load-more footer. onLoadMore is called once when the list is
 * scrolled to its end or the footer is tapped, and again only after stopLoadMore().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;

	private LinearLayout mHeader;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;

	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * -1 marks "no gesture tracked"; a move arriving without a down event starts tracking from
	 * itself.
	 */
	private float mLastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeader = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
		// The header starts at height 0, so it takes no space until it is pulled.
		mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeader.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeader.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeader.findViewById(R.id.xlistview_header_time);
		mHeaderArrow = (ImageView) mHeader.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.xlistview_header_progressbar);
		// A non-selectable header with no data object, and likewise the footer below.
		addHeaderView(mHeader, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Only the footer's content is hidden, so the footer row stays in the list until
		// setPullLoadEnable(true) shows it.
		mFooterContent.setVisibility(View.GONE);

		// The list listens to its own scrolling to find out when the last position becomes
		// visible.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		// Disabling drops a refresh in progress and collapses the header; no callback tells the
		// listener.
		if (!enable) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooterContent.setVisibility(View.VISIBLE);
			showFooterNormal();
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
			showHeaderNormal();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			showFooterNormal();
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	private void startLoadMore() {
		// This guard is the only gate for both the footer tap and the scroll check, so onLoadMore
		// runs once until stopLoadMore clears mPullLoading.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载…");
		mFooterProgress.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void showFooterNormal() {
		mFooterHint.setText("查看更多");
		mFooterProgress.setVisibility(View.GONE);
	}

	private void showHeaderNormal() {
		mHeaderHint.setText("下拉刷新");
		mHeaderArrow.setVisibility(View.VISIBLE);
		mHeaderArrow.setRotation(0);
		mHeaderProgress.setVisibility(View.GONE);
	}

	private int refreshHeight() {
		int h = mHeaderContent.getHeight();
		// Before the first layout the content has height 0, so the height from its layout params
		// is used instead.
		return h > 0 ? h : mHeaderContent.getLayoutParams().height;
	}

	private int getHeaderHeight() {
		return mHeader.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		// Negative heights become 0, so pushing up on an open header closes it but never goes
		// below zero.
		lp.height = height < 0 ? 0 : height;
		mHeader.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Only acts while the header row is at the top, and either the header is already open
			// (so moving up shrinks it) or the finger moves down.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Damps the pull: 90 pixels of finger travel adds 50 pixels of header.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
				// The pull counts as ready once the header is taller than its content; the hint
				// text and a turned arrow show this state.
				boolean ready = getHeaderHeight() > refreshHeight();
				mHeaderHint.setText(ready ? "松开刷新数据" : "下拉刷新");
				mHeaderArrow.setRotation(ready ? 180 : 0);
				// Keeps the list at its top while the header grows, and returning true stops the
				// list from scrolling with the finger.
				setSelection(0);
				return true;
			}
			break;
		default: // ACTION_UP / ACTION_CANCEL
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
				// Releasing past the content height snaps the header to exactly that height and
				// calls onRefresh once; a shorter pull just collapses the header.
				if (getHeaderHeight() > refreshHeight()) {
					mPullRefreshing = true;
					setHeaderHeight(refreshHeight());
					mHeaderHint.setText("正在加载…");
					mHeaderArrow.setVisibility(View.INVISIBLE);
					mHeaderProgress.setVisibility(View.VISIBLE);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Up and cancel still reach the ListView so that its own gesture handling finishes.
		return super.onTouchEvent(ev);
	}

	/**
	 * Starts idle, so onScroll calls made while the list is only laid out do not start a load.
	 */
	private int mScrollState = SCROLL_STATE_IDLE;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		// Checks on every state change, including the return to idle after a fling that stops at
		// the end.
		checkLoadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// only while the user scrolls, so that laying out a short list does not load by itself
		if (mScrollState != SCROLL_STATE_IDLE) {
			checkLoadMore();
		}
	}

	private void checkLoadMore() {
		// Needs at least one real row beyond header and footer, and the last adapter position
		// visible: with 1 header, 1 footer and 10 rows the count is 12 and position 11 must be
		// visible.
		if (mEnablePullLoad && !mPullLoading
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
	}
}
