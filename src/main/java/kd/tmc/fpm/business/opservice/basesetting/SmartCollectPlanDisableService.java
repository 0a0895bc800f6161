package kd.tmc.fpm.business.opservice.basesetting;

/**
 * 智能归集方案禁用
 */
public class SmartCollectPlanDisableService extends AuxiliaryFieldsDisableService {
}
