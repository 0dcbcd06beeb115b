/*
 * Describes one tile of the launcher's 3D home grid and what happens when it is tapped. A tile's
 * slot index maps to a row (index / 4) and a column (index % 4), which MainSurface.mark and fits
 * use for occupancy. The same cell sets the x/y translation that drawSelfBig applies before
 * drawing a textured icon quad and, for tiles whose type is not 1, a second quad for the name
 * label. Constructors fill in the position and build the vertex buffers, and setIndex moves a tile
 * afterwards. gotoapp picks one launch action from the first case that matches: a resolved app,
 * the date/time tile, the two feature tiles chosen by xiaoguo, then the weather tile.
 */
package com.smart.my3dlauncher6.control;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.smart.my3dlauncher6.util.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import net.obbenix.www.weather.CitiesWeatherActivity;

public class MainItem {
    /**
     * Direct storage for the type-1 tile quad: 18 floats of 4 bytes each, making two triangles of
     * three vertices with x, y and z. setWidget fills it through mVertexBuffer_widget.
     */
    public ByteBuffer vbb_widget = ByteBuffer.allocateDirect(18 * 4);
    /**
     * 顶点坐标数据缓冲
     */
    public FloatBuffer mVertexBuffer_widget;

    /**
     * 顶点坐标数据缓冲
     */
    public FloatBuffer mVertexNameBuffer;
    /**
     * 1 for tiles built by the span constructors, whose quad comes from setWidget; any other value
     * makes drawSelfBig use the shared Constant.mVertexBuffer_mainScreen quad and also draw the
     * name label.
     */
    public int type;

    public Bitmap apkIcon;// app图标
    public Bitmap apkName;// app名称图片
    public int surfaceBigCute;
    public int iconId;// 纹理id
    public int nameId;
    public float spanX;// 水平占的格子数
    public float spanY;
    /**
     * Grid row of the tile's top-left cell, with fromY as its column; both stay -1 until a
     * constructor or setIndex sets them. MainSurface.mark covers spanY rows from here and spanX
     * columns from fromY.
     */
    public int fromX = -1;
    public int fromY = -1;
    /**
     * Width of one grid column and, below, height of one row in GL units, both read from Constant
     * once when the class is initialised. Since perX is half of scaleW, the four columns span 2 *
     * scaleW, from -scaleW to scaleW.
     */
    public static float perX = Constant.scaleW / 2.0f;
    public static float perY = Constant.scaleH / 3.19f;
    public ResolveInfo info;
    /**
     * Slot number counted from 0, four per row; MainSurface.getItem looks tiles up by it.
     */
    protected int index;
    // 各个绘制图形的偏移量
    public float xOffsetBigCute = 0;

    // 各个绘制图形的偏移量
    public float yOffsetBigCute = 0;

    // 各个绘制图形的偏移量
    public float zOffsetBigCute = 0;
    public boolean isWeather = false;
    // 是否为日期时间
    public boolean isDateAndTime = false;
    /**
     * 小功能图标点击的效果
     * 1 表示 cube桌面
     * 2 表示 动态壁纸
     */
    public int xiaoguo = -1;

    public MainItem() {       
    }

