package com.dalravia.minecraft.ironman.skins.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

// The character in skin pixels, facing +z.
public class MinecraftCharacter {
    // Head, body, right arm, left arm, right leg, left leg: x, y, z, width, height, depth, skin x and
    // y, the y it swings about and which way.
    private static final int[][] PARTS = {{-4, 24, -4, 8, 8, 8, 0, 0, 24, 0}, {-4, 12, -2, 8, 12, 4, 16, 16, 24, 0},
            {-8, 12, -2, 4, 12, 4, 40, 16, 22, 1}, {4, 12, -2, 4, 12, 4, 32, 48, 22, -1},
            {-4, 0, -2, 4, 12, 4, 0, 16, 12, -1}, {0, 0, -2, 4, 12, 4, 16, 48, 12, 1}};
    // Front, back, right, left, top and bottom face: corners clockwise from the top left, corner c
    // at (c & 1 ? x + w : x, c & 2 ? y + h : y, c & 4 ? z + d : z). Two triangles each.
    private static final int[] FACES = {6, 7, 5, 4, 3, 2, 0, 1, 2, 6, 4, 0, 7, 3, 1, 5, 2, 3, 7, 6, 4, 5, 1, 0};
    private static final int[] TRIANGLES = {0, 1, 2, 0, 2, 3};
    private final FloatBuffer mVertices = ByteBuffer.allocateDirect(PARTS.length * 108 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private final FloatBuffer mTexCoords = ByteBuffer.allocateDirect(PARTS.length * 72 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private boolean mRunning;
    private float mTime;

    public MinecraftCharacter(boolean slim) {
        for (int[] part : PARTS) {
            // Slim arms are 3 px wide.
            boolean slimArm = slim && part[1] == 12 && part[9] != 0;
            float x = slimArm && part[0] < 0 ? -7 : part[0], y = part[1], z = part[2];
            float w = slimArm ? 3 : part[3], h = part[4], d = part[5];
            // Each face's x, y, width and height in the skin.
            float[][] skin = {{d, d, w, h}, {2 * d + w, d, w, h}, {0, d, d, h}, {d + w, d, d, h}, {d, 0, w, d}, {d + w, 0, w, d}};
            for (int f = 0; f < skin.length; f++) {
                for (int t : TRIANGLES) {
                    int c = FACES[f * 4 + t];
                    mVertices.put((c & 1) == 0 ? x : x + w).put((c & 2) == 0 ? y : y + h).put((c & 4) == 0 ? z : z + d);
                    mTexCoords.put((part[6] + skin[f][0] + (t == 1 || t == 2 ? skin[f][2] : 0)) / 64f);
                    mTexCoords.put((part[7] + skin[f][1] + (t >= 2 ? skin[f][3] : 0)) / 64f);
                }
            }
        }
        mVertices.position(0);
        mTexCoords.position(0);
    }

    public void SetRunning(boolean running) {
        mRunning = running;
    }

    void draw(GL10 gl) {
        float swing = 0;
        if (mRunning) {
            mTime += 0.2f;
            swing = (float) Math.sin(mTime) * 45f;
        }
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
        for (int i = 0; i < PARTS.length; i++) {
            gl.glPushMatrix();
            gl.glTranslatef(0, PARTS[i][8], 0);
            gl.glRotatef(swing * PARTS[i][9], 1, 0, 0);
            gl.glTranslatef(0, -PARTS[i][8], 0);
            gl.glDrawArrays(GL10.GL_TRIANGLES, i * 36, 36);
            gl.glPopMatrix();
        }
    }
}
