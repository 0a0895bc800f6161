/*
 * Saves dimension members of "fpm_member" and keeps their tree fields consistent: default sum
 * type, level, sort code, and the isleaf and issum flags of each member, its new parent, its
 * former parent and all its stored descendants. The process step loads the stored copies of the
 * batch and of every new or former parent, then walks the batch in order, so a child can take its
 * sort code from a parent saved earlier in the same batch. After the loop it saves the parents,
 * saves the descendants and runs "submitop" on the descendants. afterProcess can then start a
 * member sync, controlled by a global config key.
 */
package kd.tmc.fpm.opplugin.dimension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.orm.util.StringUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;
import kd.tmc.fbp.business.opservice.ITmcBizOppService;
import kd.tmc.fbp.business.validate.AbstractTmcBizOppValidator;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.fbp.opplugin.TmcOperationServicePlugIn;
import kd.tmc.fpm.business.validate.dimension.MemberSaveValidator;
import kd.tmc.fpm.business.validate.dimension.SubjectMemberSaveValidator;
import kd.tmc.fpm.common.enums.MemberSumEnum;
import kd.tmc.fpm.common.helper.FpmGlobalConfigHelper;

/**
* @Description: 维度成员保存实现插件
*/
public class MemberSaveOp extends TmcOperationServicePlugIn {

    /**
     * Both the general member checks and the subject-member checks are attached to this save.
     */
    public AbstractTmcBizOppValidator[] getBizOppValidators() {
        return new AbstractTmcBizOppValidator[] { new MemberSaveValidator(),new SubjectMemberSaveValidator()};
    }


