package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Bukkit Scoreboard: its objectives, shown by the one in the sidebar. */
public class Scoreboard {

    private final List<Objective> objectives = new ArrayList<>();

    /**
     * Name is ignored; Bukkit rejects duplicates.
     */
    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective();
        objectives.add(objective);
        return objective;
    }

    @Override
    public String toString() {
        return objectives.stream().filter(o -> o.displaySlot == DisplaySlot.SIDEBAR).findAny().map(o -> "sidebar " + o).orElse("without sidebar");
    }
}
