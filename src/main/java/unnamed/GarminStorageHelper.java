/*
 * Syncs activity data in two modes chosen by the constructor. taskType 0 mirrors Firestore
 * activity documents into the local store, either by paging through a collection or by applying a
 * snapshot's document changes. taskType 1 asks Firestore for Garmin file records. downloadFitFiles
 * fetches each listed file from Firebase Storage, and loadFile parses a downloaded file as FIT or
 * GPX and runs every resulting activity through processFitFile, which links it to a matching
 * stored activity or imports it, then deletes the local files and advances the user's
 * processed-time mark. owner, payload and fileList are untyped slots whose contents depend on the
 * mode, so each method's casts rely on the matching constructor having been used.
 */
package unnamed;

import android.content.Context;

import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import es.zalreto.xproject.R;
import es.zalreto.xproject.Vin;
import es.zalreto.xproject.model.FitBean;
import es.zalreto.xproject.model.GarminFile;
import es.zalreto.xproject.model.User;
import es.zalreto.xproject.preferences.PreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class GarminStorageHelper extends CoroutineAsyncTask {
    /**
     * Holds the CacheConfig in taskType 1 and the QuerySnapshot in snapshot mode; it is null in
     * download mode.
     */
    public Object owner;
    /**
     * Holds the optional Garmin id as a Long in taskType 1 and the CollectionReference in download
     * mode; processFitFile also reads it as a Long to build the source name.
     */
    public Object payload;
    /**
     * In taskType 0 this is the mode string "download" or "snapshots"; downloadFitFiles and
     * notifyActivitiesImported cast it to an ArrayList of GarminFile, so it must hold that list
     * before they run.
     */
    public Serializable fileList;
    /**
     * 0 selects the Firestore activity sync in doInBackground and any other value the Garmin file
     * query; the constructors here set only 0 or 1.
     */
    public final int taskType;

    /**
     * Behaves like the single-argument constructor; n is not stored.
     */
    public GarminStorageHelper(CacheConfig config, int n) {
        super("StorageGarminHelper");
        taskType = 1;
        this.owner = config;
    }

    private void noOp(){};


    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.taskType) {
            case 0: {
                String[] args = (String[]) params;
                try {
                    String type = (String) this.fileList;
                    int n = -1;
                    // The hash switch, confirmed with equals, maps "download" to 0 and "snapshots"
                    // to 1; any other string leaves n at -1 and the task returns true without
                    // doing any work.
                    switch (type.hashCode()) {
                        case 1427818632: {
                            if (!type.equals("download")) break;
                            n = 0;
                            break;
                        }
                        case 241165103: {
                            if (!type.equals("snapshots")) break;
                            n = 1;
                        }
                    }
                    // Both casts run in both modes; the slot the constructor did not set is null,
                    // and casting null does not throw.
                    QuerySnapshot querySnapshot = (QuerySnapshot)this.owner;
                    Object ob = (CollectionReference)this.payload;
                    if (n == 0) {
                        // Download mode only starts the first page: next is false, so the snapshot
                        // argument, null here, is never read.
                        loadActivitiesPage(querySnapshot, (CollectionReference)ob, false, false);

                        return true;
                    }
                    if (n != 1) {
                        return true;
                    }
                    ArrayList<FitBean> addedActivities = new ArrayList<>();
                    ArrayList<FitBean> updatedActivities = new ArrayList<>();
                    ArrayList<FitBean> deletedActivities = new ArrayList<>();
                    // A snapshot with no changes returns at once without touching the lists or the
                    // statistics.
                    if (querySnapshot.getDocumentChanges().isEmpty()) {
                        return Boolean.TRUE;
                    }
                    Iterator iterator = querySnapshot.getDocumentChanges().iterator();
                    while (iterator.hasNext()) {
                        // Each change is converted to a FitBean and filed by its type as removed,
                        // added or modified.
                        DocumentChange documentChange = (DocumentChange)iterator.next();
                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "doc.reference.path " + documentChange.getDocument().getReference().getPath());
                        if (documentChange.getType() == DocumentChange.Type.REMOVED) {
                            ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "deletedActivities ");
                            FitBean fitBean = (FitBean)documentChange.getDocument().toObject(FitBean.class);
                            deletedActivities.add(fitBean);
                            continue;
                        }
                        if (documentChange.getType() == DocumentChange.Type.ADDED) {
                            ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "addedActivities ");
                            FitBean fitBean = (FitBean)documentChange.getDocument().toObject(FitBean.class);
                            addedActivities.add(fitBean);
                            continue;
                        }
                        if (documentChange.getType() != DocumentChange.Type.MODIFIED) continue;
                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "updatedActivities ");
                        FitBean fitBean = (FitBean)documentChange.getDocument().toObject(FitBean.class);
                        updatedActivities.add(fitBean);
                    }
                    // The non-short-circuit | makes all three DAO calls run even when an earlier
                    // one returns true; statistics are recomputed once if any of them reports a
                    // change.
                    if (FirestoreDao.deleteFiles(deletedActivities) | FirestoreDao.updateActivities(updatedActivities) | FirestoreDao.addActivities(addedActivities)) {
                        ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "UpdateStatisticsTask ");
                        UpdateStatisticsTask.startUpdate();
                    }
                    return Boolean.TRUE;
                }
                catch (Exception exception) {
                    // Any exception during the sync is reported and the task returns FALSE instead
                    // of propagating it.
                    ErrorReporter2.getInstance().report(exception);
                    return Boolean.FALSE;
                }
            }
            default: {
                String[] args = (String[]) params;
                // A non-null id selects files by its string form, and null runs
                // getGarminFilesSince instead; both pass a TaskResultHandler2 built with this
                // helper and 26, so the result arrives asynchronously and returning true only
                // means the query was issued.
                Long l = (Long) this.payload;
                try {
                    if (l != null) {
                        FirestoreDao.getActivitiesInstance().getGarminFilesByGarminId(String.valueOf(l),new TaskResultHandler2(this, 26));
                    } else {
                        FirestoreDao.getActivitiesInstance().getGarminFilesSince(new TaskResultHandler2(this, 26));
                    }
                    Boolean alpha = true;
                    return alpha;
                }
                catch (Exception exception) {
                    ErrorReporter2.getInstance().report(exception);

                    return Boolean.FALSE;
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        int n = this.taskType;
    }

    @Override
    public void onResult(Object object) {
        switch (this.taskType) {
            case 0: {
                Boolean alpha = (Boolean)object;
                return ;
            }

        }
    }

    public GarminStorageHelper(CacheConfig config) {
        super("StorageGarminHelper");
        taskType = 1;
        this.owner = config;
    }

    public GarminStorageHelper(CacheConfig config, Long id) {
        super("StorageGarminHelper");
        taskType = 1;
        this.owner = config;
        this.payload = id;
    }


    public GarminStorageHelper(QuerySnapshot snapshot) {
        super("FirestoreActivitiesDAO");
        taskType = 0;
        fileList = "snapshots";
        this.owner = snapshot;
    }

    public GarminStorageHelper(CollectionReference collectionRef) {
        super("FirestoreActivitiesDAO");
        taskType = 0;
        fileList = "download";
        this.payload = collectionRef;
    }

    /**
     * Pages through the collection newest first by timeCreated, 31 documents per request. With
     * next false it only issues the first query; with next true it stores the given page, requests
     * the page after its last document if the page was full, and otherwise ends the run, starting
     * a statistics update if fromUpdate is true. fromUpdate is handed to PageSuccessListener along
     * with the query, so the earlier pages' result travels with the next request.
     */
    public void loadActivitiesPage(QuerySnapshot snapshot, CollectionReference query, boolean fromUpdate, boolean next) {
        ArrayList<FitBean> updatedActivities = new ArrayList<>();
        if (next) {
            ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "page next ");
            for (QueryDocumentSnapshot document : snapshot) {
                FitBean fitBean = (FitBean) document.toObject(FitBean.class);
                ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", fitBean.getFileName() + " => " + fitBean.getName());
                updatedActivities.add((FitBean) document.toObject(FitBean.class));
            }
            // addActivities is called first so that it runs even when fromUpdate is already true.
            fromUpdate = FirestoreDao.addActivities(updatedActivities) || fromUpdate;
            // A page of 31 means more may follow. Example: 31 results request another page
            // starting after the 31st document, with no overlap; 12 results end the paging.
            if (snapshot.size() > 30L) {
                DocumentSnapshot ultimoDoc = (DocumentSnapshot) snapshot.getDocuments().get(snapshot.size() - 1);

                query.orderBy("timeCreated", com.google.firebase.firestore.Query.Direction.DESCENDING).startAfter(ultimoDoc).limit(31L).get().addOnSuccessListener(new PageSuccessListener(this, query, fromUpdate));
            } else if (fromUpdate) {
                ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "UpdateStatisticsTask ");
                UpdateStatisticsTask.startUpdate();
            }
        } else {
            ActivityBoxHelper.logDebug("FirestoreActivitiesDAO", "first page");
            query.orderBy("timeCreated", com.google.firebase.firestore.Query.Direction.DESCENDING).limit(31L).get().addOnSuccessListener(new PageSuccessListener(this, query, fromUpdate));
        }

    }


    /**
     * Starts one asynchronous download per GarminFile in fileList. The storage path is the prefix
     * plus the user id, then the folder, then the start time in seconds with the file type as
     * extension, and the target is a file of the same name in the config's local directory. Each
     * task gets failure, success and completion listeners built with that local file.
     */
    public synchronized void downloadFitFiles() {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        int n = 1;
        for(GarminFile file : (ArrayList<GarminFile>)fileList){
            ActivityBoxHelper.logDebug("StorageGarminHelper","garminFile "+file.getActivityName());
            StorageReference reference = storage.getReference().child(CacheConfig.storagePrefix + ((CacheConfig) owner).userId).child(((CacheConfig) owner).folder).child(file.getStartTimeInSeconds() + "."+ file.getFileType());
            File localFile = new File(((CacheConfig) owner).localDir + File.separator + reference.getName());
            ActivityBoxHelper.logDebug("StorageGarminHelper","downloading fitFile "+localFile.getName());

            // n starts at 1 and is compared before it is incremented, so only the last file in
            // list order gets true. Example: with 3 files the checks are 3==1, 3==2 and 3==3. The
            // downloads run asynchronously, so that file need not finish last.
            boolean creatingDocument = ((ArrayList<GarminFile>) fileList).size()==n++;
            FileDownloadTask downloadTask = reference.getFile(localFile);
            FailureHandler3 failureListener = new FailureHandler3(this,localFile,creatingDocument);
            downloadTask.addOnFailureListener(failureListener);
            StravaImportListener successListener = new StravaImportListener(this,localFile,file,creatingDocument);
            downloadTask.addOnSuccessListener(successListener);
            DownloadCompleteListener completeListener = new DownloadCompleteListener(localFile,0);
            downloadTask.addOnCompleteListener(completeListener);
        }
    }

    public synchronized void loadFile(File fitFile, String userID, long garminId) {
        // The lowercased name picks the parser by extension; a name that matches neither is left
        // untouched.
        if (FileNames.hasExtension(fitFile.getName().toLowerCase(), AppConstants.fitExtension) ) {
            loadFitFile(fitFile,userID, garminId);
        }
        if (FileNames.hasExtension(fitFile.getName().toLowerCase(), "gpx")) {
            loadGpxFile(fitFile, userID,garminId);
        }

    }

    public void loadGpxFile(File gpxFile, String userID, Long garminId) {
        ActivityBoxHelper.logDebug("StorageGarminHelper","loadGpxFromFile in executor " + gpxFile.getName());
        try {
            GpxData gpx;
            // The stream is closed as soon as parsing ends, before any processing.
            try (FileInputStream fileInput = new FileInputStream(gpxFile)) {
                gpx = ObjectUtils.parseGpx(fileInput);
            }
            // GPX input is always processed as cycling, using the FTP stored in preferences.
            FitHandler garmin = new FitHandler(userID, PreferencesHelper.getInstance().getFtp(), Sport.CYCLING);
            garmin.processGpx(gpxFile, new GpxStats(gpx));
            // markerTime must be set before processFitFile, which stores it as the Garmin id and
            // compares it with stored activities.
            garmin.markerTime = garminId;
            processFitFile(gpxFile, garmin);
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);

        }
    }

    /**
     * Decides whether a parsed activity is new. A JSON cache file for the exact start time is
     * checked first, then files with nearby start times. A match either takes over the Garmin id
     * or makes the file import as a session only, and anything not ignored is written to the cache
     * and to Firestore. The source file and the handler's file are deleted in every case, and the
     * user's processed-time mark only moves forward.
     */
    public void processFitFile(File fitFile, FitHandler fitHandler) {
        boolean ignore = false;
        try {
            // payload is read as a Long here, so the source name comes from the Garmin id the task
            // was created with.
            fitHandler.sourceName = StravaHelper.getSharedInstance().key((Long) payload) + AppConstants.fitFileName;
            fitHandler.label = ActivitySource.REMOTE.value;
            ActivityBoxHelper.logDebug("StorageGarminHelper","loadFitFromFile timeCreated " + DateUtils.formatDateTime(fitHandler.getStartMillis()));
            File jsonFile =  FileHandler.getInstance().getJsonFileByName(StravaHelper.getSharedInstance().key(fitHandler.getStartMillis()));
            if (jsonFile.exists()) {
                ActivityBoxHelper.logDebug("StorageGarminHelper","local file exists " + jsonFile.getName());

                FitBean fitBean = FitParser.getInstance().parse(jsonFile, true);
                if (fitBean != null) {
                    ignore = ActivitySource.isVinSource(fitBean.getSource());//this file is already matched with a Vin File

                    ActivityBoxHelper.logDebug("StorageGarminHelper","Ignore Garmin file matched with Vin file " + fitBean.getFileName());
                    // A stored activity from a Vin source takes this Garmin id and external id and
                    // is saved locally and to Firestore, and this file is not imported. One that
                    // already has a Strava activity id leaves ignore false, and the file is
                    // imported with isSessionOnly set, under the stored activity id and name.
                    if(ignore){
                        fitBean.setGarminID(fitHandler.markerTime);
                        fitBean.setStravaExternalID(StravaHelper.getSharedInstance().key(fitHandler.markerTime) + AppConstants.fitFileName);
                        fitBean.createOrUpdateFile();
                        FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);
                    }else if(fitBean.hasStravaActivityID()){
                        fitHandler.importType = fitBean.getActivityID();
                        fitHandler.isSessionOnly = true;
                        fitHandler.baseName = fitBean.getName();
                    }

                }
            }else{

                ActivityBoxHelper.logDebug("StorageGarminHelper","local file does not exists " + jsonFile.getName());
                // Without an exact match, nearby files are checked by moving time within 300.
                // A candidate that matches sets ignore, and a later one does not clear it.
                for (File jsonFileTmp : (ArrayList<File>) FileHandler.getInstance().findSimilarFiles(300, fitHandler.getStartMillis())) {
                    try {
                        FitBean fitBean = FitParser.getInstance().parse(FileHandler.getInstance().getJsonFileByName(jsonFileTmp.getName()), true);
                        if (fitBean != null) {
                            ActivityBoxHelper.logDebug("StorageGarminHelper","filter for duplicates files -> fitBean name : " + jsonFileTmp.getName());
                            ActivityBoxHelper.logDebug("StorageGarminHelper","activity NAME: " + fitHandler.baseName);
                            ActivityBoxHelper.logDebug("StorageGarminHelper","stravaProcess stravaExternalID: " +fitBean.getStravaExternalID());
                            ActivityBoxHelper.logDebug("StorageGarminHelper","fitBean.totalMovingTime: " + fitBean.getTotalMovingTime());

                            ActivityBoxHelper.logDebug("StorageGarminHelper","garmin.totalMovingTime: " +fitHandler.getMovingTime());

                            // Example: moving times of 3600 and 3450 differ by 150 and count as a
                            // match; 3600 and 3200 differ by 400 and do not.
                            if (Math.abs(fitHandler.getMovingTime() - fitBean.getTotalMovingTime().floatValue()) < 300.0f) {
                            try {
                                // A stored activity with no Garmin id adopts this one and the
                                // import is skipped. The same id also skips it. A different id
                                // is another activity and leaves ignore as it is.
                                if (fitBean.getGarminID() == null) {
                                    ActivityBoxHelper.logDebug("StorageGarminHelper","updating garminID: "+fitHandler.markerTime);
                                    fitBean.setGarminID(fitHandler.markerTime);
                                    fitBean.setStravaExternalID(StravaHelper.getSharedInstance().key(fitHandler.markerTime) + AppConstants.fitFileName);
                                    fitBean.createOrUpdateFile();
                                    FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);
                                    ignore = true;
                                }else if(fitBean.getGarminID().equals(fitHandler.markerTime)){
                                    ActivityBoxHelper.logDebug("StorageGarminHelper","Same garminID. Skip file.");
                                    ignore = true;
                                }else{
                                    ActivityBoxHelper.logDebug("StorageGarminHelper","garminID not null and not the same: "+fitHandler.markerTime);
                                }
                            } catch (Exception e) {
                                // A failure while adopting the file counts as a match, so the file
                                // is not imported.
                                ignore = true;
                                ErrorReporter2.getInstance().report(e);
                            }
                        }

                    }
                    }catch (Exception e) {
                            // A candidate that fails to parse is reported and the next one is
                            // tried.
                            ErrorReporter2.getInstance().report(e);
                        }

                }
            }
        } catch (Exception e) {
            // An exception outside the candidate loop is reported and leaves ignore as it was, so
            // the activity can still be imported below.
            ErrorReporter2.getInstance().report(e);
        }
        if (!ignore) {
            FileHandler fileHandler = FileHandler.getInstance();
            Context context = PreferencesHelper.getInstance().getContext();
             // createCacheFitFile builds the stored bean that is then saved to Firestore; the
             // config's fileImported flag set after it makes notifyActivitiesImported announce a
             // single file.
             FitBean fitBean = fileHandler.createCacheFitFile(fitHandler, context, true);
            FirestoreDao.getActivitiesInstance().createOrUpdateActivity(fitBean, null);

            ((CacheConfig) owner).fileImported = true;
        }else{
            ActivityBoxHelper.logDebug("StorageGarminHelper","fit file ignored ");
        }
        // Both files are deleted whether or not the activity was imported.
        fitHandler.fitFile.delete();
        fitFile.delete();

        DefaultHelper.getInstance().setLastActivityEpoch(fitHandler.getStartMillis());
        User user = PreferencesHelper.getInstance().getUser();
        // The processed mark only increases. Example: with 1000 stored, a start of 1500 raises it
        // to 1500, and a start of 900 leaves it at 1000.
        if (fitHandler.getStartMillis() > user.getGarminFileProcessed()) {
            ActivityBoxHelper.logDebug("GarminHelper","update apply ");
            user.setGarminFileProcessed(fitHandler.getStartMillis());
            DatabaseHandler handler = DatabaseHandler.getInstance();
            User user2 = PreferencesHelper.getInstance().getUser();
            handler.readUser(user2.getUuid(), new UserUpdateListener(handler, user2, 10), null, null);
        }
    }

    /**
     * A single-sport file becomes one activity. A multisport file becomes one activity per session
     * with transition sessions skipped; for example, swim, transition, bike, transition and run
     * give three. Every session handler gets the same Garmin id.
     */
    public void loadFitFile(File fitFile, String userID, Long garminId) {

       ActivityBoxHelper.logDebug("StorageGarminHelper","loadFitFromFile in executor " + fitFile.getName());
        try {
            FitHandler multiFile = FitHandler.fromFile(fitFile);
            if (!multiFile.mixedSports) {
                FitHandler singleSport = new FitHandler(userID, PreferencesHelper.getInstance().getFtp(), multiFile.sport);
                singleSport.processFitFile(multiFile);
                singleSport.markerTime = garminId;
                processFitFile(fitFile, singleSport);

            } else {
                ActivityBoxHelper.logDebug("StorageGarminHelper","multisport file");
                HashMap<String, File> files = new HashMap();
                for (SessionMesg sessionMesg : (List<SessionMesg>) multiFile.sessions) {
                    try {
                        if (!Sport.TRANSITION.equals(sessionMesg.getSport())) {
                            ActivityBoxHelper.logDebug("StorageGarminHelper","sport session " + sessionMesg.getSport());
                            // Each session handler is named from the file name and processes only
                            // its own session of the already parsed file.
                            FitHandler singleSport = new FitHandler(FileHandler.extractName(fitFile.getName()), PreferencesHelper.getInstance().getFtp(), sessionMesg);
                            singleSport.mixedSports = true;
                            singleSport.processBySession(multiFile);
                            singleSport.markerTime = garminId;
                            processFitFile(fitFile, singleSport);
                            files.put(singleSport.fitFile.getName(), singleSport.fitFile);
                        } else {
                            ActivityBoxHelper.logDebug("StorageGarminHelper","ignoring transition");
                        }
                    } catch (Exception e) {
                        ActivityBoxHelper.logError("StorageGarminHelper","error managing sport session " + e);
                        ErrorReporter2.getInstance().report(e);

                    }
                }
                // The per-session files, collected by name, are deleted after all sessions have
                // run.
                for (String a : files.keySet()) {
                    files.get(a).delete();
                }
            }
        } catch (Exception e) {
            ErrorReporter2.getInstance().report(e);
        }

    }

    /**
     * Does nothing for an empty list. With more than one file it shows a count notification
     * whatever fileImported says; with exactly one it names that activity only if processFitFile
     * imported something. In both non-empty cases it then starts a statistics update and sets
     * Vin.resumeReady.
     */
    public void notifyActivitiesImported() {
        try {
            if (!((ArrayList) fileList).isEmpty()) {
                ((ArrayList) fileList).size();
                if (((ArrayList)fileList).size() > 1) {
                    Notifier notifier = Notifier.getInstance();
                    int n = ((ArrayList)fileList).size();
                    notifier.showNotification(-1, "GARMIN_ACTIVITY_UUID",((Vin)notifier.application).getString(R.string.garmin_storage_helper_notification_19a),((Vin)notifier.application).getString(R.string.garmin_storage_helper_notification,new Object[]{Integer.valueOf(n)}), "GARMIN_TYPE");
                } else if (((CacheConfig)owner).fileImported) {
                    Notifier notifier = Notifier.getInstance();
                    notifier.showNotification(-1, "GARMIN_ACTIVITY_UUID", ((GarminFile)((ArrayList)fileList).get(0)).getActivityName(),((Vin)notifier.application).getString(R.string.garmin_storage_helper_notification_519), "GARMIN_TYPE");
                }
                new UpdateStatisticsTask().execute2(new String[0]);
                Vin.resumeReady = true;
            }

        }
        catch (Exception exception) {
            ErrorReporter2.getInstance().report(exception);
        }
    }


}
