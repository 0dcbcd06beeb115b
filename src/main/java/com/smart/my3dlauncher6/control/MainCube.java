/*
 * Holds the launcher's home screens as the faces of a rotating cube, draws them with OpenGL ES 1.0
 * and handles dragging an item on the front face. The constructor picks how many faces to draw and
 * which surface each draw slot shows. selectOneItem starts a drag by storing the hit item in
 * Constant, putdown_an_item then places that item on the grid, and drawSelf or drawSelf_paishan
 * render each frame. They share the static surface index and state in Constant, including the fade
 * alpha Constant.a that both draw methods lower every frame.
 */
package com.smart.my3dlauncher6.control;

import com.smart.my3dlauncher6.graphics.TextureRect;
import com.smart.my3dlauncher6.util.Constant;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class MainCube {
    /**
     * Index into surfaces of the face turned toward the screen; it is static, so every MainCube
     * shares it.
     */
    public static int surface = 0;
    public ArrayList<MainSurface> surfaces = new ArrayList<MainSurface>();
    int surfaceIndex;
    int cubeIndex;
    public float perSurfaceAngle;//每个面之间差的角度
    public float angleY = 0;//影响绘制状态
    public float angleX = 0;//影响绘制状态
    public float z_g;
    public float z_g2;
    int counter;
    /**
     * Maps each draw slot to an index in surfaces: with four or more faces slot 0 holds the front
     * surface, and with fewer, slot i holds surface i.
     */
    public int[] drawing_surface = new int[4];//影响绘制状态
    public int surfaceNum;//总共有多少个面

    public int need_draw_surface_num = 0;//为4 或surfaceNum
    public int need_draw_angle = 0;//影响绘制状态
    public MainCube() {
        MainSurface main1 = new MainSurface();
        MainSurface main2 = new MainSurface();
        surfaces.add(main1);
        surfaces.add(main2);
        surfaceNum = surfaces.size();
        perSurfaceAngle = 360.0f / surfaceNum;


        // At most four faces are drawn, 90 degrees apart; with the two surfaces added here both
        // are drawn, 180 degrees apart.
        if (surfaceNum >= 4) {
            need_draw_surface_num = 4;
            need_draw_angle = 90;
        } else {
            need_draw_surface_num = surfaceNum;
            need_draw_angle = (int) perSurfaceAngle;
        }
        if (need_draw_surface_num >= 4) {
            drawing_surface[0] = surface;
            //drawing_surface[0]代表该面（正对了屏幕）
            angleY = 0;//影响绘制状态

            drawing_surface[1] = (surface + 1) % surfaceNum;
            drawing_surface[2] = (surface + 2) % surfaceNum;
            // The slots hold the front surface, the next two and the previous one, wrapping
            // around: with 5 surfaces and surface 0 this gives 0, 1, 2, 4.
            drawing_surface[3] = (surface - 1) < 0 ? (surface - 1 + surfaceNum) : (surface - 1);
        } else {
            // With fewer faces the cube is turned instead so that surface faces the screen:
            // surface 1 of 2 gives angleY = 180.
            angleY = surface * need_draw_angle;//影响绘制状态
            for (surfaceIndex = 0; surfaceIndex < surfaceNum; surfaceIndex++) {
                drawing_surface[surfaceIndex] = surfaceIndex;
            }
        }

        // Each face sits z_g from the centre, scaleW divided by tan 30 degrees, about 1.732 times
        // scaleW.
        z_g = (float) (Constant.scaleW / Math.tan(Math.toRadians(30)));
        z_g2 = z_g * 1.25f;
    }

    public void free() {
        // Later draw calls would index this null array, so free must come after the last draw.
        drawing_surface = null;
        for (MainSurface mainSurface : surfaces) {
            mainSurface.free();
        }
    }

    /**
     * Converts the touch point to centred coordinates (x minus scaleW, scaleH minus y) and tests
     * it against a square of half-width scaleW/6 around each item of the front surface.
     */
    public boolean selectOneItem(float down_x, float down_y) {
        for (MainItem item : surfaces.get(surface).getItems()) {
            if (item != null) {
                if (down_x - Constant.scaleW > item.xOffsetBigCute
                        - Constant.scaleW / 6f
                        && down_x - Constant.scaleW < item.xOffsetBigCute
                        + Constant.scaleW / 6f
                        && -down_y + Constant.scaleH > item.yOffsetBigCute
                        - Constant.scaleW / 6f
                        && -down_y + Constant.scaleH < item.yOffsetBigCute
                        + Constant.scaleW / 6f) {
                    // A hit starts a drag only when none is running; the item is raised to z 5 and
                    // the search stops at that hit.
                    if (!Constant.draging) {
                        Constant.drag_an_item = true;
                        Constant.drag_an_item_obj = item;
                        item.zOffsetBigCute = 5;

                        break;
                    }

                }

            }

        }

        // Returns the shared flag, which may already be true from an earlier drag even when
        // nothing was hit in this call.
        return Constant.drag_an_item;

    }

    /**
     * Snaps Constant.drag_an_item_obj to a grid cell, so a drag must have been started first,
     * because the field is cast to MainItem without a check.
     */
    public void putdown_an_item() {
        // 拖放一个东西
        synchronized (this) {
            // 当前手指的位置相对于 Constant.scaleH*0.9f 相当高出去了多少
            float xxx = (-((MainItem) Constant.drag_an_item_obj).yOffsetBigCute + Constant.scaleH * 0.9f)
                    / MainItem.perY - ((float) Math.ceil(((MainItem) Constant.drag_an_item_obj).spanY) - 1) / 2;

            // Row and column are counted from the grid origin at scaleH*0.9 on top and -scaleW on
            // the left, for the first of the cells around the item's centre, as setIndex centres it.
            // The (int) cast cuts toward zero, so a value between -1 and 0 still counts as row or
            // column 0.
            float yyy = (((MainItem) Constant.drag_an_item_obj).xOffsetBigCute - -Constant.scaleW)
                    / MainItem.perX - ((float) Math.ceil(((MainItem) Constant.drag_an_item_obj).spanX) - 1) / 2;

            // Example: a 1x1 item 2.5 perY below scaleH*0.9 gives xxx 2.5 and row 2; a tile with
            // spanY 2 at the same place has 0.5 subtracted and also lands on row 2 as its top
            // cell.
            int xxx_int = (int) xxx;
            int yyy_int = (int) yyy;

            ((MainItem) Constant.drag_an_item_obj).zOffsetBigCute = 0;

            // 该格子为空十字，把该 item 放入 occupied[xxx_int][yyy_int]
            // (a tile needs all the cells it would cover; its own count as free)
            if (surfaces.get(surface).fits((MainItem) Constant.drag_an_item_obj, xxx_int, yyy_int)) {

                // The old cells are freed before the new ones are marked, the way MainSurface.add
                // marks them.
                surfaces.get(surface).mark((MainItem) Constant.drag_an_item_obj, false);
                // 把item拖动原来的状态改正为false

                ((MainItem) Constant.drag_an_item_obj).setIndex(xxx_int
                        * 4 + yyy_int);
                // if 语句一旦成立 就证明 occupied[xxx_int][yyy_int] 的值一定是 false
                surfaces.get(surface).mark((MainItem) Constant.drag_an_item_obj, true);
                // 把item拖动现在的状态改正为true

                // 这个格子非空，与里面的item交换位置
            } else if (xxx_int >= 0 && xxx_int < 5
                    && yyy_int >= 0 && yyy_int < 4
                    && surfaces.get(surface).occupied[xxx_int][yyy_int] == true
                    && surfaces.get(surface).getItem(xxx_int * 4 + yyy_int) != null
                    && surfaces.get(surface).getItem(xxx_int * 4 + yyy_int).spanX == 1
                    && ((MainItem) Constant.drag_an_item_obj).spanX == 1) {
                // A full cell swaps places: the item in it takes the dragged item's index, and
                // occupied stays true for both cells.
                // A cell that a tile covers, or a tile dropped on a full cell, goes to the last
                // branch, back to the start.
                MainItem item2 = surfaces.get(surface).getItem(
                        xxx_int * 4 + yyy_int);
                // item2 reads the dragged item's index before the dragged item is set to the new
                // cell.
                item2.setIndex(((MainItem) Constant.drag_an_item_obj).index);
                ((MainItem) Constant.drag_an_item_obj).setIndex(xxx_int
                        * 4 + yyy_int);
            } else {
                // 回归起始位置
                ((MainItem) Constant.drag_an_item_obj)
                        .setIndex(((MainItem) Constant.drag_an_item_obj).index);
            }

        }// 手指松开
    }

    /**
     * Draws one frame: resets the fade when the status changes, draws the drag image, then draws
     * the cube faces chosen by the touch and drag flags.
     */
    public void drawSelf(GL10 gl, TextureRect touxiang, float angleX,
                         float angleY) {
        // A status change restarts the fade at alpha 0 with a_havebeen_zero set, so the frames
        // that follow draw only the front face until touch and drag together set a back to 65535.
        if (Constant.status_change) {
            Constant.a = 0;
            Constant.a_havebeen_zero = true;
            Constant.status_change = false;
            Constant.touchScreen = false;
            Constant.zong_heng_have_modify = true;
        }

        // The alpha of the six colour entries is refreshed only while fading, and the buffer is
        // rewound to 0 so GL reads it from the start.
        if (!Constant.a_havebeen_zero) {
            Constant.colors[3] = Constant.colors[7] = Constant.colors[11] = Constant.colors[15] = Constant.colors[19] = Constant.colors[23] = Constant.a;
            Constant.myColorBuffer.put(Constant.colors);
            Constant.myColorBuffer.position(0);
        }

        gl.glPushMatrix();

        // touxiang is drawn in its own pushed matrix turned by -angleY, with the colour array on
        // so that it takes the fading alpha, and only while dragging before the fade ends.
        gl.glRotatef(-angleY, 0, 1, 0);

        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

        if (touxiang != null) {
            if (!Constant.a_havebeen_zero && Constant.draging) {
                touxiang.drawSelf(gl);

            }
        }


        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glPopMatrix();

        // These two rotations are not popped here, so they stay on the caller's matrix after
        // drawSelf returns.
        gl.glRotatef(angleX, 1, 0, 0);

        gl.glRotatef(angleY, 0, 1, 0);

        for (surfaceIndex = 0; surfaceIndex < need_draw_surface_num; surfaceIndex++) {

            gl.glPushMatrix();

            gl.glRotatef(-need_draw_angle * surfaceIndex, 0, 1, 0);

            // Each slot is turned need_draw_angle further and pushed z_g out, which places the
            // faces around the y axis.
            gl.glTranslatef(0, 0, z_g);
            // The first three branches cover every case except dragging without touch; only that
            // case reaches the last two, which keep all faces opaque or fade the side ones.
            if (Constant.touchScreen && Constant.draging) {

                // Touch with drag shows every face opaque and sets a to 65535, so the side faces
                // fade from full once the touch ends.
                gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                Constant.a = 65535;
                Constant.a_havebeen_zero = false;

            } else if (Constant.touchScreen && !Constant.draging) {

                // Without a drag only the front face is drawn; each other slot pops its matrix and
                // is skipped.
                if (drawing_surface[surfaceIndex] != surface) {
                    gl.glPopMatrix();
                    continue;
                } else {
                    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                }
            } else if (!Constant.touchScreen && !Constant.draging) {

                if (drawing_surface[surfaceIndex] != surface) {

                    gl.glPopMatrix();
                    continue;
                } else {
                    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                }

            } else if (!Constant.zong_heng_have_modify) {

                gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                Constant.a = 65535;
                Constant.a_havebeen_zero = false;

            } else if (Constant.zong_heng_have_modify && !Constant.touchScreen) {

                if (drawing_surface[surfaceIndex] != surface) {//非正中位置的面开始渐变

                    // Side faces draw with the colour array while a is nonzero, once more when a
                    // first reaches 0, and are skipped after that.
                    if (Constant.a != 0) {
                        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
                    } else if (!Constant.a_havebeen_zero) {
                        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
                        Constant.a_havebeen_zero = true;
                    } else if (Constant.a_havebeen_zero) {
                        gl.glPopMatrix();
                        continue;
                    }

                } else {
                    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                }

            }


            {
                if (need_draw_surface_num < 4) {
                    surfaces.get(drawing_surface[surfaceIndex]).drawSelf(gl);
                } else {
                    surfaces.get(drawing_surface[surfaceIndex]).drawSelf(gl);
                }
            }
            gl.glPopMatrix();
        }

        // Each frame lowers a by ShadowRate while it is at least 2 and otherwise sets it to 0:
        // with a at 10 and ShadowRate 5, the frames give 5 and then 0.
        if (Constant.a >= 2) {

            Constant.a -= Constant.ShadowRate;
        } else {
            Constant.a = 0;
        }
    }

    /**
     * Follows the same flow as drawSelf, but every face is turned back to face the viewer while it
     * keeps its place around the ring.
     */
    public void drawSelf_paishan(GL10 gl, TextureRect touxiang, float angleX,
                                 float angleY) {
        if (Constant.status_change) {
            Constant.a = 0;
            Constant.a_havebeen_zero = true;
            Constant.status_change = false;
            Constant.touchScreen = false;
            Constant.zong_heng_have_modify = true;
        }

        if (!Constant.a_havebeen_zero) {
            Constant.colors[3] = Constant.colors[7] = Constant.colors[11] = Constant.colors[15] = Constant.colors[19] = Constant.colors[23] = Constant.a;
            Constant.myColorBuffer.put(Constant.colors);
            Constant.myColorBuffer.position(0);
        }

        gl.glPushMatrix();

        gl.glRotatef(-angleY, 0, 1, 0);

        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

        if (touxiang != null) {
            if (!Constant.a_havebeen_zero && Constant.draging) {
                touxiang.drawSelf(gl);
            }
        }

        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glPopMatrix();
        gl.glRotatef(angleX, 1, 0, 0);
        gl.glRotatef(angleY, 0, 1, 0);
        for (surfaceIndex = 0; surfaceIndex < need_draw_surface_num; surfaceIndex++) {
            gl.glPushMatrix();

            gl.glRotatef(-need_draw_angle * surfaceIndex, 0, 1, 0);
            // With angleY 180 both passed in and stored, slot 0 ends z_g behind the centre and
            // slot 1 z_g in front, both unrotated, because the net turn is the argument minus
            // this.angleY.
            gl.glTranslatef(0, 0, z_g);
            // undo the cube's own rotation so each face stays facing the viewer
            gl.glRotatef(-this.angleY + need_draw_angle * surfaceIndex, 0, 1, 0);

            // Face choice and opacity follow the same flag cases as in drawSelf.
            if (Constant.touchScreen && Constant.draging) {
                gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                Constant.a = 65535;
                Constant.a_havebeen_zero = false;

            } else if (Constant.touchScreen && !Constant.draging) {
                if (drawing_surface[surfaceIndex] != surface) {
                    gl.glPopMatrix();
                    continue;
                } else {
                    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                }
            } else if (!Constant.touchScreen && !Constant.draging) {
                if (drawing_surface[surfaceIndex] != surface) {
                    gl.glPopMatrix();
                    continue;
                } else {
                    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                }
            } else if (!Constant.zong_heng_have_modify) {
                gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                Constant.a = 65535;
                Constant.a_havebeen_zero = false;
            } else if (Constant.zong_heng_have_modify && !Constant.touchScreen) {
                if (drawing_surface[surfaceIndex] != surface) {

                    if (Constant.a != 0) {
                        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
                    } else if (!Constant.a_havebeen_zero) {
                        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
                        Constant.a_havebeen_zero = true;
                    } else if (Constant.a_havebeen_zero) {
                        gl.glPopMatrix();
                        continue;
                    }

                } else {
                    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                }

            }

            if (need_draw_surface_num < 4) {
                surfaces.get(drawing_surface[surfaceIndex]).drawSelf(gl);
            } else {
                surfaces.get(drawing_surface[surfaceIndex]).drawSelf(gl);
            }
            gl.glPopMatrix();
        }

        // Same fade step as in drawSelf.
        if (Constant.a >= 2) {
            Constant.a -= Constant.ShadowRate;
        } else {
            Constant.a = 0;
        }

    }


}