    /**
     * Builds a type-1 tile whose span may be fractional, using cell sizes truncated to int. With
     * perX 100 (scaleW 200) and spanX 1.5, w is 150, so column 2 gives x = 2*150 + 75 - 190 = 185.
     * Weather and date/time tiles ignore the column and sit at fixed x offsets of 0.6 and -0.55
     * times scaleW.
     */
    public MainItem(int index, float spanX, float spanY, Bitmap apkIcon, int iconId, ResolveInfo info, int surfaceBigCute, boolean isDateAndTime,
            boolean isWeather) {
        this.type = 1;
        this.index = index;
        fromX = index / 4;// 横排
        fromY = index % 4;// 竖排
        this.spanX = spanX;
        this.spanY = spanY;

        this.apkIcon = apkIcon;

        this.iconId = iconId;
        this.info = info;

        this.surfaceBigCute = surfaceBigCute;

        int w = (int) (perX * spanX);
        int h = (int) (perY * spanY);
        // 位置坐标计算
        int row = index / 4;// 横排
        int col = index % 4;// 竖排

        int b1 = (int) ((row + spanX) / 2);
        int b2 = (int) ((col + spanY) / 2);

        if (isWeather) {
            xOffsetBigCute = Constant.scaleW * 0.6f;
        } else if (isDateAndTime) {
            xOffsetBigCute = -Constant.scaleW * 0.55f;
        } else {
            xOffsetBigCute = (col * w + (w / 2)) - Constant.scaleW * 0.95f;
        }
        // Rows run downward from 0.9 * scaleH: row 0 with h 80 is centred at 0.9 * scaleH - 40.
        yOffsetBigCute = -(row * h + (h / 2)) + Constant.scaleH * 0.9f;

        // apkIcon is assigned above, so setWidget can take the quad's height from the icon's
        // aspect ratio.
        setWidget(spanX, spanY);
        this.isDateAndTime = isDateAndTime;
        this.isWeather = isWeather;
    }
    
    /**
     * Same as the float-span constructor but with whole-cell spans, and every tile, weather and
     * date/time included, is placed by its column.
     */
    public MainItem(int index, int spanX, int spanY, Bitmap apkIcon, int iconId, ResolveInfo info, int surfaceBigCute, boolean isDateAndTime,
            boolean isWeather) {
        this.type = 1;
        this.index = index;
        fromX = index / 4;// 横排
        fromY = index % 4;// 竖排
        this.spanX = spanX;
        this.spanY = spanY;

        this.apkIcon = apkIcon;

        this.iconId = iconId;
        this.info = info;

        this.surfaceBigCute = surfaceBigCute;

        int w = (int) (perX * spanX);
        int h = (int) (perY * spanY);
        // 位置坐标计算
        int row = index / 4;// 横排
        int col = index % 4;// 竖排

        int b1 = (int) ((row + spanX) / 2);
        int b2 = (int) ((col + spanY) / 2);

        xOffsetBigCute = (col * w + (w / 2)) - Constant.scaleW * 0.95f;
        yOffsetBigCute = -(row * h + (h / 2)) + Constant.scaleH * 0.9f;

        setWidget(spanX, spanY);
        this.isDateAndTime = isDateAndTime;
        this.isWeather = isWeather;
    }

    /**
     * Moves the tile to another slot by recomputing its cell and translation; the vertex buffers
     * keep their size. Spans count whole columns here: spanX 1.5 at column 1 covers ceil(1.5) = 2
     * columns, so x = perX + perX - scaleW = 0, the middle of the grid.
     */
    public void setIndex(int index) {
        this.index = index;
        fromX = index / 4;// 横排
        fromY = index % 4;// 竖排
        // 位置坐标计算
        int row = index / 4;// 横排
        int col = index % 4;// 竖排
        // centred on the columns and rows that it covers, as MainSurface.mark counts them
        xOffsetBigCute = (col * perX + ((float) Math.ceil(spanX) * perX / 2)) - Constant.scaleW;
        yOffsetBigCute = -(row * perY + ((float) Math.ceil(spanY) * perY / 2.0f)) + Constant.scaleH * 0.9f;
    }

	/**
	 * Sets only type, cell and span, which is what MainSurface.mark and fits read; offsets stay 0
	 * and no vertex buffers are built.
	 */
	public MainItem(int type,int fromX,int fromY,int spanX,int spanY) {	
		this.type=type;
		this.fromX=fromX;
        this.fromY=fromY;
		this.spanX = spanX;
		this.spanY = spanY;
	}

