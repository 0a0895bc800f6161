package kd.tmc.fpm.business.validate.basesetting;

import kd.tmc.fpm.business.validate.dimension.MemberDisableValidator;

/**
 * 维度成员（基础设置）与成员的校验规则相同
 */
public class DimensionMemberDisableValidator extends MemberDisableValidator {
}
