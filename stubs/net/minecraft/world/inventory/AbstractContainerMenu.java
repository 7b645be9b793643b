// Stand-in for Minecraft's AbstractContainerMenu: the slots of the containers a menu shows, in order.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();

    protected AbstractContainerMenu(Container... containers) {
        for (Container container : containers) {
            for (int i = 0; i < container.m_6643_(); i++) f_38839_.add(new Slot(container, i));
        }
    }

    /** Sends the menu's changes to the client; the stand-in has no client. */
    public void m_38946_() {}
}
