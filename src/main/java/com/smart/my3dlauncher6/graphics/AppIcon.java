/*
 * Holds one launcher entry (its icon and label textures, the ResolveInfo used to launch it, and
 * per-layout offsets) and draws it with OpenGL ES 1.x in several layouts. Each draw method points
 * GL at a shared icon quad from Constant. When Constant.needApkName is set, it then points GL at
 * the per-icon label quad built by set_name. No draw method sets a texture-coordinate pointer or
 * enables client states, so the caller must have those ready. Apart from drawSelf, each draw
 * method leaves a translation on the current matrix, so the caller must save and restore it around
 * the call. gotoapp launches the entry, and setindex places it in a four-column folder grid.
 */
package com.smart.my3dlauncher6.graphics;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.smart.my3dlauncher6.util.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class AppIcon {
	/**
	 * Label quad built by set_name. It stays null until set_name runs, and free clears it again,
	 * so every name branch in the draw methods needs set_name to have run first.
	 */
	public FloatBuffer mVertexNameBuffer;
	/**
	 * Hot-seat offsets, added to the current matrix by drawSelfHotSeat rather than used as
	 * absolute positions.
	 */
	public float xOffsetHotSeat = 0;
	public float yOffsetHotSeat = 0;
	
	/**
	 * Offsets applied by both drawSelfBig overloads and by drawSelfBigFengChe before any rotation.
	 */
	public float xOffsetBigCute = 0;
	public float yOffsetBigCute = 0;
	
	/**
	 * Vertical shift used by drawSelfCylinderType, which has no horizontal offset of its own.
	 */
	public float yOffsetCylinderType = 0;
	
	public Bitmap apkIcon;
	
	public Bitmap apkName;
	
	public ResolveInfo info;
	
	/**
	 * GL texture name for the icon. For nameId, only drawSelfFolder treats -1 as "no label"; the
	 * other draw methods bind nameId without checking it.
	 */
	public int iconId;
	
	public int nameId;
	
	public int surface;
	
	public int surfaceBigCute;
	
	public int surfaceCylinderType;
	
	public boolean isSystemIcon;
	
	/**
	 * When set, gotoapp also switches the shared launcher status to all-apps, whether or not it
	 * launched an activity.
	 */
	public boolean isAllApps = false;
	//这三个是文件夹里的应用
	public static float perX = Constant.scaleW / 2f;
	/**
	 * Folder grid cell size: four columns of scaleW/2 fill a width of 2*scaleW. Both values are
	 * static and read Constant.scaleW and scaleH once, when the class initialises, so those must
	 * be set before AppIcon is first used, and later changes are not picked up.
	 */
	public static float perY = Constant.scaleH / 2.9f;
	public float xOffsetFolder = 0;
	public float yOffsetFolder = 0;
	
	/**
	 * Folder slot, -1 until setindex runs; setindex puts the row in fromX_Folder and the column in
	 * fromY_Folder.
	 */
	public int index_Folder = -1;
	public int fromX_Folder = 0;
	public int fromY_Folder = 0;
	
	public AppIcon(){
		
	}
	
	/**
	 * Also builds the label quad for a label widthName wide, so icons made here can draw their
	 * names immediately.
	 */
	public AppIcon(Bitmap apkIcon,Bitmap apkName,int iconId,int nameId,ResolveInfo info,int widthName,boolean isSystemIcon){
		this.apkIcon = apkIcon;
		this.apkName = apkName;
		this.iconId = iconId;
		this.nameId = nameId;
		this.info = info;
		set_name(widthName);
		this.isSystemIcon = isSystemIcon;
	}
	
	/**
	 * Leaves mVertexNameBuffer null and isSystemIcon false; set_name must be called before drawing
	 * with names enabled.
	 */
	public AppIcon(Bitmap apkIcon,Bitmap apkName,int iconId,int nameId,ResolveInfo info){
		this.apkIcon = apkIcon;
		this.apkName = apkName;
		this.iconId = iconId;
		this.nameId = nameId;
		this.info = info;
	}
	
	/**
	 * Recycles only the label bitmap; the icon bitmap reference is just cleared. Afterwards
	 * gotoapp launches nothing, and the label quad must be rebuilt before names are drawn.
	 */
	public void free(){
		info = null;
		mVertexNameBuffer = null;
		apkIcon = null;
		if(apkName != null)
			apkName.recycle();
		apkName = null;
	}
	
	/**
	 * Builds the label quad below the origin. Its half-width is widthName/50*iconWidth, its top
	 * edge sits 1.3 icon widths down, and its height is 0.72 icon widths times a font factor. With
	 * iconWidth 1, widthName 50 and fontSize 33, the label spans x -1..1 and y -1.3..-2.02.
	 */
	public void set_name(int widthName){
		// The font factor is 0.9 for size 27, 1.25 for size 40, and 1 for 33 or any other size. At
		// size 40 the strip in the example above becomes 0.9 tall instead of 0.72.
		float xishu = 1;
		switch(Constant.fontSize){
		case 27:
			xishu = 0.9f;
			break;
		case 33:
			break;
		case 40:
			xishu = 1.25f;
			break;
		}
		
		// Two triangles, (right-top, left-top, left-bottom) and (left-bottom, right-bottom,
		// right-top), covering the rectangle: six vertices of three floats each.
		float[] verticesName = new float[]{                            //为名称定义顶点数据
				widthName / 50f * Constant.iconWidth, -1.3f * Constant.iconWidth, 0,
				-widthName / 50f * Constant.iconWidth, -1.3f * Constant.iconWidth, 0,
				-widthName / 50f * Constant.iconWidth, -1.3f * Constant.iconWidth - Constant.iconWidth * 0.72f * xishu, 0,
				-widthName / 50f * Constant.iconWidth, -1.3f * Constant.iconWidth - Constant.iconWidth * 0.72f * xishu, 0,
				widthName / 50f * Constant.iconWidth, -1.3f * Constant.iconWidth - Constant.iconWidth * 0.72f * xishu, 0,
				widthName / 50f * Constant.iconWidth, -1.3f * Constant.iconWidth, 0
				};
		// GL reads client arrays from native memory, so the buffer is direct, in native order, at
		// four bytes per float, and rewound so reading starts at the first vertex.
		ByteBuffer vbbName = ByteBuffer.allocateDirect(verticesName.length*4);       //设置顶点数据缓冲 
		vbbName.order(ByteOrder.nativeOrder());                                     //设置字节顺序
		mVertexNameBuffer = vbbName.asFloatBuffer();                                  //转换为Float型缓冲
		mVertexNameBuffer.put(verticesName);                                          //向缓冲区中放入顶点坐标数据
		mVertexNameBuffer.position(0);                                                //设置缓冲区起始位置
	}
	
	/**
	 * Draws at the current matrix with no offset of its own: the icon over Constant.mVertexBuffer,
	 * then the label when names are on. Both draws read Constant.vCount vertices, so that count
	 * must not exceed the six held in the label buffer.
	 */
	public void drawSelf(GL10 gl){	
			gl.glVertexPointer                                                              //设置组件指针
    		(    		   
    				3,                                                            //尺寸
    				GL10.GL_FLOAT,                                                //类型为浮点类型
    				0,                                                            //包含紧密数据
    				       Constant.mVertexBuffer                                                 //顶点缓冲
    		);         
	    	gl.glBindTexture(GL10.GL_TEXTURE_2D, iconId);
	    	
		    gl.glDrawArrays                     //正式绘图
		    (
		    		GL10.GL_TRIANGLES,     //绘制三角形
		    		0,                          //开始点编号
		    		Constant.vCount  //顶点数量
		    );
		    // The vertex pointer is switched before binding the label texture; without this the
		    // label texture would be drawn over the icon quad.
		    if(Constant.needApkName){
		    	 gl.glVertexPointer                                                              //设置组件指针
		      		(    		   
		      				3,                                                            //尺寸
		      				GL10.GL_FLOAT,                                                //类型为浮点类型
		      				0,                                                            //包含紧密数据
		      				mVertexNameBuffer                                                 //顶点缓冲
		      		);         
			    	gl.glBindTexture(GL10.GL_TEXTURE_2D, nameId);
		 				    
			    gl.glDrawArrays                     //正式绘图
			    (
			    		GL10.GL_TRIANGLES,     //绘制三角形
			    		0,                          //开始点编号
			    		Constant.vCount  //顶点数量
			    );
		    }
	}
	
	/**
	 * Draws only the icon, never the label, on the separate hot-seat quad, shifted by the hot-seat
	 * offsets; the translation stays on the matrix.
	 */
	public void drawSelfHotSeat(GL10 gl){
		gl.glTranslatef(xOffsetHotSeat, yOffsetHotSeat, 0);

		gl.glVertexPointer                                                              //设置组件指针
		(    		   
				3,                                                            //尺寸
				GL10.GL_FLOAT,                                                //类型为浮点类型
				0,                                                            //包含紧密数据
				Constant.mVertexBuffer_hotSeat                                       //顶点缓冲
		);         
	    	gl.glBindTexture(GL10.GL_TEXTURE_2D, iconId);
	   	   			    
		    gl.glDrawArrays                     //正式绘图
		    (
		    		GL10.GL_TRIANGLES,     //绘制三角形
		    		0,                          //开始点编号
		    		Constant.vCount  //顶点数量
		    );

	}
	
	/**
	 * Like drawSelf, but shifted by the big-layout offsets first; the translation is left on the
	 * matrix for the caller to undo.
	 */
	public void drawSelfBig(GL10 gl){
		gl.glTranslatef(xOffsetBigCute, yOffsetBigCute, 0);
		
		gl.glVertexPointer                                                              //设置组件指针
   		(    		   
   				3,                                                            //尺寸
   				GL10.GL_FLOAT,                                                //类型为浮点类型
   				0,                                                            //包含紧密数据
   				       Constant.mVertexBuffer                                                 //顶点缓冲
   		);         
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, iconId);
 	   			    
	    gl.glDrawArrays                     //正式绘图
	    (
	    		GL10.GL_TRIANGLES,     //绘制三角形
	    		0,                          //开始点编号
	    		Constant.vCount  //顶点数量
	    );
	    if(Constant.needApkName){
	    	 gl.glVertexPointer                                                              //设置组件指针
	      		(    		   
	      				3,                                                            //尺寸
	      				GL10.GL_FLOAT,                                                //类型为浮点类型
	      				0,                                                            //包含紧密数据
	      				mVertexNameBuffer                                                 //顶点缓冲
	      		);         
		    	gl.glBindTexture(GL10.GL_TEXTURE_2D, nameId);
	 			   			    
		    gl.glDrawArrays                     //正式绘图
		    (
		    		GL10.GL_TRIANGLES,     //绘制三角形
		    		0,                          //开始点编号
		    		Constant.vCount  //顶点数量
		    );
	    }
	}
	
	/**
	 * Places the icon on a ring. After moving to the big-layout offset, it rotates yAngle degrees
	 * about Y, then pushes out scaleW/5.5 along the rotated Z, so the quad faces outward from the
	 * ring centre. At yAngle 90 the push goes along +X, putting the icon scaleW/5.5 to the right
	 * of the offset point.
	 */
	public void drawSelfBig(GL10 gl, float yAngle) {
		gl.glTranslatef(xOffsetBigCute, yOffsetBigCute, 0);
		
		gl.glRotatef(yAngle, 0f, 1f, 0f);
		// This must come after the rotation: that order swings the icon around the offset point.
		// Translating first would make it spin in place, as drawSelfBigFengChe does.
		gl.glTranslatef(0, 0, Constant.scaleW / 5.5f);
		gl.glVertexPointer                                                              //设置组件指针
   		(    		   
   				3,                                                            //尺寸
   				GL10.GL_FLOAT,                                                //类型为浮点类型
   				0,                                                            //包含紧密数据
   				       Constant.mVertexBuffer                                                 //顶点缓冲
   		);         
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, iconId);
 	   			    
	    gl.glDrawArrays                     //正式绘图
	    (
	    		GL10.GL_TRIANGLES,     //绘制三角形
	    		0,                          //开始点编号
	    		Constant.vCount  //顶点数量
	    );
	    if(Constant.needApkName){
	    	 gl.glVertexPointer                                                              //设置组件指针
	      		(    		   
	      				3,                                                            //尺寸
	      				GL10.GL_FLOAT,                                                //类型为浮点类型
	      				0,                                                            //包含紧密数据
	      				mVertexNameBuffer                                                 //顶点缓冲
	      		);         
		    	gl.glBindTexture(GL10.GL_TEXTURE_2D, nameId);
	 			   			    
		    gl.glDrawArrays                     //正式绘图
		    (
		    		GL10.GL_TRIANGLES,     //绘制三角形
		    		0,                          //开始点编号
		    		Constant.vCount  //顶点数量
		    );
	    }
	}
	
	/**
	 * Spins the icon yAngle degrees about its own vertical axis at the big-layout offset, with no
	 * radial push. The push and pop undo only the rotation; the translation made before the push
	 * stays on the caller's matrix.
	 */
	public void drawSelfBigFengChe(GL10 gl, float yAngle) {
		gl.glTranslatef(xOffsetBigCute, yOffsetBigCute, 0);
		
		gl.glPushMatrix();

		gl.glRotatef(yAngle, 0f, 1f, 0f);
		gl.glVertexPointer                                                              //设置组件指针
   		(    		   
   				3,                                                            //尺寸
   				GL10.GL_FLOAT,                                                //类型为浮点类型
   				0,                                                            //包含紧密数据
   				       Constant.mVertexBuffer                                                 //顶点缓冲
   		);         
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, iconId);
 	   			    
	    gl.glDrawArrays                     //正式绘图
	    (
	    		GL10.GL_TRIANGLES,     //绘制三角形
	    		0,                          //开始点编号
	    		Constant.vCount  //顶点数量
	    );
	    if(Constant.needApkName){
	    	 gl.glVertexPointer                                                              //设置组件指针
	      		(    		   
	      				3,                                                            //尺寸
	      				GL10.GL_FLOAT,                                                //类型为浮点类型
	      				0,                                                            //包含紧密数据
	      				mVertexNameBuffer                                                 //顶点缓冲
	      		);         
		    	gl.glBindTexture(GL10.GL_TEXTURE_2D, nameId);
	 			   			    
		    gl.glDrawArrays                     //正式绘图
		    (
		    		GL10.GL_TRIANGLES,     //绘制三角形
		    		0,                          //开始点编号
		    		Constant.vCount  //顶点数量
		    );
	    }
	    gl.glPopMatrix();
	}
	
	/**
	 * Moves only vertically, so any horizontal or angular placement must already be on the matrix.
	 */
	public void drawSelfCylinderType(GL10 gl){
		gl.glTranslatef(0, yOffsetCylinderType, 0);
		gl.glVertexPointer                                                              //设置组件指针
   		(    		   
   				3,                                                            //尺寸
   				GL10.GL_FLOAT,                                                //类型为浮点类型
   				0,                                                            //包含紧密数据
   				       Constant.mVertexBuffer                                                 //顶点缓冲
   		);         
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, iconId);
 	   			    
	    gl.glDrawArrays                     //正式绘图
	    (
	    		GL10.GL_TRIANGLES,     //绘制三角形
	    		0,                          //开始点编号
	    		Constant.vCount  //顶点数量
	    );
	    if(Constant.needApkName){
	    	 gl.glVertexPointer                                                              //设置组件指针
	      		(    		   
	      				3,                                                            //尺寸
	      				GL10.GL_FLOAT,                                                //类型为浮点类型
	      				0,                                                            //包含紧密数据
	      				mVertexNameBuffer                                                 //顶点缓冲
	      		);         
		    	gl.glBindTexture(GL10.GL_TEXTURE_2D, nameId);
	 			   			    
		    gl.glDrawArrays                     //正式绘图
		    (
		    		GL10.GL_TRIANGLES,     //绘制三角形
		    		0,                          //开始点编号
		    		Constant.vCount  //顶点数量
		    );
	    }
	}
	
	/**
	 * Starts the entry's activity from its ResolveInfo, then, as a separate step, switches to the
	 * all-apps status if isAllApps is set. Both can happen in one call; with a null info, only the
	 * status switch can run.
	 */
	public void gotoapp(){
		if(info != null){
	    	String pkgname = info.activityInfo.packageName;
	        String classname = info.activityInfo.name; 
	        // The explicit component selects exactly the resolved activity. MAIN with LAUNCHER
	        // marks a launcher-style start, NEW_TASK starts it in its own task, and
	        // RESET_TASK_IF_NEEDED lets the system reset an existing task.
	        ComponentName componet  = new ComponentName(pkgname, classname);
	        Intent i = new Intent();
	        i.setComponent(componet);
	        i.setAction(Intent.ACTION_MAIN);
	        i.addCategory(Intent.CATEGORY_LAUNCHER);
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        i.addFlags(0x00010000);
	        // Needs Constant.mainActivity to be set, since the launch goes through it.
	        Constant.mainActivity.startActivity(i);
	    }
		if(isAllApps){
	    	// The status is set before refresh is called, so the home view redraws in the new
	    	// mode, and status_change flags the switch for code that reads the shared status.
	    	Constant.status_change = true;
			Constant.status = Constant.status_allApps;
			Constant.mHomeView.refresh();
			Constant.a = 0;
			Constant.a_havebeen_zero = true;
	    }
	}
	
	/**
	 * Maps a folder slot to a four-column grid: row = i/4 and column = i%4, centred in cells of
	 * perX by perY, with x starting at -scaleW and rows going down from 0.85*scaleH. For i = 5
	 * this gives row 1 and column 1, x = 1.5*perX - scaleW = -0.25*scaleW, and y = 0.85*scaleH -
	 * 1.5*perY ≈ 0.33*scaleH.
	 */
	public void setindex(int i){
		index_Folder = i;
		fromX_Folder = index_Folder / 4;
		fromY_Folder = index_Folder % 4;
		int chu = index_Folder / 4;
		int yu = index_Folder % 4;
		xOffsetFolder = perX / 2 + yu * perX - Constant.scaleW;
		yOffsetFolder = Constant.scaleH * 0.85f -  (perY / 2 + chu * perY);
	}
	
	/**
	 * Draws at the slot computed by setindex using the main-screen quad, and skips the label when
	 * nameId is -1 even if names are enabled.
	 */
	public void drawSelfFolder(GL10 gl){
		gl.glTranslatef(xOffsetFolder, yOffsetFolder, 0);

		gl.glVertexPointer                                                              //设置组件指针
   		(    		   
   				3,                                                            //尺寸
   				GL10.GL_FLOAT,                                                //类型为浮点类型
   				0,                                                            //包含紧密数据
   				       Constant.mVertexBuffer_mainScreen                                                 //顶点缓冲
   		);         
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, iconId);
   	   			    
	    gl.glDrawArrays                     //正式绘图
	    (
	    		GL10.GL_TRIANGLES,     //绘制三角形
	    		0,                          //开始点编号
	    		Constant.vCount  //顶点数量
	    );
	    if(Constant.needApkName && nameId != -1){
	    	 gl.glVertexPointer                                                              //设置组件指针
	      		(    		   
	      				3,                                                            //尺寸
	      				GL10.GL_FLOAT,                                                //类型为浮点类型
	      				0,                                                            //包含紧密数据
	      				mVertexNameBuffer                                                 //顶点缓冲
	      		);         
		    	gl.glBindTexture(GL10.GL_TEXTURE_2D, nameId);
	 			   			    
		    gl.glDrawArrays                     //正式绘图
		    (
		    		GL10.GL_TRIANGLES,     //绘制三角形
		    		0,                          //开始点编号
		    		Constant.vCount  //顶点数量
		    );
	    }
	}
}
