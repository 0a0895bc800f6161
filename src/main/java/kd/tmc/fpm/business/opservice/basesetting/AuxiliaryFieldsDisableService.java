/*
 * Disable variant of the enable operation: it reuses that process logic and only changes the
 * written flag to "0".
 */
package kd.tmc.fpm.business.opservice.basesetting;

/**
 * 辅助字段禁用
 */
public class AuxiliaryFieldsDisableService extends AuxiliaryFieldsEnableService {

    @Override
    protected String getEnableValue() {
        return "0";
    }
}
