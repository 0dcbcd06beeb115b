/*
 * Renders the launcher's 3D home screen on demand and turns touch events into cube turns, scrolls,
 * item drags, taps and edge-popup opens. Touch handling on the UI thread and drawing on the GL
 * thread share the renderer's lock and the angles, flags and cubes held in Constant, so a frame
 * never sees half a gesture step. A touch or turnaround() sets the goal through turnFrom and the
 * add/minus flags; each frame stepTurn() moves the angle toward it, and settle() rebases the drawn
 * faces on arrival. The first frame, and any frame after Full_changed, rebuilds every texture and
 * cube through build().
 */
package com.smart.my3dlauncher6.control;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.lanvolin.my3dlauncher6.R;
import com.lanvolin.s6_edge_people.FastBlur;
import com.smart.my3dlauncher6.graphics.AppIcon;
import com.smart.my3dlauncher6.graphics.TextureRect;
import com.smart.my3dlauncher6.graphics.Tiankong;
import com.smart.my3dlauncher6.util.Constant;

import net.obbenix.www.weather.WidgetWeather;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The 3D home screen. Its renderer draws the main-screen cube with the hot seat, a folder, or the all-apps cube in
 * the effect that Constant.type_main/type_folder/type_app pick; the process* methods turn the cubes, open apps and
 * folders, lift and put down items and open the edge popup. The front face of every cube lies at distance z_g =
 * scaleW / tan 30 in a 60 degree frustum, so it maps 1:1 to screen pixels centred on (scaleW, scaleH).
 */
public class HomeView extends GLSurfaceView {
	/** Turn requests: one face forward or back, or a full spin plus one face. turnaround() carries them out. */
	public int add90, add450, minus90, minus450;
	public SceneRenderer mRenderer;

	private static final int MAIN = 0, FOLDER = 1, BIG = 2, LITTLE = 3, CYLINDER = 4;
	/**
	 * Runs the long-press check on the UI thread, where process() schedules and cancels it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Every texture id made by texture(), so a rebuild or a new GL context can drop them all at
	 * once.
	 */
	private final List<Integer> textures = new ArrayList<Integer>();
	private TextureRect edge, setting;
	private Tiankong sky;
	private MainItem clockItem, weatherItem;
	private float edgeY;
	/**
	 * built stays false until build() has finished, and process() and turnaround() do nothing
	 * before then; vertical records whether the current drag, once past the touch slop, ran mostly
	 * up or down.
	 */
	private boolean built, turning, vertical;
	/**
	 * turnFrom is the face-aligned angle a gesture or turn started from; scrollFrom is the
	 * little-cube scroll offset at finger down.
	 */
	private float downX, downY, turnFrom, scrollFrom;

	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// RGBA with a 16-bit depth buffer on a translucent surface above the window, so whatever
		// lies behind shows through where the clear colour leaves alpha 0.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setZOrderOnTop(true);
		mRenderer = new SceneRenderer();
		setRenderer(mRenderer);
		// Frames are drawn only on request: refresh() asks for one, and onDrawFrame asks again
		// while a turn, a touch or a positive Constant.a lasts.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	/** Asks for a new frame; safe from any thread. */
	public void refresh() {
		requestRender();
	}

	/** Starts the turn that add90/add450/minus90/minus450 ask for (none set: back to the face the turn began on). */
	public void turnaround() {
		synchronized (mRenderer) {
			if (!built) {
				add90 = add450 = minus90 = minus450 = 0;
				return;
			}
			if (!turning)
				turnFrom = Math.round(angle(mode()) / step(mode())) * step(mode());
			turning = true;
			Constant.isrunning = true;
		}
		refresh();
	}

	/** A throw-away blurred copy of the wallpaper, 60 pixels wide; the caller recycles it. */
	public static Bitmap getBlur() {
		Drawable wallpaper = WallpaperManager.getInstance(Constant.mainActivity).getDrawable();
		// Keeps the screen's aspect: a 1080 by 1920 screen gives 60 by (int) 106.67 = 106 pixels.
		int w = 60, h = (int) (60f * Constant.screenHeight / Constant.screenWidth);
		Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if (wallpaper != null) {
			wallpaper.setBounds(0, 0, w, h);
			wallpaper.draw(new Canvas(small));
		}
		return FastBlur.doBlur(small, 6, true);
	}

	/**
	 * Each effect's entry point ends in process(); mode() chooses the cube from Constant.status
	 * and Constant.type_app.
	 */
	public void processBigCuteTypeMainScreen(MotionEvent event) {
		process(event);
	}

	public void processBigCuteTypeFolder(MotionEvent event) {
		process(event);
	}

	public void processBigCuteType(MotionEvent event) {
		process(event);
	}

	public void processBigCuteType2(MotionEvent event) {
		process(event);
	}

	public void processFengCheType(MotionEvent event) {
		process(event);
	}

	public void processFengType2(MotionEvent event) {
		process(event);
	}

	public void processBigCuteTypeLittle(MotionEvent event) {
		process(event);
	}

	public void processCylinderType(MotionEvent event) {
		process(event);
	}

