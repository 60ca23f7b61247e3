// Stand-in for AndEngine GLES1's ColorMenuItemDecorator: headless, stands in the tree for the item.
package org.anddev.andengine.entity.scene.menu.item.decorator;

import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;

/**
 * Takes the wrapped item's id, text and size; the wrapped item itself is not attached. Nothing is
 * drawn headless, so neither colour is kept.
 */
public class ColorMenuItemDecorator extends Shape implements IMenuItem {
    private final IMenuItem mMenuItem;

    public ColorMenuItemDecorator(IMenuItem menuItem, float selectedRed, float selectedGreen, float selectedBlue,
            float unselectedRed, float unselectedGreen, float unselectedBlue) {
        super(0, 0, menuItem.getWidth(), menuItem.getHeight());
        mMenuItem = menuItem;
    }

    @Override
    public int getID() {
        return mMenuItem.getID();
    }

    @Override
    public String getText() {
        return mMenuItem.getText();
    }
}
