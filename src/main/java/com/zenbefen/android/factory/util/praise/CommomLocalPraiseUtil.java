package com.zenbefen.android.factory.util.praise;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FinalDb;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

/** Praise kept in the local database, one per content, so that a content is praised once. */
public class CommomLocalPraiseUtil {

    public static boolean isPraise(FinalDb fdb, String id, String moduleId) {
        return checkPraise(fdb, id, moduleId) != null;
    }

    public static DBPraiseBean checkPraise(FinalDb fdb, String id, String moduleId) {
        // The key is moduleId + "_" + id, so module "3" and id "12" give "3_12". It must match the
        // key onPraiseAction saves under.
        return Util.find(fdb, DBPraiseBean.class, moduleId + "_" + id);
    }

    /** Saves the praise with its new count and counts it on the server. */
    public static void onPraiseAction(Context context, FinalDb fdb, CloudStatisticsShareBean bean) {
        // The local save comes first and stands whatever happens to the server request.
        Util.save(fdb, DBPraiseBean.class, bean.getPraise_num(), bean.getModule_id() + "_" + bean.getId());
        // No listeners are given, so the server's answer is not read.
        HGLNet.getInstance().request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "praise") + "?content_id=" + bean.getId(), null, null);
    }
}
