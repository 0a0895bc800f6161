/*
 * Defines two member sources whose code is just name(), so renaming a constant changes any code
 * already stored.
 */
package kd.tmc.fpm.common.enums;

/**
 * 维度成员来源：编码即常量名，可用 valueOf 读回
 */
public enum DimMemberFromEnum {
    BASE_INFO,
    CUSTOM;

    public String getCode() {
        return name();
    }
}
