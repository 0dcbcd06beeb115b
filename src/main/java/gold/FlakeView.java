package gold;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.lanvolin.my3dlauncher6.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * The falling gold coins of the coin toast. Coins start above the top of the parent and fall
 * through it at their own speed; a coin that leaves the bottom starts again from the top.
 */
public class FlakeView extends View {

    private static class Flake {
        float x; // fraction of the free width
        float y;
        float speed; // pixels per second
    }

    private final ArrayList<Flake> mFlakes = new ArrayList<Flake>();
    private final Random mRandom = new Random();
    private final Bitmap mCoin;
    private final TimeAnimator mAnimator = new TimeAnimator();
    private View mParent;

    public FlakeView(Context context) {
        super(context);
        mCoin = BitmapFactory.decodeResource(getResources(), R.drawable.gold_coin_icon);
        mAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                for (Flake flake : mFlakes) {
                    // deltaTime is in milliseconds, so a coin at 200 px/s moves 3.2 px in a 16 ms
                    // frame.
                    flake.y += flake.speed * deltaTime / 1000f;
                    // setParent must have run before the view is attached, because the first tick
                    // reads mParent.
                    if (flake.y > mParent.getHeight()) {
                        // A coin that falls past the bottom is reused: it gets a new column and
                        // speed and restarts above the top.
                        place(flake);
                    }
                }
                invalidate();
            }
        });
    }

    /** The view whose height the coins fall through. */
    public void setParent(View parent) {
        mParent = parent;
    }

    public void addFlakes(int count) {
        for (int i = 0; i < count; i++) {
            Flake flake = new Flake();
            place(flake);
            // This staggers a batch up to four coin heights above the top, so the coins do not
            // arrive as one row.
            flake.y -= mRandom.nextFloat() * mCoin.getHeight() * 4;
            mFlakes.add(flake);
        }
        invalidate();
    }

    private void place(Flake flake) {
        float density = getResources().getDisplayMetrics().density;
        flake.x = mRandom.nextFloat();
        // The coin starts one coin height above the top, so it is fully hidden.
        flake.y = -mCoin.getHeight();
        // The speed is 100 to 300 dp per second, turned into pixels by the screen density.
        flake.speed = (100 + mRandom.nextFloat() * 200) * density;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the ticks, so a detached view is no longer invalidated every frame.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // x is a fraction of the width left beside the coin, so a coin never leaves the sides. For
        // example, width 500 and a coin 50 wide put x = 0.5 at 225.
        int freeWidth = Math.max(0, getWidth() - mCoin.getWidth());
        for (Flake flake : mFlakes) {
            canvas.drawBitmap(mCoin, flake.x * freeWidth, flake.y, null);
        }
    }
}
