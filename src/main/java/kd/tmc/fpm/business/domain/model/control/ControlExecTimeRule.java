/*
 * Immutable value for one execution-time control rule: a body system id, a bill entity, an
 * operation key and an enabled flag. The constructor sets all four once, and they are only read
 * back through the getters.
 */
package kd.tmc.fpm.business.domain.model.control;

/**
 * 执行时间控制规则：体系内某单据的某操作
 */
public class ControlExecTimeRule {

    private final Long bodySystemId;
    private final String billEntity;
    private final String opKey;
    private final boolean enabled;

    public ControlExecTimeRule(Long bodySystemId, String billEntity, String opKey, boolean enabled) {
        this.bodySystemId = bodySystemId;
        this.billEntity = billEntity;
        this.opKey = opKey;
        this.enabled = enabled;
    }

    public Long getBodySystemId() {
        return bodySystemId;
    }

    public String getBillEntity() {
        return billEntity;
    }

    public String getOpKey() {
        return opKey;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
