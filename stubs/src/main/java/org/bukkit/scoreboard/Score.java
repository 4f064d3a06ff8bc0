package org.bukkit.scoreboard;

/** Stand-in for a Bukkit Score. */
public class Score {

    private int score;

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return Integer.toString(score);
    }
}
