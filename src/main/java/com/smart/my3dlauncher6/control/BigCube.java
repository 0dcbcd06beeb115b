/*
 * Lays the launcher's app icons out in screens of 4 columns by 5 rows and draws those screens in
 * several 3D arrangements with OpenGL ES 1.0: a ring about the Y axis, a ring whose faces keep
 * facing the viewer, a wheel in the screen plane, a carousel offset along X and a flat horizontal
 * strip. The constructor splits Constant.icons into screens, fills each icon's grid offsets and
 * picks up to four screens to draw, starting from the shared static surface index. Touch code
 * calls selectOneItem to start a drag and putdown_an_item to drop it, swapping array slots so each
 * screen's icons stay in their own block. Every draw method except drawSelfPingHua also steps a
 * shared fade value, Constant.a, that dims non-current screens after a touch ends.
 */
package com.smart.my3dlauncher6.control;

import com.smart.my3dlauncher6.graphics.AppIcon;
import com.smart.my3dlauncher6.graphics.TextureRect;
import com.smart.my3dlauncher6.util.Constant;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Icons of screen i occupy Constant.icons from startSurface[i] for perSurface[i] entries; every
 * method reaches icons through that pair, so reordering icons must keep each screen's block in
 * place.
 */
public class BigCube {
	public float angleX;
	public float angleY;
	public float yOffset;
	public float z_g;
	public float z_g2;
	/**
	 * Static, so every instance reads the same current screen; drawing_surface is built from it
	 * only in the constructor.
	 */
	public static int surface=0;//表面正在哪个表面上

	//为多个面显示服务的数组
	public int[] drawing_surface=new int[4];
	/**
	 * At most four screens are drawn per frame, and need_draw_angle is the yaw step between
	 * adjacent drawn screens.
	 */
	public int need_draw_surface_num=0;
	public int need_draw_angle=0;
	public float x_off=0;

	int perSurfaceAngle;
	public int surfaceNum;//分了多少个表面
	public int surfacePinghua=0;//正在平滑滚动的表面
	int[] perSurface;
	int[] startSurface;

	/**
	 * Loop counters kept as fields; each draw call resets them, so they carry nothing between
	 * calls and two draw calls must not run at once on one instance.
	 */
	int drawSlot;
	int iconInSurface;
	int iconCursor;

	float wideOffset=Constant.screenWidth*1.6f;
	float halfWidth=Constant.screenWidth*0.5f;
	

