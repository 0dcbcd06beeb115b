/*
 * Arranges all folders as faces of a rotating ring and handles drawing and dragging in the
 * open-folder view. addFolder collects faces, and prepare must run after that and before drawing:
 * it gives unplaced icons free grid slots and derives the face count, the angle per face, which
 * faces to draw and the viewing distance. The static surface holds the current face and is shared
 * with Folder.gotoapp; selectOneItem and putdown_an_item hit-test and drop icons on that face,
 * exchanging the drag target through Constant. drawSelf draws faces turned with the ring,
 * drawSelf3 draws them on a wider ring kept facing the viewer, and both fade the other faces
 * through Constant.a.
 */
package com.smart.my3dlauncher6.control;

import com.smart.my3dlauncher6.graphics.AppIcon;
import com.smart.my3dlauncher6.graphics.TextureRect;
import com.smart.my3dlauncher6.util.Constant;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class FolderCube {

	/**
	 * Face distance from the centre, scaleW / tan(30°), about 1.732 * scaleW; set by prepare and
	 * used by drawSelf.
	 */
	public float z_g;
	/**
	 * A quarter farther out than z_g; used by drawSelf3.
	 */
	public float z_g2;

	public List<Folder> items = new ArrayList<Folder>();

	public float angleY = 0;
	public float angleX = 0;
	/**
	 * Folder indexes for the up to four drawn faces, in the order the faces are laid around the
	 * ring.
	 */
	public int[] drawing_surface = new int[4];
	public int need_draw_surface_num = 0;
	/**
	 * Degrees between drawn faces: 90 with four or more folders, otherwise 360 divided by the
	 * folder count.
	 */
	public int need_draw_angle = 0;
	public float perSurfaceAngle;
	public int surfaceNum;

	/**
	 * Index of the current folder face, shared with Folder.gotoapp.
	 */
	public static int surface = 0;

	public void free() {
		drawing_surface = null;
		for (Folder item : items) {
			if (item.appsInFolder != null)
				item.appsInFolder.clear();
		}
		items = null;
	}

	/**
	 * Marks the first icon on the current face whose square hit box contains the touch, unless a
	 * drag is already running, and returns Constant.drag_an_item, which a miss leaves as it was.
	 */
	public boolean selectOneItem(float x, float y) {
		if (items != null) {
			for (AppIcon item : items.get(surface).appsInFolder) {
				if (item != null) {
					// Touch coordinates are moved to a centred origin with y pointing up, then
					// compared against a box of half-size scaleW / 6 on both axes.
					if (x - Constant.scaleW > item.xOffsetFolder
							- Constant.scaleW / 6.0f
							&& x - Constant.scaleW < item.xOffsetFolder
									+ Constant.scaleW / 6.0f
							&& -y + Constant.scaleH > item.yOffsetFolder
									- Constant.scaleW / 6.0f
							&& -y + Constant.scaleH < item.yOffsetFolder
									+ Constant.scaleW / 6.0f
							&& !Constant.draging) {

						Constant.drag_an_item = true;
						Constant.drag_an_item_obj = item;
						break;
					}
				}
			}

		}
		return Constant.drag_an_item;
	}

	/**
	 * Snaps the dragged icon to the grid cell under it: out of range it returns to its own slot,
	 * an empty cell takes it and updates the occupancy, and an occupied cell swaps slots with the
	 * icon there.
	 */
	public void putdown_an_item() {
		synchronized (this) {
			// The row comes from the distance below 0.85 * scaleH in units of perY, and the column
			// from the distance right of -scaleW in units of perX; e.g. fX = 2.7 and fY = 1.2 give
			// cell (2, 1), slot 9. The int cast truncates toward zero, so values just below zero
			// still count as row or column 0.
			int fromX, fromY;
			// 用float计算，用int判断在不在格子里
			float fX = (-((AppIcon) Constant.drag_an_item_obj).yOffsetFolder + Constant.scaleH * 0.85f)
					/ AppIcon.perY;
			float fY = (((AppIcon) Constant.drag_an_item_obj).xOffsetFolder - -Constant.scaleW)
					/ AppIcon.perX;

			fromX = (int) fX;
			fromY = (int) fY;

			if (fromX >= 5 || fromX < 0 || fromY >= 4
					|| fromY < 0) {
				((AppIcon) Constant.drag_an_item_obj)
						.setindex(((AppIcon) Constant.drag_an_item_obj).index_Folder);
			} else if (items != null && items.get(surface) != null
					&& items.get(surface).occupied != null) {
				if (items.get(surface).occupied[fromX][fromY] == false) {

					int x_before = ((AppIcon) Constant.drag_an_item_obj).fromX_Folder;
					int y_before = ((AppIcon) Constant.drag_an_item_obj).fromY_Folder;
					// The old cell is freed before the new one is marked; without this, the grid
					// would keep both cells taken.
					items.get(surface).occupied[x_before][y_before] = false;

					((AppIcon) Constant.drag_an_item_obj).setindex(fromX
							* 4 + fromY);
					items.get(surface).occupied[fromX][fromY] = true;

				} else {

					// A swap leaves both cells taken, so occupied needs no change; dropping an
					// icon onto its own cell just reassigns the same slot.
					AppIcon aitem = items.get(surface).getItem(fromX
							* 4 + fromY);
					aitem.setindex(((AppIcon) Constant.drag_an_item_obj).index_Folder);
					((AppIcon) Constant.drag_an_item_obj).setindex(fromX
							* 4 + fromY);

				}

			} else {
				((AppIcon) Constant.drag_an_item_obj)
						.setindex(((AppIcon) Constant.drag_an_item_obj).index_Folder);
			}

		}
	}

	public void dump() {

	}

	public void addFolder(Folder pitem) {
		items.add(pitem);

	}

	/**
	 * Empties each folder's icon list; the occupied grids and app lists are left unchanged.
	 */
	public void init() {
		for (Folder item : items) {
			item.appsInFolder.clear();
		}
	}

	/**
	 * Slot cursor for prepare, reset for every folder.
	 */
	int i;
	int j;
	int n;
	
	public void prepare() {
		for (Folder item : items) {
			i = 0;
			for (AppIcon aitem : item.appsInFolder) {
				// Skips taken slots in row-major order; already placed icons do not move the
				// cursor, so they rely on their cells being marked already.
				while (i < 20 && item.occupied[i / 4][i % 4])
					i++;
				// Only icons still at -1 are placed, and only while slots remain; e.g. with slots
				// 0 and 1 taken, two new icons get slots 2 and 3.
				if (aitem.index_Folder == -1 && i < 20) {
					aitem.setindex(i);
					item.occupied[i / 4][i % 4] = true;
					i++;
				}
			}
		}
		surfaceNum = items.size();

		// Float division; e.g. 6 folders give 60° and 3 folders give 120°.
		perSurfaceAngle = (float) 360 / (float) surfaceNum;

		// At most four faces are drawn; with four or more folders they sit 90° apart.
		if (surfaceNum >= 4) {
			need_draw_surface_num = 4;
			need_draw_angle = 90;
		} else {
			need_draw_surface_num = surfaceNum;
			need_draw_angle = (int) perSurfaceAngle;
		}
		drawing_surface[0] = surface;
		angleY = 0;
		// Same face order as Folder.gotoapp; e.g. surface 0 of 5 folders gives [0, 1, 2, 4].
		if (need_draw_surface_num >= 4) {
			drawing_surface[1] = (surface + 1) % surfaceNum;
			drawing_surface[2] = (surface + 2) % surfaceNum;
			drawing_surface[3] = (surface - 1) < 0 ? (surface - 1 + surfaceNum)
					: surface - 1;
		} else {
			// With fewer than four folders all faces are drawn, and the ring is turned to the
			// current one.
			angleY = surface * need_draw_angle;
			for (int tempss = 0; tempss < surfaceNum; tempss++) {
				drawing_surface[tempss] = tempss;
			}
		}
		z_g = (float) (Constant.scaleW / Math.tan(Math
				.toRadians(30)));
		z_g2 = z_g * 1.25f;
	}

	/**
	 * Uses the same fade and face-selection logic as drawSelf, but faces sit at z_g2 and each is
	 * turned back so it faces the viewer.
	 */
	public void drawSelf3(GL10 gl, TextureRect touxiang, float angleX,
			float angleY) {
		// A status change resets the fade, so a freshly opened folder starts with only its current
		// face shown.
		if (Constant.status_change) {
			Constant.a = 0;
			Constant.a_havebeen_zero = true;
			Constant.status_change = false;
			Constant.touchScreen = false;
			Constant.zong_heng_have_modify = true;
		}

		int tempss;

		// While a fade is running, writes a into every fourth colour entry, the alpha of six RGBA
		// vertices, and rewinds the buffer for GL.
		if (!Constant.a_havebeen_zero) {
			Constant.colors[23] = Constant.colors[19] = Constant.colors[15] = Constant.colors[11] = Constant.colors[7] = Constant.colors[3] = Constant.a;
			Constant.myColorBuffer.put(Constant.colors);
			Constant.myColorBuffer.position(0);
		}

		gl.glPushMatrix();
		// touxiang is counter-rotated so it does not turn with the ring, and it is shown only
		// while dragging with a fade active.
		gl.glRotatef(-angleY, 0, 1, 0);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		if (touxiang != null && !Constant.a_havebeen_zero && Constant.draging) {
			touxiang.drawSelf(gl);
		}
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glPopMatrix();

		gl.glRotatef(angleX, 1, 0, 0);
		gl.glRotatef(angleY, 0, 1, 0);
		for (tempss = 0; tempss < need_draw_surface_num; tempss++) {
			gl.glPushMatrix();
			gl.glRotatef(-need_draw_angle * tempss, 0, 1, 0);

			gl.glTranslatef(0, 0, z_g2);

			// This rotation cancels the ring angle applied so far, so the face is placed on the
			// ring but not turned with it.
			gl.glRotatef(-angleY + need_draw_angle * tempss, 0, 1, 0);

			// For each face: touching while dragging draws every face and arms the fade at full
			// value; with no drag only the current face is drawn; when dragging without touch,
			// every face is drawn and armed unless zong_heng_have_modify is set, in which case the
			// other faces draw with the colour array until a reaches zero, get one last frame, and
			// are then skipped.
			if (Constant.touchScreen && Constant.draging) {
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a = 0xffff;
				Constant.a_havebeen_zero = false;
			} else if (Constant.touchScreen && !Constant.draging) {
				if (drawing_surface[tempss] == surface) {
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				} else {
					gl.glPopMatrix();
					continue;
				}
			} else if (!Constant.touchScreen && !Constant.draging) {
				if (drawing_surface[tempss] == surface) {
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				} else {
					gl.glPopMatrix();
					continue;
				}

			} else if (!Constant.zong_heng_have_modify) {
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a = 0xffff;
				Constant.a_havebeen_zero = false;
			} else if (Constant.zong_heng_have_modify && !Constant.touchScreen) {
				if (drawing_surface[tempss] == surface)
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				else {
					if (Constant.a != 0) {
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
					} else if (!Constant.a_havebeen_zero) {
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
						Constant.a_havebeen_zero = true;
					} else if (Constant.a_havebeen_zero) {
						gl.glPopMatrix();
						continue;
					}
				}
			}

			// The bounds check skips a drawn-face slot that names no folder.
			if (need_draw_surface_num < 4) {
				if (drawing_surface[tempss] < items.size())
					items.get(drawing_surface[tempss]).drawSelf(gl);
			} else {
				if (drawing_surface[tempss] < items.size())
					items.get(drawing_surface[tempss]).drawSelf(gl);
			}

			gl.glPopMatrix();
		}
		
		// Lowers the fade by ShadowRate each frame and clamps small values to zero; e.g. a = 5
		// with a rate of 2 goes 3, 1, 0.
		if(Constant.a>=2)
			Constant.a -= Constant.ShadowRate;
		else
			Constant.a=0;
	}

	/**
	 * Draws the chosen faces on a ring turned by angleY, each face rotated to its own angle and
	 * pushed out by z_g, so together they form the sides of the cube.
	 */
	public void drawSelf(GL10 gl, TextureRect touxiang, float angleX,
			float angleY) {
		if (Constant.status_change) {
			Constant.a = 0;
			Constant.a_havebeen_zero = true;
			Constant.status_change = false;
			Constant.touchScreen = false;
			Constant.zong_heng_have_modify = true;
		}

		int tempss;

		if (!Constant.a_havebeen_zero) {
			Constant.colors[23] = Constant.colors[19] = Constant.colors[15] = Constant.colors[11] = Constant.colors[7] = Constant.colors[3] = Constant.a;
			Constant.myColorBuffer.put(Constant.colors);
			Constant.myColorBuffer.position(0);
		}

		gl.glPushMatrix();
		gl.glRotatef(-angleY, 0, 1, 0);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		if (touxiang != null && !Constant.a_havebeen_zero && Constant.draging) {
			touxiang.drawSelf(gl);
		}
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glPopMatrix();

		gl.glRotatef(angleX, 1, 0, 0);
		gl.glRotatef(angleY, 0, 1, 0);
		for (tempss = 0; tempss < need_draw_surface_num; tempss++) {
			gl.glPushMatrix();
			gl.glRotatef(-need_draw_angle * tempss, 0, 1, 0);

			// Unlike drawSelf3, there is no counter-rotation after this, so each face stays turned
			// with the ring.
			gl.glTranslatef(0, 0, z_g);

			if (Constant.touchScreen && Constant.draging) {
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a = 0xffff;
				Constant.a_havebeen_zero = false;
			} else if (Constant.touchScreen && !Constant.draging) {
				if (drawing_surface[tempss] == surface) {
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				} else {
					gl.glPopMatrix();
					continue;
				}
			} else if (!Constant.touchScreen && !Constant.draging) {
				if (drawing_surface[tempss] == surface) {
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				} else {
					gl.glPopMatrix();
					continue;
				}
			} else if (!Constant.zong_heng_have_modify) {
				gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				Constant.a = 0xffff;
				Constant.a_havebeen_zero = false;
			} else if (Constant.zong_heng_have_modify && !Constant.touchScreen) {
				if (drawing_surface[tempss] == surface)
					gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
				else {
					if (Constant.a != 0) {
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
					} else if (!Constant.a_havebeen_zero) {
						Constant.a = 0;
						gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
						Constant.a_havebeen_zero = true;
					} else if (Constant.a_havebeen_zero) {
						gl.glPopMatrix();
						continue;
					}
				}
			}

			if (need_draw_surface_num < 4) {
				if (drawing_surface[tempss] < items.size())
					items.get(drawing_surface[tempss]).drawSelf(gl);
			} else {
				if (drawing_surface[tempss] < items.size())
					items.get(drawing_surface[tempss]).drawSelf(gl);
			}

			gl.glPopMatrix();
		}
		
		if(Constant.a>=2)
			Constant.a -= Constant.ShadowRate;
		else
			Constant.a=0;
	}

}
