/*
 * Draws one textured rectangle, sized from scale and Constant.ratio, at horizontal offset x and
 * pushed back by half its scale in z. The constructor fills the vertex and texture-coordinate
 * buffers once. drawSelf sets all the GL state it uses and restores the matrix, but leaves the
 * vertex and texture-coordinate arrays and texturing enabled afterwards.
 */
package com.smart.my3dlauncher6.graphics;

import com.smart.my3dlauncher6.util.Constant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Tiankong{
	
	private FloatBuffer   mVertexBuffer;//顶点坐标数据缓冲	
	private FloatBuffer mTextureBuffer;//顶点纹理数据缓冲 
	int vCount = 6; 
	int textureId;
	float scale;
	public float x;
	/**
	 * Half-height is scale and half-width is scale/Constant.ratio; with scale 2 and Constant.ratio
	 * 0.5, the quad spans x -4..4 and y -2..2.
	 */
	public Tiankong(float scale,int textureId,float x){
		this.x = x;
		this.scale = scale;
		this.textureId = textureId;
		// The vertices are centred on the origin; drawSelf translates the quad by x.
		float[] vertices = new float[]{
				-scale * 1 / Constant.ratio,scale,0,
				-scale * 1 / Constant.ratio,-scale,0,
				scale * 1 / Constant.ratio,-scale,0,
				
				-scale * 1 / Constant.ratio,scale,0,
				scale * 1 / Constant.ratio,-scale,0,
				scale * 1 / Constant.ratio,scale,0
		};
		
		//创建顶点坐标数据缓冲
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4); //一个浮点4个字节
        vbb.order(ByteOrder.nativeOrder());	//设置字节顺序
        mVertexBuffer = vbb.asFloatBuffer();//转换为Float型缓冲
        mVertexBuffer.put(vertices);//向缓冲区中放入顶点坐标数据
        mVertexBuffer.position(0);//设置缓冲区起始位置
		
        //浮点纹理坐标数组
		float[] 	textureCoors = {
				0, 0, 0, 1, 1,
				1, 0, 0, 0, 1,
				1, 0
			};
		
		//创建顶点纹理数据缓冲
        ByteBuffer cbb = ByteBuffer.allocateDirect(textureCoors.length*4); //一个浮点4个字节
        // Holds the twelve texture floats as six u,v pairs, which glTexCoordPointer reads in the
        // same order as the six vertices.
        cbb.order(ByteOrder.nativeOrder());	//设置字节顺序
        mTextureBuffer= cbb.asFloatBuffer();//转换为Float型缓冲
        mTextureBuffer.put(textureCoors);//向缓冲区中放入纹理坐标数据
        mTextureBuffer.position(0);		//设置缓冲区起始位置

	}
	
	public float du = 3;
	/**
	 * The push and pop keep the translation by x and -scale/2 from leaking to the caller; the
	 * arrays and texturing enabled here stay on after the pop.
	 */
	public void drawSelf(GL10 gl){	
		gl.glPushMatrix();
		gl.glTranslatef(x, 0, -scale / 2);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);//允许使用顶点数组
		gl.glVertexPointer(3,GL10.GL_FLOAT,0,mVertexBuffer);//为画笔指定顶点坐标数据
		
		//启用纹理设置使用某套纹理         
		gl.glEnable(GL10.GL_TEXTURE_2D);//允许使用纹理
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);//允许使用纹理数组
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,mTextureBuffer);//为画笔指定纹理座标数据
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);//绑定指定纹理
					             
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, vCount); //绘制三角形
		gl.glPopMatrix();	
	}

	 
}
