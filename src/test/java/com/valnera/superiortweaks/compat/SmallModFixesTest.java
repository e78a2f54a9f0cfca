/*
 * Checks several small fixes to other mods' code against one shared server, which boot starts once
 * for the whole class. The quest tests each build a quest file and install it as the static
 * ServerQuestFile.INSTANCE, then check that a login or a quest completion turns task progress
 * already at its maximum into completion and carries it on to dependent quests. The pocket-watch
 * test checks an entity use against a target. The TextHolder test loads tags built by
 * textHolderTag and lines, and checks that data that cannot be decoded is dropped or removed from
 * the tag.
 */
package com.valnera.superiortweaks.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import com.li64.tide.registries.items.EnchantedPocketWatchItem;
import com.mojang.authlib.GameProfile;

import dev.ftb.mods.ftbquests.events.QuestProgressEventData;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.api.event.PlayerLoggedInAfterTeamEvent;

import net.mehvahdjukaar.supplementaries.common.block.TextHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SmallModFixesTest {
    @TempDir
    static Path gameDir;

    static MinecraftServer server;

    @BeforeAll
    static void boot() {
        ModLoader.boot(gameDir);
        server = ModLoader.startServer();
    }

    /**
     * Each call builds a new player with a random UUID, so no two tests share a player, even
     * though they share a name.
     */
    private static ServerPlayer player() {
        return new ServerPlayer(server.m_129783_(), new GameProfile(UUID.randomUUID(), "Alex"));
    }

    @Test
    void loginCompletesMaxedTasksThenTheQuestAndTheQuestsThatFollow() {
        ServerQuestFile file = new ServerQuestFile();
        // Each test installs its own file as the static instance, which replaces whatever an
        // earlier test left there.
        ServerQuestFile.INSTANCE = file;
        Quest first = new Quest(1, false);
        // The second argument is the target the progress is compared against. Here 5 of 5 counts
        // as complete, while below's 9 of 10 does not, as the assertions show.
        Task maxed = new Task(11, 5);
        first.getTasks().add(maxed);
        Quest second = new Quest(2, false);
        // second's only task is also full, 3 of 3, and second depends on first, so the login has
        // to carry completion on from first to second.
        second.dependencies.add(first);
        Task secondTask = new Task(21, 3);
        second.getTasks().add(secondTask);
        Quest open = new Quest(3, false);
        Task below = new Task(31, 10);
        open.getTasks().add(below);
        file.quests.addAll(List.of(first, second, open));
        Team team = new Team(UUID.randomUUID());
        TeamData data = file.getOrCreateTeamData(team);
        data.setProgress(maxed, 5);
        data.setProgress(secondTask, 3);
        data.setProgress(below, 9);

        // The single login event is the only trigger; none of the tasks or quests are marked
        // complete by hand.
        file.playerLoggedIn(new PlayerLoggedInAfterTeamEvent(team, player()));

        assertTrue(data.isCompleted(maxed));
        assertTrue(data.isCompleted(first));
        assertTrue(data.isCompleted(second));
        assertFalse(data.isCompleted(below));
        assertFalse(data.isCompleted(open));
    }

    @Test
    void aCompletedQuestReconcilesItsDependantsButSequentialTasksWaitTheirTurn() {
        ServerQuestFile file = new ServerQuestFile();
        ServerQuestFile.INSTANCE = file;
        Quest first = new Quest(1, false);
        // The true flag makes this quest's tasks sequential. b is filled while a is still at 0, so
        // b must not complete until a does.
        Quest sequential = new Quest(2, true);
        sequential.dependencies.add(first);
        Task a = new Task(21, 1);
        Task b = new Task(22, 1);
        sequential.getTasks().addAll(List.of(a, b));
        file.quests.addAll(List.of(first, sequential));
        TeamData data = file.getOrCreateTeamData(new Team(UUID.randomUUID()));
        data.setProgress(b, 1);

        // The first completion leaves b incomplete because a, which comes before it, is
        // unfinished.
        first.onCompleted(new QuestProgressEventData<>(new Date(), data, first, List.of(), List.of()));
        assertFalse(data.isCompleted(b));

        data.setProgress(a, 1);
        // With a now full, the same event completes both tasks and then the quest that owns them.
        first.onCompleted(new QuestProgressEventData<>(new Date(), data, first, List.of(), List.of()));
        assertTrue(data.isCompleted(a));
        assertTrue(data.isCompleted(b));
        assertTrue(data.isCompleted(sequential));

        // A locked team gets no reconciliation, even though a is full and the quest it depends on
        // is complete.
        TeamData locked = file.getOrCreateTeamData(new Team(UUID.randomUUID()));
        locked.setLocked(true);
        locked.setProgress(a, 1);
        locked.setCompleted(first, new Date());
        first.onCompleted(new QuestProgressEventData<>(new Date(), locked, first, List.of(), List.of()));
        assertFalse(locked.isCompleted(a));
    }

    @Test
    void thePocketWatchUsedOnAnEntityFailsAndDoesNothing() {
        // The target entity is built with a null type; only the result and the target's persistent
        // data are checked.
        LivingEntity target = new LivingEntity(null, server.m_129783_());
        InteractionResult result = new EnchantedPocketWatchItem().m_6880_(ItemStack.f_41583_, player(), target, InteractionHand.MAIN_HAND);

        assertEquals(InteractionResult.FAIL, result);
        assertTrue(target.getPersistentData().m_128456_());
    }

    /**
     * Builds a tag with key "TextHolder" holding a compound with "message" and, only when filtered
     * is not null, "filtered_message". Each value comes from lines, so the caller chooses between
     * list and non-list shapes.
     */
    private static CompoundTag textHolderTag(Object message, Object filtered) {
        CompoundTag holder = new CompoundTag();
        holder.m_128365_("message", lines(message));
        if (filtered != null) {
            holder.m_128365_("filtered_message", lines(filtered));
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("TextHolder", holder);
        return tag;
    }

    /**
     * A String[] becomes a list of string tags, one per element. Any other value is cast to String
     * and becomes a single string tag, so "not a list" gives a plain string where a list is
     * expected. A value that is neither a String[] nor a String throws ClassCastException at the
     * cast.
     */
    private static net.minecraft.nbt.Tag lines(Object value) {
        if (value instanceof String[] texts) {
            ListTag list = new ListTag();
            for (String text : texts) {
                list.add(new StringTag(text));
            }
            return list;
        }
        return new StringTag((String) value);
    }

    @Test
    void textHolderDataItsCodecCannotDecodeIsRemovedBeforeLoading() {
        TextHolder good = new TextHolder(2);
        good.load(textHolderTag(new String[] {"a", "b"}, new String[] {"c", "d"}), server.m_129783_(), BlockPos.m_274561_(0, 0, 0));
        assertEquals("d", good.getMessage(1, true).getString());

        TextHolder badFiltered = new TextHolder(2);
        badFiltered.load(textHolderTag(new String[] {"a", "b"}, new String[] {"only one"}), server.m_129783_(), BlockPos.m_274561_(0, 0, 0));
        assertEquals("b", badFiltered.getMessage(1, true).getString());

        // When the message itself is malformed, load removes the whole "TextHolder" entry from the
        // tag the caller passed in.
        CompoundTag badMessage = textHolderTag("not a list", null);
        new TextHolder(2).load(badMessage, server.m_129783_(), BlockPos.m_274561_(0, 0, 0));
        assertFalse(badMessage.m_128441_("TextHolder"));

        // The entry is a string rather than a compound, and it is removed in the same way.
        CompoundTag notCompound = new CompoundTag();
        notCompound.m_128359_("TextHolder", "oops");
        new TextHolder(2).load(notCompound, server.m_129783_(), BlockPos.m_274561_(0, 0, 0));
        assertFalse(notCompound.m_128441_("TextHolder"));
    }
}
