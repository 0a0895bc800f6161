/*
 * Defines a single summing mode whose code, the plus sign, is written into a member's sumtype.
 */
package kd.tmc.fpm.common.enums;

/**
 * 成员汇总方式
 */
public enum MemberSumEnum {
    PLUS("+");

    private final String code;

    MemberSumEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
