package start;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.smart.my3dlauncher6.control.HomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: launches the app as Android does, under Robolectric as the host, and writes a picture of the screen.
 * Run with `mvn test -Pstart` (the manifest's launcher activity) or `mvn test -Pstart -Dactivity=NAME`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartApp.Wallpapers.class)
public class StartApp {

    /**
     * The host's wallpaper service for the start: keeps a copy of the bitmap set (the app recycles its own after
     * setting it) and gives it back as the wallpaper drawable, which Robolectric's own leaves null.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpapers extends ShadowWallpaperManager {
        /**
         * A copy is kept because the app recycles its bitmap after setting it.
         */
        private static Bitmap current;

        @Implementation
        @Override
        protected int setBitmap(Bitmap image, Rect crop, boolean backup, int which) {
            // Only sets that include the system wallpaper are kept.
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0)
                current = image.copy(Bitmap.Config.ARGB_8888, false);
            return super.setBitmap(image, crop, backup, which);
        }

        @Implementation
        protected Drawable getDrawable() {
            return current == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), current);
        }
    }

    @Test
    public void start() throws Exception {
        // An empty value means the manifest's launcher activity. Otherwise a fully qualified class
        // name is needed.
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first match only. A manifest without a launcher activity makes get(0)
            // throw.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            name = found.get(0).activityInfo.name;
            intent.setClassName(found.get(0).activityInfo.packageName, name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // settles for 3 s of real time too, so that replies from the network (the weather server) can arrive
        for (int i = 0; i < 30; i++) {
            // 30 rounds of 100 ms each, of both real and looper time.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        View root = activity.getWindow().getDecorView().getRootView();
        // A root that has not been laid out falls back to 480 × 800.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // The wallpaper is painted first and only when the window shows it, so everything else
        // lands on top of it.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            Drawable wallpaper = WallpaperManager.getInstance(activity).getDrawable();
            if (wallpaper != null) {
                wallpaper.setBounds(0, 0, width, height);
                wallpaper.draw(canvas);
            }
        }
        HomeView home = find(root);
        if (home != null && home.getWidth() > 0) {
            // the GL surface's frame, painted by the host's stand-in GL, where the home view lies
            SoftGl gl = new SoftGl(home.getWidth(), home.getHeight());
            // The renderer is called in GL's order (created, changed, one frame), with no config.
            home.mRenderer.onSurfaceCreated(gl.gl, null);
            home.mRenderer.onSurfaceChanged(gl.gl, home.getWidth(), home.getHeight());
            home.mRenderer.onDrawFrame(gl.gl);
            int[] at = new int[2];
            // The location in the window is also the position on the picture, since the picture is
            // the size of the root.
            home.getLocationInWindow(at);
            canvas.drawBitmap(gl.frame, at[0], at[1], null);
        }
        // The view tree is painted last, over the wallpaper and the GL frame.
        root.draw(canvas);
        // One file per activity class, overwritten on each run.
        File out = new File("target/screen-" + type.getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("started " + name + ", picture: " + out.getAbsolutePath());
    }

    /** The home screen's GL view in the tree, if the activity shows one. */
    private static HomeView find(View view) {
        // Depth first, so the first HomeView found is the one used.
        if (view instanceof HomeView)
            return (HomeView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HomeView home = find(((ViewGroup) view).getChildAt(i));
                if (home != null)
                    return home;
            }
        }
        return null;
    }
}