	private int mode() {
		if (Constant.status == Constant.status_mainScreen)
			return MAIN;
		if (Constant.status == Constant.status_folder)
			return FOLDER;
		if (Constant.type_app == Constant.LittleCubeType)
			return LITTLE;
		// Every other all-apps type falls through to the big cube.
		return Constant.type_app == Constant.CylinderType ? CYLINDER : BIG;
	}

	private float angle(int mode) {
		switch (mode) {
		case MAIN:
			return Constant.mainCube.angleY;
		case FOLDER:
			return Constant.folderCube.angleY;
		case LITTLE:
			return Constant.cubes.angleY;
		case CYLINDER:
			return Constant.cylinderCube.angleY;
		default:
			return Constant.bigCube.angleY;
		}
	}

	private void setAngle(int mode, float a) {
		switch (mode) {
		case MAIN:
			Constant.mainCube.angleY = a;
			break;
		case FOLDER:
			Constant.folderCube.angleY = a;
			break;
		case LITTLE:
			Constant.cubes.angleY = a;
			break;
		case CYLINDER:
			Constant.cylinderCube.angleY = a;
			break;
		default:
			Constant.bigCube.angleY = a;
		}
	}

	/** Degrees between two faces. */
	private int step(int mode) {
		switch (mode) {
		case MAIN:
			return Constant.mainCube.need_draw_angle;
		case FOLDER:
			// Clamped to 1..360 so the divisions by step in settle, faces and stepTurn never
			// divide by zero.
			return Math.max(1, Math.min(360, Constant.folderCube.need_draw_angle));
		case LITTLE:
			return 90;
		case CYLINDER:
			return Constant.cylinderCube.need_draw_angle;
		default:
			return Constant.bigCube.need_draw_angle;
		}
	}

	private static int mod(int a, int n) {
		// Java's % keeps the sign of the dividend; adding n and taking % again maps the result
		// into 0..n-1, e.g. mod(-1, 4) = (-1 + 4) % 4 = 3.
		return (a % n + n) % n;
	}

	/** The cube has come to rest on a face: it becomes the current surface and the faces to draw follow it. */
	private void settle(int mode) {
		// k counts whole faces turned from the rest angle, rounded; a negative k means turned
		// back.
		int step = step(mode), k = Math.round(angle(mode) / step);
		switch (mode) {
		case MAIN:
			MainCube.surface = faces(mode, Constant.mainCube.drawing_surface, Constant.mainCube.need_draw_surface_num,
					Constant.mainCube.surfaceNum, MainCube.surface);
			break;
		case FOLDER:
			FolderCube.surface = faces(mode, Constant.folderCube.drawing_surface,
					Constant.folderCube.need_draw_surface_num, Constant.folderCube.surfaceNum, FolderCube.surface);
			break;
		case BIG:
			BigCube.surface = faces(mode, Constant.bigCube.drawing_surface, Constant.bigCube.need_draw_surface_num,
					Constant.bigCube.surfaceNum, BigCube.surface);
			break;
		case LITTLE:
			Constant.cubes.surface = mod(k, 4);
			Constant.cubes.angleY = Constant.cubes.surface * 90;
			break;
		case CYLINDER:
			CylinderCube c = Constant.cylinderCube;
			// With eight or more faces drawn the cylinder keeps a sliding window: slots 0 to 5 run
			// forward from the new base face, slots 6 and 7 hold the two before it, and the angle
			// resets to 0. Example: 10 faces, drawing_surface[0] = 3, k = -1 gives base 2, slots
			// 2..7, then 0 and 1.
			if (c.need_draw_surface_num >= 8) {
				int base = mod(c.drawing_surface[0] + k, c.surfaceNum);
				for (int i = 0; i < 6; i++)
					c.drawing_surface[i] = mod(base + i, c.surfaceNum);
				c.drawing_surface[6] = mod(base - 2, c.surfaceNum);
				c.drawing_surface[7] = mod(base - 1, c.surfaceNum);
				c.angleY = 0;
			} else {
				// Otherwise the angle itself holds the position, snapped to a whole face.
				c.angleY = mod(k, c.surfaceNum) * step;
			}
			// near_surface lists the four faces whose icons tap() tests in the CYLINDER case: the
			// window's first four, or the four from k on.
			for (int i = 0; i < 4; i++)
				c.near_surface[i] = c.need_draw_surface_num >= 8 ? c.drawing_surface[i] : mod(k + i, c.surfaceNum);
			break;
		}
	}

	private int faces(int mode, int[] drawing, int drawNum, int n, int surface) {
		int step = step(mode), k = Math.round(angle(mode) / step);
		// Cubes drawing four or more faces roll their window: the current surface moves by k, the
		// angle goes back to 0, and drawing holds the face, the next two and the one before.
		// Example: 5 faces, surface 4, k = 1 gives surface 0 and drawing 0, 1, 2, 4.
		if (drawNum >= 4) {
			surface = mod(surface + k, n);
			drawing[0] = surface;
			drawing[1] = mod(surface + 1, n);
			drawing[2] = mod(surface + 2, n);
			drawing[3] = mod(surface - 1, n);
			setAngle(mode, 0);
		} else {
			// With fewer drawn faces the angle keeps the position and is snapped, e.g. k = -1, 3
			// faces, step 120 gives surface 2 and angle 240.
			surface = mod(k, n);
			setAngle(mode, surface * step);
		}
		return surface;
	}

