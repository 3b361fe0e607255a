// Stand-in for NeoForge's RegisterCapabilitiesEvent: fired on each mod bus after registration.
package net.neoforged.neoforge.capabilities;

import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
}
