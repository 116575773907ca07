// Stand-in for Minecraft's ObjectSelectionList: rows of entries, one of them selected (drawn over a
// fill); a click goes to the entry in that row. Scrolling is not modelled: all rows are drawn.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> children = new ArrayList<>();
    private final int itemHeight;
    private E selected;

    protected ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.itemHeight = itemHeight;
    }

    public int getRowLeft() {
        return getX() + getWidth() / 2 - getRowWidth() / 2;
    }

    public int getRowWidth() {
        return 220;
    }

    protected void clearEntries() {
        children.clear();
        selected = null;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public List<E> children() {
        return children;
    }

    public E getSelected() {
        return selected;
    }

    public void setSelected(E entry) {
        this.selected = entry;
    }

    /**
     * Does nothing here, while Minecraft scrolls the list so the entry sits in its middle.
     */
    protected void centerScrollOn(E entry) {
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (int index = 0; index < children.size(); index++) {
            int top = getY() + 4 + index * itemHeight;
            E entry = children.get(index);
            if (entry == selected) {
                guiGraphics.fill(getRowLeft() - 2, top - 2, getRowLeft() + getRowWidth() + 2, top + itemHeight - 2, 0xFFFFFFFF);
            }
            entry.render(guiGraphics, index, top, getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY, false, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int index = (int) Math.floor((mouseY - getY() - 4) / itemHeight);
        return isMouseOver(mouseX, mouseY) && index >= 0 && index < children.size()
            && children.get(index).mouseClicked(mouseX, mouseY, button);
    }

    public abstract static class Entry<E extends Entry<E>> {
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            return false;
        }

        public abstract Component getNarration();

        public abstract void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick);
    }
}
