/*
 * Opens an OlapServer connection with the olapurl global setting and turns an
 * IllegalStateException into a KDBizException. tryOlapConnect in turn logs that exception and
 * returns false.
 */
package kd.tmc.fpm.olap.service.helper;

import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.tmc.fpm.common.helper.FpmGlobalConfigHelper;
import olap.OlapServer;

/**
 * 多维数据库连接：地址取自全局参数 olapurl
 */
public class ShrekConnectServiceHelper {

    private static final Log logger = LogFactory.getLog(ShrekConnectServiceHelper.class);

    public static OlapServer connect() {
        try {
            // If the setting is missing, String.valueOf passes the text "null" on instead of
            // failing here.
            return OlapServer.connect(String.valueOf(FpmGlobalConfigHelper.getConfigByKey("olapurl")));
        } catch (IllegalStateException e) {
            throw new KDBizException(e.getMessage());
        }
    }

    public static boolean tryOlapConnect() {
        try {
            connect();
            return true;
        } catch (KDBizException e) {
            logger.error(e.getMessage(), e);
            return false;
        }
    }
}
