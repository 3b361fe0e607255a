// Stand-in for Minecraft's GameType: the game modes and the flight they give.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /**
     * Minecraft also sets invulnerable and mayBuild by game mode; this stub leaves them alone.
     */
    public void updatePlayerAbilities(Abilities abilities) {
        abilities.instabuild = this == CREATIVE;
        abilities.mayfly = this == CREATIVE || this == SPECTATOR;
        abilities.flying = this == SPECTATOR || this == CREATIVE && abilities.flying;
    }
}
