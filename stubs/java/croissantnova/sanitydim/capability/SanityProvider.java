// Stand-in for Sanity Dim's capability provider: the capability it attaches to players.
package croissantnova.sanitydim.capability;

import net.minecraftforge.common.capabilities.Capability;

public class SanityProvider {
    public static final Capability<ISanity> CAP = new Capability<>("sanitydim:sanity");
}
