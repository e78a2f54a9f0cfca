// Stand-in for Block Factory's Bosses' own music manager mixin; only its class file is looked for.
package net.unusual.block_factorys_bosses.mixins.client;

public abstract class MusicManagerMixin {
}