	/**
	 * Builds a one-cell app tile with icon and name textures. Its centre sits half a column into
	 * the cell: column 0 gives perX/2 - scaleW = -0.75 * scaleW and column 3 gives 0.75 * scaleW,
	 * so the four columns lie symmetrically about x = 0.
	 */
	public MainItem(int type,int index, Bitmap apkIcon, Bitmap apkName, int iconId, int nameId, ResolveInfo info,
			int surfaceBigCute, int widthName) {
		this.type=type;
		this.index = index;
		fromX = index / 4;// 横排
		fromY = index % 4;// 竖排
		this.spanX = 1;
		this.spanY = 1;

		this.apkIcon = apkIcon;
		this.apkName = apkName;
		this.iconId = iconId;
		this.nameId = nameId;
		this.info = info;
		this.surfaceBigCute = surfaceBigCute;
	
		// 位置坐标计算
		int row = index / 4;// 横排
		int col = index % 4;// 竖排
		xOffsetBigCute = (col * perX + (perX / 2.0f)) - Constant.scaleW;
		yOffsetBigCute = -(row * perY + (perY / 2.0f)) + Constant.scaleH * 0.9f;

		// widthName sets the label quad's width. No widget quad is built here, and drawSelfBig
		// does not use one when type is not 1.
		set_name(widthName);
	}

	/**
	 * Fills the widget buffer with a quad centred on the origin, with half-width x = widget * perX
	 * / 2. The half-height keeps the icon's aspect: a 200 x 100 icon with x = 50 gives y = 100 *
	 * 50 / 200 = 25. Without an icon the quad is square. Calling it again overwrites the same
	 * buffer.
	 */
	void setWidget(float widget, float height) {
        float[] vertices_hotseat;

        float x = widget * perX / 2.0f;
        float y; 
        if (apkIcon != null) {        	
        	y = apkIcon.getHeight() * x / apkIcon.getWidth();
        }else {
        	y = widget * perX / 2.0f;
        }

        // Two triangles, (x,y)(-x,y)(-x,-y) and (-x,-y)(x,-y)(x,y), as GL_TRIANGLES in drawSelfBig
        // expects.
        vertices_hotseat = new float[] { x, y, 0, -x, y, 0, -x, -y, 0,
                -x, -y, 0, x, -y, 0, x, y, 0

        };

        vbb_widget.order(ByteOrder.nativeOrder());
        mVertexBuffer_widget = vbb_widget.asFloatBuffer();
        mVertexBuffer_widget.put(vertices_hotseat);
        // Rewinding lets glVertexPointer read from the first vertex.
        mVertexBuffer_widget.position(0);
    }

    /**
     * Builds the name label quad under the icon. Its top edge is 1.3 icon widths below the tile
     * centre, and its half-width is widthName / 50 icon widths, so widthName 100 gives 2 icon
     * widths on either side.
     */
    public void set_name(int widthName) {
        float xishu = 1;
        // Label height is 0.72 icon widths times a factor for the font size: 0.9 at 27, about
        // 0.933 at 30, 1.25 at 40, and 1 for any other size.
        switch(Constant.fontSize){
        case 27:
        	xishu = 0.9f;  
        	break;
        case 30:
        	xishu = 0.933333f; 
        	break;
        case 40:
        	xishu = 45f/36f;
        	break;
        }
        float vertices_name[] = new float[] { 
        		// FACE 面
                widthName/50f*Constant.iconWidth, Constant.iconWidth*-1.3f, 0, 
                
                -widthName/50f*Constant.iconWidth, Constant.iconWidth*-1.3f, 0, 
                
                -widthName/50f*Constant.iconWidth, Constant.iconWidth*-1.3f-Constant.iconWidth*0.72f*xishu, 0,
                -widthName/50f*Constant.iconWidth, Constant.iconWidth*-1.3f-Constant.iconWidth*0.72f*xishu, 0,  
                
                widthName/50f*Constant.iconWidth, Constant.iconWidth*-1.3f-Constant.iconWidth*0.72f*xishu, 0,
                widthName/50f*Constant.iconWidth, Constant.iconWidth*-1.3f, 0


        };

        // Unlike the widget quad, each call allocates a new direct buffer of 18 floats.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices_name.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mVertexNameBuffer = vbb.asFloatBuffer();
        mVertexNameBuffer.put(vertices_name);
        mVertexNameBuffer.position(0);
    }

