package ic2.core;

import ic2.api.energy.EnergyNet;
import ic2.core.energy.EnergyNetManager;
import ic2.core.util.Log;
import ic2.forge.Ic2ForgeEnergyBridge;

import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(IC2.MODID)
public class IC2 {
    public static final String MODID = "ic2";
    public static final Log log = new Log(MODID);
    public static final RandomSource random = RandomSource.create();

    public IC2(IEventBus modEventBus) {
        // The EU net ticks on each server level tick; the FE bridge follows blocks, chunks and levels.
        EnergyNet.instance = new EnergyNetManager();
        NeoForge.EVENT_BUS.register(EnergyNet.instance);
        NeoForge.EVENT_BUS.register(new Ic2ForgeEnergyBridge.EventHandler());
    }
}
