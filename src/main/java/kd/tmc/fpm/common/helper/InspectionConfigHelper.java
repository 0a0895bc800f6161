/*
 * Builds the two preset inspection config rows for a body system using
 * DetailPlanFieldsHelper.presetRow, without saving them.
 */
package kd.tmc.fpm.common.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 新体系的预置专项检查配置
 */
public class InspectionConfigHelper {

    private static final String[][] PRESET_CONFIGS = {{"balance", "余额检查"}, {"overdue", "逾期检查"}};

    public static List<DynamicObject> initData(DynamicObject model) {
        List<DynamicObject> configs = new ArrayList<>(PRESET_CONFIGS.length);
        for (String[] config : PRESET_CONFIGS) {
            configs.add(DetailPlanFieldsHelper.presetRow("fpm_inspection_config", model, config));
        }
        return configs;
    }
}
