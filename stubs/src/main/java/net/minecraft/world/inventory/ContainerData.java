// Stand-in for Minecraft's ContainerData: int values a menu syncs to the client.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
