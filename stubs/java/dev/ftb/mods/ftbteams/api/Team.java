// Stand-in for FTB Teams' team: its id.
package dev.ftb.mods.ftbteams.api;

import java.util.UUID;

public record Team(UUID getId) {
}
