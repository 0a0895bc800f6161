/*
 * Validates and finishes saves of fpm_dimension rows. The validator tells new rows from edits by
 * checking which ids already exist in the database. New custom dimensions with a custom member
 * source must have a number that starts with a letter, has at most 10 characters and is unique
 * within the body system. Every non-custom dimension must use a basedata type that no other
 * dimension in the same body system already uses. Inside the transaction a sequence is created for
 * each new custom dimension, and after commit a dimension sync runs if the global config allows
 * it.
 */
package kd.tmc.fpm.opplugin.dimension;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.tmc.fpm.business.service.dimension.ICustomDimSeqService;
import kd.tmc.fpm.business.servicefactory.FpmServiceFactory;
import kd.tmc.fpm.common.enums.DimMemberFromEnum;
import kd.tmc.fpm.common.enums.DimsionEnums;
import kd.tmc.fpm.common.helper.FpmGlobalConfigHelper;

public class DimSaveOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        List<String> fieldKeys = e.getFieldKeys();
        // These three fields are read by the validator and by beginOperationTransaction, so they
        // must be loaded even when the form does not show them.
        fieldKeys.add("memberfrom");
        fieldKeys.add("basedata");
        fieldKeys.add("bodysystem");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.getValidators().add(new AbstractValidator() {
            @Override
            public void validate() {
                // The entities are flattened into plain objects so the database lookup can run
                // once for the whole batch.
                DynamicObject[] dimDyArray = Arrays.stream(this.dataEntities)
                        .map(ExtendedDataEntity::getDataEntity)
                        .toArray(DynamicObject[]::new);
                // 已存在的维度id，即本次为修改而非新增
                Set<Long> waitUpdateDimIds = loadExistedDimIdSet(dimDyArray);
                for (ExtendedDataEntity dataEntity : this.dataEntities) {
                    DynamicObject dim = dataEntity.getDataEntity();
                    String baseDataType = dim.getString("basedata");
                    if (DimsionEnums.CUSTOM.getNumber().equals(baseDataType)) {
                        // memberfrom must hold the exact name of a DimMemberFromEnum constant,
                        // because valueOf throws for any other text.
                        DimMemberFromEnum dimMemberFromEnum = DimMemberFromEnum.valueOf(dim.getString("memberfrom"));
                        // The number rules apply only when adding a custom-source dimension; an
                        // edit to an existing one skips them.
                        if (DimMemberFromEnum.CUSTOM == dimMemberFromEnum && !waitUpdateDimIds.contains(dim.getPkValue())) {
                            String customNumber = dim.getString("number");
                            // The first character is tested, so the number must not be empty. For
                            // example, A12 passes and 1AB fails here.
                            String prefix = customNumber.substring(0, 1);
                            if (!prefix.matches("[a-zA-Z]")) {
                                addErrorMessage(dataEntity, ResManager.loadKDString("编码首位需为字母，保存失败。", "DimSaveOpValidator_2", "tmc-fpm-opplugin"));
                                continue;
                            }
                            // The object's number is cut to its first 10 characters, yet the error
                            // is still raised. For example, ABCDEFGHIJK (11 characters) becomes
                            // ABCDEFGHIJ and the save fails.
                            if (customNumber.length() > 10) {
                                dim.set("number", customNumber.substring(0, 10));
                                addErrorMessage(dataEntity, ResManager.loadKDString("编码长度限制10位以内，请确认。", "DimSaveOpValidator_3", "tmc-fpm-opplugin"));
                                continue;
                            }
                            // Uniqueness is scoped to the body system, whose pk is converted
                            // through toString to a Long. Because the dimension is new, it has no
                            // row of its own to exclude.
                            QFilter[] qFilters = new QFilter[]{new QFilter("number", QCP.equals, customNumber), new QFilter("bodysystem", QCP.equals, Long.valueOf(dim.getDynamicObject("bodysystem").getPkValue().toString()))};
                            DynamicObjectCollection dims = QueryServiceHelper.query("fpm_dimension", "id", qFilters);
                            if (!CollectionUtils.isEmpty(dims)) {
                                addErrorMessage(dataEntity, ResManager.loadKDString("当前自定义维度编码已存在，请确认。", "DimSaveOpValidator_4", "tmc-fpm-opplugin"));
                                continue;
                            }

                        }
                    } else {
                        // For a non-custom type, any other dimension in the same body system with
                        // this basedata blocks the save. Excluding its own id lets an existing
                        // dimension be saved again.
                        QFilter[] tQFilter = new QFilter[]{
                                new QFilter("basedata", QCP.equals, baseDataType),
                                new QFilter("bodysystem", QCP.equals, Long.valueOf(dim.getDynamicObject("bodysystem").getPkValue().toString())),
                                new QFilter("id", QCP.not_equals, dim.getPkValue())};
                        DynamicObjectCollection dims = QueryServiceHelper.query("fpm_dimension", "id,name,number", tQFilter);
                        if (Objects.nonNull(dims) && dims.size() > 0) {
                            addErrorMessage(dataEntity, ResManager.loadKDString("基础资料已作为体系内的可选维度，不可再次选择作为新增维度。", "DimSaveOpValidator_1", "tmc-fpm-opplugin"));
                            continue;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        super.beginOperationTransaction(e);
        // New and existing dimensions are told apart again here, before this save writes anything,
        // so an id that is not yet in the database means the dimension is being added.
        Set<Long> waitUpdateDimIds = loadExistedDimIdSet(e.getDataEntities());
        for (DynamicObject dim : e.getDataEntities()) {
            // isAddDim is true only for ids not found in the database, so re-saving an existing
            // dimension never creates a second sequence.
            addCustomDimSeqIfNeed(dim, !waitUpdateDimIds.contains(dim.getPkValue()));
        }
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        // The sync operation syncdim_mdd runs on the saved entities only when the startmutilsync
        // config is true, and only after the transaction has finished.
        if (FpmGlobalConfigHelper.getBooleanConfigByKey("startmutilsync")) {
            OperationServiceHelper.executeOperate("syncdim_mdd", "fpm_dimension", e.getDataEntities(), OperateOption.create());
        }
    }

    /**
     * 新增自定义维度时创建其序列
     *
     * @param dim
     */
    private void addCustomDimSeqIfNeed(DynamicObject dim, boolean isAddDim) {
        String baseDataType = dim.getString("basedata");
        // Non-custom dimensions and edits return early, so a custom dimension gets its sequence
        // once, when it is added.
        if (!Objects.equals(DimsionEnums.CUSTOM.getNumber(), baseDataType) || !isAddDim) {
            return;
        }
        ICustomDimSeqService iCustomDimSeqService = FpmServiceFactory.getBizService(ICustomDimSeqService.class);
        // The body system pk is cast straight to Long, so it must already be stored as that type.
        Long bodySystemId = (Long) dim.getDynamicObject("bodysystem").getPkValue();
        Long dimId = dim.getLong("id");
        iCustomDimSeqService.addCustomDimSeq(dimId, bodySystemId);
    }

    /**
     * 查询库中已存在的维度id
     *
     * @param dimDy
     * @return
     */
    private Set<Long> loadExistedDimIdSet(DynamicObject[] dimDy) {
        // Each pk is cast to Long and gathered into one list, so the whole batch is resolved by a
        // single IN query.
        List<Long> dimIds = Arrays.stream(dimDy)
                .map(DataEntityBase::getPkValue)
                .map(pk -> (Long) pk)
                .collect(Collectors.toList());
        QFilter qFilter = new QFilter("id", QCP.in, dimIds);
        DynamicObjectCollection existedDimDyColl = QueryServiceHelper.query("fpm_dimension", "id", qFilter.toArray());
        // The result holds only ids already in fpm_dimension; an id from the input that is absent
        // from this set marks a dimension being added.
        return existedDimDyColl.stream()
                .map(dy -> dy.getLong("id"))
                .collect(Collectors.toSet());
    }
}
