/*
 * One process-wide list that RequestAppListGateway fills by position and that readers index the
 * same way.
 */
package com.nd.dianjin.webservice;

import com.nd.dianjin.utility.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer apps fetched so far, at their server positions; shared by the banner and the offer wall.
 * Changed on the UI thread only.
 */
public class DataModel {
    public static List<AppInfo> allAppInfoList = new ArrayList<AppInfo>();
}