	/** One frame of the running turn; called on the GL thread. */
	private void stepTurn() {
		if (!turning)
			return;
		int mode = mode(), step = step(mode);
		float a = angle(mode), target = turnFrom;
		// Plus flags win over minus flags; with none set the goal stays turnFrom and the cube
		// springs back.
		int dir = (add90 == 1 || add450 == 1) ? 1 : (minus90 == 1 || minus450 == 1) ? -1 : 0;
		if (dir != 0) {
			// The 450 flags add a full spin: with 90-degree faces the goal lies 450 degrees away.
			float full = (add450 == 1 || minus450 == 1) ? 360 + step : step;
			float done = dir * (a - turnFrom);
			// A drag that already carried the cube past one face rounds up to the next whole face
			// instead of turning back: step 90, turnFrom 0, angle 130 gives ceil(130 / 90) = 2, so
			// the goal is 180.
			if (full == step && done > step)
				full = (float) Math.ceil(done / step) * step;
			target = turnFrom + dir * full;
		}
		// At least 10 degrees per frame; wider faces move a ninth of a step, e.g. 13.3 degrees for
		// 120-degree faces. The last frame lands exactly on the goal before settle() rebases the
		// faces.
		float speed = Math.max(10, step / 9f);
		if (Math.abs(target - a) <= speed) {
			setAngle(mode, target);
			settle(mode);
			turning = false;
			add90 = add450 = minus90 = minus450 = 0;
			Constant.isrunning = false;
			// Only a directed turn plays the sound; a spring back is silent.
			if (dir != 0 && Constant.sound_effect)
				Constant.playSound(Constant.voice_type + 1, 0);
		} else {
			setAngle(mode, a + Math.signum(target - a) * speed);
		}
	}

	private boolean hit(float x, float y, float xOffset, float yOffset, float half) {
		// Maps the touch into the scene's centred, y-up units before comparing: with scaleW 540
		// and scaleH 960, a touch at (600, 900) becomes (60, 60), a hit for an item at (50, 50)
		// with half 90.
		return Math.abs(x - Constant.scaleW - xOffset) < half && Math.abs(Constant.scaleH - y - yOffset) < half;
	}

	private void process(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// Holds the renderer's lock, the one onDrawFrame draws under, so a frame never sees half
		// an update; an ignored event returns before refresh().
		synchronized (mRenderer) {
			// Touches are ignored from openEdge() on, until now_blur is cleared.
			if (!built || Constant.now_blur)
				return;
			int mode = mode();
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				Constant.touchScreen = true;
				Constant.draging = false;
				// A touch on the edge handle starts a handle drag and leaves the cube and any
				// running turn alone.
				if (mode == MAIN && edge.touched(x, y)) {
					Constant.drag_edge_trigger = true;
					break;
				}
				// Any other touch stops a running turn and snaps the cube to its nearest face,
				// which becomes the start for this drag.
				turning = false;
				add90 = add450 = minus90 = minus450 = 0;
				Constant.isrunning = false;
				turnFrom = Math.round(angle(mode) / step(mode)) * step(mode);
				setAngle(mode, turnFrom);
				if (mode == LITTLE)
					scrollFrom = Constant.cubes.yOffset;
				// Cancelled once the finger crosses the slop or lifts.
				handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				if (Constant.drag_edge_trigger) {
					// The handle follows the finger in the scene's y-up units.
					edge.y_offset = Constant.scaleH - y;
				} else if (Constant.drag_an_item) {
					Constant.draging = true;
					moveItem(mode, x - Constant.scaleW, Constant.scaleH - y);
				} else {
					if (!Constant.draging && Math.max(Math.abs(x - downX), Math.abs(y - downY)) > slop) {
						Constant.draging = true;
						// The direction is decided once, when the slop is first crossed, and holds
						// for the rest of the gesture.
						vertical = Math.abs(y - downY) > Math.abs(x - downX);
						handler.removeCallbacks(longPress);
					}
					if (Constant.draging && mode == LITTLE && vertical) {
						// The scroll is clamped to 0..max; e.g. hang 8 and scaleH 960 give max = 3
						// * 960 / 2.8 ≈ 1028.6, and hang 5 or less leaves no scroll.
						float max = Math.max(0, (Constant.cubes.hang - 5) * Constant.scaleH / 2.8f);
						Constant.cubes.yOffset = (int) Math.max(0, Math.min(max, scrollFrom + downY - y));
					} else if (Constant.draging) {
						// A drag across the whole screen width turns one face: 540 pixels on a
						// 1080-pixel screen with 90-degree faces turns 45 degrees.
						setAngle(mode, turnFrom + (x - downX) * step(mode) / Constant.screenWidth);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handler.removeCallbacks(longPress);
				Constant.touchScreen = false;
				if (Constant.drag_edge_trigger) {
					// the handle dragged along the edge opens the edge popup; it goes back to its place either way
					Constant.drag_edge_trigger = false;
					boolean dragged = edge.haveDrag();
					edge.y_offset = edge.before_y_offset = edgeY;
					if (dragged)
						openEdge();
				} else if (Constant.drag_an_item) {
					putDown(mode);
					Constant.drag_an_item = false;
					Constant.drag_an_item_obj = null;
				} else if (Constant.draging) {
					// A vertical little-cube scroll stays where it was left and starts no turn.
					if (!(mode == LITTLE && vertical)) {
						float delta = angle(mode) - turnFrom;
						// Letting go past a fifth of a face (18 degrees for 90-degree faces)
						// commits to the neighbouring face in the drag's direction; less springs
						// back, as stepTurn() aims at turnFrom when no flag is set.
						if (delta > step(mode) / 5f)
							add90 = 1;
						else if (delta < -step(mode) / 5f)
							minus90 = 1;
						turning = true;
						Constant.isrunning = true;
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					tap(mode, x, y);
				}
				break;
			}
		}
		refresh();
	}

	/** After a long press the item under the finger is lifted; it then follows the finger until it is put down. */
	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			synchronized (mRenderer) {
				// Lifting, a drag or a handle drag since the down event cancels the lift; the item
				// is picked at the down point, not the current one.
				if (!Constant.touchScreen || Constant.draging || Constant.drag_edge_trigger)
					return;
				// Only the main, folder and big cubes lift items; the other all-apps types have no
				// long-press action.
				switch (mode()) {
				case MAIN:
					Constant.mainCube.selectOneItem(downX, downY);
					break;
				case FOLDER:
					Constant.folderCube.selectOneItem(downX, downY);
					break;
				case BIG:
					Constant.bigCube.selectOneItem(downX, downY);
					break;
				}
			}
			refresh();
		}
	};

