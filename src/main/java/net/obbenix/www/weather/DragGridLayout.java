/*
 * Lets the user reorder the children of a grid by dragging them after a long press. A caller
 * starts a drag with viewToBeDrag, which hides the chosen child and floats a translucent bitmap
 * copy of it in a separate window. From then on the layout takes every touch, moves that copy with
 * the finger and, once the finger has rested over another visible child long enough, moves the
 * hidden child to that child's index. Release or cancel shows the child again, removes the
 * floating copy and reports the final index. The touch-down point recorded in dispatchTouchEvent
 * must exist before viewToBeDrag runs, since it is used to place the copy.
 */
package net.obbenix.www.weather;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.lanrevo.launcher3.utils.SizeUtil;

public class DragGridLayout extends GridLayout {
    /**
     * Largest movement in pixels, on each axis, between two move events for the finger to count as
     * resting.
     */
    private static final int STAY_OFFSET = 10;
    /**
     * Consecutive resting move events must exceed this count, so eleven in a row, before a swap is
     * tried.
     */
    private static final long STAY_COUNT = 10L;
    /**
     * Distance from the dragged child's top-left corner to the touch-down point, kept so the
     * floating copy stays at the same place under the finger.
     */
    private int mPoint2ItemTop;
    private int mPoint2ItemLeft;
    private int mDownX;
    private int mDownY;
    private int mMoveX;
    private int mMoveY;
    private int mStatusHeight;
    private int mLastMoveX, mLastMoveY;
    private int mCount = 0;
    private boolean mIsDrag = false;
    /**
     * Screen position of this layout's top-left corner, taken at touch-down as raw screen minus
     * local coordinates; adding it to local coordinates gives screen coordinates.
     */
    private int mOffset2Top;
    private int mOffset2Left;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowLayoutParams;
    private Bitmap mDragBitmap;
    private ImageView mDragImageView;
    private Vibrator mVibrator;
    private Rect mTouchFrame;

    /**
     * Index and view of the child being dragged, null when no drag is active; its index follows
     * the child each time it is moved.
     */
    private ChildWrap mDragWrap;

    private LayoutTransition mLayoutTransition;

    /**
     * Animator installed for appearing children during a drag; its end callback reopens the swap
     * gate.
     */
    private Animator mDragAppering;
    /**
     * The transition's own appearing animator, put back when the drag stops.
     */
    private Animator mDefaultAppering;
    private AnimatorListenerAdapter mAnimatorListener;

    /**
     * Swap gate, false from a swap until the drag appearing animator ends, so a second swap cannot
     * start during the animation.
     */
    private boolean mAnimationEnd = true;
    private OnCellDragListener mOnCellDragListener = null;

    public DragGridLayout(Context context) {
        super(context);
        init(context);
    }

    public DragGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Snapshots the view through its drawing cache and shows the copy in a window over the view's
     * current screen position. The not-focusable and not-touchable flags let touches keep reaching
     * this layout instead of the floating copy.
     */
    private void createDragImage(View view) {
        mDragWrap.view.setDrawingCacheEnabled(true);
        mDragBitmap = Bitmap
                .createBitmap(view.getDrawingCache());
        mDragWrap.view.destroyDrawingCache();

        mWindowLayoutParams = new WindowManager.LayoutParams();
        mWindowLayoutParams.format = PixelFormat.TRANSLUCENT;
        mWindowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        mWindowLayoutParams.x = view.getLeft() + mOffset2Left;
        // The status bar height is subtracted from the screen y here and in onDragItem alike, so
        // the copy does not jump on the first move.
        mWindowLayoutParams.y = view.getTop() + mOffset2Top - mStatusHeight;
        mWindowLayoutParams.alpha = 0.7f;
        mWindowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mDragImageView = new ImageView(getContext());
        mDragImageView.setImageBitmap(mDragBitmap);
        mWindowManager.addView(mDragImageView, mWindowLayoutParams);
    }