	public BigCube() {

		//基本数据
		int tmp_icon_cols=4;
		int tmp_icon_rows=5;
		int single=tmp_icon_cols*tmp_icon_rows;
		// Ceiling division into 20-icon screens: 45 icons give 2 full screens plus one of 5, so 3;
		// exactly 40 icons give 2.
		surfaceNum=Constant.icons.length/single+(Constant.icons.length%single==0?0:1);
		
		//4*5个图标一个屏
		perSurface=new int[surfaceNum];
		startSurface=new int[surfaceNum];
		
		//初始化这个表面的数据
		if(surfaceNum!=0){
			for(int i=0;i<surfaceNum-1;i++){
				perSurface[i]=tmp_icon_cols*tmp_icon_rows;
			}
			// The last screen takes the remainder, or a full 20 when the count divides evenly; for
			// 45 icons perSurface becomes [20,20,5].
			perSurface[surfaceNum-1]=Constant.icons.length-(surfaceNum-1)*(tmp_icon_cols*tmp_icon_rows);
			
			//因为每一屏的数量不一样，所以存起来，用的时候就可以知道从哪里开始画，画多少个
			startSurface[0]=0;
			// Prefix sums of screen sizes give each screen's first array index, e.g. [0,20,40] for
			// the 45-icon case.
			for(int i=1;i<surfaceNum;i++){
				startSurface[i]=startSurface[i-1]+perSurface[i-1];
			}
		}
		
		//计算图标的位置
		float xStrip=Constant.scaleW/2.0f;
		float yStrip=Constant.scaleH/2.8f;
		int count=0;
		for(int i=0;i<surfaceNum;i++){
			for(int k=0;k<perSurface[i];k++){
				// k/4 is the grid row (top to bottom) and k%4 the column.
				// Example: k=6 lands on row 1, column 2.
				int row=k/tmp_icon_cols;
				int col=k%tmp_icon_cols;
				
				Constant.icons[count].surfaceBigCute=i;
				// Columns are xStrip wide and centred across -scaleW..scaleW: column 0 sits at
				// -0.75*scaleW and column 3 at +0.75*scaleW.
				Constant.icons[count].xOffsetBigCute=xStrip/2+col*xStrip-Constant.scaleW;
				// Rows step down by yStrip from near the top edge scaleH; putdown_an_item repeats
				// these same formulas, so both places must change together.
				Constant.icons[count].yOffsetBigCute=-(yStrip/2+row*yStrip)+Constant.scaleH-yStrip/2.5f;
				count++;
			}
		}
		
		// Integer division, so the angle is exact only when surfaceNum divides 360: 3 screens give
		// 120, 7 give 51.
		perSurfaceAngle=360/surfaceNum;
		// Distance at which a face of half-width scaleW spans 30 degrees either side of its
		// centre, about 1.73*scaleW; drawSelf3 uses a ring 1.25 times wider.
		z_g=(float) (Constant.scaleW/Math.tan(Math.toRadians(30))); 
		z_g2=z_g*1.25f;
		
		
		//设置需要绘制的有几个表面
		if(surfaceNum>=4){
			// With four or more screens only the current one, the next two and the previous one
			// are drawn, each a quarter turn apart.
			need_draw_surface_num=4;
			need_draw_angle=90;
		}else {
			need_draw_surface_num=surfaceNum;
			need_draw_angle=perSurfaceAngle;
		}
		
		//从当前面开始排列需要绘制的面
		drawing_surface[0]=surface;
		angleY=0;
		if(need_draw_surface_num>=4){
			drawing_surface[1]=(surface+1)%surfaceNum;
			drawing_surface[2]=(surface+2)%surfaceNum;
			// Wraps backwards: with 6 screens and surface 0 the slots hold [0,1,2,5].
			drawing_surface[3]=(surface-1)<0?(surface-1+surfaceNum):(surface-1);
		}else {
			// With fewer than four screens every screen gets a slot in its own order, so the start
			// yaw is set from the current screen instead, e.g. surface 2 of 3 gives 240 degrees.
			angleY=surface*need_draw_angle;
			for(int i=0;i<surfaceNum;i++){
				drawing_surface[i]=i;
			}
		}
		
		
	}

	
	/**
	 * Drops the layout arrays; after this the draw, hit-test and drop methods would index null
	 * arrays and must not be called.
	 */
	public void free(){
		perSurface=null;
		startSurface=null;
		drawing_surface=null;
	}
	
	/**
	 * Hit-tests only icons on the current screen. The touch point is moved into layout space (x
	 * minus scaleW, and scaleH minus y so up is positive) and must lie within scaleW/6 of an
	 * icon's centre on both axes. A hit starts a drag only when none is in progress.
	 */
	public boolean selectOneItem(float down_x,float down_y){
		
		for(int i=startSurface[surface];
		i<startSurface[surface]+perSurface[surface];
		i++){
			
			if(Constant.icons[i]!=null){
				
				if(down_x-Constant.scaleW > Constant.icons[i].xOffsetBigCute-Constant.scaleW/6 
						&& down_x-Constant.scaleW < Constant.icons[i].xOffsetBigCute+Constant.scaleW/6
						&& (-down_y+Constant.scaleH)>Constant.icons[i].yOffsetBigCute-Constant.scaleW/6
						&& (-down_y+Constant.scaleH)<Constant.icons[i].yOffsetBigCute+Constant.scaleW/6 )
				{
					if(!Constant.draging)
					{
						Constant.drag_an_item=true;
						Constant.drag_an_item_obj=Constant.icons[i];
						break;
					}
				}
			}
		}
		
		// Returns the shared flag, so a miss still returns true if a drag had already been
		// started.
		return Constant.drag_an_item;
	}

