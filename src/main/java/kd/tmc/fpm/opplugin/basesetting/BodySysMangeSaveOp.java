/*
 * Handles saving body-system management records inside the save transaction. A record whose id
 * does not yet load from the database counts as new. Each new record gets five default dimensions
 * and root members for its organization and currency. It then gets initial detail-plan, auxiliary,
 * metric and inspection-config rows, in that order, because the members and metric fields point at
 * the dimensions saved first. For each stored record, members tied to report-type rows dropped
 * from its entry list are deleted, and report preparations move to a changed exchange-rate table
 * through one batch SQL update. After the transaction, a sync operation runs when a global config
 * switch is on.
 */
package kd.tmc.fpm.opplugin.basesetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DBServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.constant.DBRouteConst;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.helper.TmcOperateServiceHelper;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.basesetting.BodySysMangeSaveValidator;
import kd.tmc.fpm.common.enums.DimMemberFromEnum;
import kd.tmc.fpm.common.enums.DimsionEnums;
import kd.tmc.fpm.common.enums.MemberSumEnum;
import kd.tmc.fpm.common.helper.AuxiliaryFieldsHelper;
import kd.tmc.fpm.common.helper.DetailPlanFieldsHelper;
import kd.tmc.fpm.common.helper.FpmGlobalConfigHelper;
import kd.tmc.fpm.common.helper.InspectionConfigHelper;
import kd.tmc.fpm.opplugin.helper.MetricFieldHelper;

/**
 * <p> 主体系统管理保存参数设置操作服务插件
 */
public class BodySysMangeSaveOp extends TmcOperationServicePlugIn {
    /**
     * The parameters are the new rate table id, the body system id and the old rate table id. Only
     * rows for that body system that still point at the old table change.
     */
    private static final String UPDATE_REPORT_PREPARATION_CONVEX_RATE_TABLE_SQL = "update t_fpm_reportpreparation set fconvexratetableid = ? where fbodysysmanage = ? and fconvexratetableid = ?";
    @Override
    public ITmcBizOppService getBizOppService() {
        // Supplies no business service; this plugin's own work is in beginOperationTransaction and
        // afterExecuteOperationTransaction.
        return null;
    }

    @Override
    public AbstractTmcBizOppValidator getBizOppValidator() {
        return new BodySysMangeSaveValidator();
    }

    /**
     * Runs inside the save transaction. Records are split into new and existing by whether their
     * id loads from fpm_bodysysmanage.
     */
    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        super.beginOperationTransaction(e);
        DynamicObject[] models = e.getDataEntities();
        List<Object> modelIdList = Arrays.stream(models).map(DataEntityBase::getPkValue).collect(Collectors.toList());
        // Loads the stored copies of the same ids. An id missing from the result marks a record
        // being created, which needs its defaults built.
        DynamicObject[] modelsFromDB = TmcDataServiceHelper.load(modelIdList.toArray(), EntityMetadataCache.getDataEntityType("fpm_bodysysmanage"));
        List<Object> modelFromDBIds = Arrays.stream(modelsFromDB).map(DataEntityBase::getPkValue).collect(Collectors.toList());
        List<DynamicObject> dimensions = new ArrayList<>();
        for(DynamicObject model : models){
            // Only new records get defaults, so saving an existing record again does not duplicate
            // its dimensions.
            if(!modelFromDBIds.contains(model.getPkValue())){
                dimensions.addAll(createDefaultDem(model));
            }
        }

        if(!CollectionUtils.isEmpty(dimensions)){
            // The dimensions of all new records are saved in one call, before any member or metric
            // field refers to them.
            TmcDataServiceHelper.save(dimensions.toArray(new DynamicObject[0]));
        }