	private void moveItem(int mode, float x, float y) {
		Object item = Constant.drag_an_item_obj;
		// Main-screen items and big-cube icons share the xOffsetBigCute fields; any other dragged
		// object is taken to be an AppIcon.
		if (item instanceof MainItem) {
			((MainItem) item).xOffsetBigCute = x;
			((MainItem) item).yOffsetBigCute = y;
		} else if (mode == FOLDER) {
			((AppIcon) item).xOffsetFolder = x;
			((AppIcon) item).yOffsetFolder = y;
		} else {
			((AppIcon) item).xOffsetBigCute = x;
			((AppIcon) item).yOffsetBigCute = y;
		}
	}

	private void putDown(int mode) {
		if (mode == MAIN)
			Constant.mainCube.putdown_an_item();
		else if (mode == FOLDER)
			Constant.folderCube.putdown_an_item();
		else
			Constant.bigCube.putdown_an_item();
	}

	private void openEdge() {
		// now_blur makes process() ignore touches from here on; isrunning is set as during a turn.
		Constant.now_blur = true;
		Constant.isrunning = true;
		Constant.mainActivity.show_edge();
	}

	/** A tap opens what lies under the finger: an app, the all-apps cube or a folder. */
	private void tap(int mode, float x, float y) {
		// Cube items answer within a square of a sixth of scaleW either side of their centre,
		// hot-seat icons within iconWidth_hotseat; the hot seat is checked before the main face.
		float half = Constant.scaleW / 6;
		switch (mode) {
		case MAIN:
			for (AppIcon icon : Constant.icons_hotseat) {
				if (icon != null && hit(x, y, icon.xOffsetHotSeat, icon.yOffsetHotSeat, Constant.iconWidth_hotseat)) {
					open(icon);
					return;
				}
			}
			for (MainItem item : Constant.mainCube.surfaces.get(MainCube.surface).getItems()) {
				if (hit(x, y, item.xOffsetBigCute, item.yOffsetBigCute, half)) {
					// The clock and weather tiles carry no info, so tapping them leaves enter_app
					// false.
					Constant.enter_app = item.info != null;
					item.gotoapp();
					return;
				}
			}
			break;
		case FOLDER:
			for (AppIcon icon : Constant.folderCube.items.get(FolderCube.surface).appsInFolder) {
				if (hit(x, y, icon.xOffsetFolder, icon.yOffsetFolder, half)) {
					open(icon);
					return;
				}
			}
			break;
		case BIG:
			BigCube b = Constant.bigCube;
			// Only the icons on the current face: its slice of Constant.icons runs from
			// startSurface for perSurface entries.
			for (int i = b.startSurface[BigCube.surface]; i < b.startSurface[BigCube.surface] + b.perSurface[BigCube.surface]; i++) {
				if (hit(x, y, Constant.icons[i].xOffsetBigCute, Constant.icons[i].yOffsetBigCute, half)) {
					open(Constant.icons[i]);
					return;
				}
			}
			break;
		case LITTLE:
			for (LittleCube cube : Constant.cubes.cubeSet) {
				AppIcon icon = cube.surface[Constant.cubes.surface];
				// Every little cube shows the same face index, and its y is shifted by the shared
				// scroll offset.
				if (icon != null && hit(x, y, cube.xOffset, cube.yOffSet + Constant.cubes.yOffset, half)) {
					open(icon);
					return;
				}
			}
			break;
		case CYLINDER:
			CylinderCube c = Constant.cylinderCube;
			for (int i = 0; i < 4 && i < c.surfaceNum; i++) {
				for (int j = 0; j < c.perSurface[c.near_surface[i]]; j++) {
					AppIcon icon = Constant.icons[c.startSurface[c.near_surface[i]] + j];
					// The four near faces are columns from right to left: with scaleW 540 their
					// centres lie at x = 405, 135, -135 and -405.
					if (hit(x, y, 0.75f * Constant.scaleW - 0.5f * Constant.scaleW * i, icon.yOffsetCylinderType, half)) {
						open(icon);
						return;
					}
				}
			}
			break;
		}
	}