	/**
	 * Compares by reference and returns the icon's cell 0..19 on the current screen, or -1 when it
	 * is on another screen.
	 */
	public int getIndexOnSurface(AppIcon app){
		int rtn=-1;
		for(int i=startSurface[surface];i<startSurface[surface]+perSurface[surface];i++){
			if(app==Constant.icons[i]){
				rtn= i-startSurface[surface];
				break;
			}
		}
		
		return rtn;
	}
	
	/**
	 * Drops the dragged icon into the grid cell under its current offsets. If that cell holds an
	 * icon on this screen, the two swap both array slots and grid offsets; otherwise the dragged
	 * icon snaps back to its own cell.
	 */
	public void putdown_an_item(){

		synchronized (this){

			// Removes the layout's top offset so the numerator is yStrip/2 + row*yStrip for an
			// icon sitting on its grid spot, then divides by AppIcon.perY to get a row.
			float selectY=(-((AppIcon)Constant.drag_an_item_obj).yOffsetBigCute+Constant.scaleH-Constant.scaleH/2.8f/2.5f)/AppIcon.perY;
			// Likewise adds scaleW back so the numerator is xStrip/2 + col*xStrip before dividing
			// by AppIcon.perX.
			float selectX=(((AppIcon)Constant.drag_an_item_obj).xOffsetBigCute-(-Constant.scaleW))/AppIcon.perX;
			
			// The int cast truncates toward zero, so a value just below zero such as -0.4 becomes
			// 0 and still counts as inside the grid.
			int selectY_int=(int) selectY;
			int selectX_int=(int) selectX;
			
			//说明鼠标抬起的位置是在有效的区域
			if(selectY_int>=0&&selectY_int<5
					&&selectX_int>=0&&selectX_int<4)
			{
				// Target index; on the last screen a cell past its final icon lands at or beyond
				// icons.length, e.g. 27 icons with screen 1 starting at 20, cell 10 gives 30 and
				// takes the snap-back branch.
				int now_icon_on_surface_number = startSurface[surface];
				// Cell number in row-major order: row 2, column 1 is cell 9.
				int count=selectY_int*4+selectX_int;
				now_icon_on_surface_number+=count;
				
				//抬起的位置没有溢出去
				// An icon no longer on this screen (the screen changed during the drag) is handled as a
				// drop outside the grid below, since the swap needs its cell here.
				if(now_icon_on_surface_number<Constant.icons.length
						&& getIndexOnSurface((AppIcon) Constant.drag_an_item_obj)!=-1)
				{
					((AppIcon)Constant.drag_an_item_obj).xOffsetBigCute=Constant.icons[now_icon_on_surface_number].xOffsetBigCute;
					((AppIcon)Constant.drag_an_item_obj).yOffsetBigCute=Constant.icons[now_icon_on_surface_number].yOffsetBigCute;
					
					// The dragged icon's old cell; the target icon takes that cell's grid position
					// so the two trade places.
					int drag_icon_index0=getIndexOnSurface((AppIcon) Constant.drag_an_item_obj);
					if(drag_icon_index0!=-1)
					{
						int y=drag_icon_index0/4;
						int x=drag_icon_index0%4;
						float xStrip=Constant.scaleW/2.0f;
						float yStrip=Constant.scaleH/2.8f;
						Constant.icons[now_icon_on_surface_number].xOffsetBigCute=xStrip/2+x*xStrip-Constant.scaleW;
						Constant.icons[now_icon_on_surface_number].yOffsetBigCute=-(yStrip/2+y*yStrip)+Constant.scaleH-yStrip/2.5f;
					}
					
					//开始交换拖着的图标和他当前的位置上图标的位置
					AppIcon tmp=Constant.icons[now_icon_on_surface_number];
					Constant.icons[now_icon_on_surface_number]=(AppIcon) Constant.drag_an_item_obj;
					// Writing through the old cell index keeps both icons inside the current
					// screen's block of the array.
					Constant.icons[startSurface[surface]+drag_icon_index0]=tmp;
					
				}else 
				{
					// Re-seats the dragged icon on the grid spot of the cell it still occupies in
					// the array.
					int drag_icon_index0=getIndexOnSurface((AppIcon) Constant.drag_an_item_obj);
					//抬起的位置溢出去了，或者抬起的时候图标已经位于无效的区域,又把这个图标重新依据他所在的位置放置一次
					if(drag_icon_index0!=-1)
					{
						int y=drag_icon_index0/4;
						int x=drag_icon_index0%4;
						float xStrip=Constant.scaleW/2.0f;
						float yStrip=Constant.scaleH/2.8f;
						
						((AppIcon)Constant.drag_an_item_obj).xOffsetBigCute=xStrip/2+x*xStrip-Constant.scaleW;
						((AppIcon)Constant.drag_an_item_obj).yOffsetBigCute=-(yStrip/2+y*yStrip)+Constant.scaleH-yStrip/2.5f;
					}
				}
				
			}else
			{
				//抬起的位置已经出了响应的4*5的矩阵范围内了，不健康
				int drag_icon_index0=getIndexOnSurface((AppIcon) Constant.drag_an_item_obj);
				// Dropped outside the 4x5 grid: the same snap-back to the icon's own cell.
				if(drag_icon_index0!=-1)
				{
					int y=drag_icon_index0/4;
					int x=drag_icon_index0%4;
					float xStrip=Constant.scaleW/2.0f;
					float yStrip=Constant.scaleH/2.8f;
					
					((AppIcon)Constant.drag_an_item_obj).xOffsetBigCute=xStrip/2+x*xStrip-Constant.scaleW;
					((AppIcon)Constant.drag_an_item_obj).yOffsetBigCute=-(yStrip/2+y*yStrip)+Constant.scaleH-yStrip/2.5f;
				}
			}


		}
		
	}

