// Stand-in for AndEngine GLES1's TextMenuItem: headless, a Text with an id.
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;

public class TextMenuItem extends Text implements IMenuItem {
    private final int mID;

    public TextMenuItem(int id, Font font, String text) {
        super(0, 0, font, text);
        mID = id;
    }

    @Override
    public int getID() {
        return mID;
    }
}
