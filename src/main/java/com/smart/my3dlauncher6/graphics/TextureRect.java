/*
 * A textured or flat-coloured rectangle for the OpenGL ES 1.x scene, with a position in centred
 * scene units and hit and drag tests for touch handling. Each constructor builds a six-vertex,
 * two-triangle quad with half-extents w and h scaled by the static ratio. Every constructor and
 * setVertex overwrite that ratio, so the last call sets it for all instances. The colour
 * constructor also fills a GL_FIXED colour array and marks the rectangle as an edge, which widens
 * its touch area and provides the buffer drawSelfColor reads. Vertex-array enabling, texture
 * coordinates and matrix save and restore are left to the caller.
 */
package com.smart.my3dlauncher6.graphics;

import com.smart.my3dlauncher6.util.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class TextureRect {

	/**
	 * Quad vertices with corners at ±width and ±height, rebuilt by setVertex.
	 */
	public FloatBuffer mVertexBuffer;	
	/**
	 * Centre position in scene units with y pointing up; getRealX and getRealY shift it to
	 * screen-style axes.
	 */
	public float x_offset;
	public float y_offset;
	private FloatBuffer mTextureBuffer;
	public int texId;	
	/**
	 * Position at the last haveDrag call, or at construction, used as the baseline for the next
	 * drag test.
	 */
	public float before_x_offset;
	public float before_y_offset;
	/**
	 * Scaled half-extents as stored in the vertex buffer; w and h keep the unscaled values that
	 * touched uses.
	 */
	public float width;
	public float height;
	/**
	 * Shared by all instances: the last constructor or setVertex call decides its value, and the
	 * background constructor sets it to 1.
	 */
	public static float ratio;
	public float h_w_ratio;
	float w;
	float h;
	
	public ByteBuffer colorbb;  //四字节/顶点
	public IntBuffer  mColorBuffer;	//顶点颜色数据缓冲
	/**
	 * Alpha in GL_FIXED, where 65535 is just under 1.0. It is read only when the colour
	 * constructor builds its buffer, so later changes do not affect drawing.
	 */
	public int edge_a = 65535;
	public boolean isedge = false;
	/**
	 * Compares only y. It reports a drag when y has moved more than a tenth of the screen width
	 * since the previous call, then resets the baseline to the current position. With screenWidth
	 * 720, a move of 80 gives 0.111 and counts; a move of 72 gives exactly 0.1 and does not.
	 */
	public boolean haveDrag(){
		boolean isDrag = false;
		float distance = Math.abs(before_y_offset - y_offset) / Constant.screenWidth;
		
		if(distance > 0.1f){
			isDrag = true;
		}
		before_x_offset = x_offset;
		before_y_offset = y_offset;
		return isDrag;
	}
	
	public void free(){
		mVertexBuffer = null;
		mTextureBuffer = null;
	}
	
	/**
	 * Shifts x so zero is at the left edge: x_offset 0 gives scaleW.
	 */
	public float getRealX(){
		return x_offset + Constant.scaleW;
	}
	/**
	 * Flips y so it grows downward from the top: y_offset equal to scaleH gives 0, and y_offset 0
	 * gives scaleH.
	 */
	public float getRealY(){
		return Constant.scaleH - y_offset;
	}
	
	/**
	 * Inclusive box test around the real centre: half-width is w plus a margin, times
	 * screenWidth/720, and half-height is h times screenHeight/1280. Edge rectangles get a margin
	 * of 40, others 5. For example, w 50 on a 1080-wide screen reaches 55*1.5 = 82.5 either side
	 * for a non-edge rectangle.
	 */
	public boolean touched(float x,float y){
		boolean flag = false;
		if(isedge){
			if(x >= getRealX() - (w + 40f) * Constant.screenWidth / 720f && x <= getRealX() + (w + 40f) * Constant.screenWidth / 720f
					&& y >= getRealY() - h * Constant.screenHeight / 1280f && y <= getRealY() + h * Constant.screenHeight / 1280f){
				flag = true;
			}
		}else{
			if(x >= getRealX() - (w + 5f) * Constant.screenWidth / 720f && x <= getRealX() + (w + 5f) * Constant.screenWidth / 720f
					&& y >= getRealY() - h * Constant.screenHeight / 1280f && y <= getRealY() + h * Constant.screenHeight / 1280f){
				flag = true;
			}
		}
		return flag;
		
	}
	
	/**
	 * Quad at offset 0,0 with half-extents w and h times screenWidth/1300; on a 650-wide screen, w
	 * 100 becomes width 50.
	 */
	public TextureRect(float w,float h,int texId){
		this.w = w;
		this.h = h;
		this.texId=texId;//外部传入的纹理ID
		h_w_ratio = h / w;
		float UNIT_SIZE = w;//单位尺寸
		ratio = Constant.screenWidth / 1300f;
		width = ratio * UNIT_SIZE;//评审过尺寸
		height = ratio * h;//评审过尺寸
		float[] vertices = new float[]{
				width,height,0,
				-width,height,0,
				-width,-height,0,
				-width,-height,0,
				width,-height,0,
				width,height,0
		};
		
		//创建顶点坐标数据缓冲
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4); //一个浮点4个字节
        vbb.order(ByteOrder.nativeOrder());	//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为Float型缓冲
        mVertexBuffer.put(vertices);//向缓冲区中放入顶点坐标数据
        mVertexBuffer.position(0);//设置缓冲区起始位置
              
	}
	
	/**
	 * Same quad as the three-argument constructor, placed at x, y, with the drag baseline starting
	 * there so haveDrag reports nothing until the position changes.
	 */
	public TextureRect(float x,float y,float w, float h, int texId){
		this.w = w;
		this.h = h;
		this.x_offset=x;
		this.y_offset=y;
		this.before_x_offset = x_offset;
		this.before_y_offset = y_offset;
		this.texId=texId;//外部传入的纹理ID
		h_w_ratio = h / w;
	    
	    ratio = Constant.screenWidth / 1300f;
		float UNIT_SIZE = w;//单位尺寸
		width = ratio * UNIT_SIZE;//评审过尺寸
		height = ratio * h;//评审过尺寸
		float[] vertices = new float[]{
				width,height,0,
				-width,height,0,
				-width,-height,0,
				-width,-height,0,
				width,-height,0,
				width,height,0
		};
		
		//创建顶点坐标数据缓冲
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4); //一个浮点4个字节
        vbb.order(ByteOrder.nativeOrder());	//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为Float型缓冲
        mVertexBuffer.put(vertices);//向缓冲区中放入顶点坐标数据
        mVertexBuffer.position(0);//设置缓冲区起始位置
              
	}
	
	/**
	 * Uses ratio 1, so w and h become the vertex half-extents unchanged; the boolean only selects
	 * this overload. This also sets the shared ratio to 1 for everyone.
	 */
	public TextureRect(float x,float y, float w, float h, int texId,boolean isbackground){
		this.w = w;
		this.h = h;
		this.x_offset=x;
		this.y_offset=y;
		this.before_x_offset = x_offset;
		this.before_y_offset = y_offset;
		this.texId=texId;//外部传入的纹理ID
		h_w_ratio = h / w;
	    
	    ratio = 1;
		float UNIT_SIZE = w;//单位尺寸
		width = ratio * UNIT_SIZE;//评审过尺寸
		height = ratio * h;//评审过尺寸
		float[] vertices = new float[]{
				width,height,0,
				-width,height,0,
				-width,-height,0,
				-width,-height,0,
				width,-height,0,
				width,height,0
		};
		
		//创建顶点坐标数据缓冲
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4); //一个浮点4个字节
        vbb.order(ByteOrder.nativeOrder());	//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为Float型缓冲
        mVertexBuffer.put(vertices);//向缓冲区中放入顶点坐标数据
        mVertexBuffer.position(0);//设置缓冲区起始位置
              
	}
	
	/**
	 * Builds a flat-coloured edge quad. Each colour channel from 0..255 is mapped to GL_FIXED as
	 * 65535*c/255, so 255 becomes 65535 and 128 becomes 32896, with fractions truncated.
	 */
	public TextureRect(float x,float y, float w, float h, int texId, int R, int G, int B){
		isedge = true;
		int r_f=(int)(65535*R/255.0f);
   		int g_f=(int)(65535*G/255.0f);
   		int b_f=(int)(65535*B/255.0f);
		this.w = w;
		this.h = h;
		this.x_offset=x;
		this.y_offset=y;
		this.before_x_offset = x_offset;
		this.before_y_offset = y_offset;
		this.texId=texId;//外部传入的纹理ID
		h_w_ratio = h / w;
	    
	    ratio = Constant.screenWidth / 1300f;
		float UNIT_SIZE = w;//单位尺寸
		width = ratio * UNIT_SIZE;//评审过尺寸
		height = ratio * h;//评审过尺寸
		float[] vertices = new float[]{
				width,height,0,
				-width,height,0,
				-width,-height,0,
				-width,-height,0,
				width,-height,0,
				width,height,0
		};
		
		//创建顶点坐标数据缓冲
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4); //一个浮点4个字节
        vbb.order(ByteOrder.nativeOrder());	//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为Float型缓冲
        mVertexBuffer.put(vertices);//向缓冲区中放入顶点坐标数据
        mVertexBuffer.position(0);//设置缓冲区起始位置
        
        // Identical RGBA for all six vertices, so the quad is one solid colour with alpha edge_a.
        int[] colors ={//为边框的两个三角形定义顶点颜色数据
				r_f,g_f,b_f,edge_a,
				r_f,g_f,b_f,edge_a,
				r_f,g_f,b_f,edge_a,
				
				r_f,g_f,b_f,edge_a,
				r_f,g_f,b_f,edge_a,
				r_f,g_f,b_f,edge_a
		};
        
        colorbb = ByteBuffer.allocateDirect(colors.length*4); //一个整数4个字节
        colorbb.order(ByteOrder.nativeOrder());	//设置字节顺序
        mColorBuffer  = colorbb.asIntBuffer();//转换为 Fixed 型缓冲  
        mColorBuffer.put(colors);//向缓冲区中放入颜色顶点色彩缓冲数据
        mColorBuffer.position(0);//设置缓冲区起始位置
              
	}


	
	/**
	 * Rebuilds the vertex buffer at the current screenWidth/1300 scale and resets the shared
	 * ratio; the colour buffer and position are left unchanged.
	 */
	public void setVertex(float w, float h){
		this.w = w;
		this.h = h;
		float UNIT_SIZE = w;//单位尺寸
		ratio = Constant.screenWidth / 1300f;
		width = ratio * UNIT_SIZE;//评审过尺寸
		height = ratio * h;//评审过尺寸
		float[] vertices = new float[]{
				width,height,0,
				-width,height,0,
				-width,-height,0,
				-width,-height,0,
				width,-height,0,
				width,height,0
		};
		
		//创建顶点坐标数据缓冲
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4); //一个浮点4个字节
        vbb.order(ByteOrder.nativeOrder());	//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为Float型缓冲
        mVertexBuffer.put(vertices);//向缓冲区中放入顶点坐标数据
        mVertexBuffer.position(0);//设置缓冲区起始位置
	}
	
	/**
	 * Moves to the offset, then rotates scroll degrees about Z around the rectangle's own centre.
	 * Neither step is undone, so the caller must save and restore the matrix.
	 */
	public void drawSelf(GL10 gl, float scroll){
    	gl.glTranslatef(x_offset, y_offset, 0);//平移变换
    	gl.glRotatef(scroll, 0.0f, 0.0f, 1.0f);//旋转
				    									
	    gl.glVertexPointer                                                              //设置组件指针
	    (    		   
	    		3,                                                            //尺寸
	    		GL10.GL_FLOAT,                                                //类型为浮点类型
	    		0,                                                            //包含紧密数据
	    		mVertexBuffer                                                  //顶点缓冲
	    );     
	    //绑定当前纹理
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);
	    
	    gl.glDrawArrays                     //正式绘图
	    (
	    		GL10.GL_TRIANGLES,     //绘制三角形
	    		0,                          //开始点编号
	    		Constant.vCount  //顶点数量
	    );
        
	}
	