	/**
	 * Draws the ring view: up to four screens placed around the Y axis at radius z_g, plus the
	 * avatar rectangle while dragging. angleX_duiZhang tilts and angleY_duiZhang spins the whole
	 * ring.
	 */
	public void drawSelf(GL10 gl,TextureRect touxiang,float angleX_duiZhang,float angleY_duiZhang){

		// A pending status change forces the fade to finished and clears touch, so the following
		// frames show only the current screen until a new touch.
		if(Constant.status_change){
			Constant.a=0;
			Constant.a_havebeen_zero=true;
			Constant.status_change=false;
			Constant.touchScreen=false;
			Constant.zong_heng_have_modify=true;
		}
		
		//没有变成全透明
		if(!Constant.a_havebeen_zero){
			// Writes the fade value into entries 3, 7, 11, 15, 19 and 23, the last component of
			// each of six four-value colors, then rewinds the buffer so GL reads it from the
			// start.
			Constant.colors[23]=Constant.colors[19]=
					Constant.colors[15]=Constant.colors[11]=Constant.colors[7]=
					Constant.colors[3]=Constant.a;
			Constant.myColorBuffer.put(Constant.colors);
			((Buffer) Constant.myColorBuffer).position(0);
		}

		//绘制头像
		gl.glPushMatrix();
			// The avatar is rotated by the negative ring yaw inside a pushed matrix, so the ring
			// rotations applied afterwards do not reach it.
			gl.glRotatef(-angleY_duiZhang, 0, 1, 0);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			// The avatar shows only while dragging and while the fade has not finished.
			if(touxiang!=null && !Constant.a_havebeen_zero && Constant.draging)
				touxiang.drawSelf(gl);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glPopMatrix();


		gl.glRotatef(angleX_duiZhang, 1, 0, 0);
		gl.glRotatef(angleY_duiZhang, 0, 1, 0);
		
		//----------------就画需要被画的面---------------------
		for(drawSlot=0;drawSlot<need_draw_surface_num;drawSlot++){
			gl.glPushMatrix();

			// Slot k is turned k times need_draw_angle about Y, then pushed out by z_g so the
			// faces form a ring; with four slots they sit 0, 90, 180 and 270 degrees apart.
			gl.glRotatef(-need_draw_angle*drawSlot, 0, 1, 0);
			gl.glTranslatef(0f, 0f, z_g);// z_g可以根据手机的分辨率在构造函数里自动生成
			//--------------------事务处理流水线--------------------------------
			//只有手指点着屏幕.并且拖着图标的时候才不显示阴影
			if(Constant.touchScreen && Constant.draging ){
				// Touch plus drag: every slot is drawn with the color array off and the fade is
				// reset to 65535, ready to run once the touch ends.
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			}
			//只有手指点着屏幕,没有拖着图标的时候,就只显示当前面,显示阴影发光
			else if(Constant.touchScreen && !Constant.draging ){
				// Touch without a drag, like no touch and no drag below, draws only the current
				// screen.
				if(drawing_surface[drawSlot]!=surface){gl.glPopMatrix();continue;}// 继续绘制下一面
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			}
			//没有拖着图标
			else if( ( !Constant.touchScreen && !Constant.draging ) ){
				if(drawing_surface[drawSlot]!=surface){gl.glPopMatrix();continue;}// 继续绘制下一面
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			}
			else if(!Constant.zong_heng_have_modify){
				// Reached only with a drag and no touch; before any status change every slot stays
				// drawn at full fade.
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			}
			//横竖屏之后
			else if( Constant.zong_heng_have_modify && !Constant.touchScreen ){
				// After a status change, with a drag and no touch, other screens draw with the
				// color array on while a counts down; when a reaches 0 they get one last frame,
				// the flag is set, and later frames skip them.
				if(drawing_surface[drawSlot]!=surface){
					if(Constant.a!=0){
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
					}
					else if(!Constant.a_havebeen_zero){
						Constant.a=0;
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
						Constant.a_havebeen_zero=true;
					}
					else if(Constant.a_havebeen_zero){gl.glPopMatrix();continue;}// 继续绘制下一面
				}
				else if(drawing_surface[drawSlot]==surface){
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
			
			// Draws perSurface icons of the slot's screen starting at its first array index; both
			// branches below cover the same range.
			iconCursor=startSurface[drawing_surface[drawSlot]];
			
			if(need_draw_surface_num<4){
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}else{
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}

			gl.glPopMatrix();
		}
		
		// One fade step per frame: a drops by ShadowRate while it is at least 2 and is pinned to 0
		// otherwise, so a negative result is cleared on the next frame.
		if(Constant.a>=2){Constant.a-=Constant.ShadowRate;}
		else{Constant.a=0;}
		
	}

	/**
	 * Same face selection and fade as drawSelf, but with back-face culling on and no per-slot
	 * matrix rotation: the whole set moves by z along Y and by z_g less scaleW/5.5 along Z, and
	 * each icon gets its slot angle plus y to turn itself.
	 */
	public void drawSelf_little(GL10 gl,float z,float y){

		// Culling is switched off again at the end, so it stays limited to this view.
		gl.glEnable(GL10.GL_CULL_FACE);
		
		if(Constant.status_change){
			Constant.a=0;
			Constant.a_havebeen_zero=true;
			Constant.status_change=false;
			Constant.touchScreen=false;
			Constant.zong_heng_have_modify=true;
		}
		
		//没有变成全透明
		if(!Constant.a_havebeen_zero){
			Constant.colors[23]=Constant.colors[19]=
					Constant.colors[15]=Constant.colors[11]=Constant.colors[7]=
					Constant.colors[3]=Constant.a;
			Constant.myColorBuffer.put(Constant.colors);
			((Buffer) Constant.myColorBuffer).position(0);
		}
		
		gl.glTranslatef(0, z, z_g-Constant.scaleW/5.5f);
		//----------------就画需要被画的面---------------------
		for(drawSlot=0;drawSlot<need_draw_surface_num;drawSlot++){
			gl.glPushMatrix();

			//--------------------事务处理流水线--------------------------------
			//只有手指点着屏幕.并且拖着图标的时候才不显示阴影
			if(Constant.touchScreen && Constant.draging ){
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			
			}
			//只有手指点着屏幕,没有拖着图标的时候,就只显示当前面,显示阴影发光
			else if(Constant.touchScreen && !Constant.draging ){
				if(drawing_surface[drawSlot]!=surface){gl.glPopMatrix();continue;}// 继续绘制下一面
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			}
			//没有拖着图标
			else if( ( !Constant.touchScreen && !Constant.draging ) ){
				if(drawing_surface[drawSlot]!=surface){gl.glPopMatrix();continue;}// 继续绘制下一面
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			
			}
			else if(!Constant.zong_heng_have_modify){
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			
			}
			//横竖屏之后
			else if( Constant.zong_heng_have_modify && !Constant.touchScreen ){
				if(drawing_surface[drawSlot]!=surface){
					if(Constant.a!=0){
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
					}
					else if(!Constant.a_havebeen_zero){
						Constant.a=0;
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
						Constant.a_havebeen_zero=true;
					}
					else if(Constant.a_havebeen_zero){gl.glPopMatrix();continue;}// 继续绘制下一面
				}
				else if(drawing_surface[drawSlot]==surface){
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				}
			}

			iconCursor=startSurface[drawing_surface[drawSlot]];
			
			if(need_draw_surface_num<4){
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl,-need_draw_angle*drawSlot+y);
					gl.glPopMatrix();
				}
			}else{
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl,-need_draw_angle*drawSlot+y);
					gl.glPopMatrix();
				}
			}

