package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for a Bukkit Objective: a title, a display slot and a score for each line. */
public class Objective {

    private final Map<String, Score> scores = new LinkedHashMap<>();
    private String displayName;
    DisplaySlot displaySlot;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplaySlot(DisplaySlot displaySlot) {
        this.displaySlot = displaySlot;
    }

    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, e -> new Score());
    }

    @Override
    public String toString() {
        return displayName + " " + scores;
    }
}