    /**
     * Draws the tile relative to the current matrix; MainSurface.drawSelf pushes and pops around
     * each call so the translations do not build up. It binds the icon texture over the chosen
     * quad. When Constant.needApkName is set and type is not 1, it then binds the name texture
     * over the label quad. Both draws use Constant.vCount vertices.
     */
    public void drawSelfBig(GL10 gl) {
        gl.glTranslatef(xOffsetBigCute, yOffsetBigCute, zOffsetBigCute);

        // 为画笔指定顶点坐标数据
        if(type!=1){
        	 gl.glVertexPointer(3, GL10.GL_FLOAT, 0, Constant.mVertexBuffer_mainScreen);
        } else {
            gl.glVertexPointer(
                    3, // 每个顶点的坐标数
                    GL10.GL_FLOAT, // 顶点值的类型
                    0, // 连续顶点组之间的间隔
                    mVertexBuffer_widget // 顶点坐标数据
            );
        }

        gl.glBindTexture(GL10.GL_TEXTURE_2D, iconId);
        // 绘制图形
        gl.glDrawArrays(GL10.GL_TRIANGLES, // 以三角形方式填充
                0, // 开始点编号
                Constant.vCount // 顶点数量
        );

        // 为画笔指定顶点坐标数据
        if (Constant.needApkName){
        	if(type!=1){
        		gl.glVertexPointer(
                        3, // 每个顶点的坐标数
                        GL10.GL_FLOAT, // 顶点值的类型
                        0, // 连续顶点组之间的间隔
                        mVertexNameBuffer // 顶点坐标数据
                        
                );
                gl.glBindTexture(GL10.GL_TEXTURE_2D, nameId);
                // 绘制图形
                gl.glDrawArrays(GL10.GL_TRIANGLES, // 以三角形方式填充
                        0, // 开始点编号
                        Constant.vCount // 顶点数量
                );
        	}        	          
        }
    }

