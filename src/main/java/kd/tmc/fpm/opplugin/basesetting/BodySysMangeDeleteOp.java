/*
 * Delete operation for body system records that first removes the records in other entity types
 * that refer to them, then deletes the records themselves, all inside the operation transaction.
 * The ids of the entities being deleted go in one batch to
 * ReferenceServiceHelper.bodySysReference. The results are indexed by source id, and for each
 * entity every referencing entity type's id list is deleted. The final delete uses the entity type
 * of the first data entity for every id, so all entities passed in are deleted as that one type.
 */
package kd.tmc.fpm.opplugin.basesetting;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.opservice.basesetting.BodySysMangeDeleteService;
import kd.tmc.fpm.business.validate.basesetting.BodySysMangeDeleteValidator;
import kd.tmc.fpm.common.helper.ReferenceServiceHelper;
import kd.tmc.fpm.common.result.ReferenceResult;

/**
 *
 * <p>主体系统管理-删除</p>
 *
 */
public class BodySysMangeDeleteOp extends TmcOperationServicePlugIn {

    @Override
    public ITmcBizOppService getBizOppService() {
        return new BodySysMangeDeleteService();
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BodySysMangeDeleteValidator();
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        super.beginOperationTransaction(e);

        DynamicObject[] dataEntities = e.getDataEntities();

        List<Long> idList = Stream.of(dataEntities).map(i-> i.getLong("id"))
                .collect(Collectors.toList());
        // 检查引用情况
        List<ReferenceResult> referenceResults = ReferenceServiceHelper.bodySysReference(idList);
        // The merge function keeps the first result for a duplicated source id, so toMap does not
        // throw IllegalStateException on duplicate keys.
        Map<Object, ReferenceResult> referenceResultMap = referenceResults.stream().collect(Collectors.toMap(ReferenceResult::getSourceId, Function.identity(), (k1, k2) -> k1));
        // 删除引用主体系统的关联数据
        for (DynamicObject dy : dataEntities) {
            // The map is looked up with a Long, so a hit needs getSourceId to have produced an
            // equal Long value.
            Long modelId = dy.getLong("id");
            ReferenceResult referenceResult = referenceResultMap.get(modelId);
            Map<String, List<Object>> referenceObjIdMap = referenceResult.getReferenceObjIdMap();
            Iterator<Map.Entry<String, List<Object>>> iterator = referenceObjIdMap.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, List<Object>> next = iterator.next();
                String entityKey = next.getKey();
                // Entity types whose id list is empty are skipped, so no delete call is made for
                // them.
                if (EmptyUtil.isNoEmpty(next.getValue())) {
                    Object[] values = next.getValue().toArray();
                    // Each referencing type is resolved from its key and all its ids are deleted
                    // in one call, before the main records, so no referencing row is left behind.
                    DeleteServiceHelper.delete(MetadataServiceHelper.getDataEntityType(entityKey), values);
                }
            }
        }
        //删除主数据
        DeleteServiceHelper.delete(dataEntities[0].getDataEntityType(), idList.toArray());
    }

}
