package kd.tmc.fpm.business.validate.basesetting;

import kd.tmc.fpm.business.validate.dimension.MemberSaveValidator;

/**
 * 维度成员（基础设置）与成员的校验规则相同
 */
public class DimensionMemberSaveValidator extends MemberSaveValidator {
}
