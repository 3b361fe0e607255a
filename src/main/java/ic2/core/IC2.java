package ic2.core;

import ic2.core.ref.Ic2Items;
import ic2.core.ref.Ic2RecipeTypes;
import ic2.core.util.Log;

import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod(IC2.MODID)
public class IC2 {
    public static final String MODID = "ic2";
    public static final Log log = new Log(MODID);
    public static final RandomSource random = RandomSource.create();

    public IC2(IEventBus modEventBus) {
        modEventBus.addListener(RegisterEvent.class, Ic2Items::register);
        Ic2RecipeTypes.register(modEventBus);
    }
}
