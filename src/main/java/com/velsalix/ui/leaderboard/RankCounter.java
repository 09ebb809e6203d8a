package com.velsalix.ui.leaderboard;

import java.util.HashMap;
import java.util.Map;

// Gives each new key the next rank (starting at 1) and the same rank for a key already seen

class RankCounter<T> {

    private Map<T, Integer> map = new HashMap<T, Integer>();
    private static RankCounter rankCounter;

    public RankCounter<T> clear() {
        // After clearing, numbering restarts at 1.
        map.clear();
        return this;
    }

    /**
     * Ranks follow first-seen order, not value order: keys 75 then 90 get 1 and 2.
     */
    public Integer computeRank(T name) {

        Integer no = map.get(name);
        if (no == null) {
            // The map size always equals the highest rank given so far, so a new key gets the next
            // number.
            no = map.size() + 1;
            map.put(name, no);
        }

        return no;
    }

    public static RankCounter getInstance() {
        if (rankCounter == null) rankCounter = new RankCounter();
        return rankCounter;
    }

}