	private void open(AppIcon icon) {
		// The all-apps hot-seat icon has no info, so enter_app is set only for real apps.
		Constant.enter_app = icon.info != null;
		icon.gotoapp();
	}

	/** Draws the scene; GL10 state as the cube classes expect it (see onSurfaceCreated). */
	public class SceneRenderer implements GLSurfaceView.Renderer {
		/** A frame grabbed for the bottom menu's blur: set needGetCach and refresh, the next frame lands here. */
		public volatile Bitmap cach;
		/**
		 * volatile because the UI thread sets the request and takes cach while the GL thread fills
		 * it.
		 */
		public volatile boolean needGetCach;
		private int width, height;

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			gl.glDisable(GL10.GL_DITHER);
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
			gl.glClearColor(0, 0, 0, 0);
			gl.glShadeModel(GL10.GL_SMOOTH);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDepthFunc(GL10.GL_LEQUAL);
			// Near-transparent fragments are discarded, so clear icon edges write no depth and
			// hide nothing behind them.
			gl.glEnable(GL10.GL_ALPHA_TEST);
			gl.glAlphaFunc(GL10.GL_GREATER, 0.01f);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			// Locks like onDrawFrame so process() never sees built true for a scene whose textures
			// are gone.
			synchronized (this) {
				// a new context holds none of the old textures: the next frame builds the scene again
				textures.clear();
				built = false;
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int w, int h) {
			width = w;
			height = h;
			gl.glViewport(0, 0, w, h);
			// The near plane at zg / 8 with edges scaled by near / zg makes the frustum exactly 2
			// * scaleW wide at distance zg, so one unit there is one pixel; the far plane is at 8
			// * zg.
			float zg = zg(), near = zg / 8;
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			gl.glFrustumf(-Constant.scaleW * near / zg, Constant.scaleW * near / zg, -Constant.scaleH * near / zg,
					Constant.scaleH * near / zg, near, zg * 8);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			Constant.zong_heng_have_modify = true;
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			synchronized (this) {
				// The old textures are deleted before build() makes new ones; after a new context
				// the list is already empty.
				if (Constant.Full_changed || !built) {
					for (int id : textures)
						gl.glDeleteTextures(1, new int[] { id }, 0);
					textures.clear();
					build(gl);
					Constant.Full_changed = false;
				}
				updateWidgets(gl);
				// Advancing the turn before drawing lets this frame show the new angle.
				stepTurn();
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadIdentity();
				gl.glColor4f(1, 1, 1, 1);
				// The pointers are set each frame because the cube classes draw from these shared
				// buffers.
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Constant.mTextureBuffer);
				gl.glColorPointer(4, GL10.GL_FIXED, 0, Constant.myColorBuffer);
				drawScene(gl);
				// Read after drawing and before the buffers swap, so the grab holds this very
				// frame.
				if (needGetCach)
					grab(gl);
				Constant.homeview_isok = true;
			}
			// Outside the lock: keeps asking for frames while a turn, a touch or Constant.a > 0
			// lasts, which drives the animations.
			if (turning || Constant.touchScreen || Constant.a > 0)
				refresh();
		}

