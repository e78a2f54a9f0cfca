// Stand-in for FTB Quests' quest object: a quest or a task, known by id.
package dev.ftb.mods.ftbquests.quest;

public abstract class QuestObject {
    public final long id;

    protected QuestObject(long id) {
        this.id = id;
    }
}
