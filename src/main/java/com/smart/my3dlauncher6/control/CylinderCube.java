/*
 * Groups the launcher's icons onto vertical surfaces of four and draws them with OpenGL ES 1.x. At
 * rest it shows a flat row of the first four surfaces; while scrolling it shows a rotating
 * cylinder. The constructor splits Constant.icons into surfaces, stores each icon's surface and
 * vertical offset, and picks which surfaces the cylinder draws and how far apart. drawCylinderType
 * reads those arrays each frame and walks iconIndex through startSurface and perSurface, so free
 * must not run before the last draw.
 */
package com.smart.my3dlauncher6.control;

import com.smart.my3dlauncher6.graphics.TextureRect;
import com.smart.my3dlauncher6.util.Constant;

import javax.microedition.khronos.opengles.GL10;

public class CylinderCube {

	int iconIndex = 0;// 图标因子

	public int[] perSurface;// 每个面的图标数目
	public int[] startSurface;// 第n+1个表面的开始图标因子
	public int surfaceNum;// 表面数目
	int perSurfaceAngle;// 每个表面对应的角度
	/**
	 * Surface indices drawn while scrolling; only the first need_draw_surface_num entries are
	 * read.
	 */
	public int[] drawing_surface = new int[8];// 要绘制的表面因子
	public int[] near_surface = new int[4];// 最近的4个表面因子
	public int need_draw_surface_num = 0;// 需要绘制的表面数量
	public int need_draw_angle = 0;// 需要绘制的角度
	int surfaceIndex;// 表面因子
	int iconInSurface;// 该表面上图标因子

	public float angleY;

