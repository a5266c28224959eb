/*
 * Lays out items in two LinearLayout columns inside a scroll view, and recycles or reloads items
 * as they move far from or back toward the visible area. Items arrive as messages on
 * AddItemHandler and go to the shorter column, which records each item's cumulative bottom edge.
 * onScrollChanged compares those edges against the scroll offset, using a top index and a bottom
 * index per column. Callers must add two columns with addColumn and call getView before scrolling
 * starts. Lifting a finger schedules a delayed check that calls onBottom near the end.
 */
package com.selrivio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 瀑布流ScrollView
 * 
 *
 */
public class WaterFallScrollView extends ScrollView
{
	private static final String tag = "WaterFallScrollView";

	/** 各列的linearLayout **/
	private ArrayList<LinearLayout> colLayouts;
	/** 回收距离（屏幕高度的倍数） **/
	public static float recyclePage = 2;

	public interface OnScrollListener
	{

		/**
		 * 已经滑到底部
		 */
		public void onBottom();

		/**
		 * 已经滑到头部
		 */
		public void onTop();

		/** 隐藏TAB */
		public void onHideTab();

		/** 显示TAB */
		public void onShowTab();

		/** 开始滚动 */
		public void onStartScroll();

		/** 停止滚动 */
		public void onStopScroll();

		/** 请求取更多数据 */
		public void onLoadMore();
	}

	/** 当前两列的视图的顶部角标 **/
	private int[] currentTopIndexs;
	/** 当前两列的视图的底部角标 **/
	private int[] currentBotIndexs;
	/** 当前列高 **/
	private int[] colHeights;
	/** 当前已记载的最大角标 **/
	private int[] loadedMaxIndexs;

	/**
	 * May stay null; every callback site checks for null, and DelayHandler reads it from the outer
	 * instance.
	 */
	private OnScrollListener onScrollListener;

	/**
	 * Lets init run its body once, so the init call from getView does not replace the columns,
	 * handlers or index arrays built in the constructor.
	 */
	private boolean hasInited = false;

	/** 当前以滚动页面个数 **/
	public int currentPage;

	/**
	 * Created in init with the no-argument Handler constructor, so its messages run on the thread
	 * that built this view.
	 */
	public DelayHandler mDelayHandler;
	/**
	 * Receives new items: a message with what 0 and a WaterFallItemView as obj is appended through
	 * additem.
	 */
	public AddItemHandler mAddItemHandler;

	/** 第一个子视图，用于判断是否滚动到底部 **/
	private View view;