        for(DynamicObject model : models){
            if(!modelFromDBIds.contains(model.getPkValue())){
                // This is keyed by dimension number over this model's own new dimensions, so each
                // root member and the metric fields can find their own dimension.
                Map<String,DynamicObject> dimensionMap = dimensions.stream().filter(v->v.get("bodysystem")==model).collect(Collectors.toMap(v->v.getString("basedata"),v->v));
                //添加机构
                addDefaultMember(DimsionEnums.ORG,model,dimensionMap.get(DimsionEnums.ORG.getNumber()));
                //添加币种
                addDefaultMember(DimsionEnums.CURRENCY,model,dimensionMap.get(DimsionEnums.CURRENCY.getNumber()));
                //初始化明细计划字段表
                List<DynamicObject> detailInitData = DetailPlanFieldsHelper.initData(model);
                TmcOperateServiceHelper.execOperate("save", "fpm_detailplanfields", detailInitData.toArray(new DynamicObject[0]), OperateOption.create());
                //增加辅助维度
                List<DynamicObject> auxDOList = AuxiliaryFieldsHelper.initData(model);
                TmcOperateServiceHelper.execOperate("save", "fpm_auxiliaryfields", auxDOList.toArray(new DynamicObject[0]), OperateOption.create());
                //初始化度量字段
                List<DynamicObject> metricModels = MetricFieldHelper.initMetricModels(model, dimensionMap.get(DimsionEnums.METRIC.getNumber()));
                TmcDataServiceHelper.save(metricModels.toArray(new DynamicObject[0]));
                //初始化专项配置表
                List<DynamicObject> inspectionConfigList = InspectionConfigHelper.initData(model);
                TmcOperateServiceHelper.execOperate("save", "fpm_inspection_config", inspectionConfigList.toArray(new DynamicObject[0]), OperateOption.create());
            }
        }
        // Keyed by primary key to pair each stored copy with its incoming record; toMap throws if
        // two incoming records share a key.
        Map<Object,DynamicObject> modelMap = Stream.of(models).collect(Collectors.toMap(e1->e1.getPkValue(), Function.identity()));
        for (DynamicObject dbModelData : modelsFromDB) {
            DynamicObjectCollection dbReportColl = dbModelData.getDynamicObjectCollection("applyrereportentry");
            // Never null here, because modelsFromDB was loaded from the ids of these same models.
            DynamicObject model = modelMap.get(dbModelData.getPkValue());
            DynamicObjectCollection currReportColl = model.getDynamicObjectCollection("applyrereportentry");

            List<Object> idList = currReportColl.stream().map(DataEntityBase::getPkValue).collect(Collectors.toList());
            // A stored report entry whose id is absent from the incoming entries was removed in
            // this save. For example, stored rows 1, 2, 3 against incoming rows 1, 3 leave row 2
            // to delete.
            List<DynamicObject> deleteData= dbReportColl.stream().filter(i->!idList.contains(i.getPkValue())).collect(Collectors.toList());
            if(deleteData.size()>0){
                // The report-type ids of the removed rows select which members to delete.
                List<Long> deleteReportIdList=deleteData.stream().map(i->i.getLong("rerporttype.id")).collect(Collectors.toList());
                DynamicObjectCollection periodMemIdColl=QueryServiceHelper.query("fpm_member","id",
                        new QFilter[]{
                                new QFilter("reporttype.id","in",deleteReportIdList),
                                new QFilter("bodysystem","=", Optional.ofNullable(dbModelData.getPkValue()).map(o->Long.valueOf(o.toString())).orElseGet(()->0L))
                        });

                // The matching members are loaded in full and removed through the fpm_member
                // delete operation, not by direct SQL.
                DynamicObject[] members = BusinessDataServiceHelper.load(periodMemIdColl.stream().map(i->i.get("id")).toArray(), MetadataServiceHelper.getDataEntityType("fpm_member"));
                TmcOperateServiceHelper.execOperate("delete", "fpm_member",
                        members, OperateOption.create());
            }
        }


