/*
 * Checks each token of a formula against the subject members of its body system. The formula is
 * split on operators, brackets and whitespace, and the first token with no matching member is
 * reported.
 */
package kd.tmc.fpm.business.validate.basesetting;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fpm.common.enums.DimsionEnums;

/**
 * 科目公式确认校验：公式中的科目编码须为体系的科目成员
 */
public class SubjectFormulaComfirmValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject formula = dataEntity.getDataEntity();
            // For example, A01+2*(B02) splits into A01, 2 and B02. A null formula becomes the
            // single token null through String.valueOf.
            for (String number : String.valueOf(formula.getString("formula")).split("[-+*/()\\s]+")) {
                // Numeric constants such as 2 or 0.5 skip the lookup. A leading bracket yields an
                // empty first token, which is skipped too.
                if (number.isEmpty() || number.matches("\\d+(\\.\\d+)?")) {
                    continue;
                }
                QFilter filter = new QFilter("number", "=", number)
                        .and("dimtype", "=", DimsionEnums.SUBJECT.getNumber())
                        .and("bodysystem", "=", formula.getLong("bodysystem.id"));
                if (!QueryServiceHelper.exists("fpm_member", filter.toArray())) {
                    addErrorMessage(dataEntity, ResManager.loadKDString("公式中的科目“{0}”不存在。", "SubjectFormulaComfirmValidator_1", "tmc-fpm-business", number));
                    // Stopping at the first missing subject gives each formula at most one error.
                    break;
                }
            }
        }
    }
}
