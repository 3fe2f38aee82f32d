/*
 * Vertical wheel picker that draws a WheelAdapter's strings as stacked text rows, follows drags
 * and settles on one current item. The text is held in StaticLayouts that are built lazily:
 * measureWidth sizes the item and label columns, and buildLayouts makes the rows, the current row
 * and the label. clearLayouts discards them whenever the item, the adapter or the scroll state
 * changes, so the next onDraw rebuilds them. Touches go to a GestureDetector. doScroll moves the
 * wheel by pixel deltas, stepping whole items and keeping the remainder in scrollOffset, and
 * finishScrolling animates that remainder onto a row with the Scroller. Every change of the
 * current item is reported to the registered WheelChangedListeners.
 */
package com.norteren.mobile.ticket.widget.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WheelView extends View
{
	/**
	 * When true, indexes wrap around the adapter in both directions in moveToItem, doScroll and
	 * getItemText.
	 */
	private boolean cyclic;
	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private GestureDetector.SimpleOnGestureListener gestureListener;
	
	/**
	 * Shade colours for the top and bottom edge strips, running from the view's edge inward.
	 */
	private static final int[] GRADIENT_COLORS = { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
	//标签宽度
	private int labelWidth;
	/**
	 * Called in the order they were added, each time moveToItem changes currentItem; duplicates
	 * are kept and called once per entry.
	 */
	private List<WheelChangedListener> changeListeners;
	//滚动消息：跟随拖动或滑动、停到最近的项目
	static final int SCROLL_MESSAGE = 0;
	static final int JUSTIFY_MESSAGE = 1;
	//适配器
	WheelAdapter adapter;
	private String label;
	/**
	 * Rows from buildText, drawn with itemPaint; null after clearLayouts until buildLayouts runs
	 * again.
	 */
	private StaticLayout itemLayout;
	private StaticLayout labelLayout;
	/**
	 * The current item alone, drawn with shadowPaint; null while scrolling, because itemLayout
	 * then holds that row.
	 */
	private StaticLayout selectedLayout;
	//文本画笔
	private TextPaint itemPaint;
	private TextPaint shadowPaint;
	//当前项目的位置
	int currentItem;
	//文本尺寸
	public int textSize;
	//手势识别器
	private GestureDetector gestureDetector;
	//是否滚动中
	boolean isScrolling;
	//最后滚动位置
	int lastDelta;
	//滚动
	Scroller scroller;
	//可见的项目数
	private int visibleItems;
	//宽度
	private int itemWidth;
	//偏移量
	int scrollOffset;
	//缓存项目高度
	private int cachedItemHeight;
	//垂直填充
	private int verticalPadding;
	
	//消息处理
    Handler scrollHandler;

    /**
     * 构造函数
     * @param context	
     * @param attrs		
     */
    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        //适配器
        adapter = null;
        currentItem = 0;
        itemWidth = 0;
        labelWidth = 0;
        //可见的项目数
        visibleItems = 5;
        //缓存项目高度
        cachedItemHeight = 0;
        //是否可循环
        cyclic = false;
        //项目改变监听器列表
        changeListeners = new LinkedList();
        //处理滚动信息
        scrollHandler = new WheelScrollHandler(this);
        // Created before initScrolling, which hands it to the GestureDetector.
        gestureListener = new WheelGestureListener(this);
        //垂直填充
        verticalPadding = textSize / 5;
        //初始化滚动
        initScrolling(context);
    }

    /**
     * 构造函数
     * @param context		上下文
     * @param attrs			attrs
     * @param defStyle		defStyle
     */
    public WheelView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        //适配器
        adapter = null;
        currentItem = 0;
        itemWidth = 0;
        labelWidth = 0;
        //可见的项目数
        visibleItems = 5;
        //缓存项目高度
        cachedItemHeight = 0;
        //是否可循环
        cyclic = false;
        //项目改变监听器列表
        changeListeners = new LinkedList();
        scrollHandler = new WheelScrollHandler(this);
        // Same order as in the other constructor: initScrolling needs gestureListener.
        gestureListener = new WheelGestureListener(this);
        //垂直填充
        verticalPadding = textSize / 5;
        //初始化滚动
        initScrolling(context);
    }

    /**
     * 测量项目宽度
     * @param availableWidth	可用的宽度
     * @param widthMode			宽度模式
     * @return 测量得到的宽度
     */
    private int measureWidth(int availableWidth, int widthMode)
    {
        // Returns the width to report and, as a side effect, sets itemWidth and labelWidth and
        // builds the layouts. isEnough marks that the parent fixes the width, either exactly or
        // through an AT_MOST limit smaller than the natural width, so the columns must be fitted
        // into it.
        int result = availableWidth;
        boolean isEnough = false;
        //没有文本画笔就初始化
        if (itemPaint == null)
        {
            itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            itemPaint.setTextSize(textSize);
            // textSize is set after construction, so the padding taken from it is set here too.
            verticalPadding = textSize / 5;
        }

        //没有阴影画笔就初始化
        if (shadowPaint == null)
        {        	
            shadowPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            shadowPaint.setTextSize(textSize);
            shadowPaint.setShadowLayer(0.1F, 0F, 0.1F, 0xffc0c0c0);
        }

        if (centerDrawable == null)
        {
            centerDrawable = getContext().getResources().getDrawable(2130837841);
        }

        if (topShadow == null)
        {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS);
        }

        if (bottomShadow == null)
        {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, GRADIENT_COLORS);
        }

        setBackgroundResource(2130837840);
        int maxLength = getMaxTextLength();
        // The item column is the longest text length times the width of one digit, plus 10; for
        // example, 4 characters with a digit 10 px wide give 50.
        if (maxLength > 0)
            itemWidth = (int)(maxLength * FloatMath.ceil(Layout.getDesiredWidth("0", itemPaint)));
        else
            itemWidth = 0;
        itemWidth = itemWidth + 10;
        labelWidth = 0;
        if (label != null && label.length() > 0)
            labelWidth = (int)FloatMath.ceil(Layout.getDesiredWidth(label, shadowPaint));
        
        //如果不是指定的尺寸
        if (widthMode != MeasureSpec.EXACTLY)
        {
            // The natural width adds 10 px on each side of the columns, plus an 8 px gap when a
            // label is shown; with itemWidth 50 and no label this is 70.
            int width = itemWidth + labelWidth + 10 + 10;
            if (labelWidth > 0)
                width += 8;
            width = Math.max(width, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST && availableWidth < width)
            {
                result = availableWidth;
                isEnough = true;
            }
            else
            {
                result = width;
            }
        }
        else
        {
            isEnough = true;
        }
        
        if(isEnough)
        {
            // Fits the columns into the parent's width less 28 px of margins and gap. With 128 px,
            // itemWidth 50 and labelWidth 20, left is 100, so the item column gets 50*100/70 = 71
            // and the label 29; with no label, the item column gets 108.
            int left = availableWidth - 8 - 20;
            if (left <= 0)
                labelWidth = itemWidth = 0;

            if (labelWidth > 0)
            {
                itemWidth = (int)((double)itemWidth * left / (itemWidth + labelWidth));
                labelWidth = left - itemWidth;
            }
            else
            {
                itemWidth = left + 8;
            }
        }

        // When the width is zero, nothing is built, and onDraw then draws only the center band and
        // the edge shades.
        if (itemWidth > 0)
        {	
            buildLayouts(itemWidth, labelWidth);
        }

        return result;
    }

    public final int getCurrentItem()
    {
        return currentItem;
    }

    public final void setCurrentItem(int index)
    {
        // Outside 0 to count-1 the call is ignored, unless the wheel is cyclic, where the index
        // wraps.
        moveToItem(index);
    }

    public final void addOnChangedListener(WheelChangedListener listener)
    {
        changeListeners.add(listener);
    }

    /**
     * 生成文本
     * @param includeCurrent 是否包含当前项目
     * @return	返回文本
     */
    private String buildText(boolean includeCurrent)
    {
        StringBuilder result = new StringBuilder();
        int items = visibleItems / 2 + 1;
        int pos = currentItem - items;
        for (int i = pos; i <= pos + items * 2; i++)
        {
            // Without includeCurrent the current row is left blank, because selectedLayout draws it.
            // Missing items still add a line, so row positions stay fixed.
            if (includeCurrent || i != currentItem)
            {
                String itemText = getItemText(i);
                if (itemText != null)
                    result.append(itemText);
            }
            // No newline follows the last line, so the layout has exactly that many lines.
            if (i < currentItem + items)
            	//不是最后一行就换行
                result.append("\n");
        }

        return result.toString();
    }

    /**
     * 初始化滚动效果
     * @param context		上下文
     */
    private void initScrolling(Context context)
    {
        // Long-press detection is off, so holding a finger still never fires onLongPress.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    /**
     * 按偏移量滚动，越过整项时切换当前项目
     * @param delta		滚动距离
     */
    void doScroll(int delta)
    {
        // Adds delta to scrollOffset and moves currentItem by each whole item height the offset
        // holds, keeping the rest as the new offset. A positive offset steps to lower indexes:
        // with rows 40 px high, currentItem 5 and offset 0, a delta of 90 gives count 2, item 3
        // and a remaining offset of 10. The method needs an adapter and a nonzero item height.
        int newItem = 0;
        scrollOffset += delta;
        int count = scrollOffset / getItemHeight();
        int pos = currentItem - count;
        // A cyclic wheel wraps pos into the range 0 to count-1.
        if (cyclic && adapter.getItemCount() > 0)
        {
            while (pos < 0) pos += adapter.getItemCount();
            newItem = pos % adapter.getItemCount();
        }
        else if (isScrolling)
        {
            // While dragging, reaching either end pins the wheel there and lowers count, so only
            // the steps actually taken are removed from the offset.
            if (pos < 0)
            {
                count = currentItem;
            }
            else if (pos >= adapter.getItemCount())
            {
                count = currentItem - adapter.getItemCount() + 1;
                newItem = adapter.getItemCount() - 1;
            }
            else
            {
                newItem = pos;
            }
        }
        else
        {
            // When not scrolling, the target is only clamped into range.
            newItem = Math.min(Math.max(pos, 0), adapter.getItemCount() - 1);
        }
        //切换项目会清除偏移量，先保存
        int offset = scrollOffset;
        if (newItem != currentItem)
            moveToItem(newItem);
        else
            invalidate();
        scrollOffset = offset - getItemHeight() * count;
        // An offset larger than the view height is folded back into the range from height up to,
        // but not including, twice the height.
        if (scrollOffset > getHeight())
            scrollOffset = scrollOffset % getHeight() + getHeight();
    }

    /**
     * 移动到适配器固定项目
     * @param index		项目索引
     */
    final void moveToItem(int index)
    {
        // Does nothing when there are no items. An out-of-range index wraps on a cyclic wheel
        // (with 5 items, -1 becomes 4 and 7 becomes 2) and is dropped otherwise.
        if (adapter == null || adapter.getItemCount() == 0)
            return;
        
        if (index < 0 || index >= adapter.getItemCount())
        {
            if (cyclic)
            {
                while (index < 0) index += adapter.getItemCount();
                index %= adapter.getItemCount();
            }
            else
            {
                return;
            }
        }
        // An unchanged index neither notifies the listeners nor redraws.
        if (index != currentItem)
        {
        	//清楚布局
            clearLayouts();
            // clearLayouts above also zeroes scrollOffset, which is why doScroll saves it first;
            // the listeners run only after currentItem holds the new value.
            currentItem = index;
            Iterator iter = changeListeners.iterator();
            while(iter.hasNext())
            {
            	WheelChangedListener listener = (WheelChangedListener)iter.next();
                listener.onChanged(currentItem);
            }
            invalidate();
        }
    }

    /**
     * 构建并设置布局
     * @param itemWidth	项目宽度
     * @param labelWidth 标签宽度
     */
    private void buildLayouts(int itemWidth, int labelWidth)
    {
        // A layout no wider than needed is widened and kept, and one that is too wide is rebuilt.
        // Rows are aligned to the opposite edge, against the label column on their right, when a
        // label is shown, and are centred otherwise.
        if (itemLayout == null || itemLayout.getWidth() > itemWidth)
        {
            itemLayout = new StaticLayout(buildText(isScrolling), itemPaint, itemWidth, labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0F, 15F, false);
        }
        else
        {
            itemLayout.increaseWidthTo(itemWidth);
        }

        // While scrolling, the current item is part of itemLayout, so selectedLayout is dropped.
        // At rest, selectedLayout is widened, or rebuilt from adapter.getItem(currentItem), and it
        // holds empty text when there is no adapter or the item is null.
        if (isScrolling || selectedLayout != null && selectedLayout.getWidth() <= itemWidth)
        {
            if (isScrolling)
            {
                selectedLayout = null;
            }
            else
            {
                selectedLayout.increaseWidthTo(itemWidth);
            }
        }
        else
        {
            String selectedText;
            if (adapter != null)
            {
                selectedText = adapter.getItem(currentItem);
            }
            else
            {
                selectedText = null;
            }
            if (selectedText == null)
                selectedText = "";
            selectedLayout = new StaticLayout(selectedText, shadowPaint, itemWidth, labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0F, 15F, false);
        }

        // The label layout is made or widened only when the label column has some width.
        if (labelWidth > 0)
            if (labelLayout == null || labelLayout.getWidth() > labelWidth)
                labelLayout = new StaticLayout(label, shadowPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 15F, false);
            else
                labelLayout.increaseWidthTo(labelWidth);
    }

    /**
     * 获取项目文本
     * @param index 项目索引
     * @return 项目文本，没有则为null
     */
    private String getItemText(int index)
    {
        // Returns null when there are no items, or for an index outside the list on a non-cyclic
        // wheel. A cyclic wheel wraps, so with 5 items index -2 reads item 3 and index 6 reads
        // item 1.
        String result = null;
        if (adapter != null && adapter.getItemCount() != 0)
        {
            int adapterItemsCount = adapter.getItemCount();
            if (index >= 0 && index < adapterItemsCount || cyclic)
            {
                while (index < 0) index += adapterItemsCount;
                result = adapter.getItem(index % adapterItemsCount);
            }
        }
        return result;
    }

    /**
     * 清除布局
     */
    private void clearLayouts()
    {
        // The label layout is kept; onDraw rebuilds the other two on the next frame, and
        // scrollOffset returns to a row boundary.
        itemLayout = null;
        selectedLayout = null;
        scrollOffset = 0;
    }

    /**
     * 发送滚动消息
     * @param message 消息
     */
    final void sendScrollMessage(int message)
    {
        // Queued messages of both codes are dropped first, so the newly sent one is the only one
        // of them still pending.
        cancelScrollMessages();
        scrollHandler.sendEmptyMessage(message);
    }

    /**
     * 开始滚动
     */
    void startScrolling()
    {
        // Only sets the flag. doScroll then pins the wheel at the ends instead of clamping, and
        // the next buildLayouts puts the current row inside itemLayout.
        if (!isScrolling)
        {
            isScrolling = true;
        }
    }

    private int getMaxTextLength()
    {
        // Prefers the adapter's getMaxLength. When that is not positive, it measures the longest
        // text near currentItem, clamped to the list; with 5 visible rows and currentItem 10, it
        // scans items 8 through 14.
        int result = 0;
        WheelAdapter currentAdapter = adapter;
        if (currentAdapter == null)
        {
            result = 0;
        }
        else
        {
            result = currentAdapter.getMaxLength();
            if (result <= 0)
            {
                String maxLengthText = null;
                int addItems = visibleItems / 2;
                for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleItems, currentAdapter.getItemCount()); i++)
                {
                    String text = currentAdapter.getItem(i);
                    if (text != null && (maxLengthText == null || maxLengthText.length() < text.length()))
                        maxLengthText = text;
                }   
                if (maxLengthText != null)
                    result = maxLengthText.length();
                else
                    result = 0;
            }
        }
        return result;
    }

    final int getItemHeight()
    {
        int result = 0;
        if (cachedItemHeight != 0)
        {
            result = cachedItemHeight;
        }
        else if (itemLayout != null && itemLayout.getLineCount() > 2)
        {
            cachedItemHeight = itemLayout.getLineTop(2) - itemLayout.getLineTop(1);
            result = cachedItemHeight;
        }
        else
        {
            result = getHeight() / visibleItems;
        }
        return result;
    }

    /**
     * 取消滚动消息
     */
    final void cancelScrollMessages()
    {
        // The only codes sent: scheduleScroll sends SCROLL_MESSAGE and finishScrolling JUSTIFY_MESSAGE.
        scrollHandler.removeMessages(SCROLL_MESSAGE);
        scrollHandler.removeMessages(JUSTIFY_MESSAGE);
    }

    final void finishScrolling()
    {
        if (adapter != null)
        {
            // Snaps the partial row onto a row. An offset beyond half a row is moved one row plus
            // 1 px toward the other sign: with rows 40 px high, an offset of 25 becomes -16, while
            // 15 stays 15. At the first item, a negative offset is not moved unless the wheel is
            // cyclic.
            lastDelta = 0;
            int offset = scrollOffset;
            int itemHeight = getItemHeight();
            boolean needToIncrease = false;
            if (offset > 0)
                needToIncrease = currentItem < adapter.getItemCount();
            else
                needToIncrease = currentItem > 0;
            
            if ((cyclic || needToIncrease) && (float)Math.abs(offset) > (float)itemHeight / 2.0F)
                if (offset < 0)
                    offset += itemHeight + 1;
                else
                    offset -= itemHeight + 1;
            
            // The remainder is animated over 400 ms with JUSTIFY_MESSAGE posted. Offsets within 1 px
            // just stop.
            if (Math.abs(offset) > 1)
            {
                scroller.startScroll(0, 0, 0, offset, 400);
                sendScrollMessage(JUSTIFY_MESSAGE);
            }
            else
            {
                stopScrolling();
            }
        }
    }

    /**
     * 发送第一种滚动消息
     */
    void scheduleScroll()
    {
        // Replaces any pending justify message with a scroll message.
        sendScrollMessage(SCROLL_MESSAGE);
    }

    final void stopScrolling()
    {
        if (isScrolling)
        {
            isScrolling = false;
        }
        // Clearing the layouts makes the next draw rebuild them at rest, with the current item
        // back in selectedLayout and scrollOffset at 0.
        clearLayouts();
        invalidate();
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Layouts are rebuilt lazily here after clearLayouts; if no width has been measured yet,
        // the view's own width is treated as exact.
        if (itemLayout == null)
        {
            if (itemWidth == 0)
                measureWidth(getWidth(), MeasureSpec.EXACTLY);
            else
                buildLayouts(itemWidth, labelWidth);
            
        }

        if (itemWidth > 0)
        {
            canvas.save();
            // This gives a 10 px left margin, matching the 10 px added on each side in
            // measureWidth, and the vertical padding lifts everything.
            canvas.translate(10F, -verticalPadding);
            //开始绘制
            canvas.save();
            //文字框
            canvas.translate(0.0F, -itemLayout.getLineTop(1) + scrollOffset);
            itemPaint.setColor(0xff000000);
            itemPaint.drawableState = getDrawableState();
            //绘制文字
            itemLayout.draw(canvas);
            //退出
            canvas.restore();
            //绘制阴影
            shadowPaint.setColor(0xf0000000);
            shadowPaint.drawableState = getDrawableState();
            Rect bounds = new Rect();
            itemLayout.getLineBounds(visibleItems / 2, bounds);
            if (labelLayout != null)
            {
                canvas.save();
                canvas.translate((float)itemLayout.getWidth() + 8F, bounds.top);
                labelLayout.draw(canvas);
                canvas.restore();
            }

            if (selectedLayout != null)
            {
                canvas.save();
                // Moves with scrollOffset as the rows do, while the label drawn above stays still.
                canvas.translate(0.0F, (float)bounds.top + (float)scrollOffset);
                selectedLayout.draw(canvas);
                canvas.restore();
            }
            
            canvas.restore();
        }

        // The center band is one row tall around the middle, and each edge shade covers height /
        // visibleItems. With height 200 and 40 px rows, the band spans 80 to 120 and the shades
        // cover 0 to 40 and 160 to 200.
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
        topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = measureWidth(widthSize, widthMode);
        int height = 0;
        // Without an exact height, asks for visibleItems rows less twice the padding and 15 px,
        // but not less than the suggested minimum. With 40 px rows and 4 px padding, that is 200 -
        // 8 - 15 = 177; before any layout exists, it asks for 0.
        if (heightMode != MeasureSpec.EXACTLY)
        {
            if (itemLayout == null)
                height = 0;
            else
                height = Math.max(getItemHeight() * visibleItems - verticalPadding * 2 - 15, getSuggestedMinimumHeight());
            
            if (heightMode == MeasureSpec.AT_MOST)
                height = Math.min(height, heightSize);
        }
        else
        {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // Always consumes the event. An ACTION_UP the detector did not handle snaps the wheel
        // to a row.
        if (adapter != null && !gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
        {
            finishScrolling();
        }
        return true;
    }

    public final void setAdapter(WheelAdapter adapter)
    {
        // currentItem is not reset by a new adapter.
        this.adapter = adapter;
        clearLayouts();
        invalidate();
    }

    public final void setLabel(String label)
    {
        // Only a different text discards the label layout, and buildLayouts makes the new one; the
        // label width itself is recomputed only in measureWidth.
        if (this.label == null || !this.label.equals(label))
        {
            this.label = label;
            labelLayout = null;
            invalidate();
        }
    }

    public final void enableCyclic()
    {
        cyclic = true;
        // invalidate only schedules a draw, so clearing the layouts after it still affects the
        // next frame, which rebuilds rows that wrap around the ends.
        invalidate();
        clearLayouts();
    }
}
