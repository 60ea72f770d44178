/*
 * Describes how winners are picked for a plus event: whether minors count, the top percentage to
 * draw from, a minimum score, the repeat-winner period and a sensitive-word blacklist. Jackson
 * serializes it through the getters under NON_NULL.
 */
package me.velmevex.library.sns.plusevent.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlusEventWinnerProperty {
    //	includeTeenage ( optional ): 미성년자 포함 여부
//	rateOfTopHundread ( optional ): 상위에서 추출할 퍼센트(%) ex 25
//	minimumBQ ( optional ): 최소 성의지수
//	winnerDuration ( optional ): 당첨자 동일인 발표 기간
//	blackList (optional ): 블랙리스트(민감어) 정보

    private boolean includeTeenage;
    /**
     * Primitive fields are never null, so NON_NULL never omits them. An unset value is sent as 0,
     * or false for includeTeenage, even though the notes above mark each one optional.
     */
    private int rateOfTopHundread;
    private int minimumBQ;
    private int winnerDuration;
    /**
     * This is the only field here that Jackson leaves out when unset, because only it can be null.
     */
    private List<PlusEventBlackList> blackList;

    public PlusEventWinnerProperty() {
    }

    public boolean isIncludeTeenage() {
        return includeTeenage;
    }

    public void setIncludeTeenage(boolean includeTeenage) {
        this.includeTeenage = includeTeenage;
    }

    public int getRateOfTopHundread() {
        return rateOfTopHundread;
    }

    public void setRateOfTopHundread(int rateOfTopHundread) {
        this.rateOfTopHundread = rateOfTopHundread;
    }

    public int getMinimumBQ() {
        return minimumBQ;
    }

    public void setMinimumBQ(int minimumBQ) {
        this.minimumBQ = minimumBQ;
    }

    public int getWinnerDuration() {
        return winnerDuration;
    }

    public void setWinnerDuration(int winnerDuration) {
        this.winnerDuration = winnerDuration;
    }

    public List<PlusEventBlackList> getBlackList() {
        return blackList;
    }

    public void setBlackList(List<PlusEventBlackList> blackList) {
        this.blackList = blackList;
    }
}
