/*
 * Request body describing a module. It holds an integer bq, the module type, the most items it may
 * show, the text shown with it and a nested RequestPostModuleData payload. Every field is boxed or
 * an object, so any unset value is left out of the JSON.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.ModuleType;

/**
 * 모듈 Request
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostModule {

    /**
     * 모듈 Bq
     */
    private Integer bq;

    /**
     * 모듈 타입
     */
    private ModuleType moduleType;

    /**
     * 모듈 최대 출력 갯수
     */
    private Integer maxCount;

    /**
     * 모듈을 구성하는 텍스트 문자열
     */
    private String visibleText;

    /**
     * 모듈 데이터
     */
    private RequestPostModuleData data;

    public Integer getBq() {
        return bq;
    }

    public void setBq(Integer bq) {
        this.bq = bq;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Boxed Integer: null means no count is sent at all, which is distinct from an explicit 0.
     */
    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public String getVisibleText() {
        return visibleText;
    }

    public void setVisibleText(String visibleText) {
        this.visibleText = visibleText;
    }

    /**
     * Serialised as a nested object under the data property; it follows its own class's rules for
     * null fields.
     */
    public RequestPostModuleData getData() {
        return data;
    }

    public void setData(RequestPostModuleData data) {
        this.data = data;
    }
}