    private void init(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
        mStatusHeight = SizeUtil.getStatusBarHeight(context);

        mLayoutTransition = new LayoutTransition();
        setLayoutTransition(mLayoutTransition);
        if (mLayoutTransition != null) {
            mDefaultAppering = mLayoutTransition.getAnimator(LayoutTransition.APPEARING);
        }

        // Both values are 0, so the rotation changes nothing visible; the animator lasts as long
        // as the default appearing animation and serves for its end callback, which reopens the
        // swap gate.
        float[] values = new float[2];
        values[0] = 0;
        values[1] = 0;
        mDragAppering = ObjectAnimator.ofFloat(null, "rotationY", values).setDuration(
                mLayoutTransition.getDuration(LayoutTransition.APPEARING));

        mAnimatorListener = new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                mAnimationEnd = true;
            }
        };

        mDragAppering.addListener(mAnimatorListener);
    }

    /**
     * Reports whether (x, y) is within STAY_OFFSET of the previous move point on both axes, then
     * stores (x, y) as the new previous point. Example: previous (100, 200) and now (105, 209)
     * gives true; (110, 200) gives false.
     */
    private boolean isStay(int x, int y) {
        boolean stayed = Math.abs(mLastMoveX - x) < STAY_OFFSET
                && Math.abs(mLastMoveY - y) < STAY_OFFSET;
        mLastMoveX = x;
        mLastMoveY = y;
        return stayed;
    }

    /**
     * Moves the floating copy so the grab offset inside the item is kept, then checks for a swap.
     * Example: grab offset 30, 20, layout at screen 0, 200, status bar 50, finger at local (150,
     * 300): window x = 150 - 30 + 0 = 120, y = 300 - 20 + 200 - 50 = 430.
     */
    private void onDragItem(int x, int y) {
        // set dragview's location
        mWindowLayoutParams.x = x - mPoint2ItemLeft + mOffset2Left;
        mWindowLayoutParams.y = y - mPoint2ItemTop + mOffset2Top - mStatusHeight;
        mWindowManager.updateViewLayout(mDragImageView, mWindowLayoutParams);

        onSwapItem(x, y);
    }

    /**
     * Shows the child again at the index it now holds, restores the default appearing animator and
     * parent interception, removes the floating copy, and gives the listener that final index,
     * read before mDragWrap is cleared.
     */
    private void onStopDrag() {
        Log.i("liwx", "on stop");
        int index = mDragWrap.index;
        mDragWrap.view.setVisibility(View.VISIBLE);

        mDragWrap = null;

        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, mDefaultAppering);
        getParent().requestDisallowInterceptTouchEvent(false);
        removeDragImage();
        if (mOnCellDragListener != null) {
            mOnCellDragListener.onDrop(index);
        }
    }

    /**
     * Counts consecutive resting moves, and any larger move resets the count. After more than
     * STAY_COUNT rests, and only once the last swap animation has ended, the child under the
     * finger is looked up. If it holds another index, the dragged child is removed and re-added at
     * that index so the grid shifts the children between, and the gate closes until the drag
     * appearing animator ends.
     */
    private void onSwapItem(int x, int y) {
        if (isStay(x, y)) { // 记录在同一位置停留的次数
            mCount++;
        } else {
            mCount = 0;
        }

        if (mAnimationEnd && mCount > STAY_COUNT) {
            // Reset so a further swap needs another full run of resting moves.
            mCount = 0;

            ChildWrap tempWrap = point2Child(x, y);
            if (tempWrap != null)
                Log.i("liwx", "onSwapItem tempWrap index:" + tempWrap.index);
            if (mDragWrap != null)
                Log.i("liwx", "onSwapItem mDragWrap index:" + mDragWrap.index);

            // 如果处于被拖时item 上, 且不是原来的位置, 则进行位置对换(利用addView())
            if (tempWrap != null && tempWrap.index != mDragWrap.index) {
                Log.i("liwx", "remove add");
                mAnimationEnd = false;
                removeView(mDragWrap.view);
                addView(mDragWrap.view, tempWrap.index);
                // Keeps the recorded index equal to the child's new position, so onDrop reports
                // where it ended.
                mDragWrap.index = tempWrap.index;
            }

        }

    }

    /**
     * Each step is skipped when its object is already gone, so a repeated call does nothing more.
     */
    private void removeDragImage() {
        if (mDragImageView != null) {
            mWindowManager.removeView(mDragImageView);
            mDragImageView = null;
        }
        if (mDragBitmap != null && !mDragBitmap.isRecycled())
            mDragBitmap.recycle();
        mDragBitmap = null;
    }

    /**
     * On touch-down, stores the local point and this layout's screen offset before the children
     * see the event; viewToBeDrag reads them later. Every event is then dispatched as usual.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                mOffset2Top = (int) (event.getRawY() - mDownY);
                mOffset2Left = (int) (event.getRawX() - mDownX);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Once a drag has begun, each following event goes to onTouchEvent instead of the children.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside a drag the event is still consumed, with no action.
        if (!mIsDrag || mDragWrap == null)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                mMoveX = (int) event.getX();
                mMoveY = (int) event.getY();

                onDragItem(mMoveX, mMoveY);

                break;
            }
            case MotionEvent.ACTION_UP: {
                onStopDrag();
                mIsDrag = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                onStopDrag();
                mIsDrag = false;
                break;
            }
        }
        return true;
    }

    /**
     * Finds the visible child whose hit rectangle holds the local point, checking indices from
     * getChildCount() - 2 down to 1, so the first and last child are never returned; the dragged
     * child is invisible and skipped too. If rectangles overlap, the lowest matching index wins,
     * as later matches overwrite earlier ones. Example: with five children only indices 3, 2 and 1
     * are checked. Returns null when none match.
     */
    public ChildWrap point2Child(int x, int y) {
        if (mTouchFrame == null) {
            mTouchFrame = new Rect();
        }

        ChildWrap tWrap = null;
        int size = getChildCount() - 2;
        for (int i = size; i > 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(mTouchFrame);
                if (mTouchFrame.contains(x, y)) {
                    tWrap = new ChildWrap();
                    tWrap.index = i;
                    tWrap.view = child;
                }
            }
        }

        return tWrap;
    }

    public void setOnCellDragListener(OnCellDragListener listener) {
        this.mOnCellDragListener = listener;
    }

    /**
     * Starts a drag for the child at index; it must follow a touch-down on this layout, since the
     * grab offset is taken from mDownX and mDownY.
     */
    public void viewToBeDrag(int index, View view) {
        // the cell to be drag

        // save the dragWrap
        mDragWrap = new ChildWrap();
        mDragWrap.index = index;
        mDragWrap.view = view;

        mIsDrag = true;
        mVibrator.vibrate(50);
        mDragWrap.view.setVisibility(View.INVISIBLE);

        mPoint2ItemTop = mDownY - mDragWrap.view.getTop();
        mPoint2ItemLeft = mDownX - mDragWrap.view.getLeft();

        createDragImage(mDragWrap.view);

        // From here on, each re-add during a swap runs the gate-reopening animator.
        mLayoutTransition.setAnimator(LayoutTransition.APPEARING, mDragAppering);

        // request to disallow the parent View or its ancesors intercept the
        // touch event
        getParent().requestDisallowInterceptTouchEvent(true);

        Log.i("liwx", "index:" + index);
        if (mOnCellDragListener != null) {
            mOnCellDragListener.onStartDrag(index);
        }
    }

    /**
     * Pairs a child's index in the grid with its view.
     */
    private class ChildWrap {
        public int index;
        public View view;
    }

    public interface OnCellDragListener {
        void onStartDrag(int position);

        void onDrop(int position);
    }
}
