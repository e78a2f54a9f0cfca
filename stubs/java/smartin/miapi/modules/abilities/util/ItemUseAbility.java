// Stand-in for Miapi's item use ability: what a modular item does when used.
package smartin.miapi.modules.abilities.util;

public interface ItemUseAbility {
}
