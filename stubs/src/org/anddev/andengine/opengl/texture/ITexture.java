// Stand-in for AndEngine GLES1's ITexture: headless, a texture known by its size.
package org.anddev.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();
}