	public CylinderCube() {

		// Surfaces hold four icons, rounded up: 18 icons give 4 + 1 = 5 surfaces, perSurface
		// {4,4,4,4,2} and startSurface {0,4,8,12,16}.
		int compensation = (Constant.icons.length % 4) == 0 ? 0 : 1;
		surfaceNum = (Constant.icons.length / 4) + compensation;// 计算表面数量
		perSurface = new int[surfaceNum];// 为每个表面分配图标数组
		startSurface = new int[surfaceNum];// 为每个表面的开始图标因子数组分配空间
		if (surfaceNum != 0) {
			for (int i = 0; i < surfaceNum - 1; i++) {
				perSurface[i] = 4;
			}
			perSurface[surfaceNum - 1] = Constant.icons.length
					- (surfaceNum - 1) * 4;// 最后一个表面的图标数量
			startSurface[0] = 0; // 第一个表面的开始图标索引是0
			for (int i = 1; i < surfaceNum; i++) {
				startSurface[i] = startSurface[i - 1] + perSurface[i - 1];
			}
		}
		// Offsets spread a surface's icons downward from the top: with scaleH 2, perY is 1 and
		// slots 0–3 sit at 1.5, 0.5, -0.5 and -1.5.
		float perY = Constant.scaleH / 2.0f;// Y向的一个比例距离
		int iconIndex = 0;// 图标因子
		for (int i = 0; i < surfaceNum; i++) {
			for (int j = 0; j < perSurface[i]; j++) {
				Constant.icons[iconIndex].surfaceCylinderType = i;
				Constant.icons[iconIndex].yOffsetCylinderType = -(perY / 2.0f + j
						* perY) + Constant.scaleH;
				iconIndex++;
			}
		}
		perSurfaceAngle = 360 / surfaceNum;
		// With eight or more surfaces only eight are drawn, 45 degrees apart: surfaces 0–5 plus
		// the last two, which wrap around next to surface 0.
		if (surfaceNum >= 8) {// 至少八个表面
			need_draw_surface_num = 8;
			need_draw_angle = 45;
			drawing_surface[0] = 0;
			drawing_surface[1] = 1;
			drawing_surface[2] = 2;
			drawing_surface[3] = 3;
			drawing_surface[4] = 4;
			drawing_surface[5] = 5;
			drawing_surface[6] = surfaceNum - 2;
			drawing_surface[7] = surfaceNum - 1;
		} else {
			// Fewer than eight surfaces are all drawn, spaced evenly round the full circle.
			need_draw_surface_num = surfaceNum;
			need_draw_angle = perSurfaceAngle;
			for (int i = 0; i < surfaceNum; i++) {
				drawing_surface[i] = i;
			}
		}
		// The at-rest view reads the four near surfaces, or as many as there are.
		near_surface[0] = 0;
		near_surface[1] = 1;
		near_surface[2] = 2;
		near_surface[3] = 3;
	}
	public void free(){
		perSurface=null;
		startSurface=null;
		drawing_surface=null;
		near_surface=null;
	}
	public void drawCylinderType(GL10 gl, TextureRect touxiang, float mAngleY) {
		gl.glPushMatrix();
		// The touxiang rect is turned against mAngleY inside its own push/pop, so its rotation
		// does not carry into the icon transforms that follow.
		gl.glRotatef(-mAngleY, 0.0f, 1.0f, 0.0f);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		if (touxiang != null) {
			touxiang.drawSelf(gl);
		}
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glPopMatrix();
		// At rest (not animating and not touched) up to four surfaces are laid out flat in a row;
		// otherwise the cylinder is drawn.
		if (!Constant.isrunning&&!Constant.touchScreen) {
			/**
			 * 存在四个面，每个面有四个图标，绘制这个16个图标
			 */
			gl.glTranslatef(0.0f, 0.0f, Constant.scaleW / 2.0f);// 四个面向后移动一半
			for (surfaceIndex = 0; surfaceIndex < 4 && surfaceIndex < surfaceNum; surfaceIndex++) {// 四个面
				gl.glPushMatrix();
				// Each surface steps left by half scaleW: with scaleW 2 the x offsets are 1.5,
				// 0.5, -0.5 and -1.5.
				gl.glTranslatef(1.5f * Constant.scaleW / 2.0f
						+ (-Constant.scaleW / 2.0f) * surfaceIndex, 0, 0.0f);// 移动后左移
				// 图标索引（从该面的第一个图标开始绘制每个图标）
				iconIndex = startSurface[near_surface[surfaceIndex]];
				// 每个表面图标数
				int thisSurfaceNum = perSurface[near_surface[surfaceIndex]];
				for (iconInSurface = 0; iconInSurface < thisSurfaceNum; iconInSurface++) {
					gl.glPushMatrix();
					Constant.icons[iconIndex++].drawSelfCylinderType(gl);// 绘制每一个图标
					gl.glPopMatrix();
				}
				gl.glPopMatrix();
			}
		} else {// 滚动效果
			/**
			 * 绘制需要绘制的表面，最大为8个面
			 */
			gl.glRotatef(mAngleY, 0.0f, 1.0f, 0.0f);
			// Each drawn surface is turned need_draw_angle further from a 67.5 degree start, e.g.
			// 67.5, 22.5, -22.5 for eight surfaces, then pushed out by scaleW onto the cylinder
			// wall.
			for (surfaceIndex = 0; surfaceIndex < need_draw_surface_num; surfaceIndex++) {// n个面
				iconIndex = startSurface[drawing_surface[surfaceIndex]];// 图标索引（从该面的第一个图标开始绘制每个图标）
				gl.glPushMatrix();
				gl.glRotatef(-(need_draw_angle * surfaceIndex) + 67.5f, 0.0f,
						1.0f, 0.0f);// 整体旋转
				gl.glTranslatef(0.0f, 0.0f, Constant.scaleW);// 向后移动
				// 每个表面图标数
				int thisSurfaceNum = perSurface[drawing_surface[surfaceIndex]];
				for (iconInSurface = 0; iconInSurface < thisSurfaceNum; iconInSurface++) {
					gl.glPushMatrix();
					Constant.icons[iconIndex++].drawSelfCylinderType(gl);// 绘制每一个图标
					gl.glPopMatrix();
				}
				gl.glPopMatrix();
			}
			// The shadow alpha fades by ShadowRate per scrolling frame while it is at least 2,
			// then snaps to 0.
			if (Constant.a >= 2) {
				Constant.a -= Constant.ShadowRate;
			} else
				Constant.a = 0;
		}
	}

}
