package com.norvefen.msjz.Control;

import com.norvefen.msjz.DataModel.DataBase_M;
import com.norvefen.msjz.DataModel.Update_M;
import com.norvefen.msjz.Net.HttpType;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's cache of server answers, and which screens' data is stale.
 */
public class DataInteraction {
    private static final DataInteraction instance = new DataInteraction();
    /** What a change of bills makes stale. */
    private static final List<HttpType> BILL_VIEWS = Arrays.asList(HttpType.HomePageList,
            HttpType.QueryAndMonth, HttpType.Summary, HttpType.SummaryPie, HttpType.GetCapital);

    private final Map<HttpType, DataBase_M> models = new ConcurrentHashMap<>();
    private final Set<HttpType> stale = EnumSet.noneOf(HttpType.class);
    private long billChanges;

    public static DataInteraction getInstance() {
        return instance;
    }

    public DataBase_M getDataModel(HttpType type) {
        return models.get(type);
    }

    public boolean isContainsKey(HttpType type) {
        return models.containsKey(type);
    }

    /** How many logins and changes of bills there have been; a request notes it when sent. */
    public synchronized long getBillChanges() {
        return billChanges;
    }

    /**
     * Stores an answer; a login or a change of bills makes the views of bills stale. An answer to a
     * request sent before the latest such change leaves its view stale, and replaces no answer held.
     */
    public synchronized void putDataModel(HttpType type, DataBase_M model, long billChangesWhenSent) {
        boolean current = billChangesWhenSent == billChanges;
        if (current || !models.containsKey(type)) models.put(type, model);
        if (current) stale.remove(type);
        switch (type) {
            case Login:
            case Logout:
            case AddOrSetSingle:
            case DeleteSingle:
                billChanges++;
                stale.addAll(BILL_VIEWS);
                break;
            default:
                break;
        }
    }

    private synchronized boolean needsRefresh(HttpType type) {
        return !models.containsKey(type) || stale.contains(type);
    }

    public boolean isCapitalRefresh() {
        return needsRefresh(HttpType.GetCapital);
    }

    public boolean isHomePageListRefresh() {
        return needsRefresh(HttpType.HomePageList);
    }

    public boolean isStatisticsRefresh() {
        return needsRefresh(HttpType.Summary) || needsRefresh(HttpType.SummaryPie);
    }

    public boolean isMonthlyStatistics() {
        return needsRefresh(HttpType.QueryAndMonth);
    }

    public boolean isMonthDetail() {
        return needsRefresh(HttpType.QueryAndMonth);
    }

    public boolean isUpdate() {
        DataBase_M model = models.get(HttpType.Update);
        return model != null && model.data instanceof Update_M && ((Update_M) model.data).is_update == 1;
    }
}
