/*
 * Builds the two preset auxiliary field rows for a body system using
 * DetailPlanFieldsHelper.presetRow, without saving them.
 */
package kd.tmc.fpm.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 新体系的预置辅助字段
 */
public class AuxiliaryFieldsHelper {

    /**
     * Each pair is the number followed by the name, the order presetRow reads them in.
     */
    private static final String[][] PRESET_FIELDS = {{"settlementtype", "结算方式"}, {"paymenttype", "付款类型"}};

    public static List<DynamicObject> initData(DynamicObject model) {
        List<DynamicObject> fields = new ArrayList<>(PRESET_FIELDS.length);
        for (String[] field : PRESET_FIELDS) {
            fields.add(DetailPlanFieldsHelper.presetRow("fpm_auxiliaryfields", model, field));
        }
        return fields;
    }
}