    /**
     * Only the first matching case sends an intent, so a tile with a ResolveInfo always launches
     * that app even if a flag is also set.
     */
    public void gotoapp() {
    	Log.i("1114","gotoapp");
        if (info != null) {
            // Starts the resolved activity in a new task as a launcher does, with MAIN, LAUNCHER
            // and no transition animation.
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            ComponentName cn = new ComponentName(packageName, className);
            // ComponentName名称包含目标程序的信息用于启动新的Activity
            Intent intent = new Intent(); // 建立新的意图
            intent.setComponent(cn); // 设置新的意图要组件

            intent.setAction("android.intent.action.MAIN");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Constant.mainActivity.startActivity(intent);// 启动带有意图的新的应用
        } else if (isDateAndTime) {
            try {
                Intent intent1 = new Intent();
                ComponentName cn;
                // Build.VERSION.SDK is the API level as a string. Level 8 and up picks the first
                // calendar component and older levels the second; a missing calendar is only
                // logged.
                int dd = Integer.parseInt(Build.VERSION.SDK);
                if (dd >= 8) {
                    cn = new ComponentName("com.android.calendar",
                            "com.android.calendar.LaunchActivity");
                } else {
                    cn = new ComponentName("com.google.android.calendar",
                            "com.android.calendar.LaunchActivity");
                }
                intent1.setComponent(cn);
                Constant.mainActivity.startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                Log.e("ActivityNotFoundException", e.toString());
            }
        } else if (xiaoguo == 1) {// Cube桌面
    		// Three stages, keyed on the package file and on the installed package. With no file
    		// yet, it downloads the file and then opens the installer. With the file but no
    		// package, it opens the installer. Once the package is installed, it opens the
    		// package's settings activity.
    		if (!Constant.isFileExists("Cube", "apk")) {
                // The download runs off the calling thread, and that thread sends the installer
                // intent only after httpTest returns.
                new Thread() {
                    public void run() {
                        Constant
                                .httpTest(
                                        "http://bcs.91.com/pcsuite-dev/apk/931686ebd319cfd20bc558d34f1b52cf.apk",
                                        "Cube", "apk");
                        Intent intent1 = new Intent("android.intent.action.VIEW");
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The installer is pointed at the external storage directory plus
                        // /3D_Launcher/ plus the name and .apk.
                        intent1
                                .setDataAndType(
                                        Uri.parse("file://"
                                                + Environment
                                                        .getExternalStorageDirectory()
                                                        .getAbsolutePath()
                                                + "/3D_Launcher/Cube"
                                                + ".apk"),
                                        "application/vnd.android.package-archive");
                        Constant.mainActivity.startActivity(intent1);
                    }
                }.start();
            } else if (Constant.isFileExists("Cube", "apk")
                    && !isAppInstalled(Constant.mainActivity,
                            "com.hit.flyfish.cubewallpaper")) {
                Intent intent1 = new Intent("android.intent.action.VIEW");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1
                        .setDataAndType(
                                Uri.parse("file://"
                                        + Environment
                                                .getExternalStorageDirectory()
                                                .getAbsolutePath()
                                        + "/3D_Launcher/Cube" + ".apk"),
                                "application/vnd.android.package-archive");
                Constant.mainActivity.startActivity(intent1);
            } else if (isAppInstalled(Constant.mainActivity,
                    "com.hit.flyfish.cubewallpaper")) {
                String packageName = "com.hit.flyfish.cubewallpaper";
                String className = "com.hit.flyfish.cubewallpaper.SettingActivity";
                ComponentName cn = new ComponentName(packageName, className);
                // ComponentName名称包含目标程序的信息用于启动新的Activity
                Intent intent = new Intent(); // 建立新的意图
                intent.setComponent(cn); // 设置新的意图要组件

                intent.setAction("android.intent.action.MAIN");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Constant.mainActivity.startActivity(intent);// 启动带有意图的新的应用
            }
        } else if (xiaoguo == 2) {// 动态壁纸
            // Same three stages as the xiaoguo 1 branch, except that once the package is installed
            // it opens the system live wallpaper chooser, started for a result with request code
            // 0.
            if (!Constant.isFileExists("siji", "apk")) {
                new Thread() {
                    public void run() {
                        Constant
                                .httpTest(
                                        "http://fast.yingyonghui.com/6dbeb731ad34379d9df3bc4a48cb1269/56713063/apk/1852963/com.dualboot.apps.springzen.1398963397211.apk",
                                        "siji", "apk");
                        Intent intent1 = new Intent("android.intent.action.VIEW");
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1
                                .setDataAndType(
                                        Uri.parse("file://"
                                                + Environment
                                                        .getExternalStorageDirectory()
                                                        .getAbsolutePath()
                                                + "/3D_Launcher/siji"
                                                + ".apk"),
                                        "application/vnd.android.package-archive");
                        Constant.mainActivity.startActivity(intent1);
                    }
                }.start();
            } else if (Constant.isFileExists("siji", "apk")
                    && !isAppInstalled(Constant.mainActivity,
                            "com.dualboot.apps.springzen")) {
                Intent intent1 = new Intent("android.intent.action.VIEW");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1
                        .setDataAndType(
                                Uri.parse("file://"
                                        + Environment
                                                .getExternalStorageDirectory()
                                                .getAbsolutePath()
                                        + "/3D_Launcher/siji" + ".apk"),
                                "application/vnd.android.package-archive");
                Constant.mainActivity.startActivity(intent1);
            } else if (isAppInstalled(Constant.mainActivity,
                    "com.dualboot.apps.springzen")) {
                Intent intent1 = new Intent(
                        WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                Constant.mainActivity.startActivityForResult(intent1, 0);
            }
        } else if (isWeather) {//启动天气
        	// The weather tile opens the in-app weather activity directly by class.
        	Intent intent1 = new Intent(
        			Constant.mainActivity,CitiesWeatherActivity.class);
        	Constant.mainActivity.startActivity(intent1);
        }
    }

    /**
     * Collects the package name of every installed package and checks whether the given name is
     * among them; a null list yields false. Each call queries the package manager afresh.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);

        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = ((PackageInfo) pinfo.get(i)).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);

    }

    /**
     * Recycles the icon and name bitmaps, which must not be drawn or read afterwards. The GL
     * textures named by iconId and nameId are not touched here.
     */
    public void free() {
        if (apkIcon != null) {
            apkIcon.recycle();
        }
        if (apkName != null) {
            apkName.recycle();
        }

    }
}
