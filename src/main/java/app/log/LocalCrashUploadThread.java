/*
 * A thread that works only while it holds the "local_crash_lock" file lock, in two phases. First
 * it loads stored SLA records from t_sla, deletes those older than seven days and uploads the
 * rest. Then, if a synced strategy allows it, it loads stored crash records, deletes stale or
 * already-handled ones (logging "expired" events for the oldest), and drops details whose f
 * differs from the app's appId. At most 20 remaining details go to config.dataManager.upload.
 * config supplies both the context used for the lock and the data manager.
 */
package app.log;

import android.database.Cursor;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.common.strategy.StrategyBean;
import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class LocalCrashUploadThread extends Thread {
    public final CrashModule config;

    public LocalCrashUploadThread(CrashModule config) {
        this.config = config;
    }

    @Override
    public final void run() {
        // If CommonUtil.lockFile fails, nothing is read or uploaded and only the failure at the
        // bottom is logged.
        if (CommonUtil.lockFile(this.config.context, "local_crash_lock")) {
            String[] slaColumns = {"_id", "_tm", "_dt"};
            // A null cursor, or one with no rows, leaves slaRecords null, so the SLA phase just
            // logs that there is no data.
            Cursor cursor = CrashDatabase.getInstance().query("t_sla", slaColumns, null, "_tm", "30");
            ArrayList<LocalCrashStore.SlaRecord> slaRecords;
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    slaRecords = new ArrayList<>();
                    try {
                        while (cursor.moveToNext()) {
                            LocalCrashStore.SlaRecord record = new LocalCrashStore.SlaRecord();
                            record.id = cursor.getString(cursor.getColumnIndex("_id"));
                            record.time = cursor.getLong(cursor.getColumnIndex("_tm"));
                            record.data = cursor.getString(cursor.getColumnIndex("_dt"));
                            ReportLogger.log(1, record.toString());
                            slaRecords.add(record);
                        }
                    } catch (Throwable e) {
                        ReportLogger.logThrowable(3, e);
                    } finally {
                        cursor.close();
                    }
                } else {
                    cursor.close();
                    slaRecords = null;
                }
            } else {
                slaRecords = null;
            }
            if (slaRecords != null && !slaRecords.isEmpty()) {
                ReportLogger.log(1, "sla load local data list size:%s", slaRecords.size());
                Iterator<LocalCrashStore.SlaRecord> slaIt = slaRecords.iterator();
                ArrayList<LocalCrashStore.SlaRecord> expiredSla = new ArrayList<>();
                // SLA records older than seven days are dropped instead of uploaded
                while (slaIt.hasNext()) {
                    LocalCrashStore.SlaRecord record = slaIt.next();
                    // This uses CommonUtil.getServerTime(), so a record stamped eight days before
                    // that time is deleted, while one stamped six days before is uploaded.
                    if (record.time < CommonUtil.getServerTime() - 604800000L) {
                        ReportLogger.log(1, "sla local data is expired:%s", record.data);
                        expiredSla.add(record);
                        slaIt.remove();
                    }
                }
                LocalCrashStore.deleteSlaRecords(expiredSla);
                // On the main looper the upload is handed to TaskExecutor as a SlaUploadTask; on
                // any other thread it runs inline.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    TaskExecutor.getInstance().execute(new SlaUploadTask(slaRecords));
                } else {
                    LocalCrashStore.uploadSlaRecords(slaRecords);
                }
            } else {
                ReportLogger.log(1, "sla local data is null");
            }
            long serverTime;
            ArrayList<CrashRecord> crashList;
            ArrayList<CrashRecord> longIds;
            ArrayList<CrashRecord> delRecords;
            ArrayList<CrashDetailBean> expiredDatas;
            ArrayList<LocalCrashStore.CrashEventRecord> events;
            // This starts as null and stays null when the strategy is missing or closed, or when
            // the crash list is empty, which sends control to the "no crash need to be uploaded"
            // branch.
            ArrayList<CrashDetailBean> crashDetails = null;
            ArrayList<CrashDetailBean> otherVersionDetails;
            int deletedCount;
            StringBuilder whereIdSqlBuilder;
            int maxLen;
            StrategyBean strategy = StrategyManager.getInstance().getStrategy();
            if (strategy == null) {
                ReportLogger.log(2, "have not synced remote!");
            } else if (!strategy.c) {
                ReportLogger.log(2, "Crashreport remote closed, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
                ReportLogger.log(5, "[init] WARNING! Crashreport closed by server, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
            } else {
                // serverTime holds the device clock, while now holds CommonUtil.getServerTime();
                // the seven-day test uses now and the one-day tests use serverTime.
                serverTime = System.currentTimeMillis();
                long now = CommonUtil.getServerTime();
                crashList = CrashDataManager.getCrashList();
                ReportLogger.log(1, "Size of crash list loaded from DB: %s", crashList.size());
                if (crashList.size() > 0) {
                    longIds = new ArrayList<>();
                    delRecords = new ArrayList<>();
                    // Records returned by filterExpired are taken out of crashList and queued in
                    // longIds for deletion.
                    longIds.addAll(CrashDataManager.filterExpired(crashList));
                    crashList.removeAll(longIds);
                    Iterator<CrashRecord> it = crashList.iterator();
                    // Records left in crashList are uploaded. Records older than seven days are
                    // deleted and reported as expired. A sent record within one day (86400000 ms)
                    // is skipped but kept; past one day it is deleted unless failed, in which case
                    // it stays for upload. An unsent record with retryCount below 3 stays. With 3
                    // or more retries it is deleted once older than one day.
                    while (it.hasNext()) {
                        CrashRecord r = it.next();
                        if (r.time < now - 604800000L) {
                            delRecords.add(r);
                            it.remove();
                            longIds.add(r);
                        } else if (r.sent) {
                            if (r.time < serverTime - 86400000L) {
                                if (!r.failed) {
                                    it.remove();
                                    longIds.add(r);
                                }
                            } else {
                                it.remove();
                            }
                        } else if (r.retryCount < 3) {
                            continue;
                        } else if (r.time < serverTime - 86400000L) {
                            it.remove();
                            longIds.add(r);
                        }
                    }
                    expiredDatas = CrashDataManager.queryDetails(delRecords);
                    if (expiredDatas != null && !expiredDatas.isEmpty()) {
                        events = new ArrayList<>();
                        Iterator it2 = expiredDatas.iterator();
                        while (it2.hasNext()) {
                            CrashDetailBean bean = (CrashDetailBean) it2.next();
                            // Only beans whose b maps to a non-empty type in eventTypes produce an
                            // "expired" event carrying c and r.
                            String type = CrashDataManager.eventTypes.get(bean.b);
                            if (!TextUtils.isEmpty(type)) {
                                ReportLogger.log(1, "find expired data,crashId:%s eventType:%s", bean.c, type);
                                events.add(new LocalCrashStore.CrashEventRecord(bean.c, type, bean.r, false, 0, "expired", null));
                            }
                        }
                        LocalCrashStore.InstanceHolder.INSTANCE.insertEvents(events);
                    }
                    if (longIds.size() > 0) {
                        CrashDataManager.deleteCrashRecords(longIds);
                    }
                    otherVersionDetails = new ArrayList<>();
                    // Details are fetched only for the records that survived the pruning above.
                    crashDetails = CrashDataManager.queryDetails(crashList);
                    if (crashDetails != null && crashDetails.size() > 0) {
                        String appId = AppInfo.getInstance().appId;
                        Iterator<CrashDetailBean> it3 = crashDetails.iterator();
                        while (it3.hasNext()) {
                            CrashDetailBean d = it3.next();
                            // Details whose f differs from AppInfo's appId leave the upload list
                            // and are collected for deletion from t_cr.
                            if (!appId.equals(d.f)) {
                                it3.remove();
                                otherVersionDetails.add(d);
                            }
                        }
                    }
                    if (otherVersionDetails.size() > 0) {
                        try {
                            if (otherVersionDetails.size() != 0) {
                                whereIdSqlBuilder = new StringBuilder();
                                Iterator<CrashDetailBean> it4 = otherVersionDetails.iterator();
                                while (it4.hasNext()) {
                                    // Every id is prefixed with " or _id = ", so two ids 5 and 9
                                    // give " or _id = 5 or _id = 9".
                                    whereIdSqlBuilder.append(" or _id = ");
                                    whereIdSqlBuilder.append(it4.next().a);
                                }
                                String whereIdSql = whereIdSqlBuilder.toString();
                                maxLen = whereIdSql.length();
                                if (maxLen > 0) {
                                    // Cutting the first four characters removes the leading " or
                                    // ", which leaves "_id = 5 or _id = 9" as the where clause.
                                    whereIdSql = whereIdSql.substring(4);
                                }
                                whereIdSqlBuilder.setLength(0);
                                deletedCount = CrashDatabase.getInstance().delete("t_cr", whereIdSql);
                                ReportLogger.log(1, "deleted %s data %d", "t_cr", Integer.valueOf(deletedCount));
                            }
                        } catch (Throwable e) {
                            // A throwable during the delete is logged, or printed when
                            // logThrowable returns false, and the upload step still runs.
                            if (!ReportLogger.logThrowable(2, e)) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            if (crashDetails == null || crashDetails.size() <= 0) {
                ReportLogger.log(1, "no crash need to be uploaded at this start");
            } else {
                ReportLogger.log(1, "Size of crash list: %s", crashDetails.size());
                int size = crashDetails.size();
                ArrayList<CrashDetailBean> uploadList;
                // With more than 20 details, the list is sorted by CrashDetailBean's natural order
                // and the last 20 are taken from the end backwards. For example, with 25 details,
                // indices 24 down to 5 are taken, so uploadList is in reverse sorted order.
                if (size > 20L) {
                    // Sort, then take the last 20 entries
                    uploadList = new ArrayList<>();
                    Collections.sort(crashDetails);
                    for (int i = 0; ((long) i) < 20L; i++) {
                        uploadList.add(crashDetails.get(size - 1 - i));
                    }
                } else {
                    uploadList = crashDetails;
                }
                this.config.dataManager.upload(uploadList, 0L, false, false, false);
            }
            // The lock is released only on this path, after the upload call returns; the return
            // then skips the lock-failure log.
            CommonUtil.unlockFile(this.config.context, "local_crash_lock");
            return;
        }
        ReportLogger.log(1, "Failed to lock file for uploading local crash.");
    }
}