		private void grab(GL10 gl) {
			int[] pixels = new int[width * height];
			gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, IntBuffer.wrap(pixels));
			int[] argb = new int[width * height];
			for (int row = 0; row < height; row++) {
				for (int col = 0; col < width; col++) {
					int p = pixels[row * width + col];
					// GL returns bytes R, G, B, A, which on a little-endian device read as the int
					// 0xAABBGGRR; keeping A and G and swapping the low and high colour bytes gives
					// Android's 0xAARRGGBB, and rows are flipped because GL's first row is the
					// bottom one.
					argb[(height - 1 - row) * width + col] = (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
				}
			}
			cach = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
			needGetCach = false;
		}
	}

	private static float zg() {
		// scaleW / tan 30 degrees, about 1.732 * scaleW: 935.3 for scaleW 540.
		return (float) (Constant.scaleW / Math.tan(Math.toRadians(30)));
	}

	private void drawScene(GL10 gl) {
		float zg = zg();
		gl.glPushMatrix();
		if (Constant.status == Constant.status_mainScreen) {
			MainCube main = Constant.mainCube;
			// At twice zg the main cube shows at half pixel scale; the hot seat and edge handle,
			// at zg, draw 1:1.
			gl.glTranslatef(0, 0, -2 * zg);
			if (Constant.type_main == 1)
				main.drawSelf_paishan(gl, null, main.angleX, main.angleY);
			else
				main.drawSelf(gl, null, main.angleX, main.angleY);
			gl.glLoadIdentity();
			gl.glTranslatef(0, 0, -zg);
			for (AppIcon icon : Constant.icons_hotseat) {
				if (icon != null) {
					gl.glPushMatrix();
					icon.drawSelfHotSeat(gl);
					gl.glPopMatrix();
				}
			}
			if (!Constant.hide_edge_icon)
				edge.drawSelfColor(gl);
		} else {
			if (sky != null) {
				// the blurred wallpaper fills the screen behind the cube and writes no depth
				gl.glDepthMask(false);
				gl.glTranslatef(0, 0, -zg + Constant.scaleH / 2);
				sky.drawSelf(gl);
				gl.glDepthMask(true);
				gl.glLoadIdentity();
				// Points the texture coordinates back at the shared buffer for the cube classes
				// after the sky.
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Constant.mTextureBuffer);
			}
			if (Constant.status == Constant.status_folder)
				drawFolder(gl, zg);
			else
				drawApps(gl, zg);
		}
		gl.glPopMatrix();
	}

	private void drawFolder(GL10 gl, float zg) {
		FolderCube f = Constant.folderCube;
		if (Constant.type_folder == 1) {
			// Folder type 1 draws drawSelf3 at zg plus the cube's own depth z_g2; the others use
			// drawSelf at 2 * zg.
			gl.glTranslatef(0, 0, -zg - f.z_g2);
			f.drawSelf3(gl, null, f.angleX, f.angleY);
		} else {
			gl.glTranslatef(0, 0, -2 * zg);
			f.drawSelf(gl, null, f.angleX, f.angleY);
		}
	}

	private void drawApps(GL10 gl, float zg) {
		BigCube b = Constant.bigCube;
		// The push/pop drops the effect's offset so the settings gear is placed at zg, 1:1 with
		// pixels.
		gl.glPushMatrix();
		switch (Constant.type_app) {
		case Constant.BigCubeType2:
			gl.glTranslatef(0, 0, -zg - b.z_g2);
			b.drawSelf3(gl, null, b.angleX, b.angleY);
			break;
		case Constant.FengCheType:
		case Constant.FengCheType3:
			// FengCheType3 sits further left, at -2 * scaleW instead of -1.5 * scaleW.
			gl.glTranslatef((Constant.type_app == Constant.FengCheType3 ? -2f : -1.5f) * Constant.scaleW, 0, -zg);
			b.drawSelfFengChe(gl, b.angleY);
			break;
		case Constant.FengCheType2:
			gl.glTranslatef(0, -1.5f * Constant.screenWidth, -2 * zg);
			b.drawSelf2(gl, b.angleY);
			break;
		case Constant.LittleCubeType:
			gl.glTranslatef(0, 0, -zg - Constant.scaleW / 6);
			Constant.cubes.drawSelf(gl, Constant.cubes.yOffset, Constant.cubes.angleY);
			break;
		case Constant.CylinderType:
			gl.glTranslatef(0, 0, -zg - Constant.scaleW / 2);
			Constant.cylinderCube.drawCylinderType(gl, null, Constant.cylinderCube.angleY);
			break;
		default:
			gl.glTranslatef(0, 0, -2 * zg);
			b.drawSelf(gl, null, b.angleX, b.angleY);
		}
		gl.glPopMatrix();
		gl.glTranslatef(0, 0, -zg);
		setting.drawSelf(gl, 0);
	}

	/** New clock and weather pictures become the tiles' textures. */
	private void updateWidgets(GL10 gl) {
		DateAndTime clock = Constant.mainActivity.mDateAndTime;
		if (clock != null && clock.changed) {
			// The flag is cleared before the upload, and replace() deletes the old texture so ids
			// don't pile up.
			clock.changed = false;
			clockItem.iconId = replace(gl, clockItem.iconId, clock.date_for_main_screen);
		}
		WidgetWeather weather = Constant.mainActivity.weather;
		if (weather != null && weather.changed) {
			weather.changed = false;
			weatherItem.iconId = replace(gl, weatherItem.iconId, WidgetWeather.weather_icon);
		}
	}

	private int replace(GL10 gl, int old, Bitmap bitmap) {
		gl.glDeleteTextures(1, new int[] { old }, 0);
		// Removes by value; Integer.valueOf avoids the remove(int index) overload.
		textures.remove(Integer.valueOf(old));
		return texture(gl, bitmap);
	}

	/** A texture holding the bitmap (a clear pixel when there is none yet). */
	private int texture(GL10 gl, Bitmap bitmap) {
		// Uploads need 4 bytes per pixel: other configs are copied to ARGB_8888, and a missing or
		// recycled bitmap becomes a 1 by 1 transparent one.
		Bitmap pixels = bitmap == null || bitmap.isRecycled() ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
				: bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
		ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.getWidth() * pixels.getHeight() * 4).order(ByteOrder.nativeOrder());
		// ARGB_8888 memory lies in R, G, B, A byte order, matching the GL_RGBA upload below.
		pixels.copyPixelsToBuffer(buffer);
		buffer.position(0);
		int[] id = new int[1];
		gl.glGenTextures(1, id, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, pixels.getWidth(), pixels.getHeight(), 0, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, buffer);
		// Only the copy made here is recycled; the caller's bitmap stays usable.
		if (pixels != bitmap)
			pixels.recycle();
		textures.add(id[0]);
		return id[0];
	}

	/** Half-width of a name quad in the units of AppIcon/MainItem.set_name, keeping the text's proportions. */
	private static int widthName(Bitmap name) {
		// e.g. fontSize 30 and a 120 by 40 name give 18 * 1 * 3 = 54.
		return Math.round(18f * Constant.fontSize / 30f * name.getWidth() / name.getHeight());
	}

	private static Bitmap iconOf(ResolveInfo info, PackageManager pm) {
		Drawable d = info.activityInfo.loadIcon(pm);
		Bitmap b = Constant.convertDrawable2BitmapSimple(d);
		if (b == null) {
			// Used when conversion yields nothing: the drawable is drawn into a square of its
			// intrinsic width, or of 96 pixels when it has none.
			int size = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 96;
			b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			d.setBounds(0, 0, size, size);
			d.draw(new Canvas(b));
		}
		return b;
	}

	/** Builds every icon, tile, folder and cube of the scene from the lists that MainActivity.loadApps made. */
	private void build(GL10 gl) {
		// The activity's lock is the one LauncherModel holds while it resets the lists and reloads
		// the apps, so a rebuild never reads them half-changed.
		synchronized (Constant.mainActivity) {
			PackageManager pm = Constant.mainActivity.getPackageManager();
			Constant.ratio = Constant.scaleH / Constant.scaleW;
			if (Constant.icons != null) {
				for (AppIcon icon : Constant.icons)
					icon.free();
			}
			// byInfo lets folder icons share an all-apps icon's textures instead of uploading them
			// again.
			HashMap<ResolveInfo, AppIcon> byInfo = new HashMap<ResolveInfo, AppIcon>();
			AppIcon[] icons = new AppIcon[Constant.mApps.size()];
			for (int i = 0; i < icons.length; i++) {
				ResolveInfo info = Constant.mApps.get(i);
				Bitmap icon = iconOf(info, pm), name = Constant.getAppName(info.loadLabel(pm).toString());
				icons[i] = new AppIcon(icon, name, texture(gl, icon), texture(gl, name), info, widthName(name),
						Constant.mainActivity.isSystemApp(info));
				byInfo.put(info, icons[i]);
			}
			Constant.icons = icons;

			// hot seat: its four apps with the all-apps icon in the middle
			Constant.icons_hotseat = new AppIcon[5];
			for (int i = 0; i < 5; i++) {
				// Slot 2 is the all-apps icon; slots 0 and 1 take hot-seat apps 0 and 1, slots 3
				// and 4 take apps 2 and 3. A slot without an app stays null.
				ResolveInfo info = i < 2 ? Constant.mHotSeat[i] : i > 2 ? Constant.mHotSeat[i - 1] : null;
				Bitmap themed = i < 2 ? Constant.mHotSeatBitmap[i] : i > 2 ? Constant.mHotSeatBitmap[i - 1] : null;
				if (i != 2 && info == null)
					continue;
				Bitmap bitmap = i == 2 ? Constant.readBitMap(getResources(), R.drawable.s_allapps)
						: themed != null && !themed.isRecycled() ? themed : iconOf(info, pm);
				AppIcon icon = new AppIcon(bitmap, null, texture(gl, bitmap), -1, info);
				icon.isAllApps = i == 2;
				// Five equal columns over the width 2 * scaleW: with scaleW 540 the centres are
				// -432, -216, 0, 216 and 432, so the all-apps icon sits in the middle; y lies 80
				// percent of the way down from the centre.
				icon.xOffsetHotSeat = -Constant.scaleW + (i + 0.5f) * Constant.scaleW * 2 / 5;
				icon.yOffsetHotSeat = -Constant.scaleH * 0.8f;
				Constant.icons_hotseat[i] = icon;
			}

			// main screen: face 0 holds the clock, the weather and the first apps, face 1 the folders
			// (a rebuild keeps the cells of the tiles and apps already placed there and in the folders)
			HashMap<String, Integer> cells = new HashMap<String, Integer>(), slots = new HashMap<String, Integer>();
			// Default cells of the tiles; a cell c is row c / 4 and column c % 4 of the face's 20
			// cells.
			int clockCell = 0, weatherCell = 2;
			if (Constant.mainCube != null) {
				// Positions are keyed by getStringNameFromResolveInfo, so an app keeps its cell
				// across a rebuild even though the ResolveInfo objects are new.
				for (MainItem item : Constant.mainCube.surfaces.get(0).getItems())
					if (item.info != null)
						cells.put(Constant.getStringNameFromResolveInfo(item.info), item.index);
					else if (item.isWeather)
						weatherCell = item.index;
					else if (item.isDateAndTime)
						clockCell = item.index;
				Constant.mainCube.free();
			}
			Constant.mainCube = new MainCube();
			MainSurface first = Constant.mainCube.surfaces.get(0), second = Constant.mainCube.surfaces.get(1);
			DateAndTime clock = Constant.mainActivity.mDateAndTime;
			Bitmap date = clock == null ? null : clock.date_for_main_screen;
			clockItem = new MainItem(0, 1.6f, 2f, date, texture(gl, date), null, 0, true, false);
			if (clockCell != 0)
				clockItem.setIndex(clockCell);
			first.add(clockItem);
			weatherItem = new MainItem(2, 1.6f, 2f, WidgetWeather.weather_icon, texture(gl, WidgetWeather.weather_icon),
					null, 0, false, true);
			if (weatherCell != 2)
				weatherItem.setIndex(weatherCell);
			first.add(weatherItem);
			if (clock != null)
				clock.mainItem = clockItem;
			if (Constant.mainActivity.weather != null)
				Constant.mainActivity.weather.mainItem = weatherItem;
			int[] cell = new int[Constant.mInitMainScreenItem.length];
			for (int i = 0; i < cell.length; i++) {
				Integer kept = cells.get(Constant.getStringNameFromResolveInfo(Constant.mInitMainScreenItem[i]));
				cell[i] = kept == null ? -1 : kept;
				// Kept cells are marked first so a newcomer cannot take them.
				if (kept != null)
					first.occupied[kept / 4][kept % 4] = true;
			}
			// e.g. the app at i = 0, if new, looks from cell 8 (row 2, column 0) on, wrapping from
			// 19 back to 0.
			for (int i = 0; i < Constant.mInitMainScreenItem.length; i++) {
				ResolveInfo info = Constant.mInitMainScreenItem[i];
				if (info == null)
					continue;
				// an app new to the main screen takes the first free cell from 8 + i on
				for (int c = 8 + i; cell[i] < 0; c = (c + 1) % 20)
					if (!first.occupied[c / 4][c % 4])
						cell[i] = c;
				Bitmap themed = Constant.mInitMainScreenItemBitmap[i];
				Bitmap bitmap = themed != null && !themed.isRecycled() ? themed : iconOf(info, pm);
				Bitmap name = Constant.getAppName(info.loadLabel(pm).toString());
				first.add(new MainItem(0, cell[i], bitmap, name, texture(gl, bitmap), texture(gl, name), info, 0,
						widthName(name)));
			}

			// folders: the ones holding apps, on face 1 and as the faces of the folder cube
			if (Constant.folderCube != null) {
				for (Folder folder : Constant.folderCube.items)
					for (AppIcon app : folder.appsInFolder)
						slots.put(Constant.getStringNameFromResolveInfo(app.info), app.index_Folder);
				Constant.folderCube.free();
			}
			Constant.folderCube = new FolderCube();
			for (Folder folder : Constant.mFolders) {
				// Empty folders are left out, and at most 20 folders are placed.
				if (folder.size() == 0 || Constant.folderCube.items.size() == 20)
					continue;
				folder.appsInFolder.clear();
				folder.occupied = new boolean[5][4];
				folder.iconId = texture(gl, folder.apkIcon);
				folder.apkName = Constant.getAppName(folder.name);
				folder.nameId = texture(gl, folder.apkName);
				folder.set_name(widthName(folder.apkName));
				folder.fullApkName = Constant.getFullAppName(folder.name);
				float unit = 1300f / Constant.screenWidth / 2;
				folder.nameTex = new TextureRect(folder.fullApkName.getWidth() * unit,
						folder.fullApkName.getHeight() * unit, texture(gl, folder.fullApkName));
				folder.setindex(Constant.folderCube.items.size());
				folder.surfaceBigCute = 1;
				// Folder apps with no entry in byInfo, that is not among the loaded apps, are
				// dropped.
				for (ResolveInfo info : folder.apps) {
					AppIcon app = byInfo.get(info);
					if (app != null)
						folder.addAppIcon(new AppIcon(app.apkIcon, app.apkName, app.iconId, app.nameId, info,
								widthName(app.apkName), app.isSystemIcon));
				}
				for (AppIcon app : folder.appsInFolder) {
					Integer slot = slots.get(Constant.getStringNameFromResolveInfo(app.info));
					if (slot != null && slot >= 0) {
						app.setindex(slot);
						folder.occupied[slot / 4][slot % 4] = true;
					}
				}
				second.add(folder);
				Constant.folderCube.addFolder(folder);
			}
			// Keeps the current folder face valid when folders went away.
			if (FolderCube.surface >= Constant.folderCube.items.size())
				FolderCube.surface = 0;
			Constant.folderCube.prepare();

			// all apps: every effect's cube
			if (BigCube.surface * 20 >= icons.length)
				BigCube.surface = 0;
			if (Constant.bigCube != null)
				Constant.bigCube.free();
			Constant.bigCube = new BigCube();
			Constant.cubes = new LittleCubes();
			Constant.cylinderCube = new CylinderCube();
		}

		// The handle's rest height, 30 percent of scaleH above the centre; a handle drag returns
		// it here.
		edgeY = Constant.scaleH * 0.3f;
		float edgeHalf = Constant.screenWidth / 1300f * 8;
		// The shared edge-side setting puts the handle at the right or the left screen edge.
		boolean right = com.lanvolin.s6_edge_people.tool.Constant.right;
		edge = new TextureRect(right ? Constant.scaleW - edgeHalf : edgeHalf - Constant.scaleW, edgeY, 8, 110, 0, 80,
				170, 255);
		Bitmap gear = Constant.readBitMap(getResources(), R.drawable.settings);
		setting = new TextureRect(Constant.screenWidth * 1332 / 1440f - Constant.scaleW,
				Constant.scaleH - Constant.screenWidth * 170 / 1440f, 63.2f, 63.2f, texture(gl, gear));
		// Both bitmaps are recycled once uploaded; the GL textures keep the pixels.
		gear.recycle();
		Bitmap blur = getBlur();
		sky = new Tiankong(Constant.scaleH, texture(gl, blur), 0);
		blur.recycle();
		// Set last, so input is accepted only once the whole scene exists.
		built = true;
	}
}