    @Override
    public ITmcBizOppService getBizOppService() {
        return new AbstractTmcBizOppService() {
            @Override
            public List<String> getSelector() {
                // Adds "dimension" and "sumtype" to the base fields, because process reads and
                // defaults sumtype on each entity.
                List<String> selector = super.getSelector();
                selector.add("dimension");
                selector.add("sumtype");
                return selector;
            }

            @Override
            public void beforeCommit(DynamicObject[] dataEntities) throws KDException {
                super.beforeCommit(dataEntities);
            }

            public void process(DynamicObject[] dataEntities) throws KDException {

                // Returning early also keeps the body-system query below from reading
                // dataEntities[0] on an empty batch.
                if (dataEntities.length == 0) {
                    return;
                }
                // incomingParentIds keeps only the parents named by this batch; it is used later
                // to avoid resetting a former parent that still receives a child here.
                List<Object> memberParentIdList = Arrays.stream(dataEntities).filter(v -> Objects.nonNull(v.getDynamicObject("parent"))).map(v -> v.getDynamicObject("parent").getPkValue()).collect(Collectors.toList());
                Set<Object> incomingParentIds = new HashSet<>(memberParentIdList);
                // Members not yet stored are missing from this load, so memberFromDBMap tells
                // existing members from new ones; duplicate keys keep the first copy.
                DynamicObject[] membersFromDB = TmcDataServiceHelper.load(Arrays.stream(dataEntities).map(DataEntityBase::getPkValue).toArray(), EntityMetadataCache.getDataEntityType("fpm_member"));
                HashMap<Object, DynamicObject> memberFromDBMap = Arrays.stream(membersFromDB).collect(Collectors.toMap(DataEntityBase::getPkValue, o1 -> o1, (o1, o2) -> o1, HashMap::new));
                // Former parents from the stored copies are merged in, so the parent map below can
                // also supply the parent a member is moving away from.
                memberParentIdList.addAll(Arrays.stream(membersFromDB).filter(v -> Objects.nonNull(v.getDynamicObject("parent"))).map(v -> v.getDynamicObject("parent").getPkValue()).collect(Collectors.toList()));
                memberParentIdList = memberParentIdList.stream().sorted().collect(Collectors.toList());
                Set<Object> memberParentIds = new HashSet<>(memberParentIdList);

                // memberParentIds also marks which batch members are parents themselves, which
                // decides their leaf flags further down.
                DynamicObject[] memberParentsFromDB = BusinessDataServiceHelper.load(memberParentIds.toArray(), EntityMetadataCache.getDataEntityType("fpm_member"));
                Map<Object, DynamicObject> memberParentFromDBMap = Arrays.stream(memberParentsFromDB).collect(Collectors.toMap(DataEntityBase::getPkValue, Function.identity()));
                // Lets a parent that is only in this batch, and not yet stored, still be found and
                // updated.
                Map<Object, DynamicObject> batchMemberMap = Arrays.stream(dataEntities).collect(Collectors.toMap(DataEntityBase::getPkValue, Function.identity(), (o1, o2) -> o1));
                // Uses the body system and dimension type of the first entity only, and reads the
                // stored tree, so parent changes made by this batch are not yet visible in
                // allNode.
                DynamicObject[] allNode = BusinessDataServiceHelper.load("fpm_member",
                        "id,number,name,parent.id,level,isleaf,issum",
                        new QFilter[]{new QFilter("bodysystem", "=", dataEntities[0].getDynamicObject("bodysystem").getPkValue()).and("dimtype", "=", dataEntities[0].getString("dimtype"))}
                );

                // saveList collects new and former parents, saveChildList collects descendants,
                // and submitIdList collects the descendant ids to submit; memberIdSortCodeMap
                // holds the sort codes computed so far in this loop.
                List<DynamicObject> saveList = new ArrayList<>(dataEntities.length);
                List<DynamicObject> saveChildList = new ArrayList<>();
                List<Long> submitIdList = new ArrayList<>();
                Map<Object, String> memberIdSortCodeMap = new HashMap<>(dataEntities.length);
                for (DynamicObject member : dataEntities) {
                    String sumType = member.getString("sumtype");
                    // An empty sum type is replaced by the PLUS code.
                    if (StringUtils.isEmpty(sumType)) {
                        member.set("sumtype", MemberSumEnum.PLUS.getCode());
                    }

                    DynamicObject parent = member.getDynamicObject("parent");
                    String number = member.getString("number");
                    Object parentId = null;
                    // Each level adds one segment "Z" plus the member number; for number "1001" a
                    // root gets "Z1001", and a child of a parent coded "Z10" gets "Z10!Z1001".
                    String sortCodeOfCurrMember = "Z" + number;
                    if (parent == null || parent.getPkValue() == null) {
                        member.set("level", 1);
                        // The code is still recorded in memberIdSortCodeMap even when setSortCode
                        // leaves an existing member unchanged, so later children in the batch
                        // chain onto it.
                        setSortCode(member, sortCodeOfCurrMember,memberFromDBMap);
                        memberIdSortCodeMap.put(member.getPkValue(), sortCodeOfCurrMember);
                    } else {
                        parentId = parent.getPkValue();
                        try{
                            // A stored parent's sort code is preferred; failing that, one computed
                            // earlier in this batch is used; if neither exists, no sort code is
                            // set here.
                            DynamicObject parentFromDB = memberParentFromDBMap.get(parent.getPkValue());
                            if (EmptyUtil.isNoEmpty(parentFromDB)) {
                                String parentSortCode = parentFromDB.getString("sortcode");
                                String memberSortCode = String.join("!", parentSortCode, sortCodeOfCurrMember);
                                setSortCode(member, memberSortCode,memberFromDBMap);
                                memberIdSortCodeMap.put(member.getPkValue(), memberSortCode);
                            }else if (memberIdSortCodeMap.containsKey(parentId)) {
                                String parentSortCode = memberIdSortCodeMap.get(parentId);
                                String memberSortCode = String.join("!", parentSortCode, sortCodeOfCurrMember);
                                setSortCode(member, memberSortCode,memberFromDBMap);
                                memberIdSortCodeMap.put(member.getPkValue(), memberSortCode);
                            }
                            // If the parent is neither stored nor in the batch, parentFromDB stays
                            // null, the next call throws, and the catch block sets the member's
                            // leaf flags instead of a level.
                            parentFromDB = EmptyUtil.isNoEmpty(parentFromDB) ? parentFromDB : batchMemberMap.get(parentId);

                            // A parent that was a leaf becomes a summary node once it gains this
                            // child.
                            if (parentFromDB.getBoolean("isleaf")) {
                                parentFromDB.set("isleaf", false);
                                parentFromDB.set("issum", true);
                            }
                            // A parent with no level counts as level 1, so its child gets level 2;
                            // a parent at level 3 gives level 4.
                            Object parentLevel = parentFromDB.get("level");
                            if (parentLevel == null) {
                                parentFromDB.set("level", 1);
                            }
                            member.set("level", parentFromDB.getInt("level") + 1);
                            // The same parent can be added once per child in the batch.
                            saveList.add(parentFromDB);
                        }catch (Exception e){
                            // Whether a member is a leaf here depends only on whether its own id
                            // appears among the collected parent ids.
                            if (memberParentIds.contains(member.getPkValue())) {
                                member.set("isleaf", false);
                                member.set("issum", true);
                            } else {
                                member.set("isleaf", true);
                                member.set("issum", false);
                            }
                        }
                    }
                    //更改了父节点,清空原父节点状态
                    DynamicObject memberFromDB = memberFromDBMap.get(member.getPkValue());
                    if (EmptyUtil.isNoEmpty(memberFromDB)) {
                        parent = memberFromDB.getDynamicObject("parent");
                        // Only a stored member whose former parent differs from the new one can
                        // leave that parent without children.
                        if (parent != null && parent.getPkValue() != null && !parent.getPkValue().equals(parentId)) {
                            // The former parent is reset only if no batch member names it as
                            // parent and no other stored member has it as parent; the query sees
                            // stored data, so siblings moving away in this same batch still count.
                            if (!incomingParentIds.contains(parent.getPkValue()) && !QueryServiceHelper.exists("fpm_member", new QFilter[]{new QFilter("parent", "=", parent.getPkValue()).and("id", "!=", member.getPkValue())})) {
                                // This lookup works because the former parents were merged into
                                // the parent load above.
                                parent = memberParentFromDBMap.get(parent.getPkValue());
                                parent.set("isleaf", true);
                                parent.set("issum", false);
                                saveList.add(parent);
                            }
                        }
                    } else {
                        // A new member has no former parent, so only its own leaf flags are set.
                        if (memberParentIds.contains(member.getPkValue())) {
                            member.set("isleaf", false);
                            member.set("issum", true);
                        } else {
                            member.set("isleaf", true);
                            member.set("issum", false);
                        }
                    }

                    // Descendants come from the stored tree and have their levels renumbered from
                    // this member's level; any descendant makes the member a non-leaf and queues
                    // the descendants for saving and submitting.
                    List<DynamicObject> tChildren=getAllChildNodes(allNode,member,member.getInt("level"));
                    if (!CollectionUtils.isEmpty(tChildren)){
                        member.set("isleaf",false);
                        saveChildList.addAll(tChildren);
                        List<Long> childPkIds = tChildren.stream().map(c -> c.getLong("id")).collect(Collectors.toList());
                        submitIdList.addAll(childPkIds);
                    }
                }
                // Parents are saved before descendants, and only then are the descendants
                // submitted by id.
                SaveServiceHelper.save(saveList.toArray(new DynamicObject[0]));
                SaveServiceHelper.save(saveChildList.toArray(new DynamicObject[0]));
                OperationServiceHelper.executeOperate("submitop", "fpm_member", submitIdList.toArray(), OperateOption.create());
            }

            // Only members absent from the stored map receive a sort code, so an existing member
            // keeps its code even after moving to a new parent.
            private void setSortCode(DynamicObject member, String memberSortCode,HashMap<Object, DynamicObject> memberFromDBMap) {
                boolean alreadyExist = memberFromDBMap.containsKey(member.getPkValue());
                if (alreadyExist){
                    return;
                }
                member.set("sortcode", memberSortCode);
            }

            @Override
            public void afterProcess(DynamicObject[] dataEntities) throws KDException {
                super.afterProcess(dataEntities);
                // The sync operation runs on the saved entities only when the "startmutilsync"
                // config is true.
                if (FpmGlobalConfigHelper.getBooleanConfigByKey("startmutilsync")) {
                    OperationServiceHelper.executeOperate("syncmember_mdd", "fpm_member", dataEntities, OperateOption.create());
                }
            }

            private List<DynamicObject> getAllChildNodes(DynamicObject[] col, DynamicObject member,int tParentLevel) {
                return getChildNodes(col, member.getLong("id"),tParentLevel);//获取当前节点的下级节点
            }

            // Depth-first walk that rescans the whole array for every node and lists each child
            // before its own descendants; for a member at level 2 the children get level 3 and the
            // grandchildren level 4. Childless nodes become leaves with issum false, nodes with
            // children get isleaf false, and their issum is left as it was.
            private List<DynamicObject> getChildNodes( DynamicObject[]  col,Long parentId,int tParentLevel) {
                /**
                 * 递归获取下级节点集合
                 */
                List<DynamicObject> childItems = new ArrayList<>(0);//当前节点的下级节点集合
                tParentLevel+=1;
                for (DynamicObject dynamicObject : col) {
                    if (parentId.compareTo(dynamicObject.getLong("parent.id")) == 0) {//父id为parentId，则为下级节点
                        dynamicObject.set("level",tParentLevel);
                        List<DynamicObject> tChildItems = getChildNodes(col, dynamicObject.getLong("id"),tParentLevel);//获取下级节点的下级
                        if (tChildItems.size() < 1) {
                            dynamicObject.set("isleaf", Boolean.TRUE);
                            dynamicObject.set("issum", Boolean.FALSE);
                        }else{
                            dynamicObject.set("isleaf", Boolean.FALSE);
                        }

                        childItems.add(dynamicObject);
                        childItems.addAll(tChildItems);

                    }
                }
                return childItems;
            }

        };
    }
}
