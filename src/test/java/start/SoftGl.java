/*
 * A GL10 built as a java.lang.reflect.Proxy whose every call lands in invoke(), which switches on
 * the method name and either records state or paints. Texture uploads become Bitmaps keyed by the
 * names glGenTextures handed out; matrix calls change whichever of projection or modelview
 * glMatrixMode selected; the pointer calls keep the buffers. glDrawArrays with GL_TRIANGLES reads
 * those buffers, projects each vertex through projection × modelview to pixels and draws them with
 * Canvas.drawVertices onto frame. A caller therefore sets the pointers and binds and uploads the
 * texture before drawing, and any method not handled simply returns.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.opengl.Matrix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's stand-in for the device's GL, used only by the start: under Robolectric a GLSurfaceView never calls its
 * renderer, so the start calls it with this GL10. It keeps just the state the app's renderer uses (textures, the
 * projection and modelview matrices with the modelview stack, float vertex and texture coordinate arrays, the colour) and
 * paints each glDrawArrays(GL_TRIANGLES) into a bitmap of the view's size, in the order drawn (no depth test).
 */
class SoftGl implements InvocationHandler {
    /**
     * this is the handler, so every call made on gl reaches invoke().
     */
    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
    final Bitmap frame;
    private final Canvas canvas;
    private final Map<Integer, Bitmap> textures = new HashMap<Integer, Bitmap>();
    /**
     * Both start as identity; matrix points at one of the two, so the matrix calls change it in
     * place.
     */
    private final float[] projection = identity(), modelview = identity();
    private final Deque<float[]> stack = new ArrayDeque<float[]>();
    /**
     * Matrix calls go to modelview until glMatrixMode picks projection.
     */
    private float[] matrix = modelview;
    private FloatBuffer vertices, texCoords;
    private IntBuffer colors;
    /**
     * Names start at 1 because GL keeps 0 for the default texture; the clear colour is transparent
     * until glClearColor sets one.
     */
    private int nextTexture = 1, bound, color = Color.WHITE, clearColor = Color.TRANSPARENT;
    private boolean texturing, colorArray;

    SoftGl(int width, int height) {
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(frame);
    }

    private static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    private static float f(Object arg) {
        return ((Number) arg).floatValue();
    }

    private static int channel(float value) {
        // Clamps to 0..1 and scales to 0..255, e.g. 0.5 gives 127.5, rounded to 128, and 1.7 gives
        // 255.
        return Math.round(Math.max(0, Math.min(1, value)) * 255);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        switch (method.getName()) {
        case "glGenTextures":
            // Writes a[0] new names into the array a[1] from offset a[2].
            for (int i = 0; i < (Integer) a[0]; i++)
                ((int[]) a[1])[(Integer) a[2] + i] = nextTexture++;
            break;
        case "glDeleteTextures":
            for (int i = 0; i < (Integer) a[0]; i++)
                textures.remove(((int[]) a[1])[(Integer) a[2] + i]);
            break;
        case "glBindTexture":
            bound = (Integer) a[1];
            break;
        case "glTexImage2D":
            // RGBA bytes as Bitmap.copyPixelsToBuffer wrote them
            Bitmap texture = Bitmap.createBitmap((Integer) a[3], (Integer) a[4], Bitmap.Config.ARGB_8888);
            // glTexImage2D's arguments are (target, level, internalformat, width, height, border,
            // format, type, pixels), so a[3] and a[4] are the size and a[8] the pixels;
            // duplicate() leaves the caller's buffer position unmoved, and the bitmap is stored
            // under the name bound at that time.
            texture.copyPixelsFromBuffer(((ByteBuffer) a[8]).duplicate());
            textures.put(bound, texture);
            break;
        case "glEnable":
        case "glDisable":
            // Only GL_TEXTURE_2D is tracked; other capabilities are ignored.
            if ((Integer) a[0] == GL10.GL_TEXTURE_2D)
                texturing = method.getName().equals("glEnable");
            break;
        case "glEnableClientState":
        case "glDisableClientState":
            if ((Integer) a[0] == GL10.GL_COLOR_ARRAY)
                colorArray = method.getName().equals("glEnableClientState");
            break;
        case "glClearColor":
            // GL passes red, green, blue, alpha while Color.argb takes alpha first, hence a[3]
            // leads.
            clearColor = Color.argb(channel(f(a[3])), channel(f(a[0])), channel(f(a[1])), channel(f(a[2])));
            break;
        case "glClear":
            if (((Integer) a[0] & GL10.GL_COLOR_BUFFER_BIT) != 0)
                canvas.drawColor(clearColor, PorterDuff.Mode.SRC);
            break;
        case "glColor4f":
            color = Color.argb(channel(f(a[3])), channel(f(a[0])), channel(f(a[1])), channel(f(a[2])));
            break;
        case "glMatrixMode":
            // Any mode other than GL_PROJECTION selects modelview.
            matrix = (Integer) a[0] == GL10.GL_PROJECTION ? projection : modelview;
            break;
        case "glLoadIdentity":
            Matrix.setIdentityM(matrix, 0);
            break;
        case "glPushMatrix":
            // A clone, so later changes don't reach the saved copy; glPopMatrix copies back into
            // the same array, keeping matrix pointing at projection or modelview. Both modes share
            // one stack.
            stack.push(matrix.clone());
            break;
        case "glPopMatrix":
            System.arraycopy(stack.pop(), 0, matrix, 0, 16);
            break;
        case "glFrustumf":
            float[] frustum = new float[16];
            Matrix.frustumM(frustum, 0, f(a[0]), f(a[1]), f(a[2]), f(a[3]), f(a[4]), f(a[5]));
            float[] product = new float[16];
            // current × frustum, as glFrustumf multiplies the current matrix by the frustum.
            Matrix.multiplyMM(product, 0, matrix, 0, frustum, 0);
            System.arraycopy(product, 0, matrix, 0, 16);
            break;
        case "glTranslatef":
            Matrix.translateM(matrix, 0, f(a[0]), f(a[1]), f(a[2]));
            break;
        case "glRotatef":
            Matrix.rotateM(matrix, 0, f(a[0]), f(a[1]), f(a[2]), f(a[3]));
            break;
        case "glVertexPointer":
            // a[3] is the pointer argument of (size, type, stride, pointer); a buffer of another
            // type leaves the field null, and then triangles() draws nothing.
            vertices = floats(a[3]);
            break;
        case "glTexCoordPointer":
            texCoords = floats(a[3]);
            break;
        case "glColorPointer":
            // Only an IntBuffer, i.e. GL_FIXED colours, is kept.
            colors = a[3] instanceof IntBuffer ? (IntBuffer) a[3] : null;
            break;
        case "glDrawArrays":
            if ((Integer) a[0] == GL10.GL_TRIANGLES)
                triangles((Integer) a[1], (Integer) a[2]);
            break;
        }
        // null can't be unboxed to an int return, so int methods get 0.
        return method.getReturnType() == int.class ? 0 : null;
    }

