// Stand-in for Minecraft's EquipmentSlot: the hands and the four armour slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0), OFFHAND(Type.HAND, 1), FEET(Type.HUMANOID_ARMOR, 0), LEGS(Type.HUMANOID_ARMOR, 1),
    CHEST(Type.HUMANOID_ARMOR, 2), HEAD(Type.HUMANOID_ARMOR, 3);

    private final Type type;
    private final int index;

    EquipmentSlot(Type type, int index) {
        this.type = type;
        this.index = index;
    }

    public Type getType() { return type; }

    /** The slot's place among the slots of its type: feet 0, legs 1, chest 2, head 3; main hand 0, off hand 1. */
    public int getIndex() { return index; }

    public boolean isArmor() { return type == Type.HUMANOID_ARMOR; }

    public enum Type {
        HAND, HUMANOID_ARMOR
    }
}
