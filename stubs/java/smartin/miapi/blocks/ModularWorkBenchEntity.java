// Stand-in for Miapi's Modular Workbench block entity: the workbench a craft happens at.
package smartin.miapi.blocks;

public class ModularWorkBenchEntity {
}
