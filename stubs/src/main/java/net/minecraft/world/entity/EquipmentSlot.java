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

    /** The slot's place among the slots of its type: hands 0..1, armour from feet 0 to head 3. */
    public int getIndex() { return index; }

    public Type getType() { return type; }

    public boolean isArmor() { return type == Type.HUMANOID_ARMOR; }

    public enum Type {
        HAND, HUMANOID_ARMOR
    }
}
