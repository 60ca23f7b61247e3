// Stand-in for AndEngine GLES1's BlackPawnTextureBuilder: headless binary-tree rectangle packer.
package org.anddev.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Packs the largest regions first into a binary tree of free rectangles. Regions keep at least
 * `spacing` pixels between each other; they may touch the atlas edges.
 */
public class BlackPawnTextureBuilder<T extends TextureRegion> implements ITextureBuilder<T> {
    private final int mSpacing;

    public BlackPawnTextureBuilder(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void pack(int atlasWidth, int atlasHeight, List<T> regions) throws TextureAtlasSourcePackingException {
        List<T> sorted = new ArrayList<T>(regions);
        sorted.sort(Comparator.comparingInt((T r) -> Math.max(r.getWidth(), r.getHeight()))
                .thenComparingInt(r -> r.getWidth() * r.getHeight()).reversed());
        // Each region takes its size plus the spacing; the root is enlarged by the spacing so the
        // trailing gap of a region at the right or bottom edge may fall outside the atlas.
        Node root = new Node(0, 0, atlasWidth + mSpacing, atlasHeight + mSpacing);
        for (T r : sorted) {
            if (root.insert(r.getWidth() + mSpacing, r.getHeight() + mSpacing) == null) {
                throw new TextureAtlasSourcePackingException("No room for " + r.getAssetPath() + " (" + r.getWidth()
                        + "x" + r.getHeight() + ") in a " + atlasWidth + "x" + atlasHeight + " atlas");
            }
        }
    }

    /** A free rectangle, or once used, split into the used part and what is left. */
    private static final class Node {
        final int x, y, w, h;
        Node first, second;
        boolean used;

        Node(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        Node insert(int width, int height) {
            if (first != null) {
                Node n = first.insert(width, height);
                return n != null ? n : second.insert(width, height);
            }
            if (used || width > w || height > h) {
                return null;
            }
            if (width == w && height == h) {
                used = true;
                return this;
            }
            // Cut along the side with more room left, then fit into the first part.
            if (w - width > h - height) {
                first = new Node(x, y, width, h);
                second = new Node(x + width, y, w - width, h);
            } else {
                first = new Node(x, y, w, height);
                second = new Node(x, y + height, w, h - height);
            }
            return first.insert(width, height);
        }
    }
}
