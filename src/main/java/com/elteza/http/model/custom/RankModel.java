/*
 * Pairs one user's own ranking entry with the full rankings list parsed from the ranking response.
 * The field names must match the JSON keys exactly as spelled.
 */
package com.elteza.http.model.custom;

import java.io.Serializable;
import java.util.List;

public class RankModel implements Serializable{
    private RankData userFateChoicRank;
    /**
     * This is null when the key is absent.
     */
    private List<RankData> userFateChoicRankings;

    public RankData getUserFateChoicRank() {
        return userFateChoicRank;
    }

    public List<RankData> getUserFateChoicRankings() {
        return userFateChoicRankings;
    }

    public void setUserFateChoicRank(RankData userFateChoicRank) {
        this.userFateChoicRank = userFateChoicRank;
    }

    public void setUserFateChoicRankings(List<RankData> userFateChoicRankings) {
        this.userFateChoicRankings = userFateChoicRankings;
    }
}
