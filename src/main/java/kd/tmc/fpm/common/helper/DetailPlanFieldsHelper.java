/*
 * Builds unsaved preset rows for a body system. initData makes the four detail plan fields, and
 * presetRow is the shared row builder that the auxiliary field and inspection config helpers also
 * use.
 */
package kd.tmc.fpm.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 新体系的预置明细计划字段
 */
public class DetailPlanFieldsHelper {

    private static final String[][] PRESET_FIELDS = {{"billno", "单据编号"}, {"counterparty", "往来单位"},
            {"amount", "金额"}, {"bizdate", "业务日期"}};

    public static List<DynamicObject> initData(DynamicObject model) {
        List<DynamicObject> fields = new ArrayList<>(PRESET_FIELDS.length);
        for (int i = 0; i < PRESET_FIELDS.length; i++) {
            DynamicObject field = presetRow("fpm_detailplanfields", model, PRESET_FIELDS[i]);
            // seq is one-based in array order, e.g. amount, the third entry, gets 3.
            field.set("seq", i + 1);
            fields.add(field);
        }
        return fields;
    }

    /**
     * 预置行：体系、编码、名称，预置且启用
     */
    static DynamicObject presetRow(String entity, DynamicObject model, String[] numberAndName) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entity);
        row.set("bodysystem", model);
        row.set("number", numberAndName[0]);
        row.set("name", numberAndName[1]);
        row.set("ispreset", true);
        // enable is set as the string "1", not a boolean.
        row.set("enable", "1");
        return row;
    }
}