        // Only stored records are checked here, since modelsFromDB holds nothing else.
        syncReportPreparationConvExRateTableIfNeed(modelMap, modelsFromDB);
    }

    /**
     * 创建默认维度
     * @param model
     * @return
     */
    private List<DynamicObject> createDefaultDem(DynamicObject model) {
        List<DynamicObject> dimensions = new ArrayList<>(2);
        // Four ids are generated and sorted ascending, so organization, currency, period and
        // subject get increasing ids in that order. The metric dimension takes a separate id
        // outside that ordering.
        Long[] tDemIds = new Long[]{DBServiceHelper.genGlobalLongId(),DBServiceHelper.genGlobalLongId(),DBServiceHelper.genGlobalLongId(),DBServiceHelper.genGlobalLongId()};
        Arrays.sort(tDemIds);
        int i = 0;
        dimensions.add(createDem(DimsionEnums.ORG,model,tDemIds[i++]));
        dimensions.add(createDem(DimsionEnums.CURRENCY,model,tDemIds[i++]));
        dimensions.add(createDem(DimsionEnums.PERIOD,model,tDemIds[i++]));
        DynamicObject subjectDem = createDem(DimsionEnums.SUBJECT, model,tDemIds[i++]);
        dimensions.add(subjectDem);
        //创建度量
        dimensions.add(createDem(DimsionEnums.METRIC,model, DBServiceHelper.genGlobalLongId()));
        // Returns five unsaved dimensions; the caller saves them in one batch.
        return dimensions;
    }

    /**
     * Builds one unsaved fpm_dimension. basedata and number both take the enum number, which is
     * the key the caller's dimensionMap uses.
     */
    private DynamicObject createDem(DimsionEnums dimEnums, DynamicObject model,Long id) {
        DynamicObject dimAdd = BusinessDataServiceHelper.newDynamicObject("fpm_dimension");
        dimAdd.set("basedata", dimEnums.getNumber());
        dimAdd.set("number", dimEnums.getNumber());
        dimAdd.set("name", dimEnums.getName());
        // Stores the model object itself, which lets the caller match dimensions by reference.
        dimAdd.set("bodysystem", model);
        dimAdd.set("status", BillStatusEnum.AUDIT.getValue());
        dimAdd.set("enable",1);
        dimAdd.set("id",id);
        // Organization and currency link to the bos_org and bd_currency base data. Period members
        // are custom, and subject and metric take members from base info.
        if(dimEnums == DimsionEnums.ORG){
            //组织
            dimAdd.set("basedatabiz", "08");
            dimAdd.set("memberfrom", DimMemberFromEnum.BASE_INFO.getCode());
            dimAdd.set("relbasedata","bos_org");
        }
        if(dimEnums == DimsionEnums.PERIOD){
            //自定义情况
            dimAdd.set("memberfrom", DimMemberFromEnum.CUSTOM.getCode());
        }
        if(dimEnums == DimsionEnums.CURRENCY){
            //币种
            dimAdd.set("memberfrom", DimMemberFromEnum.BASE_INFO.getCode());
            dimAdd.set("relbasedata","bd_currency");
        }
        if(dimEnums == DimsionEnums.SUBJECT || dimEnums == DimsionEnums.METRIC){
            dimAdd.set("memberfrom", DimMemberFromEnum.BASE_INFO.getCode());
        }
        return dimAdd;
    }

    /**
     * 添加默认维度成员（组织或币种根节点）
     */
    private void addDefaultMember(DimsionEnums dimEnums,DynamicObject model,DynamicObject dimension) {
        DynamicObject defaultMember = BusinessDataServiceHelper.newDynamicObject("fpm_member");
        // The currency dimension reads the model's currency fields. Any other dimension, here only
        // ORG, reads the organization fields.
        Object number = dimEnums == DimsionEnums.CURRENCY?model.get("currency.number"):model.get("org.number");
        Object name = dimEnums == DimsionEnums.CURRENCY?model.get("currency.name"):model.get("org.name");
        Object sourceId =  dimEnums == DimsionEnums.CURRENCY?model.get("currency.id"):model.get("org.id");
        List<DynamicObject> dataList = new ArrayList<>(2);
        dataList.add(defaultMember);
        defaultMember.set("dimension", dimension);
        defaultMember.set("number", number);
        defaultMember.set("name", name);
        // Builds a single root node: level 1, a leaf, parent 0, the first sort code, and a long
        // number equal to its number.
        defaultMember.set("sortcode", "0001");
        defaultMember.set("fullname", name);
        defaultMember.set("status", "C");
        defaultMember.set("creator", RequestContext.get().getCurrUserId());
        defaultMember.set("enable", "1");
        defaultMember.set("level", 1);
        defaultMember.set("isleaf", 1);
        defaultMember.set("sourceid", sourceId);
        defaultMember.set("masterid", sourceId);
        defaultMember.set("parent", 0L);
        defaultMember.set("modifier", RequestContext.get().getCurrUserId());
        defaultMember.set("createtime", new Date());
        defaultMember.set("modifytime", new Date());
        defaultMember.set("bodysystem", model.get("id"));
        defaultMember.set("dimtype", dimEnums.getNumber());
        defaultMember.set("longnumber",number);
        defaultMember.set("id", DBServiceHelper.genGlobalLongId());
        // nanoTime supplies an ordering value, not a wall-clock time.
        defaultMember.set("serial", System.nanoTime());
        defaultMember.set("sumtype", MemberSumEnum.PLUS.getCode());
        if(dimEnums == DimsionEnums.ORG){
            //预算组织设置上基础资料
            defaultMember.set("issum", false);
            // Loads the organization by the same source id to fill caporg.
            defaultMember.set("caporg", BusinessDataServiceHelper.loadSingle(sourceId,"bos_org"));

            //起始日期设置为19000101
            Calendar calendar1 = Calendar.getInstance();
            // Calendar.set(year, month, day) keeps the current time of day, so both dates carry
            // the hour and minute at which the member is created.
            calendar1.set(1900, Calendar.JANUARY, 1);
            Date enableDate = calendar1.getTime();
            defaultMember.set("enabledate", enableDate);
            //结束日期设置为20991231
            Calendar calendar2 = Calendar.getInstance();
            calendar2.set(2099, Calendar.DECEMBER, 31);
            Date disableDate = calendar2.getTime();
            defaultMember.set("disabledate", disableDate);
        }

        // Saves each member on its own, right away, one call per dimension.
        TmcDataServiceHelper.save(dataList.toArray(new DynamicObject[0]));
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        // When the startmutilsync global switch is on, the saved records go to the syncsys_mdd
        // operation of fpm_bodysysmanage after the transaction.
        boolean startmutilsync = FpmGlobalConfigHelper.getBooleanConfigByKey("startmutilsync");
        if(startmutilsync){
            OperationServiceHelper.executeOperate("syncsys_mdd", "fpm_bodysysmanage",
                    e.getDataEntities(), OperateOption.create());
        }
    }

    /**
     * Builds one parameter row per stored record whose rate table changed, then runs them all as
     * one batch. For example, body system 7 moving from table 10 to table 12 yields the row {12,
     * 7, 10}.
     */
    private void syncReportPreparationConvExRateTableIfNeed(Map<Object,DynamicObject> modelMap, DynamicObject[] modelsFromDB) {
        List<Object[]> updateConvexRateTableParamList = Arrays.stream(modelsFromDB)
                .filter(modelDyFromDB -> {
                    DynamicObject updateModelDy = modelMap.get(modelDyFromDB.getPkValue());
                    Long updateExRateTableId = updateModelDy.getLong("ratetype.id");
                    Long dbExRateTableId = modelDyFromDB.getLong("ratetype.id");
                    // Both ids must be non-null and must differ; a record with an unchanged table
                    // produces no row.
                    return Objects.nonNull(updateExRateTableId) && Objects.nonNull(dbExRateTableId)
                            && !Objects.equals(updateExRateTableId, dbExRateTableId);
                }).map(modelDyFromDB -> {
                    DynamicObject updateModelDy = modelMap.get(modelDyFromDB.getPkValue());
                    Long updateExRateTableId = updateModelDy.getLong("ratetype.id");
                    Long dbExRateTableId = modelDyFromDB.getLong("ratetype.id");
                    return new Object[]{updateExRateTableId, modelDyFromDB.getPkValue(), dbExRateTableId};
                }).collect(Collectors.toList());
        // Skips the database call when no record changed its rate table.
        if (!CollectionUtils.isEmpty(updateConvexRateTableParamList)) {
            DB.executeBatch(DBRouteConst.TMC, UPDATE_REPORT_PREPARATION_CONVEX_RATE_TABLE_SQL, updateConvexRateTableParamList);
        }
    }

}
