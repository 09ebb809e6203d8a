/*
 * Extends LeaderBoard with one private profileThumbURL field that has no accessors.
 */
package com.velsalix.ui.leaderboard;

import com.galmebex.core.model.LeaderBoard;

public class LeaderBoardList extends LeaderBoard implements Cloneable {

    private String profileThumbURL;

}
