package com.belnolin.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's OpenGL ES (a renderer is not rebuilt here): a GL11 that draws nothing,
 * hands out texture names from glGenTextures and records each call, its name then its arguments,
 * so that a host or a test can read what the engine sent.
 */
public class RecordingGL implements InvocationHandler {
    public final List<Object[]> calls = new ArrayList<>();
    private int lastTextureName = 0;

    public GL11 gl() {
        return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        Object[] call = new Object[args == null ? 1 : args.length + 1];
        call[0] = method.getName();
        for (int i = 1; i < call.length; i++) {
            call[i] = args[i - 1];
        }
        calls.add(call);
        if (method.getName().equals("glGenTextures")) {
            int[] names = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
                names[(Integer) args[2] + i] = ++lastTextureName;
            }
        }
        Class<?> type = method.getReturnType();
        // Every int query gives 0 and every boolean false, whatever was sent, unlike real GL.
        return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
    }
}
