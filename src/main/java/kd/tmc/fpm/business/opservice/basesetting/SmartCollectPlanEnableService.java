package kd.tmc.fpm.business.opservice.basesetting;

/**
 * 智能归集方案启用
 */
public class SmartCollectPlanEnableService extends AuxiliaryFieldsEnableService {
}
