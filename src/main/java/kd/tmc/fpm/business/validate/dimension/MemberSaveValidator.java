/*
 * Checks the parent reference of each member being saved. A member with no parent passes, a member
 * that names itself as parent is rejected, and otherwise the parent must resolve and share the
 * member's dimension id. Parents are looked up first among the entities in the same save batch and
 * only then loaded from fpm_member, so a parent and child saved together are checked against each
 * other.
 */
package kd.tmc.fpm.business.validate.dimension;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;

/**
 * 成员保存校验：上级须为同一维度的其他成员（已保存或本次一同保存）
 */
public class MemberSaveValidator extends AbstractTmcBizOppValidator {

    @Override
    public void validate(ExtendedDataEntity[] dataEntities) {
        // Indexes the batch by primary key. The merge function keeps the first entity on a
        // duplicate key, so toMap does not throw.
        Map<Object, DynamicObject> batch = Arrays.stream(dataEntities).map(ExtendedDataEntity::getDataEntity)
                .collect(Collectors.toMap(DynamicObject::getPkValue, Function.identity(), (a, b) -> a));
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject member = dataEntity.getDataEntity();
            DynamicObject parentRef = member.getDynamicObject("parent");
            if (parentRef == null) {
                continue;
            }
            Object parentId = parentRef.getPkValue();
            // The batch is checked first so that a parent edited in the same save is judged by its
            // in-memory dimension rather than the stored one.
            DynamicObject parent = batch.containsKey(parentId) ? batch.get(parentId)
                    : BusinessDataServiceHelper.loadSingle(parentId, "fpm_member");
            // The self check runs before the dimension check, so a self-parent gets only the self
            // message even though its dimension would match.
            if (Objects.equals(parentId, member.getPkValue())) {
                addErrorMessage(dataEntity, ResManager.loadKDString("上级成员不能是成员自身。", "MemberSaveValidator_1", "tmc-fpm-business"));
            } else if (parent == null || parent.getLong("dimension.id") != member.getLong("dimension.id")) {
                addErrorMessage(dataEntity, ResManager.loadKDString("上级成员须为同一维度的成员。", "MemberSaveValidator_2", "tmc-fpm-business"));
            }
        }
    }
}
