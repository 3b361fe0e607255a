// Stand-in for Minecraft's Entity: a level, a position, a motion and the ground flag.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    public float fallDistance;
    /** Ticks the entity has lived. */
    public int tickCount;
    private float yRot;
    private float xRot;
    private boolean shiftKeyDown;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public double getX() { return position.x(); }
    public double getY() { return position.y(); }
    public double getZ() { return position.z(); }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ())); }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void setPos(double x, double y, double z) { this.position = new Vec3(x, y, z); }

    /** The yaw in degrees: 0 looks south, 90 west, 180 north, 270 east. */
    public void setYRot(float yRot) { this.yRot = yRot; }

    public float getYRot() { return yRot; }

    /** The pitch in degrees: 90 looks down, -90 up. */
    public void setXRot(float xRot) { this.xRot = xRot; }

    public float getXRot() { return xRot; }

    /** The horizontal direction the entity looks in. */
    public Direction getDirection() {
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[Math.floorMod(Math.round(yRot / 90.0F), 4)];
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    /** The stand-in has no vehicles, water or elytra: entities never ride, swim or glide. */
    public boolean isPassenger() { return false; }

    public boolean isSwimming() { return false; }

    /** Drops the stack as an item entity where this entity stands. */
    public ItemEntity spawnAtLocation(ItemStack stack) {
        // An empty stack is still spawned and returned, and on the client too; Minecraft returns
        // null in both cases.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public DamageSources damageSources() { return new DamageSources(); }
}
