/*
 * Fills org member fields from the chosen caporg. sourceid and masterid always become the org's
 * id, and a blank number or name is copied from the bos_org record.
 */
package kd.tmc.fpm.business.opservice.dimension;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.util.StringUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.business.opservice.AbstractTmcBizOppService;

/**
 * 组织成员保存：来源与主数据取自所选组织，编码名称为空时也取自组织
 */
public class OrgMemberSaveService extends AbstractTmcBizOppService {

    @Override
    public void process(DynamicObject[] dataEntities) {
        for (DynamicObject member : dataEntities) {
            // Requires caporg to be set. The id is taken before the org itself is loaded.
            Object orgId = member.getDynamicObject("caporg").getPkValue();
            member.set("sourceid", orgId);
            member.set("masterid", orgId);
            DynamicObject org = BusinessDataServiceHelper.loadSingle(orgId, "bos_org");
            // If the org does not load, the two ids are still set, but number and name stay as
            // entered.
            if (org == null) {
                continue;
            }
            if (StringUtils.isEmpty(member.getString("number"))) {
                member.set("number", org.getString("number"));
            }
            if (StringUtils.isEmpty(member.getString("name"))) {
                member.set("name", org.getString("name"));
            }
        }
    }
}
