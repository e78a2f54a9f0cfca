// Stand-in for Born in Chaos' mod class; only its class file is looked for.
package net.mcreator.borninchaosv;

public class BornInChaosV1Mod {
}