/**
 * Needs mColorBuffer, which only the colour constructor creates. It draws with texturing off, then
 * turns texturing back on and disables the colour array, so later textured draws in this class get
 * the state they expect.
 */
public void drawSelfColor(GL10 gl){
		
		gl.glTranslatef(x_offset, y_offset, 0);//平移变换

	     gl.glEnableClientState(GL10.GL_COLOR_ARRAY);//允许使用顶点着色数组 
	     gl.glDisable(GL10.GL_TEXTURE_2D);//禁止纹理
					 
	     gl.glColorPointer(4, GL10.GL_FIXED, 0, mColorBuffer);//为画笔指定顶点颜色数据
	     gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer);
	     gl.glDrawArrays(GL10.GL_TRIANGLES, 0, Constant.vCount);
	     
			   					 
	     gl.glEnable(GL10.GL_TEXTURE_2D);//开启纹理			
	     gl.glDisableClientState(GL10.GL_COLOR_ARRAY);//禁止使用顶点着色数组  
        
	}
	
	/**
	 * Ignores x_offset and y_offset and draws at the current matrix, so the caller does the
	 * positioning.
	 */
	public void drawSelf(GL10 gl){
	    gl.glVertexPointer                                                              //设置组件指针
	    (    		   
	    		3,                                                            //尺寸
	    		GL10.GL_FLOAT,                                                //类型为浮点类型
	    		0,                                                            //包含紧密数据
	    		mVertexBuffer                                                  //顶点缓冲
	    );     
	    //绑定当前纹理
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);
	    
	    gl.glDrawArrays                     //正式绘图
	    (
	    		GL10.GL_TRIANGLES,     //绘制三角形
	    		0,                          //开始点编号
	    		Constant.vCount  //顶点数量
	    );
	         
        
	}
	
}
