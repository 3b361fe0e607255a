// Stand-in for Minecraft's Player: a living entity a test or the launcher places in a level.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    public Player(Level level) {
        super(level);
    }

    public Abilities getAbilities() { return abilities; }

    /** One tick: PlayerTickEvent.Pre, inventoryTick of each worn or held stack, the movement, PlayerTickEvent.Post. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            getItemBySlot(slot).inventoryTick(level(), this, slot.ordinal(), slot == EquipmentSlot.MAINHAND);
        }
        travel();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
