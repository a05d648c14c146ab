/*
 * Keeps a user's FTP history as an ObjectBox entity marked with type 1. retrieveLocalData looks
 * for the history in three places in order: a stored record found through the user's uuid, then
 * ftpHistory.json in the statistics directory, and last a new history seeded with the current FTP
 * from preferences. save stamps the current time and queues an asynchronous store write; update
 * also hands the bean to the sync helper. Exceptions are reported through ErrorReporter2 and not
 * rethrown, so callers get no signal when a step fails.
 */
package es.zalreto.xproject.objectbox.model;

import es.zalreto.xproject.preferences.PreferencesHelper;

import io.objectbox.annotation.Entity;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;

import unnamed.SwitchRunnable;
import unnamed.ActivityBoxHelper;
import unnamed.FileHandler;
import unnamed.ErrorReporter;
import unnamed.FitParser;
import unnamed.AppConstants;
import unnamed.ObjectBoxManager;
import unnamed.SessionSyncHelper;
import unnamed.ErrorReporter2;
import com.google.gson.reflect.TypeToken;

@Entity
public class FtpHistoryBeanBox extends UserRecordBase {
  /**
   * Gson type token that parse uses to read the JSON file back into this class.
   */
  public final static Type BEAN_TYPE = new TypeToken<FtpHistoryBeanBox>(){}.getType();
  private final static String TAG = "FtpHistoryBeanBox";

  public FtpHistoryBeanBox() {
    // Type 1 is stored through the cursor's type slot; per the comment it marks an FTP history
    // record.
    type = 1;//FtpHistory
  }

  /**
   * Fetches the current history, appends one record, stamps the time, and then saves and syncs it.
   * Any failure is reported and swallowed, so the record may be silently lost.
   */
  public static void addToHistory(int who, float ftp, long timestamp) {
    try{
      ActivityBoxHelper.logDebug(TAG, "add to history" + who);
      FtpHistoryBeanBox ftpHistoryBean = getInstance();
      ftpHistoryBean.add(new RecordBox(who, ftp, timestamp));
      ftpHistoryBean.timestamp = java.util.Calendar.getInstance().getTimeInMillis();
      ftpHistoryBean.update();
    }catch (Exception e){
      ErrorReporter2.getInstance().report(e);
    }
  }

  /**
   * Builds a fresh bean on every call. The result may be that bean or a different object returned
   * by the store lookup or by load().
   */
  public static FtpHistoryBeanBox getInstance() {
    FtpHistoryBeanBox bean = new FtpHistoryBeanBox();
    return (FtpHistoryBeanBox) bean.retrieveLocalData();
  }

  /**
   * Loads from the file and queues the same store write as save, but unlike save it does not
   * refresh timestamp first.
   */
  public static void loadFromFile() {
    FtpHistoryBeanBox data = (FtpHistoryBeanBox) new FtpHistoryBeanBox().load();
    try{
      ObjectBoxManager.database.runInTxAsync(new SwitchRunnable(data, 25), null);
    }catch (Exception e){
      ErrorReporter2.getInstance().report(e);
    }
  }

  @Override
  public UserRecordBase parse() throws FileNotFoundException {
    // Parses retrieveLocalFile() as JSON with BEAN_TYPE; a missing file surfaces as
    // FileNotFoundException.
    return (FtpHistoryBeanBox)FitParser.getInstance().readJson(retrieveLocalFile(), BEAN_TYPE);
  }

  @Override
  public File retrieveLocalFile() {
    FileHandler fileHandler = FileHandler.getInstance();
    // The path is the user's statistics directory plus ftpHistory.json. retrieveLocalData builds
    // the same path by plain concatenation, so the two must be kept in step.
    String file = ErrorReporter.joinPath(new StringBuilder().append(fileHandler.getUserDir(AppConstants.statisticsDir)),
            File.separator, "ftpHistory.json");
    return new File(file);
  }

  @Override
  public void save() {
    timestamp = java.util.Calendar.getInstance().getTimeInMillis();
    try{
      // runInTxAsync returns before the write runs, and the null callback means the outcome of the
      // transaction is never observed here.
      ObjectBoxManager.database.runInTxAsync(new SwitchRunnable(this, 25), null);
    }catch (Exception e){
      ErrorReporter2.getInstance().report(e);
    }
  }

  public void update() {
    save();
    // Sync starts right after the write is queued, so the store write may not have finished yet.
    SessionSyncHelper.getInstance().sync(this);
  }

  @Override
  public FtpHistoryBeanBox retrieveLocalData() {
    // clear() runs before every branch, including the two that return another object instead of
    // this one.
    clear();
    try{
      PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
      final UserRecordBase box = ActivityBoxHelper.findFtpHistory(preferencesHelper.getUuid());
      if(box != null){//the cache saved it
        return (FtpHistoryBeanBox) box;
      }
      else{
        FileHandler fileHandler = FileHandler.getInstance();
        String file = fileHandler.getUserDir(AppConstants.statisticsDir)
                + File.separator + "ftpHistory.json";
        File fFtpHistory = new File(file);
        if(fFtpHistory.exists()){//read it from disk
          return (FtpHistoryBeanBox)new FtpHistoryBeanBox().load();
        }
        else{//no history yet, start from the current FTP
          RecordBox recordBox = new RecordBox();
          recordBox.setValue(preferencesHelper.getFtp());
          // A timestamp of 0 places the seed record before every dated record.
          recordBox.setTimestamp(0);//begin
          add(recordBox);
        }
      }
    }
    catch (Exception e){
      ErrorReporter2.getInstance().report(e);
    }
    // Reached by the seed path and also after any caught exception, in which case this may be only
    // partly filled.
    return this;
  }
}
