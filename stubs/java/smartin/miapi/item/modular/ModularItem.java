// Stand-in for Miapi's modular item type: an item whose stats come from the modules it is built from.
package smartin.miapi.item.modular;

public interface ModularItem {
}
