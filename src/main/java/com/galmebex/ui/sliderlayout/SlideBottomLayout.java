/*
 * A LinearLayout with exactly one child, laid out pushed down so that only visibilityHeight pixels
 * of it show. The content can be scrolled up by at most movedMaxDis. The touch handlers track the
 * scrolled distance in movedDis, from 0 when collapsed to movedMaxDis when fully open. On release
 * they compare it with hideWeight times movedMaxDis to toggle the state, call the short-slide
 * listener, or collapse. Animated moves start from scroll2TopImmediate or scroll2BottomImmediate
 * and advance frame by frame in computeScroll.
 */
package com.galmebex.ui.sliderlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.galmebex.R;

public class SlideBottomLayout extends LinearLayout {

    private Scroller mScroller;
    private View childView;
    /**
     * Reference y for the next move step; it is reset on down and advanced as the drag progresses.
     */
    private int downY;
    private int moveY;
    private int movedMaxDis;
    /**
     * Current scroll offset in pixels, kept between 0 and movedMaxDis.
     */
    private int movedDis;
    /**
     * Share of movedMaxDis a drag must exceed on release to toggle the state.
     */
    private float hideWeight = 0.25f;
    private boolean arriveTop = false;
    private float visibilityHeight;

    private ShortSlideListener shortSlideListener;

    public void setShortSlideListener(ShortSlideListener shortSlideListener) {
        this.shortSlideListener = shortSlideListener;
    }

    public SlideBottomLayout(Context context) {
        super(context);
    }

    public SlideBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SlideBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public void setHideWeight(float hideWeight) {
        // Only values in (0, 1] are accepted; for example 0 and 1.5 both throw.
        if (hideWeight <= 0 || hideWeight > 1) {
            throw new IllegalArgumentException("hideWeight should belong (0f,1f]");
        }
        this.hideWeight = hideWeight;
    }

