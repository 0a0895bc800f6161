/*
 * Sets each subject member's fullname to its parent's fullname, an underscore and its own name, or
 * just its name when it has no parent.
 */
package kd.tmc.fpm.business.opservice.dimension;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 科目成员保存：全称为上级全称_名称，根成员为名称
 */
public class SubjectMemberSaveService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        // Indexes the batch by primary key, so a parent saved in the same batch is read from
        // memory rather than from storage.
        Map<Object, DynamicObject> batch = new HashMap<>();
        for (DynamicObject member : dataEntities) {
            batch.put(member.getPkValue(), member);
        }
        for (DynamicObject member : dataEntities) {
            DynamicObject parentRef = member.getDynamicObject("parent");
            // A parent in the batch takes precedence over the stored one, but its fullname is
            // already updated only if it comes earlier in the array. For example, A then its child
            // B gives fullnames A and A_B.
            DynamicObject parent = parentRef == null ? null : batch.containsKey(parentRef.getPkValue()) ? batch.get(parentRef.getPkValue())
                    : BusinessDataServiceHelper.loadSingle(parentRef.getPkValue(), "fpm_member");
            String name = member.getString("name");
            member.set("fullname", parent == null ? name : parent.getString("fullname") + "_" + name);
        }
    }
}
