// Stand-in for firebase-crashlytics' report sender (firebase-crashlytics is not served; the crashlytics stand-in sends no reports).
package unnamed;

public class CrashReportSender {
}
