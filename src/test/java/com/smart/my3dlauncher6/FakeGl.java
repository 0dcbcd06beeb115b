package com.smart.my3dlauncher6;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL10 test double: under Robolectric a GLSurfaceView never calls its renderer, so the tests call it with this. It
 * hands out texture names, keeps the bound texture of each draw and counts the matrix stack.
 */
public class FakeGl implements InvocationHandler {
    /**
     * A dynamic proxy: every GL10 call the renderer makes lands in invoke.
     */
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
    /** The texture bound at each glDrawArrays. */
    public final List<Integer> drawn = new ArrayList<Integer>();
    /**
     * Stays true once any pop has gone below zero, even if later pushes bring depth back.
     */
    public boolean underflow;
    public int depth;
    /**
     * Names start at 1 because OpenGL keeps texture name 0 for "no texture".
     */
    private int nextTexture = 1, bound;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
        case "glGenTextures":
            // glGenTextures(n, textures, offset) writes n names from offset on, each one new.
            for (int i = 0; i < (Integer) args[0]; i++)
                ((int[]) args[1])[(Integer) args[2] + i] = nextTexture++;
            break;
        case "glBindTexture":
            bound = (Integer) args[1];
            break;
        case "glDrawArrays":
            drawn.add(bound);
            break;
        case "glPushMatrix":
            depth++;
            break;
        case "glPopMatrix":
            // |= keeps an earlier underflow from being cleared by a later pop.
            underflow |= --depth < 0;
            break;
        }
        // A proxy that returns null from a method with an int return type throws
        // NullPointerException, so int methods get 0. Every other method gets null.
        return method.getReturnType() == int.class ? 0 : null;
    }
}
