/*
 * Pairs each dimension type with a fixed code and a display name. The code is what stored dimtype
 * values are compared against, as in SubjectMemberSaveValidator and MetricFieldHelper.
 */
package kd.tmc.fpm.common.enums;

/**
 * 体系维度类型：编码即维度的基础资料类型
 */
public enum DimsionEnums {
    ORG("Org", "组织"),
    CURRENCY("Currency", "币种"),
    PERIOD("Period", "期间"),
    SUBJECT("Subject", "科目"),
    METRIC("Metric", "度量"),
    CUSTOM("Custom", "自定义");

    private final String number;
    private final String name;

    DimsionEnums(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
