/*
 * Extends the CJ report row with article and native-ad identifiers plus two click percentages; it
 * is the element type of RequestAddReport's list, and NON_NULL serialization drops any of these
 * fields left unset.
 */
package me.velmevex.library.thirdparty.cjad.entity.reponse;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdminCjAdsData extends CJAdsData {
    private String articleUuid;
    private String nativeAdUuid;
    /**
     * Both percentages are boxed Doubles, so they may stay null and then disappear from the
     * serialized JSON.
     */
    private Double pvClickPercentage;
    private Double uvClickPercentage;


    public String getArticleUuid() {
        return articleUuid;
    }

    public void setArticleUuid(String articleUuid) {
        this.articleUuid = articleUuid;
    }

    public String getNativeAdUuid() {
        return nativeAdUuid;
    }

    public void setNativeAdUuid(String nativeAdUuid) {
        this.nativeAdUuid = nativeAdUuid;
    }

    public Double getUvClickPercentage() {
        return uvClickPercentage;
    }

    public void setUvClickPercentage(Double uvClickPercentage) {
        this.uvClickPercentage = uvClickPercentage;
    }

    public Double getPvClickPercentage() {
        return pvClickPercentage;
    }

    public void setPvClickPercentage(Double pvClickPercentage) {
        this.pvClickPercentage = pvClickPercentage;
    }
}
