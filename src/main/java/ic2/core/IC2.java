package ic2.core;

import ic2.core.util.Log;

import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(IC2.MODID)
public class IC2 {
    public static final String MODID = "ic2";
    public static final Log log = new Log(MODID);
    public static final RandomSource random = RandomSource.create();

    public IC2(IEventBus modEventBus) {
    }
}
