/*
 * Fetches one pricing template by id, which getApi places in the path, and reads it into Bean. The
 * Bean is both read and written through its getters and setters, and TemplateAddApi and
 * TemplateUpdateApi copy their request fields from it, so a template can be loaded, edited and
 * sent back.
 */
package com.travel.pricing.http.api;

import app.pricing.template.PriceRuleDetail;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

/**
 * 查询模板的详情
 */
public final class TemplateInfoApi implements IRequestApi {

    public static Bean Bean;
    private Long id;

    public TemplateInfoApi setId(Long id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        // Same path form as TemplateDeleteApi, e.g. id 7 gives app/priceTemplate/7, so setId must
        // be called before the request is sent.
        return "app/priceTemplate/" + this.id;
    }

    /**
     * Unlike the order beans it has setters, so a fetched template can be changed in place before
     * it is copied into an add or update request.
     */
    public class Bean {
        private Long id;// 主键
        private String name;// 模板名
        private Integer templateType;//计价类型
        private Integer businessType;
        /**
         * The list is returned and stored by reference in getTemplateDetails and
         * setTemplateDetails, so edits to the returned list change this bean.
         */
        private List<PriceRuleDetail> templateDetails;//计价参数
        private Integer freeWaitMinute ;//免费等待时长(分钟)
        /**
         * The three wait values are plain numbers as sent; e.g. 5, 2 and 1.00 would read as 5 free
         * minutes, then 1.00 charged per 2 minutes after that, but no charge is computed in this
         * class.
         */
        private Integer waitPerMinute;//超过后多少分钟收一次费用(分钟)
        private BigDecimal waitPerMoney;//每X分钟收多少费
        private Long userCode;//代理商code
        private Boolean boolDefault;//是否是默认模板
        private Boolean boolDelete;//是否删除

        public Boolean getBoolDefault() {
            return boolDefault;
        }

        public Boolean getBoolDelete() {
            return boolDelete;
        }

        public Integer getBusinessType() {
            return businessType;
        }

        public Integer getFreeWaitMinute() {
            return freeWaitMinute;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<PriceRuleDetail> getTemplateDetails() {
            return templateDetails;
        }

        public Integer getTemplateType() {
            return templateType;
        }

        public Long getUserCode() {
            return userCode;
        }

        public Integer getWaitPerMinute() {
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

        public void setBusinessType(Integer businessType) {
            this.businessType = businessType;
        }

        public void setFreeWaitMinute(Integer freeWaitMinute) {
            this.freeWaitMinute = freeWaitMinute;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTemplateDetails(List<PriceRuleDetail> templateDetails) {
            this.templateDetails = templateDetails;
        }

        public void setTemplateType(Integer templateType) {
            this.templateType = templateType;
        }

        public void setUserCode(Long userCode) {
            this.userCode = userCode;
        }

        public void setWaitPerMinute(Integer waitPerMinute) {
            this.waitPerMinute = waitPerMinute;
        }

        public void setWaitPerMoney(BigDecimal waitPerMoney) {
            this.waitPerMoney = waitPerMoney;
        }
    }
}