	public WaterFallScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public WaterFallScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();

	}

	public WaterFallScrollView(Context context)
	{
		super(context);
		init();
	}

	/**
	 * 从父类获取
	 */
	@Override
	public int computeVerticalScrollRange()
	{
		// Delegates unchanged; declaring it public lets outside code read the scroll range, as the
		// next override does for the offset.
		return super.computeVerticalScrollRange();
	}

	@Override
	public int computeVerticalScrollOffset()
	{
		return super.computeVerticalScrollOffset();
	}

	/**
	 * Columns are addressed by list positions 0 and 1 everywhere else, so two must be added before
	 * items arrive or reset is called.
	 */
	public void addColumn(LinearLayout lLayout)
	{
		colLayouts.add(lLayout);
	}

	public void reset()
	{
		colLayouts.get(0).removeAllViews();
		colLayouts.get(1).removeAllViews();

		// Top indexes restart at 1 because they are one-based: child currentTopIndexs[i] - 1 is
		// the first item still loaded in column i. The other arrays restart at zero, which matches
		// empty columns.
		currentTopIndexs = new int[2];
		currentTopIndexs[0] = 1;
		currentTopIndexs[1] = 1;
		currentBotIndexs = new int[2];
		loadedMaxIndexs = new int[2];
		colHeights = new int[2];
	}

	private void init()
	{
		if (hasInited == true)
		{
			return;
		}
		hasInited = true;
		this.colLayouts = new ArrayList<LinearLayout>();

		mDelayHandler = new DelayHandler(this);
		mAddItemHandler = new AddItemHandler(this);

		currentTopIndexs = new int[2];
		currentTopIndexs[0] = 1;
		currentTopIndexs[1] = 1;
		currentBotIndexs = new int[2];
		loadedMaxIndexs = new int[2];
		colHeights = new int[2];

		// A listener is used so that ACTION_UP can schedule the bottom check while ScrollView
		// still receives every event.
		this.setOnTouchListener(onTouchListener);
	}

	/**
	 * 取出第一个子视图并初始化
	 */
	public void getView()
	{
		// Must run after the content child is attached and before any scroll, because
		// onScrollChanged reads view's measured height.
		view = this.getChildAt(0);
		init();
	}

	public void setOnScrollListener(OnScrollListener onScrollListener)
	{
		this.onScrollListener = onScrollListener;
	}

	/** 滚动回调 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		// Bottom is reached when the content height is at most the offset plus the view height,
		// e.g. content 3000, offset 2200, height 800.
		if (view.getMeasuredHeight() <= getScrollY() + getHeight())
		{
			if (onScrollListener != null)
			{
				onScrollListener.onBottom();
			}
		}
		int mCurY = getHeight();
		// Scrolling down: per call, recycle at most one item per column from the top and reload at
		// most one per column from the bottom.
		if (t > oldt)
		{
			if (t > recyclePage * mCurY)
			{

				WaterFallItemView waterFallItemView = null;
				waterFallItemView = (WaterFallItemView) colLayouts.get(0).getChildAt(currentTopIndexs[0] - 1);

				// The top item's bottom edge must lie above t - recyclePage * height; with t 2000
				// and height 800, an item ending at 300 is recycled and the top index moves past
				// it.
				if (null != waterFallItemView && waterFallItemView.getFootHeight() < t - recyclePage * mCurY)
				{
					waterFallItemView.recycle();
					currentTopIndexs[0]++;
				}
				waterFallItemView = (WaterFallItemView) colLayouts.get(1).getChildAt(currentTopIndexs[1] - 1);
				if (null != waterFallItemView && waterFallItemView.getFootHeight() < t - recyclePage * mCurY)
				{
					waterFallItemView.recycle();
					// 第二列删除一个视图角标加1
					currentTopIndexs[1]++;
				}

				// The bottom index is exclusive: child currentBotIndexs[0] is the next item below
				// the loaded range, reloaded once its bottom edge is within recyclePage + 1
				// screens below t.
				if (currentBotIndexs[0] < loadedMaxIndexs[0])
				{

					waterFallItemView = (WaterFallItemView) colLayouts.get(0).getChildAt(currentBotIndexs[0]);
					if (null != waterFallItemView && waterFallItemView.getFootHeight() <= t + (recyclePage + 1) * mCurY)
					{
						waterFallItemView.reload();
						// 增加底部角标
						currentBotIndexs[0] = currentBotIndexs[0] + 1;
					}
				}
				if (currentBotIndexs[1] < loadedMaxIndexs[1])
				{
					waterFallItemView = (WaterFallItemView) colLayouts.get(1).getChildAt(currentBotIndexs[1]);
					if (null != waterFallItemView && waterFallItemView.getFootHeight() <= mCurY * (recyclePage + 1) + t)
					{
						waterFallItemView.reload();

						currentBotIndexs[1] = currentBotIndexs[1] + 1;

					}

				}
			}

		}
		else
		{

			// Scrolling up or no vertical change: the reverse work, recycling the last loaded item
			// once its bottom edge is more than recyclePage + 1 screens below t, and reloading the
			// item just above the top index.
			WaterFallItemView waterFallItemView = null;
			waterFallItemView = (WaterFallItemView) colLayouts.get(0).getChildAt(currentBotIndexs[0] - 1);
			if (null != waterFallItemView && waterFallItemView.getFootHeight() > t + (recyclePage + 1) * mCurY)
			{
				waterFallItemView.recycle();
				// 减少底部角标
				currentBotIndexs[0] = currentBotIndexs[0] - 1;
			}
			waterFallItemView = (WaterFallItemView) colLayouts.get(1).getChildAt(currentBotIndexs[1] - 1);
			if (null != waterFallItemView && waterFallItemView.getFootHeight() > t + (recyclePage + 1) * mCurY)
			{
				waterFallItemView.recycle();
				currentBotIndexs[1] = currentBotIndexs[1] - 1;
			}
			// Runs only when an item above the first loaded one exists; at index 1 nothing has
			// been recycled from the top.
			if (currentTopIndexs[0] > 1)
			{
				waterFallItemView = (WaterFallItemView) colLayouts.get(0).getChildAt(currentTopIndexs[0] - 2);
				if (null != waterFallItemView && waterFallItemView.getFootHeight() >= t - recyclePage * mCurY)
				{
					waterFallItemView.reload();
					currentTopIndexs[0] = currentTopIndexs[0] - 1;

				}
			}
			if (currentTopIndexs[1] > 1)
			{
				waterFallItemView = (WaterFallItemView) colLayouts.get(1).getChildAt(currentTopIndexs[1] - 2);
				if (null != waterFallItemView && waterFallItemView.getFootHeight() >= t - mCurY * recyclePage)
				{
					waterFallItemView.reload();

					currentTopIndexs[1] = Math.max(currentTopIndexs[1] - 1, 0);

				}
			}

		}

		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean canScrollVertically(int direction)
	{
		// Reports true for every direction, whatever the content size.
		return true;
	}

	/**
	 * Static nested class; it reads the view from the WeakReference once, at construction, into
	 * WFView.
	 */
	public static class AddItemHandler extends Handler
	{
		private WeakReference<WaterFallScrollView> waterFallWR;
		private WaterFallScrollView WFView;

		public AddItemHandler(WaterFallScrollView waterFallScrollView)
		{
			this.waterFallWR = new WeakReference<WaterFallScrollView>(waterFallScrollView);
			WFView = waterFallWR.get();
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Only what 0 is handled, and msg.obj must be a WaterFallItemView or the cast throws.
			case 0:
				WaterFallItemView item = (WaterFallItemView) msg.obj;
				WFView.additem(item);
				break;
			}
			super.handleMessage(msg);
		}

	}

	/**
	 * Inner class, so it reads the outer onScrollListener directly and measures through WFView.
	 */
	class DelayHandler extends Handler
	{
		private WeakReference<WaterFallScrollView> waterFallWR;
		private WaterFallScrollView WFView;

		public DelayHandler(WaterFallScrollView waterFallScrollView)
		{
			this.waterFallWR = new WeakReference<WaterFallScrollView>(waterFallScrollView);
			WFView = waterFallWR.get();
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Counts as bottom within 20 pixels of the taller column, e.g. offset 1180 plus height
			// 800 against a column height of 2000.
			if (WFView.getScrollY() + WFView.getHeight() >= WFView.getMaxColHeight() - 20)
			{
				// 判断是否滚动到底部
				if (onScrollListener != null)
				{
					onScrollListener.onBottom();
				}
			}
			else
			{
				WFView.getScrollY();
			}
			super.handleMessage(msg);
		}
	}

	private void additem(WaterFallItemView view)
	{
		int colIndex = getShorterColIndex();
		colLayouts.get(colIndex).addView(view);
		// 累加colHeights数组对应下标的高度
		colHeights[colIndex] = colHeights[colIndex] + view.getViewHeight();
		// The foot height is the running column height after this item, so it is the item's bottom
		// edge, which onScrollChanged compares with the offset.
		view.setFootHeight(colHeights[colIndex]);
		// Both counters grow because the new item is loaded and becomes the last child of its
		// column.
		currentBotIndexs[colIndex]++;
		loadedMaxIndexs[colIndex]++;
	}

	private int getShorterColIndex()
	{
		// Ties go to column 0: heights 300 and 300 give 0, while 400 and 300 give 1.
		return colHeights[0] > colHeights[1] ? 1 : 0;
	}

	private int getMaxColHeight()
	{
		return colHeights[0] >= colHeights[1] ? colHeights[0] : colHeights[1];
	}

	OnTouchListener onTouchListener = new OnTouchListener()
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_UP:
				// Checks the bottom 200 ms after the finger lifts; returning false leaves the
				// event to ScrollView.
				mDelayHandler.sendMessageDelayed(mDelayHandler.obtainMessage(), 200);
				break;
			}
			return false;
		}
	};

	public DelayHandler getmDelayHandler()
	{
		return mDelayHandler;
	}

	public AddItemHandler getmAddItemHandler()
	{
		return mAddItemHandler;
	}

	public static void setpageRatio(int ratio)
	{
		recyclePage = 2;
	}

}