    private static FloatBuffer floats(Object buffer) {
        return buffer instanceof FloatBuffer ? (FloatBuffer) buffer : null;
    }

    /** The colour of vertex i: the colour array's (GL_FIXED, 65536 = 1) when it is on, else glColor4f's. */
    private int colorOf(int i) {
        if (!colorArray || colors == null)
            return color;
        // Four ints per vertex (r, g, b, a) from the buffer's position; 32768 / 65536 = 0.5 gives
        // channel 128.
        int base = colors.position() + 4 * i;
        return Color.argb(channel(colors.get(base + 3) / 65536f), channel(colors.get(base) / 65536f),
                channel(colors.get(base + 1) / 65536f), channel(colors.get(base + 2) / 65536f));
    }

    /** Projects the triangles to the frame and paints them with the bound texture (or the colour when texturing is off). */
    private void triangles(int first, int count) {
        if (vertices == null)
            return;
        // With texturing on, missing texture coordinates or no bitmap under the bound name skips
        // the call rather than painting flat colour.
        Bitmap texture = texturing && texCoords != null ? textures.get(bound) : null;
        if (texturing && texture == null)
            return;
        float[] mvp = new float[16], in = new float[4], out = new float[4];
        // mvp = projection × modelview, applied to the column vector (x, y, z, 1).
        Matrix.multiplyMM(mvp, 0, projection, 0, modelview, 0);
        float[] xy = new float[count * 2], uv = new float[count * 2];
        int n = 0;
        // Only whole triangles are taken: count 7 draws two and the last vertex is dropped.
        for (int t = 0; t + 3 <= count; t += 3) {
            boolean visible = true;
            for (int k = 0; k < 3; k++) {
                int v = first + t + k, base = vertices.position() + v * 3; // the app's vertices are x, y, z
                for (int c = 0; c < 3; c++)
                    in[c] = vertices.get(base + c);
                in[3] = 1;
                Matrix.multiplyMV(out, 0, mvp, 0, in, 0);
                // A triangle with any vertex at w ≤ 0 is dropped; n only grows for kept triangles,
                // so the next one overwrites the dropped one's slots.
                visible &= out[3] > 0;
                // x/w runs from -1 to 1 and maps to 0..width; y is flipped because bitmap rows
                // grow downwards, so (0, 0) lands at the frame's centre.
                xy[n + 2 * k] = (out[0] / out[3] + 1) / 2 * frame.getWidth();
                xy[n + 2 * k + 1] = (1 - out[1] / out[3]) / 2 * frame.getHeight();
                if (texture != null) {
                    // A BitmapShader with drawVertices takes texture coordinates in bitmap pixels,
                    // so 0..1 is scaled by the texture's size.
                    uv[n + 2 * k] = texCoords.get(texCoords.position() + 2 * v) * texture.getWidth();
                    uv[n + 2 * k + 1] = texCoords.get(texCoords.position() + 2 * v + 1) * texture.getHeight();
                }
            }
            if (visible)
                n += 6;
        }
        if (n == 0)
            return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The whole call is painted in the colour of vertex first.
        paint.setColor(colorOf(first));
        if (texture != null)
            paint.setShader(new BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // n counts floats, two per vertex, which is what drawVertices expects as its vertex count.
        canvas.drawVertices(Canvas.VertexMode.TRIANGLES, n, xy, 0, texture != null ? uv : null, 0, null, 0, null, 0, 0,
                paint);
    }
}
