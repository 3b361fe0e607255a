// Stand-in for Minecraft's BlockBehaviour: the base of blocks and their properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    public static class Properties {
        float destroyTime;
        float explosionResistance;

        public static Properties of() { return new Properties(); }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties strength(float strength) { return strength(strength, strength); }

        public float getDestroyTime() { return destroyTime; }
    }
}
