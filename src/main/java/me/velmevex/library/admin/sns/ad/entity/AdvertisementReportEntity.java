/*
 * Holds one report bucket, labelled by the yyMMddHH string. Click and exposure counts are kept in
 * two maps keyed by AdAreaType.toString(). add() creates the needed map on first use and adds to
 * the matching key. getClickClick and getShowClick total a map's values through calCount. The four
 * age-band click counts are separate boxed fields that add() never touches, so they change only
 * through their setters.
 */
package me.velmevex.library.admin.sns.ad.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.admin.sns.ad.request.type.AdvertisementReportType;
import me.velmevex.library.sns.ad.type.AdAreaType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdvertisementReportEntity {
    /**
     * Stored as a plain string; nothing in this class parses or validates it.
     */
    private String yyMMddHH;
    /**
     * Keys are AdAreaType.toString() values when filled through add(), and entries set through the
     * setter may use any key.
     */
    private Map<String, Integer> clickCountMap;
    private Map<String, Integer> showCountMap;
    //연령별 클릭수
    private Integer teenageClickCount;
    private Integer twentyClickCount;
    private Integer thirtyClickCount;
    private Integer overFortyClickCount;

    public String getYyMMddHH() {
        return yyMMddHH;
    }

    public void setYyMMddHH(String yyMMddHH) {
        this.yyMMddHH = yyMMddHH;
    }

    public Map<String, Integer> getClickCountMap() {
        return clickCountMap;
    }

    public void setClickCountMap(Map<String, Integer> clickCountMap) {
        this.clickCountMap = clickCountMap;
    }

    public Map<String, Integer> getShowCountMap() {
        return showCountMap;
    }

    public void setShowCountMap(Map<String, Integer> showCountMap) {
        this.showCountMap = showCountMap;
    }

    @JsonIgnore
    public int getClickClick() {
        return calCount(this.clickCountMap);
    }

    @JsonIgnore
    public int getShowClick() {
        return calCount(this.showCountMap);
    }

    @JsonIgnore
    private Integer calCount(Map<String, Integer> map) {
        if (map != null) {
            int count = 0;
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                count = count + entry.getValue();
            }
            return count;
        } else
            return 0;
    }

    // Accumulates addValue under the ad area key in the click or exposure map
    @JsonIgnore
    public void add(AdvertisementReportType adReportType, AdAreaType adAreaType,
                    int addValue) {
        int sumValue = 0;
        Map<String, Integer> map = null;
        // Chooses the map for the report type and creates it on first use, so the map is null only
        // until the first add of that kind. If the type matches neither case, map stays null and
        // the containsKey call below throws NullPointerException. A null adReportType throws in
        // the switch itself.
        switch (adReportType) {
            case click:
                if (this.getClickCountMap() == null) {
                    this.setClickCountMap(new HashMap<>());
                }
                map = this.getClickCountMap();
                break;
            case exposure:
                if (this.getShowCountMap() == null) {
                    this.setShowCountMap(new HashMap<>());
                }
                map = this.getShowCountMap();
                break;
        }
        // Adds to any existing count for the area key, otherwise starts from addValue. Example:
        // clickCountMap {X=4} and add(click, X, 3) store X=7. On an empty exposure map,
        // add(exposure, Y, 2) stores Y=2. A null adAreaType throws at toString().
        if (map.containsKey(adAreaType.toString())) {
            sumValue = addValue + map.get(adAreaType.toString());
        } else {
            sumValue = addValue;
        }
        // The int sum is auto-boxed on put and wraps on overflow; a negative addValue lowers the
        // stored count.
        map.put(adAreaType.toString(), sumValue);
    }

    public Integer getTeenageClickCount() {
        return teenageClickCount;
    }

    public void setTeenageClickCount(Integer teenageClickCount) {
        this.teenageClickCount = teenageClickCount;
    }

    public Integer getTwentyClickCount() {
        return twentyClickCount;
    }

    public void setTwentyClickCount(Integer twentyClickCount) {
        this.twentyClickCount = twentyClickCount;
    }

    public Integer getThirtyClickCount() {
        return thirtyClickCount;
    }

    public void setThirtyClickCount(Integer thirtyClickCount) {
        this.thirtyClickCount = thirtyClickCount;
    }

    public Integer getOverFortyClickCount() {
        return overFortyClickCount;
    }

    public void setOverFortyClickCount(Integer overFortyClickCount) {
        this.overFortyClickCount = overFortyClickCount;
    }
}
