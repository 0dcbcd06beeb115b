package com.cloud.www;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * Stand-in for the native water renderer's view (not available here): a GLSurfaceView with no
 * renderer, so it draws no water and ignores touches. adjustPhotoRotation does real work.
 */
public class GL2JNIView extends GLSurfaceView {

    public GL2JNIView(Context context, Resources resources) {
        super(context);
    }

    /**
     * Does not call GLSurfaceView.onResume, which needs a renderer to have been set, and none is.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void processEvent(MotionEvent event) {
    }

    /** Returns a new bitmap rotated by degrees; callers recycle the source afterwards. */
    public static Bitmap adjustPhotoRotation(Bitmap bm, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        return rotated == bm ? bm.copy(bm.getConfig(), true) : rotated;
    }
}
