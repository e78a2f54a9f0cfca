// Stand-in for Curios' slot type handler.
package top.theillusivec4.curios.common.inventory;

import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Only holds the two handlers it is given, with none of the resizing Curios' own class does.
 */
public record CurioStacksHandler(IDynamicStackHandler getStacks, IDynamicStackHandler getCosmeticStacks)
        implements ICurioStacksHandler {
}