			gl.glPopMatrix();
			
		}
		
		if(Constant.a>=2){Constant.a-=Constant.ShadowRate;}
		else{Constant.a=0;}
		
		gl.glDisable(GL10.GL_CULL_FACE);
		
	}

	/**
	 * Like drawSelf, but the ring radius is z_g2 and each face is turned back by both the ring yaw
	 * and its slot angle, so faces orbit while keeping a fixed orientation, tilted only by
	 * angleX_duiZhang.
	 */
	public void drawSelf3(GL10 gl,TextureRect touxiang,float angleX_duiZhang,float angleY_duiZhang){

		if(Constant.status_change){
			Constant.a=0;
			Constant.a_havebeen_zero=true;
			Constant.status_change=false;
			Constant.touchScreen=false;
			Constant.zong_heng_have_modify=true;
		}
		
		//没有变成全透明
		if(!Constant.a_havebeen_zero){
			Constant.colors[23]=Constant.colors[19]=
					Constant.colors[15]=Constant.colors[11]=Constant.colors[7]=
					Constant.colors[3]=Constant.a;
			Constant.myColorBuffer.put(Constant.colors);
			((Buffer) Constant.myColorBuffer).position(0);
		}

		//绘制头像
		gl.glPushMatrix();
			gl.glRotatef(-angleY_duiZhang, 0, 1, 0);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			if(touxiang!=null && !Constant.a_havebeen_zero && Constant.draging)
				touxiang.drawSelf(gl);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glPopMatrix();


		gl.glRotatef(angleX_duiZhang, 1, 0, 0);
		gl.glRotatef(angleY_duiZhang, 0, 1, 0);
		//----------------就画需要被画的面---------------------
		for(drawSlot=0;drawSlot<need_draw_surface_num;drawSlot++){
			gl.glPushMatrix();

			gl.glRotatef(-need_draw_angle*drawSlot, 0, 1, 0);
			gl.glTranslatef(0f, 0f, z_g2);
			// Cancels the slot rotation and angleY_duiZhang together: the net yaw is angleY -
			// k*step - angleY + k*step = 0.
			gl.glRotatef(-angleY_duiZhang+need_draw_angle*drawSlot, 0, 1, 0);
			//--------------------事务处理流水线--------------------------------
			//只有手指点着屏幕.并且拖着图标的时候才不显示阴影
			if(Constant.touchScreen && Constant.draging ){
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			}
			//只有手指点着屏幕,没有拖着图标的时候,就只显示当前面,显示阴影发光
			else if(Constant.touchScreen && !Constant.draging ){
				if(drawing_surface[drawSlot]!=surface){gl.glPopMatrix();continue;}// 继续绘制下一面
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			}
			//没有拖着图标
			else if( ( !Constant.touchScreen && !Constant.draging ) ){
				if(drawing_surface[drawSlot]!=surface){gl.glPopMatrix();continue;}// 继续绘制下一面
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			}
			else if(!Constant.zong_heng_have_modify){
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			}
			//横竖屏之后
			else if( Constant.zong_heng_have_modify && !Constant.touchScreen ){
				if(drawing_surface[drawSlot]!=surface){
					if(Constant.a!=0){
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
					}
					else if(!Constant.a_havebeen_zero){
						// a is already 0 here, so only the final-frame flag needs setting.
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
						Constant.a_havebeen_zero=true;
					}
					else if(Constant.a_havebeen_zero){gl.glPopMatrix();continue;}// 继续绘制下一面
				}
				else if(drawing_surface[drawSlot]==surface){
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
			
			iconCursor=startSurface[drawing_surface[drawSlot]];
			
			if(need_draw_surface_num<4){
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}else{
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}

			gl.glPopMatrix();
		}
		
		if(Constant.a>=2){Constant.a-=Constant.ShadowRate;}
		else{Constant.a=0;}
		
	}

	/**
	 * Wheel view in the screen plane: the set spins by y about Z, and each slot sits
	 * need_draw_angle*k around Z, screenWidth*1.5 up and z_g deep. Any touch, with or without a
	 * drag, draws every slot at full fade.
	 */
	public void drawSelf2(GL10 gl,float y){

		if(Constant.status_change){
			Constant.a=0;
			Constant.a_havebeen_zero=true;
			Constant.status_change=false;
			Constant.touchScreen=false;
			Constant.zong_heng_have_modify=true;
		}
		
		//没有变成全透明
		if(!Constant.a_havebeen_zero){
			Constant.colors[23]=Constant.colors[19]=
					Constant.colors[15]=Constant.colors[11]=Constant.colors[7]=
					Constant.colors[3]=Constant.a;
			Constant.myColorBuffer.put(Constant.colors);
			((Buffer) Constant.myColorBuffer).position(0);
		}
		
		gl.glRotatef(-y, 0, 0, 1);
		
		//----------------就画需要被画的面---------------------
		for(drawSlot=0;drawSlot<need_draw_surface_num;drawSlot++){
			gl.glPushMatrix();
			gl.glRotatef(need_draw_angle*drawSlot, 0, 0, 1);
			gl.glTranslatef(0f, Constant.screenWidth*1.5f, z_g);// z_g可以根据手机的分辨率在构造函数里自动生成

			//--------------------事务处理流水线--------------------------------
			//手指点着屏幕的时候不显示阴影
			if(Constant.touchScreen){
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			}
			else if(!Constant.zong_heng_have_modify){
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			}
			//横竖屏之后
			else if( Constant.zong_heng_have_modify && !Constant.touchScreen ){
				if(drawing_surface[drawSlot]!=surface){
					if(Constant.a!=0){
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
					}
					else if(!Constant.a_havebeen_zero){
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
						Constant.a_havebeen_zero=true;
					}
					else if(Constant.a_havebeen_zero){gl.glPopMatrix();continue;}// 继续绘制下一面
				}
				else if(drawing_surface[drawSlot]==surface){
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
			
			iconCursor=startSurface[drawing_surface[drawSlot]];
			
			if(need_draw_surface_num<4){
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}else{
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}

			gl.glPopMatrix();
		}
		
		
		// Unlike drawSelf, the step is taken only if the result stays at least 2, so this method
		// never leaves a below 0: 5 with a step of 4 becomes 0, not 1.
		if(Constant.a-Constant.ShadowRate>=2){Constant.a-=Constant.ShadowRate;}
		else{Constant.a=0;}
	}
	
	/**
	 * Carousel view: the set spins by yy about Y, and each slot is pushed out along X after its
	 * slot rotation. Unlike the other fading views it does not consume Constant.status_change.
	 */
	public void drawSelfFengChe(GL10 gl,float yy){
		gl.glRotatef(yy, 0, 1, 0);
		
		//没有变成全透明
		if(!Constant.a_havebeen_zero){
			Constant.colors[23]=Constant.colors[19]=
					Constant.colors[15]=Constant.colors[11]=Constant.colors[7]=
					Constant.colors[3]=Constant.a;
			Constant.myColorBuffer.put(Constant.colors);
			((Buffer) Constant.myColorBuffer).position(0);
		}
		
		//----------------就画需要被画的面---------------------
		for(drawSlot=0;drawSlot<need_draw_surface_num;drawSlot++){
			gl.glPushMatrix();
		
			gl.glRotatef(-need_draw_angle*drawSlot, 0, 1, 0);
			// When Constant.type_app is 4 the radius is 2*scaleW and each face is turned back to a
			// net yaw of 0; otherwise the radius is 1.5*scaleW and faces turn with the carousel.
			if(Constant.type_app==4)
				gl.glTranslatef(2*Constant.scaleW, 0f, 0f);
			else
				gl.glTranslatef(1.5f*Constant.scaleW, 0f, 0f);
			if(Constant.type_app==4)
				gl.glRotatef(-yy+need_draw_angle*drawSlot, 0, 1, 0);

			//--------------------事务处理流水线--------------------------------
			//手指点着屏幕的时候不显示阴影
			if(Constant.touchScreen){
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			}
			else if(!Constant.zong_heng_have_modify){
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a=65535;
				Constant.a_havebeen_zero=false;
			
			}
			//横竖屏之后
			else if( Constant.zong_heng_have_modify && !Constant.touchScreen ){
				if(drawing_surface[drawSlot]!=surface){
					if(Constant.a!=0){
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
					}
					else if(!Constant.a_havebeen_zero){
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
						Constant.a_havebeen_zero=true;
					}
					else if(Constant.a_havebeen_zero){gl.glPopMatrix();continue;}// 继续绘制下一面
				}
				else if(drawing_surface[drawSlot]==surface){
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				}
			}
			
			//--------------------------画图--------------------------
			if(need_draw_surface_num<4){
				iconCursor=startSurface[drawing_surface[drawSlot]];
				// With fewer than four screens drawing_surface[k] equals k, so indexing perSurface
				// by the slot gives the same count.
				int maxCount=perSurface[drawSlot];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}else{
				iconCursor=startSurface[drawing_surface[drawSlot]];
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}

			gl.glPopMatrix();
		}

		if(Constant.a-Constant.ShadowRate>=2){Constant.a-=Constant.ShadowRate;}
		else{Constant.a=0;}

	}

	/**
	 * Flat strip: slot k is shifted by x plus k screen widths along X at depth z_g, with no face
	 * filtering and no fade update.
	 */
	public void drawSelfPingHua(GL10 gl,float x){

		//----------------就画需要被画的面---------------------
		for(drawSlot=0;drawSlot<need_draw_surface_num;drawSlot++){
			gl.glPushMatrix();
			gl.glTranslatef(x+Constant.screenWidth*drawSlot, 0, z_g);// z_g可以根据手机的分辨率在构造函数里自动生成
			
			iconCursor=startSurface[drawing_surface[drawSlot]];
			if(need_draw_surface_num<4){
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}else{
				int maxCount=perSurface[drawing_surface[drawSlot]];
				for(iconInSurface=0;iconInSurface<maxCount;iconInSurface++){
					gl.glPushMatrix();
						Constant.icons[iconCursor++].drawSelfBig(gl);
					gl.glPopMatrix();
				}
			}

			gl.glPopMatrix();
		}
		

	}

	
}