    public void setVisibilityHeight(float vh) {
        this.visibilityHeight = vh;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.SlideBottomLayout);
        // With no handler_height attribute this is 0, and the whole child height becomes the
        // travel distance.
        visibilityHeight = t.getDimension(R.styleable.SlideBottomLayout_handler_height, 0);
        t.recycle();
        initConfig(context);
    }

    private void initConfig(Context context) {
        if (mScroller == null) {
            mScroller = new Scroller(context);
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Exactly one child is required; zero or several children throw at inflation.
        if (childCount == 0 || getChildAt(0) == null) {
            throw new RuntimeException("there have no child-View in the SlideBottomLayout！");
        }
        if (childCount > 1) {
            throw new RuntimeException("there just alow one child-View in the SlideBottomLayout!");
        }
        childView = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: child 800 px tall, visibilityHeight 120 gives movedMaxDis 680; a fractional
        // result is truncated.
        movedMaxDis = (int) (childView.getMeasuredHeight() - visibilityHeight);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The child's top sits at movedMaxDis, so scrolling by movedMaxDis brings it to the
        // layout's top.
        childView.layout(0, movedMaxDis, childView.getMeasuredWidth(), movedMaxDis + childView.getMeasuredHeight());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = true;
        float currentY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down event is consumed only when the layout is open or the touch is at or
                // below the child's top edge. Otherwise super.onTouchEvent decides, and if that
                // returns false, Android does not deliver the rest of the gesture to this view.
                if (touchActionDown(currentY))
                    return consumed;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchActionMove(currentY)) return consumed;
                break;
            case MotionEvent.ACTION_UP:
                if (touchActionUp(currentY)) return consumed;
                break;
        }
        consumed=super.onTouchEvent(event);
        return consumed;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // The one-argument constructor never calls initConfig, so the Scroller may still be
        // missing here.
        if (mScroller == null) {
            mScroller = new Scroller(getContext());
        }
        // Each frame jumps to the Scroller's current position and requests another pass until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }


    /**
     * 托底视图的滚动连接策略
     *
     * @ touchActionDownUp
     */

    public boolean touchActionDownUp(float currentY) {
        // Applies one move step and then the release decision at once, following the same rules as
        // touchActionMove and touchActionUp.
        moveY = (int) currentY;
        /**
         * 向上滑动
         *  向上滑动消耗事件
         */
        int dy = downY - moveY;
        if (dy > 0) {
            movedDis += dy;
            //不能运行到视图范围之外了
            if (movedDis > movedMaxDis) {
                // Clamp example: movedMaxDis 680, movedDis 670, dy 30 gives 700, so dy drops to 10
                // and movedDis becomes 680.
                dy -= movedDis - movedMaxDis;
                movedDis = movedMaxDis;
            }
            scrollBy(0, dy);
            if (movedDis < movedMaxDis) {
                downY = moveY;
            }

        }
        /**
         * 向下滑动
         */
        else {
            movedDis += dy;
            if (movedDis < 0) {
                dy -= movedDis;
                movedDis = 0;
            }

            if (dy != 0) {
                scrollBy(0, dy);
            }
            downY = moveY;
        }
        // With movedMaxDis 680 and the default weight 0.25, the toggle needs more than 170 px of
        // scroll.
        if (movedDis > movedMaxDis * hideWeight) {
            switchVisible();
        }
        else if (shortSlideListener != null) {
            shortSlideListener.onShortSlide(currentY);
        } else {
            hide();
        }
        return true;
    }


    /**
     * 托底视图的滚动连接策略
     *
     * @ touchActionUp
     */
    public boolean touchActionUp(float currentY) {
        if (movedDis > movedMaxDis * hideWeight) {
            switchVisible();
        } else if (shortSlideListener != null) {
            shortSlideListener.onShortSlide(currentY);
        } else {
            hide();
        }

        return true;
    }

    /**
     * 托底视图的滚动连接策略
     *
     * @ touchActionMove
     */
    public boolean touchActionMove(float currentY) {
        boolean consumed = true;
        moveY = (int) currentY;
        /**
         * 向上滑动
         *  向上滑动消耗事件
         */
        int dy = downY - moveY;
        // A positive dy means the finger moved up, which opens the sheet further.
        if (dy > 0) {
            movedDis += dy;
            //不能运行到视图范围之外了
            if (movedDis > movedMaxDis) {
                dy -= movedDis - movedMaxDis;
                movedDis = movedMaxDis;
            }
            // Once the limit is reached, downY is no longer advanced, and returning false hands
            // the event to super.onTouchEvent.
            if (movedDis < movedMaxDis) {
                scrollBy(0, dy);
                downY = moveY;
            } else {
                scrollBy(0, dy);
                consumed = false;
            }

        }
        /**
         * 向下滑动
         */
        else {
            movedDis += dy;
            // Example: movedDis 20 and dy -50 give -30, so dy becomes -20 and movedDis becomes 0.
            if (movedDis < 0) {
                dy -= movedDis;
                movedDis = 0;
            }

            // The step is cut at movedDis 0, so the child cannot be dragged below its rest
            // position.
            if (dy != 0) {
                //不能运行到视图范围之外了
                scrollBy(0, dy);
            }
            downY = moveY;
        }

        return consumed;
    }

    /**
     * 托底视图滚动起始判定
     *
     * @ touchActionDown()
     */
    public boolean touchActionDown(float currentY) {
        downY = (int) currentY;
        // The result becomes onTouchEvent's return value, deciding whether the gesture is claimed.
        return arriveTop || downY >= movedMaxDis;
    }

    public void show() {
        scroll2TopImmediate();
    }

    public void hide() {
        scroll2BottomImmediate();
    }

    /**
     * 根据当前托底布局的可见状态进行切换
     */
    public boolean switchVisible() {
        // Returns the new state, true when the layout has just been set to open.
        if (arriveTop()) {
            hide();
        } else {
            show();
        }
        return arriveTop();
    }

    /**
     * 托底视图是否展开的标志
     */
    public boolean arriveTop() {
        return arriveTop;
    }


    /**
     * 向上滑动到视图顶部
     */
    public void scroll2TopImmediate() {
        //向上滚动的事件
        mScroller.startScroll(0,getScrollY(),0,movedMaxDis-getScrollY());
        // movedDis and arriveTop are set to the target at once, before the animation has finished.
        invalidate();
        movedDis = movedMaxDis;
        arriveTop = true;
    }

    /**
     * 向下滑动到视图底部
     */
    public void scroll2BottomImmediate() {
        //向下滚动的事件
        mScroller.startScroll(0,getScrollY(),0,-getScrollY());
        // This resets to the collapsed state: the scroll goes back to 0 and the next drag starts
        // from movedDis 0.
        postInvalidate();
        movedDis = 0;
        arriveTop = false;
    }


}
