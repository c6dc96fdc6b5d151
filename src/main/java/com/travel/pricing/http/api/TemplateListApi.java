/*
 * Requests pricing templates a page at a time and reads each entry into Bean. As in OrderListApi,
 * the constructor fixes the page size at 10 and setPageNum picks the page. The list Bean holds a
 * template's summary values but no rule details; those are only in TemplateInfoApi.Bean.
 */
package com.travel.pricing.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;

/**
 * 查询计价模板
 */
public final class TemplateListApi implements IRequestApi {

    /**
     * Null until setPageNum is called.
     */
    private Integer pageNum;//当前页
    /**
     * No setter exists, so every request asks for 10 templates per page.
     */
    private Integer pageSize;//数量

    public TemplateListApi() {
        this.pageSize = 10;
    }

    public TemplateListApi setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    @Override
    public String getApi() {
        return "app/priceTemplate/list";
    }

    /**
     * Has setters too, so an entry can be edited locally after it is loaded.
     */
    public class Bean {
        private Long id;
        private String name;
        /**
         * The type and minute fields are Long here but Integer in TemplateInfoApi.Bean, so moving
         * values between the two needs a conversion such as intValue.
         */
        private Long templateType;
        private Long businessType;
        private Long freeWaitMinute;
        private Long waitPerMinute;
        /**
         * Money stays BigDecimal, matching the detail bean, so it can be passed across without
         * conversion.
         */
        private BigDecimal waitPerMoney;
        private Long userCode;
        private Boolean boolDefault;
        private Boolean boolDelete;

        public Boolean getBoolDefault() {
            return boolDefault;
        }

        public Boolean getBoolDelete() {
            return boolDelete;
        }

        public Long getBusinessType() {
            return businessType;
        }

        public Long getFreeWaitMinute() {
            return freeWaitMinute;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Long getTemplateType() {
            return templateType;
        }

        public Long getUserCode() {
            return userCode;
        }

        public Long getWaitPerMinute() {
            return waitPerMinute;
        }

        public BigDecimal getWaitPerMoney() {
            return waitPerMoney;
        }

        public void setBoolDefault(Boolean boolDefault) {
            this.boolDefault = boolDefault;
        }

        public void setBoolDelete(Boolean boolDelete) {
            this.boolDelete = boolDelete;
        }

        public void setBusinessType(Long businessType) {
            this.businessType = businessType;
        }

        public void setFreeWaitMinute(Long freeWaitMinute) {
            this.freeWaitMinute = freeWaitMinute;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTemplateType(Long templateType) {
            this.templateType = templateType;
        }

        public void setUserCode(Long userCode) {
            this.userCode = userCode;
        }

        public void setWaitPerMinute(Long waitPerMinute) {
            this.waitPerMinute = waitPerMinute;
        }

        public void setWaitPerMoney(BigDecimal waitPerMoney) {
            this.waitPerMoney = waitPerMoney;
        }
    }
}
