/*
 * Plain bean carrying an ExcelType, an email address and an untyped extra payload through getter
 * and setter pairs; because of NON_NULL inclusion, Jackson leaves any field that is still null out
 * of the JSON.
 */
package me.velmevex.library.sns.excel.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.sns.excel.type.ExcelType;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RequestExcel {
    private ExcelType excelType;
    private String emailAddress;
    /**
     * Declared as Object, so its JSON shape depends entirely on the runtime type of whatever value
     * is set.
     */
    private Object additionalData;

    public ExcelType getExcelType() {
        return excelType;
    }

    public void setExcelType(ExcelType excelType) {
        this.excelType = excelType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Object getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(Object additionalData) {
        this.additionalData = additionalData;
    }
}
