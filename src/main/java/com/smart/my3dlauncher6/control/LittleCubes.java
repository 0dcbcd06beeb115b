/*
 * Lays the app icons out as a four-column grid of small cubes and draws them with OpenGL ES 1.0,
 * each cube showing up to four icons on its side faces. The constructor sizes and positions the
 * cubes from Constant.icons, and drawSelf renders face by face, using shared Constant flags and
 * the alpha value Constant.a to fade the faces other than the one in surface.
 */
package com.smart.my3dlauncher6.control;

import android.util.Log;

import com.smart.my3dlauncher6.graphics.AppIcon;
import com.smart.my3dlauncher6.util.Constant;

import javax.microedition.khronos.opengles.GL10;

public class LittleCubes {
	public LittleCube[] cubeSet;
	int cubeIndex;
	public int hang;
	public int angleX;
	public float angleY;
	int surfaceIndex;
	public int yOffset = 0;
	public int surface = 0;

	public LittleCubes() {
		// One cube per four icons, rounded up: 10 icons give 3 cubes.
		int len = Constant.icons.length / 4;
		if (Constant.icons.length % 4 != 0) {
			len = len + 1;
		}
		cubeSet = new LittleCube[len];

		// hang counts grid rows of four cubes, rounded up the same way.
		hang = cubeSet.length / 4;
		if (cubeSet.length % 4 != 0) {
			hang = hang + 1;
		}

		for (int i = 0; i < cubeSet.length; i++) {
			cubeSet[i] = new LittleCube();
			int row = i / 4;
			int column = i % 4;

			float perXDistance = Constant.scaleW / 2;
			float perYDistance = Constant.scaleH / 2.8f;
			// Columns are scaleW/2 apart starting at -scaleW, so column centres fall at -0.75,
			// -0.25, 0.25 and 0.75 times scaleW.
			cubeSet[i].xOffset = perXDistance / 2 + column * perXDistance
					- Constant.scaleW;
			cubeSet[i].yOffSet = -(perYDistance / 2 + row * perYDistance)
					+ Constant.scaleH - Constant.scaleH / 8f;
		}

		int count =0;
		// Icons fill face 0 of every cube first, then face 1, and so on: with 10 icons and 3
		// cubes, face 3 gets only icon 9 on cube 0, and the faces left over stay null.
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < cubeSet.length; j++) {
				if (count < Constant.icons.length) {
					AppIcon[] icons = Constant.icons;
					cubeSet[j].surface[i] = icons[count++];
					cubeSet[j].surface[i].surface = i;
				} else {
					break;
				}
			}
		}
	}

	public void free() {
		for (LittleCube littleCube : cubeSet) {
			littleCube.free();
		}
		cubeSet = null;
	}

	public void drawSelf(GL10 gl, float yOffset, float angleY) {
		if (Constant.status_change) {
			Constant.a = 0;
			Constant.a_havebeen_zero=true;
			Constant.status_change = false;
			Constant.touchScreen = false;
			Constant.zong_heng_have_modify=true;
		}

		if (!Constant.a_havebeen_zero) {
			// Alpha sits at every fourth entry of colors, one per vertex, and is written only
			// while the fade is running.
			Constant.colors[3] = Constant.colors[7] = Constant.colors[11] = Constant.colors[15] = Constant.colors[19] = Constant.colors[23] = Constant.a;
			Constant.myColorBuffer.put(Constant.colors);
			Constant.myColorBuffer.position(0);
		}

		gl.glPushMatrix();
		gl.glTranslatef(0, yOffset, 0);

		for (surfaceIndex = 0; surfaceIndex < 4; surfaceIndex++) {
			if (Constant.touchScreen) {
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a = 65535;
				Constant.a_havebeen_zero=false;
			}else {

				if (!Constant.zong_heng_have_modify){
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
					Constant.a = 65535;
					Constant.a_havebeen_zero=false;
				}else if(Constant.zong_heng_have_modify&&!Constant.touchScreen){

					if(surfaceIndex!=surface){

						// Faces other than surface are drawn through the colour array while a
						// fades, once more when a first reaches zero, and then skipped.
						if (Constant.a != 0) {
							gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
						} else if (!Constant.a_havebeen_zero) {
							gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
							Constant.a_havebeen_zero = true;
						} else if (Constant.a_havebeen_zero) {
							continue;
						}

					}else{
						Log.i("jyl","surface "+surface);
						gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
					}

				}

			}

			for (cubeIndex = 0; cubeIndex < cubeSet.length; cubeIndex++) {
				gl.glPushMatrix();
				gl.glTranslatef(cubeSet[cubeIndex].xOffset,
						cubeSet[cubeIndex].yOffSet, 0);
				gl.glRotatef(angleY, 0, 1, 0);
				switch (surfaceIndex) {
				case 0:
					gl.glTranslatef(0, 0, Constant.scaleW / 6);
					break;
				case 1:
					gl.glTranslatef(-Constant.scaleW / 6, 0, 0);
					break;
				case 2:
					gl.glTranslatef(0, 0, -Constant.scaleW / 6);
					break;
				case 3:
					gl.glTranslatef(Constant.scaleW / 6, 0, 0);
					break;
				}
				// After being pushed out by scaleW/6 on its side, the face is turned -90 degrees
				// per index so that it faces outward.
				gl.glRotatef(-surfaceIndex * 90, 0, 1, 0);
				if (cubeSet[cubeIndex].surface[surfaceIndex] != null) {
					cubeSet[cubeIndex].surface[surfaceIndex].drawSelf(gl);
				}
				gl.glPopMatrix();
			}
		}
		gl.glPopMatrix();

		// The fade drops a by ShadowRate each frame and sets it to 0 rather than let it fall below
		// 2.
		if (Constant.a - Constant.ShadowRate >= 2) {
			Constant.a = Constant.a
					- Constant.ShadowRate;
		} else {
			Constant.a = 0;
		}
	}
}
